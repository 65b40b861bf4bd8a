/*
 * Shows a toast for a friend operation result, mapping the server error code carried in the
 * exception message to localized failure text.
 */
package com.ll.avatar.mobile.ui.userpage

import android.content.Context

import com.ll.avatar.mobile.R
import com.ll.avatar.ui.utils.ToastUtils

/**
 * If the result succeeds but succeedTips is empty, no toast is shown.
 */
fun Context.toastFriendOperationRet(result: Result<Unit>, succeedTips: String = getString(R.string.tips_friend_request)) {
  if (result.isSuccess && succeedTips.isNotEmpty()) {
    ToastUtils.normal(this, succeedTips)
  } else if (result.isFailure) {

    // An already-sent request arrives as a failure but gets the same toast as a success.
    if (result.exceptionOrNull()?.message == FRIEND_REQUEST_SENT) {
      ToastUtils.normal(this, succeedTips)
    } else {
      val failMsg = getString(
        when (result.exceptionOrNull()?.message) {
          BLOCK_ERR_CODE -> R.string.Add_friends_tips_be_blocked
          REACHED_YOUR_FRIEND_LIMIT -> R.string.addFriend_reach_your_max_friend
          REACHED_HIS_FRIEND_LIMIT -> R.string.addFriend_reach_his_max_friend
          YOU_ARE_FRIENDS -> R.string.profile_have_benn_friend
          else -> R.string.key_bad_internet
        }
      )

      ToastUtils.fail(this, failMsg)
    }
  }
}

const val REACHED_YOUR_FRIEND_LIMIT = "10024000"
const val REACHED_HIS_FRIEND_LIMIT = "10024001"
const val YOU_ARE_FRIENDS = "10024002"
const val FRIEND_REQUEST_SENT = "10024003"

const val BLOCK_ERR_CODE = "1121"
