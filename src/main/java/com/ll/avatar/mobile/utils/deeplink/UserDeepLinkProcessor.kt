/*
 * Matches user-detail deep links and navigates to the user page once the IM module has loaded.
 * Both match and process pass the link through getValidUri, so a bare path and a full link are
 * handled alike. process reads userId, then waits on the activity's lifecycle scope before
 * navigating.
 */
package com.ll.avatar.mobile.utils.deeplink

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.userpage.UserPageFragmentArgs
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.model.IMState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class UserDeepLinkProcessor : DeepLinkHandler.DeepLinkProcessor {
    private val prefix = "lanrinia://playerhub"
    private val path = "/user/detail"

    override fun match(uri: Uri): Boolean {
        val validUri = getValidUri(uri)
        return validUri.path == path
    }

    private fun getValidUri(uri: Uri): Uri {
        val uriStr = uri.toString()
        if (uriStr.startsWith(prefix)) {
            return uri
        } else {
            return Uri.parse(prefix + uri)
        }
    }

    override fun process(uri: Uri, navController: NavController, activity: MainActivity) {
        val validUri = getValidUri(uri)
        val userId = validUri.getQueryParameter("userId")

        activity.lifecycleScope.launch {
            // Suspends until the state is STATE_LOADED or any state declared after it in the enum.
            LLTIMModuleLocator.get()
                .stateFlow
                .first { it.ordinal >= IMState.STATE_LOADED.ordinal }

            try {
                // A missing userId skips navigation, and navigation errors are logged, not
                // rethrown.
                userId?.let {
                    navController.navigate(
                        R.id.qr_code_navigate_to_user_page,
                        UserPageFragmentArgs(userId, "fromDeepLink").toBundle()
                    )
                }
            } catch (e: Exception) {
                LoggerUtil.error(e.toString())
            }
        }
    }
}
