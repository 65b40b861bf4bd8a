/*
 * Wraps a Material BottomSheetDialog that shows a message with confirm and cancel buttons. The
 * dismiss listener is registered when the dialog is built. show() then sets the content, applies
 * any custom button texts and the cancelable flag, and wires the clicks. Tapping the content area,
 * confirm or cancel runs the matching listener and then dismisses the dialog, while a back press
 * or an outside tap runs only cancelListener.
 */
package com.ll.avatar.imui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ll.apush.R
import com.ll.avatar.mobile.databinding.BottomDialogBinding

class BottomDialog(
    val context: Context,
    val content: String = "",//内容
    var confirmListener: () -> Unit = { },//确认事件
    var cancelListener: () -> Unit = { },//取消
    val confirmText: String? = null,
    val cancelText: String? = null,
    var contentListener: () -> Unit = { },
    var onDismiss: DialogInterface.OnDismissListener? = null,
    var cancelable: Boolean = true,
) {

    private val bottomSheetDialog = BottomSheetDialog(context).also {
        it.setOnDismissListener(onDismiss)
    }

    private val binding = BottomDialogBinding.inflate(LayoutInflater.from(context))

    fun show() {
        bottomSheetDialog.setContentView(binding.root)
        // design_bottom_sheet is the sheet's container view. Making it transparent lets the
        // inflated layout's own background show through.
        val bottomSheet: FrameLayout =
            bottomSheetDialog.window?.findViewById(R.id.design_bottom_sheet)!!
        bottomSheet.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
        binding.dialogText.text = content
        if (confirmText != null) {
            binding.confirmButton.text = confirmText
        }
        if (cancelText!=null){
            binding.cancelButton.text = cancelText
        }

        // When this is false, back presses and outside taps do not cancel the dialog, so the
        // cancel listener below will not fire.
        bottomSheetDialog.setCancelable(cancelable)
        bottomSheetDialog.show()
        // Listeners are set again on every show(), and each call replaces the previous ones.
        binding.contentLayout.setOnClickListener {
            contentListener()
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            confirmListener()
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            cancelListener()
            dismiss()
        }
        // The cancel button calls dismiss() rather than cancel(), so this handler does not run a
        // second time after a button tap.
        bottomSheetDialog.setOnCancelListener {
            cancelListener()
        }
    }

    fun dismiss() {
        bottomSheetDialog.dismiss()
    }
}
