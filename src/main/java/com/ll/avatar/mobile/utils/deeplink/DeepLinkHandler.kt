/*
 * Routes an incoming link string to the first registered processor whose match accepts it, in list
 * order, and returns that processor. One shared instance lives in the companion object. Built-in
 * processors are registered at construction, and extra ones are inserted in front. Links marked as
 * coming from web pages first pass through a share-analytics step.
 */
package com.ll.avatar.mobile.utils.deeplink

import android.net.Uri
import androidx.navigation.NavController
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.anlytics.PartyEventAction
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.MainActivity
import java.util.LinkedList

class DeepLinkHandler {

    interface DeepLinkProcessor {

        fun match(uri: Uri): Boolean

        fun process(uri: Uri, navController: NavController, activity: MainActivity)
    }

    /**
     * Checked front to back and the first match wins, so the order decides who handles links that
     * several processors accept.
     */
    private val processors = LinkedList<DeepLinkProcessor>()

    companion object {
        private var handler: DeepLinkHandler? = null

        fun getHandler(): DeepLinkHandler? {
            return handler
        }

        fun setHandler(handler: DeepLinkHandler?) {
            this.handler = handler
        }

        // Creates the shared instance on first use, or again after setHandler(null).
        fun get(): DeepLinkHandler {
            if (handler == null) {
                handler = DeepLinkHandler()
            }
            return handler!!
        }
    }

    init {
        processors.add(MatchConfirmDeepLinkProcessor())
        processors.add(SquadDeepLinkProcessor())
        processors.add(UserDeepLinkProcessor())
        processors.add(CommonDeepLinkProcessor())
        processors.add(PlayGameProcessor())
        processors.add(DefaultDeepLinkProcessor())
    }

    /**
     * Returns null for an empty string or when nothing matches. A returned processor may still be
     * navigating asynchronously.
     */
    fun handle(
        uriString: String,
        navController: NavController,
        activity: MainActivity,
        fromH5: Boolean = true
    ): DeepLinkProcessor? {
        if (uriString.isEmpty()) return null
        val uri = Uri.parse(uriString)
        if (fromH5) analyticsFilter(uri)
        for (processor in processors) {
            LoggerUtil.debug("DeepLinkHandler >>> processor=$processor")
            if (processor.match(uri)) {
                processor.process(uri, navController, activity)
                return processor
            }
        }
        return null
    }

    private fun analyticsFilter(uri: Uri) {
        val prefix = "lanrinia://playerhub"
        val playerHubUri =
            if (uri.toString().startsWith(prefix)) uri else Uri.parse(prefix + uri)
        val pageId: String = when (playerHubUri.path) {
            "/user/detail" -> "personal_page"
            "/squad" -> "team_page"
            else -> ""
        }
        val deeplink = playerHubUri.toString()
        // Any path other than the two listed sends no event.
        if (pageId.isNotEmpty()) {
            AvatarAnalytics.instance().onEvent(
                PartyEventAction.PartyShare.value,
                mutableMapOf(
                    "page_id" to pageId,
                    "deeplink" to deeplink
                )
            )
        }
    }

    fun addProcessor(processor: DeepLinkProcessor) {
        // Index 0 puts the new processor ahead of every built-in one, including the catch-all
        // DefaultDeepLinkProcessor.
        processors.add(0, processor)
    }

    fun removeProcessor(processor: DeepLinkProcessor) {
        processors.remove(processor)
    }
}
