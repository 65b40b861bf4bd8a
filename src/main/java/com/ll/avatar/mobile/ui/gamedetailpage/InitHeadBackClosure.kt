/*
 * Keeps listener, view and join point for ClickAspect and, when run, calls
 * InitHeadBackListener.onClickBody with them, returning null.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class InitHeadBackClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val (listener, view, joinPoint) = state
        InitHeadBackListener.onClickBody(listener as InitHeadBackListener, view as View?, joinPoint as JoinPoint)

        return null
    }
}
