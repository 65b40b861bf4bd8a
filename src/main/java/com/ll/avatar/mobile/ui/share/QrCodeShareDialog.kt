/*
 * Shows a share sheet with copy-link, WeChat and QQ options as a draggable dialog. onCreateView
 * inflates the binding and wires the click handlers. It then wraps the root view through
 * makeDialogDraggable with the common dialog background. Each option runs its callback, if one was
 * supplied, and then dismisses the dialog.
 */
package com.ll.avatar.mobile.ui.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.LayoutQrcodeShareDialogBinding
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable

/**
 * A null callback leaves its option doing nothing but dismissing the dialog.
 */
class QrCodeShareDialog(
    val weiChatAction: (() -> Unit)? = null,
    val qqAction: (() -> Unit)? = null,
    val copyAction: (() -> Unit)? = null,
) : DialogFragment() {
    private var binding by AutoClearedValue<LayoutQrcodeShareDialogBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned before initView, which reads it to attach the listeners.
        binding = LayoutQrcodeShareDialogBinding.inflate(inflater, container, false)
        initView()
        return makeDialogDraggable(
            binding.root,
            "",
            -2,
            R.drawable.bg_common_dialog,
        )
    }

    private fun initView() {
        binding.llCopyLink.setOnClickListener {
            copyAction?.invoke()
            dismiss()
        }
        binding.llWeChat.setOnClickListener {
            weiChatAction?.invoke()
            dismiss()
        }
        binding.llQQ.setOnClickListener {
            qqAction?.invoke()
            dismiss()
        }
    }

}
