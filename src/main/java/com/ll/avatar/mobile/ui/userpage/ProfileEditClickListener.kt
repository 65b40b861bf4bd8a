/*
 * A click listener that opens profile editing for the user currently held in the view model's
 * LiveData.
 */
package com.ll.avatar.mobile.ui.userpage

import android.view.View
import com.ll.avatar.ui.aspectj.SingleClick

class ProfileEditClickListener(private val fragment: UserPageFragment) : View.OnClickListener {
    @SingleClick
    override fun onClick(v: View) {
        val user = fragment.viewModel.userLiveData.value
        // A tap before the user LiveData has a value does nothing.
        if (user != null) {
            fragment.gotoProfileEdit(user.userId)
        }
    }
}
