package com.ll.avatar.mobile.ui.gamedetailpage

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Holds the listener, view and join point in the order that run destructures them.
 */
class InitBasicInfoInviteClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val (this_, it_, thisJoinPoint_) = state
        InitBasicInfoInviteListener.onClickBody(this_ as InitBasicInfoInviteListener, it_ as View?, thisJoinPoint_ as JoinPoint)

        return null
    }
}
