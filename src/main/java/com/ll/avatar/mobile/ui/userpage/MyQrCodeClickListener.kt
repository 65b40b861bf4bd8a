/*
 * A click listener that sends any tap on its view to the fragment's QR code navigation.
 */
package com.ll.avatar.mobile.ui.userpage

import android.view.View
import com.ll.avatar.ui.aspectj.SingleClick

class MyQrCodeClickListener(private val fragment: UserPageFragment) : View.OnClickListener {
    @SingleClick
    override fun onClick(v: View) {
        fragment.gotoMyQrCode()
    }
}
