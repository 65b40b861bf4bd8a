/*
 * Shows a bottom sheet that lists options, with an optional title and a cancel button. show()
 * fills the views each time it is called: it sets the content view, makes the sheet container
 * transparent, binds the options into a RecyclerView and then shows the sheet. Tapping an item
 * passes its position and the sheet to confirmListener. The cancel button and a user cancel both
 * call cancelListener.
 */
package com.ll.avatar.imui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ll.avatar.imui.common.adapter.DataBindingListAdapter
import com.ll.avatar.imui.common.adapter.SingleBindingAdapter
import com.ll.avatar.imui.view.decoration.SpaceDecorationX
import com.ll.avatar.mobile.databinding.BottomListDialogBinding
import com.ll.avatar.mobile.databinding.BottomListItemBinding
import com.ll.avatar.rn.R
import com.ll.avatar.ui.aspectj.SingleClick

class BottomListDialog(
    val context: Context,
    val title: String = "",
    val contentList: List<Option>,
    var confirmListener: (Int, Dialog) -> Unit = { _, _ -> },
    var cancelListener: () -> Unit = {},
    var optionTitleColor: Int = R.color.m1,
    private val showSelectIcon: Boolean = true,
    private val cancelText: String? = null,
    var onDismiss: DialogInterface.OnDismissListener? = null,
    var cancelable: Boolean = true,//点击空白处是否取消
) {
    // onDismiss is read once, when the object is built, so assigning a new value to the var later
    // does not change the listener on the sheet.
    private val bottomSheetDialog = BottomSheetDialog(context).apply {
        setOnDismissListener(onDismiss)
    }
    // The binding is inflated once and reused, so a second show() call sets up the same views
    // again.
    private val binding: BottomListDialogBinding = BottomListDialogBinding.inflate(LayoutInflater.from(context))

    fun show() {
        bottomSheetDialog.setContentView(binding.root)
        val layout: FrameLayout =
            bottomSheetDialog.getWindow()?.findViewById<FrameLayout>(com.ll.apush.R.id.design_bottom_sheet) as FrameLayout
        // Clearing the container's background lets the dialog layout's own background show
        // through.
        layout.setBackgroundColor(context.resources.getColor(android.R.color.transparent))

        binding.dialogTitle.text = title
        binding.dialogTitle.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        // When cancelText is null, the button keeps the text from the layout.
        if (cancelText != null) {
            binding.cancelButton.text = cancelText
        }
        binding.cancelButton.setOnClickListener {
            cancelListener()
            dismiss()
        }

        binding.contentList.apply {
            layoutManager = LinearLayoutManager(context)

            // This guard stops repeated show() calls from stacking more 12dp spacers.
            if (itemDecorationCount == 0) {
                addItemDecoration(SpaceDecorationX(ConvertUtils.dp2px(12f)))
            }
            val adapter = object : SingleBindingAdapter<Option, BottomListItemBinding>() {
                override fun Option.bind(binding: BottomListItemBinding, position: Int) {
                    binding.textItem.text = getItem(position).title
                    // optionTitleColor is a color resource id, resolved on each bind.
                    binding.textItem.setTextColor(resources.getColor(optionTitleColor))
                    binding.tvDesc.text = getItem(position).desc
                    binding.tvDesc.visibility =
                        if (getItem(position).desc.isNotEmpty()) View.VISIBLE else View.GONE
                    // The check mark shows only when showSelectIcon is true and the item is
                    // selected.
                    binding.tvConfirm.visibility =
                        if (showSelectIcon && getItem(position).selected) View.VISIBLE else View.GONE
                }

                override fun getItemViewId(position: Int): Int {
                    return com.ll.avatar.mobile.R.layout.bottom_list_item
                }
            }
            adapter.submitList(contentList)
            adapter.setOnItemClickListener(object : DataBindingListAdapter.OnItemClickListener<Option> {
                @SingleClick
                override fun onItemClick(
                    it: View,
                    position: Int,
                    item: Option
                ) {
                    // The sheet is not dismissed here; confirmListener receives it and decides.
                    confirmListener(position, bottomSheetDialog)

                }
            })
            setAdapter(adapter)
        }
        // With cancelable false, only the cancel button leads to cancelListener.
        bottomSheetDialog.setCancelable(cancelable)
        bottomSheetDialog.show()

        // This listener fires on a back press or an outside tap. It does not fire on dismiss(), so
        // the cancel button's cancelListener call is not repeated.
        bottomSheetDialog.setOnCancelListener {
            cancelListener()
        }
    }

    fun dismiss() {
        bottomSheetDialog.dismiss()
    }


}
