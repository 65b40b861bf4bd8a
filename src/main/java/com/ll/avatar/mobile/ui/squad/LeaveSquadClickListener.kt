/*
 * Click handler for leaving the squad: it asks the view model whether quitting is allowed, then
 * either leaves or shows a cannot-leave toast.
 */
package com.ll.avatar.mobile.ui.squad

import android.view.View
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.utils.ToastUtils

class LeaveSquadClickListener(val fragment: SquadFragment) : View.OnClickListener {
    @SingleClick
    override fun onClick(v: View?) {
        if (fragment.mViewModel.canQuitSquad()) {
        fragment.leaveSquad()
        } else {
            ToastUtils.normal(fragment.requireContext(), fragment.getString(R.string.team_gaming_cannot_leave))
        }
    }
}
