/*
 * Handles the confirm action on the add-member screen. After a connectivity check, it shows
 * loading and runs the view model's groupAddMember for the fragment's groupId argument in the
 * fragment's lifecycle scope, then leaves the screen.
 */
package com.ll.avatar.imui.members

import androidx.lifecycle.lifecycleScope
import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.lib.utils.Connectivity
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.ll.avatar.pure_ext.view.hideLoading
import com.ll.avatar.pure_ext.view.showLoading
import com.ll.avatar.ui.utils.ToastUtils

import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 添加成员页面确认按钮被点击
 */
internal class AddMemberConfirmListener(private val fragment: MembersFragment) : () -> Unit {

    @NetworkCheck
    override fun invoke() {
        // Only an explicit true passes, so a null connectivity value is treated as offline.
        if (Connectivity.getInstance().isAvailable.value != true) {
            ToastUtils.normal(MainApplication.app, MainApplication.app.getString(R.string.common_network_error))
            return
        }

        fragment.showLoading()
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            val groupId = fragment.args.groupId

            val result = fragment.viewModel.groupAddMember(groupId)
            // Loading is hidden before the result is inspected, so it ends on both success and
            // failure.
            fragment.hideLoading()
            if (result.isFailure) {
                ToastUtils.fail(fragment.requireContext(), result.exceptionOrNull()?.message ?: "Failed to remove the member")
                LoggerUtil.error(result.exceptionOrNull().toString())
            }
            // The screen is popped whether or not the add succeeded; a failure only adds a toast
            // and a log entry.
            fragment.findNavController().popBackStack()
        }
    }
}
