/*
 * Sends any link whose text contains "://" to the navigation graph's own deep-link matching, once
 * the IM module has loaded. Both the wait and the navigation run in a coroutine on the activity's
 * lifecycle scope, so process returns before any navigation happens.
 */
package com.ll.avatar.mobile.utils.deeplink

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.ll.avatar.mobile.MainActivity
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.model.IMState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class CommonDeepLinkProcessor : DeepLinkHandler.DeepLinkProcessor {

    override fun match(uri: Uri): Boolean {
        return uri.toString().contains("://")
    }

    override fun process(uri: Uri, navController: NavController, activity: MainActivity) {
        activity.lifecycleScope.launch {
            // Suspends until a state at or past STATE_LOADED in enum order is emitted. If the
            // activity is destroyed first, the coroutine is cancelled and nothing is opened.
            LLTIMModuleLocator.get().stateFlow.first {
                it.ordinal >= IMState.STATE_LOADED.ordinal
            }
            try {
                navController.navigate(uri)
            } catch (e: IllegalArgumentException) {
                // No destination in the graph matches this link.
            }
        }
    }
}
