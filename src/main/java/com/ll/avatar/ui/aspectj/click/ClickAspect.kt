/*
 * Wraps click handlers with AspectJ around advice and drops a call that arrives within the allowed
 * interval after the previous click. onClickCheck reads an optional @SingleClick interval, asks
 * AppClickUtils whether the click is too fast, and then either proceeds or skips the handler.
 * ignoreClickCheck sets a flag so that a check running inside that method's execution lets the
 * click through. The flag and the interval live on the one instance returned by aspectOf.
 */
package com.ll.avatar.ui.aspectj.click

import android.util.Log
import com.ll.avatar.ui.aspectj.SingleClick
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Pointcut
import org.aspectj.lang.reflect.MethodSignature

@Aspect
class ClickAspect {
    /**
     * Shared between the two advice methods: ignoreClickCheck sets it and onClickCheck clears it
     * after every check, so it covers only one check.
     */
    private var isIgnoreClickCheck = false

    // 点击动作的时间间隔
    private var lastGapTime: Long = AppClickUtils.GAP_TIME_DEFAULT

    /**
     * 是否忽略点击事件
     * 包含 @IgnoreClickCheck 信息的方法
     */
    @Around("execution(@com.ll.avatar.ui.aspectj.IgnoreClickCheck * *(..))")
    @Throws(Throwable::class)
    fun ignoreClickCheck(proceedingJoinPoint: ProceedingJoinPoint) {
        // Set before proceed so that onClickCheck advice reached during this execution sees it; it
        // is not cleared here.
        isIgnoreClickCheck = true
        proceedingJoinPoint.proceed()
        Log.d("Aspect", "ignoreClickCheck")
    }

    /**
     * 点击事件
     */
    @Around("dealWithNormal()||dealWithLambda()||singleClick()")
    @Throws(Throwable::class)
    fun onClickCheck(proceedingJoinPoint: ProceedingJoinPoint) {
        // The interval from this method's @SingleClick is used for this click's check. Methods
        // without it use 550.
        var gapTime: Long = AppClickUtils.GAP_TIME_DEFAULT
        val methodSignature = proceedingJoinPoint.signature as? MethodSignature
        val singleClick = methodSignature?.method?.getAnnotation(
            SingleClick::class.java
        )
        if (singleClick != null) gapTime = singleClick.value
        lastGapTime = gapTime
        Log.d("Aspect", "更新防重复点击间隔时间" + gapTime)
        // Short-circuits: an ignored click skips isFastClick, so it is never blocked and does not
        // move the shared last-click time.
        if (isIgnoreClickCheck || !AppClickUtils.isFastClick(lastGapTime)) {
            proceedingJoinPoint.proceed()
            Log.d("Aspect", "执行点击事件 isIgnoreClickCheck = $isIgnoreClickCheck")
        } else {
            Log.d("Aspect", "拦截了一次重复点击")
        }
        // Cleared whether the click ran or was blocked, so the next check starts from the normal
        // rule.
        isIgnoreClickCheck = false
    }

    /**
     * 方法切入点，处理kotlin的语法糖lambda表达式
     */
    @Pointcut("execution(* com.galnotra..lambda*(android.view.View))")
    fun dealWithLambda() {
    }

    /**
     * 方法切入点
     */
    @Pointcut("execution(* android.view.View.OnClickListener.onClick(..))")
    fun dealWithNormal() {
    }

    /**
     * 单次点击事件方法切入点
     * 使用方法包含 @SingleClick 信息的方法
     */
    @Pointcut("execution(@com.ll.avatar.ui.aspectj.SingleClick * *(..))")
    fun singleClick() {
    }

    companion object {
        private val INSTANCE = ClickAspect()

        /**
         * The one instance that ajc weaving would make; the hand-woven listeners run their bodies
         * through it.
         */
        @JvmStatic
        fun aspectOf(): ClickAspect = INSTANCE
    }
}
