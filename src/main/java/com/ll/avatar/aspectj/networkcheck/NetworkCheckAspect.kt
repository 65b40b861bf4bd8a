/*
 * Runs methods annotated with NetworkCheck only while Connectivity reports the network as
 * available, and shows the common network-error toast instead. The pointcut only names the join
 * points, and aspectOf hands out the single shared instance.
 */
package com.ll.avatar.aspectj.networkcheck

import com.ll.avatar.lib.utils.Connectivity
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.utils.ToastUtils
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Pointcut

@Aspect
class NetworkCheckAspect {
    /**
     * Matches the execution of any method carrying the NetworkCheck annotation, whatever its
     * return type or arguments.
     */
    @Pointcut("execution(@com.ll.avatar.aspectj.NetworkCheck * *(..))")
    fun networkCheck() {
    }

    @Around("networkCheck()")
    fun onNetworkCheck(proceedingJoinPoint: ProceedingJoinPoint) {
        val context = MainApplication.app
        // Only an exact true proceeds; false and a null value both fall through to the toast.
        when (Connectivity.getInstance().isAvailable.value) {
            true -> proceedingJoinPoint.proceed()
            else -> ToastUtils.normal(context, context.getString(R.string.common_network_error))
        }
    }

    companion object {
        private val INSTANCE = NetworkCheckAspect()

        /**
         * The one instance that ajc weaving would make; the hand-woven listeners run their bodies
         * through it.
         */
        @JvmStatic
        fun aspectOf(): NetworkCheckAspect = INSTANCE
    }
}
