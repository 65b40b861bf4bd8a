/*
 * Catch-all processor whose match accepts every link. Its process waits for the IM module to reach
 * at least STATE_LOADED, then navigates in a coroutine on the activity's lifecycle scope.
 */
package com.ll.avatar.mobile.utils.deeplink

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.MainActivity
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.model.IMState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DefaultDeepLinkProcessor : DeepLinkHandler.DeepLinkProcessor {

    override fun match(uri: Uri): Boolean {
        return true
    }

    override fun process(uri: Uri, navController: NavController, activity: MainActivity) {
        activity.lifecycleScope.launch {
            LLTIMModuleLocator.get().stateFlow.first {
                it.ordinal >= IMState.STATE_LOADED.ordinal
            }
            try {
                // Passes the link as a string, which the navigation library resolves as a route.
                // Any failure is logged instead of thrown.
                navController.navigate(uri.toString())
            } catch (e: Exception) {
                LoggerUtil.error(e.toString())
            }
        }
    }
}
