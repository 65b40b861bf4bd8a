/*
 * Handles a click on the invite control by looking up the chat partner's user id in the user
 * cache, then starting the invite-to-play flow and, in its callback, sending a squad invite for
 * this conversation. The work runs in the fragment's lifecycle scope, so it stops with the
 * fragment. A missing user id or game info shows a network-error toast, logs, and ends the flow,
 * while the invite result is reported by toast.
 */
package com.ll.avatar.imui.chat

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.squad.SquadViewHelper
import com.ll.avatar.mobile.ui.squad.transCode2Text
import com.ll.avatar.pure_ext.toast
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.utils.ToastUtils
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.coroutines.launch

class InviteClickListener(private val fragment: ChatFragment) : View.OnClickListener {
    @SingleClick
    override fun onClick(v: View) {
        fragment.lifecycleScope.launch {
            // The user cache is keyed by the conversation id as a string.
            val uniqueKeyStr = fragment.mConvUniqueKey.convId.toString()

            val userLiteCacheEntity = OzoneLayer.userService.userCacheWithLimId.load(uniqueKeyStr)
            val userId = userLiteCacheEntity?.user_id
            if (userId == null){
                ToastUtils.normal(fragment.requireContext(), fragment.getString(R.string.common_network_error))
                LoggerUtil.error(fragment.TAG,"inviteToPlay >>> click llInvite load userCacheWithLimId is null")
                return@launch
            }
            // If the fragment is detached, context is null and no invite flow starts.
            fragment.context?.let { context ->
                SquadViewHelper.inviteToPlay(context, userId, fragment.childFragmentManager,{
                    val gameInfo = OzoneLayer.squadService.squadCache?.getGameInfo()
                    if (gameInfo == null) {
                        ToastUtils.normal(context, fragment.getString(R.string.common_network_error))
                        LoggerUtil.error(fragment.TAG,"inviteToPlay >>> click llInvite load gameInfo is null")
                        return@inviteToPlay
                    }

                    // inviteSquad returns a Result, and a failure's code is turned into text for
                    // the toast.
                    val result = fragment.squadViewModel.inviteSquad(fragment.mConvUniqueKey)
                    if (result.isFailure) {
                        fragment.toast(result.transCode2Text(context))
                    } else {
                        fragment.toast(R.string.party_invite_succeed)
                    }

                })
            }

        }
    }
}
