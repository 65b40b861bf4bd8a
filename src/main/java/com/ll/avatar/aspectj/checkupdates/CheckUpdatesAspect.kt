package com.ll.avatar.aspectj.checkupdates

import android.util.Log
import com.ll.avatar.aspectj.CheckUpdates
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.utils.AppManager
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Pointcut
import org.aspectj.lang.reflect.MethodSignature

@Aspect
@Deprecated("不再使用")
class CheckUpdatesAspect {
    @Pointcut("execution(@com.ll.avatar.aspectj.CheckUpdates * *(..))")
    fun checkUpdates() {
    }

    @Around("checkUpdates()")
    @Throws(Throwable::class)
    fun onClickCheck(proceedingJoinPoint: ProceedingJoinPoint): Any? {
        // If the signature is not a method one, method, returnType and returnValue all stay null.
        val methodSignature = proceedingJoinPoint.signature as? MethodSignature
        val method = methodSignature?.method
        val returnType = method?.returnType
        val returnValue = method?.getAnnotation(CheckUpdates::class.java)?.returnValue

        Log.d("Aspect", "检查App是否需要更新")
        val context = AppManager.currentActivity()
        val needUpdate = context?.let { DialogUtils.checkUpdatesAndShowDialog(it) }
        // needUpdate is null when there is no current activity, so the original call then
        // proceeds.
        if (needUpdate == true) {
            Log.d("Aspect", "展示更新弹窗 调用方法：【$method】方法返回值：【$returnType】")
            // The original method is skipped and returnValue is parsed to the return type; text
            // that does not parse falls back to 0, false or empty.
            return when (returnType.toString()) {
                "int" -> returnValue?.toIntOrNull() ?: 0
                "boolean" -> returnValue?.toBooleanStrictOrNull() ?: false
                "String" -> returnValue ?: ""
                "float" -> returnValue?.toFloatOrNull() ?: 0f
                "long" -> returnValue?.toLongOrNull() ?: 0L
                "double" -> returnValue?.toDoubleOrNull() ?: 0.0

                else -> if (returnType.toString() == "void") {
                    // 如果方法没有返回值（void 类型），则不返回任何值
                    null
                } else if (returnValue == "instance" && returnType != null) {
                    // "instance" asks for an object built by the no-arg constructor; any failure
                    // is logged and null returned.
                    try {
                        returnType.newInstance()
                    } catch (e: Exception) {
                        LoggerUtil.error(e.toString())
                        null
                    }
                } else {
                    // 对于其他类型，我们无法像基本类型一样直接转换，这里可能仍然需要更多的上下文知识
                    null
                }
            }
        } else {
            Log.d("Aspect", "执行原操作")
            // 继续执行原操作
            return proceedingJoinPoint.proceed()
        }
    }
}
