/*
 * AspectJ around-closure that unpacks listener, view and join point from its state array, in that
 * order, and runs the open-button click body.
 */
package com.ll.avatar.mobile.ui.squad

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MicrophoneOnClickListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {
	 override fun run(args: Array<Any?>): Any? {
		var listener = state[0] as MicrophoneOnClickListener
		var view = state[1] as View
		var point = state[2] as JoinPoint
		MicrophoneOnClickListener.onClick_aroundBody0(listener, view, point)
		return null
	}
}
