/*
 * Click listener that asks the splash fragment to show its age tips dialog.
 */
package com.ll.avatar.mobile.splash_new

import android.view.View
import com.ll.avatar.ui.aspectj.SingleClick

internal class AgeTipsClickListener(private val fragment: SplashPageFragment) :
    View.OnClickListener {
    @SingleClick
    override fun onClick(view: View?) {
        fragment.showAgeTipsDialog()
    }
}
