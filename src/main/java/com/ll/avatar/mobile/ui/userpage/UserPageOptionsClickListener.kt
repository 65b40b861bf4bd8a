/*
 * Opens a new UserPageOptionsDialog on each click, passing the fragment's memo, block, unblock,
 * report and delete actions as callbacks.
 */
package com.ll.avatar.mobile.ui.userpage

import android.view.View
import com.ll.avatar.ui.aspectj.SingleClick

internal class UserPageOptionsClickListener(
    private val fragment: UserPageFragment
) :
    View.OnClickListener {
    @SingleClick
    override fun onClick(v: View) {
        val optionsDialog = UserPageOptionsDialog(
            fragment::setMemoName,
            fragment::showBlockDialog,
            fragment::unBlackUser,
            fragment::gotoReport,
            fragment::showDeleteDialog,
            fragment.viewModel.userLiveData.value?.isBlocked ?: false,
            fragment.viewModel.userLiveData.value?.isFriend ?: false
        )
        optionsDialog.show(fragment.childFragmentManager, "")
    }
}
