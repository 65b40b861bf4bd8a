/*
 * Runs once per shared flag: the first non-null sub type chooses between the picture and send
 * buttons and wires the picture click to open photos.
 */
package com.ll.avatar.imui.chat

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.imlibrary.model.LIMSubType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SetupPicButtonVisibility(
    private val picButtonInited: Ref.BooleanRef,
    private val fragment: ChatFragment
) : (LIMSubType?) -> Unit {
    override fun invoke(type: LIMSubType?) {
        // A null type leaves the flag unset, so a later non-null value still runs the setup.
        if (type == null || picButtonInited.element) {
            return
        }
        picButtonInited.element = true

        // Squad UI or world rooms hide the picture button and show send instead, so exactly one of
        // the two buttons is visible.
        val visible = !(fragment.isSquadUIType || fragment.isWorldRoom())
        fragment.mViewBinding.picButton.visibility = if (visible) View.VISIBLE else View.GONE
        fragment.mViewBinding.sendButton.visibility = if (visible) View.GONE else View.VISIBLE
        if (visible) {
            fragment.mViewBinding.picButton.setOnClickListener(object : View.OnClickListener {
                @SingleClick
                override fun onClick(view: View) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
                        // When the panel helper is not in its reset state, it is reset and the
                        // coroutine waits 100 ms before opening photos; otherwise photos open at
                        // once.
                        if (!fragment.panelHelper.isResetState()) {
                            fragment.panelHelper.resetState()
                            delay(100)
                        }
                        fragment.openPhotosWithPermissionCheck()
                    }
                }
            })
        } else {
            fragment.mViewBinding.picButton.setOnClickListener(null)
        }
    }
}
