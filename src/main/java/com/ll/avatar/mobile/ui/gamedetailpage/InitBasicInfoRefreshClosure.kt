/*
 * Stores listener, view and join point for ClickAspect and, when run, passes them to
 * onClickAspect, so the network check runs next.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class InitBasicInfoRefreshClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val (listener, view, joinPoint) = state
        InitBasicInfoRefreshListener.onClickAspect(listener as InitBasicInfoRefreshListener, view as View?, joinPoint as JoinPoint)

        return null
    }
}
