/*
 * Holds listener, view and join point, and when ClickAspect runs it, casts them back in that order
 * and calls InitBasicInfoQuickStartListener.onClickBody.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class InitBasicInfoQuickStartClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val (listener, view, joinPoint) = state
        InitBasicInfoQuickStartListener.onClickBody(listener as InitBasicInfoQuickStartListener, view as View?, joinPoint as JoinPoint)

        return null
    }
}
