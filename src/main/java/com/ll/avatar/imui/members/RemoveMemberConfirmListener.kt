/*
 * Handles the confirm action of a remove-member dialog. It checks connectivity, shows a loading
 * indicator, and asks the fragment's view model to remove the member for args.groupId. Afterwards
 * it hides the indicator and pops the back stack. It reads args and viewModel from
 * MembersFragment, so both must be ready when the dialog is confirmed.
 */
package com.ll.avatar.imui.members

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.lib.utils.Connectivity
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.ll.avatar.pure_ext.view.hideLoading
import com.ll.avatar.pure_ext.view.showLoading
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Confirms removal of a member from the group, then leaves the page.
 */
internal class RemoveMemberConfirmListener(
    private val fragment: MembersFragment
) : (DialogFragment) -> Unit {

    @NetworkCheck
    override fun invoke(dialog: DialogFragment) {
        // Comparing with true treats a null connectivity value as offline, so nothing is launched
        // and no loading indicator is shown.
        if (Connectivity.getInstance().isAvailable.value != true) {
            ToastUtils.normal(
                MainApplication.app,
                MainApplication.app.getString(R.string.common_network_error)
            )
            return
        }
        fragment.showLoading()
        // Because the work runs in the fragment's lifecycleScope, it is cancelled if the
        // fragment's lifecycle is destroyed before the call returns.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            val groupId = fragment.args.groupId
            val res = fragment.viewModel.groupRemoveMember(groupId)
            fragment.hideLoading()
            if (res.isFailure) {
                ToastUtils.fail(
                    fragment.requireContext(),
                    res.exceptionOrNull()?.message ?: "Failed to remove the member"
                )
                LoggerUtil.error(res.exceptionOrNull().toString())
            }
            // This runs on both success and failure, so the page is left either way, after the
            // error toast on failure.
            fragment.findNavController().popBackStack()
        }
    }
}
