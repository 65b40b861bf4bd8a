/*
 * Shows GameStatusView in a draggable dialog, starting from the current privacy config. When the
 * view reports a new PrivacyConfig, the dialog passes it to onResult and then dismisses itself.
 */
package com.ll.avatar.mobile.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.models.PrivacyConfig
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable

class PrivacyGameStatusDialog(
    private val curConfig: PrivacyConfig? = null,
    private val onResult: (PrivacyConfig) -> Unit = {}
) : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The ComposeView is wrapped by makeDialogDraggable with the common dialog background
        // drawable.
        return makeDialogDraggable(
            ComposeView(requireContext()).also {
                it.setContent {
                    // AvatarTheme wraps the content so GameStatusView draws with the app's Compose
                    // theme.
                    AvatarTheme {
                        GameStatusView(curConfig) {
                            // onResult runs before dismiss, so the callback receives the config
                            // while the dialog is still showing.
                            onResult(it)
                            dismiss()
                        }
                    }
                }
            },
            null,
            -2,
            R.drawable.bg_common_dialog
        )
    }
}
