package com.ll.avatar.mobile.ui.textedit

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.mobile.R

/**
 * Save-or-quit prompt for leaving an edit. Back, an outside tap and a close button are all
 * disabled, so the user must pick one of the two callbacks.
 */
fun DialogUtils.showEditBackCheckDialog(
    fragment: Fragment,
    onPositiveClick: (DialogFragment) -> Unit,
    onNegativeClick: (DialogFragment) -> Unit
) {
    this.showCommonDialog(
        fm = fragment.childFragmentManager,
        iconText = "✍🏻",
        title = fragment.getString(R.string.edit_check_popup),
        buttonContent = fragment.getString(R.string.common_save),
        cancelContent = fragment.getString(R.string.edit_check_quit),
        onClickButton = onPositiveClick,
        onClickCancel = onNegativeClick,
        outsideCancelable = false
    )
}
