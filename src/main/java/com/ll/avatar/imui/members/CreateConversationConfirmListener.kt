/*
 * Handles the confirm action when creating a conversation. After a connectivity check, it shows
 * loading and asks the view model to create the conversation in the fragment's lifecycle scope. On
 * success, it pops back to the conversation list and opens the chat screen with the new
 * conversation's id and type.
 */
package com.ll.avatar.imui.members

import android.os.Bundle

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.utils.Connectivity
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.ll.avatar.pure_ext.view.hideLoading
import com.ll.avatar.pure_ext.view.showLoading
import com.ll.avatar.ui.utils.ToastUtils
import com.ll.imlibrary.error.IMError

import kotlinx.coroutines.launch

/**
 * 创建聊天确认按钮被点击
 */
internal class CreateConversationConfirmListener(private val fragment: MembersFragment) : () -> Unit {

    @NetworkCheck
    override fun invoke() {
        if (Connectivity.getInstance().isAvailable.value != true) {
            ToastUtils.normal(MainApplication.app, MainApplication.app.getString(R.string.common_network_error))
            return
        }

        fragment.showLoading()
        fragment.lifecycleScope.launch {

            val result = fragment.viewModel.createConversation()
            fragment.hideLoading()
            // A failed result yields null here, and a successful result holding null is also
            // treated as a failure.
            val conversation = if (result.isFailure) null else result.getOrNull()
            val e = result.exceptionOrNull()
            if (conversation == null) {
                // Errors are shown only when an exception exists and the fragment still has a
                // context; a null conversation without an exception returns silently.
                if (e != null) {
                    fragment.context?.let {
                        // Exceptions that are not IMError give a null code and fall to the else
                        // branch, which shows the exception message or a generic warning.
                        when ((e as? IMError)?.code) {
                            500 -> {
                                ToastUtils.fail(it, fragment.getString(R.string.chat_create_group_limit))
                            }
                            2 -> ToastUtils.normal(it, fragment.getString(R.string.common_no_network))
                            521 -> ToastUtils.fail(it, fragment.getString(R.string.chatsetting_sensitive_information_short))
                            else -> ToastUtils.fail(it, e.message ?: fragment.getString(R.string.message_warning))
                        }

                    }
                }
                return@launch
            }

            val convId = conversation.conv_id.toString()
            val convType = conversation.conv_type
            val bundle = Bundle()
            bundle.putString("convId", convId)
            bundle.putInt("convType", convType)
            // Popping to the conversation list while keeping it means that going back from the new
            // chat lands there rather than on this member screen.
            fragment.findNavController().popBackStack(R.id.navigation_conv_list, false)
            fragment.findNavController().navigate(R.id.appChatFragment, bundle, NavUtils.navOptions)
        }
    }
}
