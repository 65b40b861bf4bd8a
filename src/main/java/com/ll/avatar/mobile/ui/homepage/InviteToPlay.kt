/*
 * Sends a squad invite to the user shown on the focus page, but only once that user's number id
 * and the current game info are both cached. If either is missing, it shows a network-error toast
 * and logs which one was absent. Otherwise the view model's invite result picks the toast: error
 * text mapped from the code on failure, fixed success text otherwise. InviteToPlayCallback exposes
 * this private step as a suspend callback bound to one fragment and context.
 */
package com.ll.avatar.mobile.ui.homepage

import android.content.Context
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.squad.transCode2Text
import com.ll.avatar.pure_ext.toast
import com.ll.avatar.ui.utils.ToastUtils

private suspend fun UserFocusFragment.inviteToPlay(context: Context, tag: String) {
    val userInfo = OzoneLayer.userService.userCache.load(pageUserId())
    val numberId = userInfo?.lim_id
    val gameInfo = OzoneLayer.squadService.squadCache?.getGameInfo()
    // An empty id is treated the same as a missing one, so no invite is sent.
    if (numberId.isNullOrEmpty() || gameInfo == null) {
        val msg = getString(R.string.common_network_error)
        ToastUtils.normal(context, msg)
        LoggerUtil.error(
            tag, "inviteToPlay numberId is null ==${numberId.isNullOrEmpty()} or gameInfo is null ==${gameInfo == null}"
        )
        return
    }
    // 发送组队邀请
    val result = squadViewModel.inviteSquad(
        pageUserId()
    )
    if (result.isFailure()) {
        val msg = result.transCode2Text(context)
        ToastUtils.normal(context, msg)
    } else {
        toast(R.string.party_invite_succeed)
    }
}

/** The focus panel's invite step, run once the squad check lets the invite go on. */
internal class InviteToPlayCallback(
    private val fragment: UserFocusFragment,
    private val context: Context
) : suspend () -> Unit {
    /**
     * The fragment's TAG is passed so log lines carry that fragment's tag.
     */
    override suspend fun invoke() = fragment.inviteToPlay(context, fragment.TAG)
}
