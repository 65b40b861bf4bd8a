package com.ll.avatar.mobile.ui.setting

import androidx.compose.runtime.Composable
import com.ll.avatar.mobile.models.PrivacyConfig

/**
 * Compose Singletons
 */
object ComposableSingletons {

    /**
     * The lambda is held once in an object, so every use shares one instance.
     */
    object PrivacyGameStatusDialogKt {

        // Shows the game status view for FRIEND with a no-op change callback
        internal val lambda_1: @Composable () -> Unit = {
            GameStatusView(PrivacyConfig.FRIEND, {

            })
        }
    }
}
