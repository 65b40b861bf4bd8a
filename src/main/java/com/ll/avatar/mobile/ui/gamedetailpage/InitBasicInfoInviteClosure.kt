/*
 * Carries the listener, clicked view and join point through ClickAspect and, when run, unpacks
 * them in that order to call InitBasicInfoInviteListener.onClickBody, returning null.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class InitBasicInfoInviteClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val (listener, view, joinPoint) = state
        InitBasicInfoInviteListener.onClickBody(listener as InitBasicInfoInviteListener, view as View?, joinPoint as JoinPoint)

        return null
    }
}
