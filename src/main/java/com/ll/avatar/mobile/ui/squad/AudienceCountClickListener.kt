/*
 * Shows a toast with the squad's audience count when the view is clicked.
 */
package com.ll.avatar.mobile.ui.squad

import android.view.View
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.utils.ToastUtils

private class AudienceCountClickListener(private val fragment: SquadFragment) : View.OnClickListener {
    @SingleClick
    override fun onClick(v: View?) {
        // The count is read once, at click time, so an open toast does not change if the count
        // changes later.
        SquadModule.get().audienceCountFlow.value.let { count ->
            ToastUtils.normal(fragment.requireContext(), fragment.getString(R.string.gameMenu_str_viewer, count))
        }
    }
}
