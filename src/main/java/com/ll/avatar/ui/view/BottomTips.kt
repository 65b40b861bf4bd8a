/*
 * Shows a bottom sheet dialog with a message and one confirm button. The dialog and binding are
 * built at construction, and show() attaches the content, fills in the text and colour, and
 * displays it. A tap on the button dismisses the sheet and then runs confirmListener.
 */
package com.ll.avatar.ui.view

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ll.avatar.ui.R
import com.ll.avatar.ui.databinding.BottomTipsBinding

class BottomTips(
    val context: Context,
    val content: String = "",
    val confirmText: String? = null,
    var confirmListener: () -> Unit = {},
    val confirmColor: Int? = null,
    var onDismiss: DialogInterface.OnDismissListener? = null
) {
    private val bottomSheetDialog = BottomSheetDialog(context).apply {
        // The listener is read only here, so assigning onDismiss after construction does not reach
        // the dialog.
        setOnDismissListener(onDismiss)
    }
    private val binding = BottomTipsBinding.inflate(LayoutInflater.from(context))

    fun show() {
        bottomSheetDialog.setContentView(binding.root)
        val bottomSheet = bottomSheetDialog.window?.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
        // Clears the Material sheet container's background so only the inflated layout's own
        // background shows.
        bottomSheet.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
        binding.apply {
            binding.content.text = this@BottomTips.content
            binding.button.text = confirmText
            confirmColor?.let {
                // This is a colour value, not a resource id.
                binding.buttonLayout.setCardBackgroundColor(it)
            }
            buttonLayout.setOnClickListener {
                // Dismissing first means the dismiss listener also fires on confirm, and it runs
                // before confirmListener.
                bottomSheetDialog.dismiss()
                // Read at click time, so reassigning confirmListener before the tap takes effect.
                confirmListener()
            }
        }

        bottomSheetDialog.show()
    }
}
