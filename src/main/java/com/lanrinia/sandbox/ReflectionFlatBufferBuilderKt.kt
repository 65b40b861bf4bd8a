@file:JvmName("ReflectionFlatBufferBuilderKt")

package com.lanrinia.sandbox

import android.os.Build
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.reflect.KClass
import kotlin.reflect.full.companionObject
import kotlin.reflect.full.companionObjectInstance
import kotlin.reflect.full.functions
import kotlin.reflect.jvm.javaType

/**
 * Calls a public Java method by exact signature, or else a Kotlin function whose parameter type
 * names match. Returns null on a size mismatch, when nothing matches, or when the method throws.
 */
@Throws(IllegalAccessException::class)
fun Class<*>.invokeJavaOrKotlin(target: Any?, methodName: String, parameterTypes: Array<Class<*>>, parameters: Array<Any?>): Any? {
    if (parameterTypes.size != parameters.size) return null

    try {
        val method: Method = getMethod(methodName, *parameterTypes)
        return method.invoke(target, *parameters)
    } catch (e: NoSuchMethodException) {
        // Fall back to Kotlin reflection; without a target the companion object's functions are searched
        val isStatic = target == null
        val kClass: KClass<*> = this.kotlin
        // A member or companion function's first parameter is its receiver, hence the size + 1
        // and the shifted index.
        val functions = if (isStatic) kClass.companionObject?.functions else kClass.functions
        val function = functions?.find { function ->
            function.name == methodName && function.parameters.size == parameterTypes.size + 1 &&
                parameterTypes.withIndex().all { (index, parameterType) ->
                    val idx = index + 1
                    val functionParam = function.parameters[idx].type.javaType
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        parameterType.name == functionParam.typeName
                    } else {
                        // Older releases compare toString with "class " removed, e.g. "class
                        // java.lang.String" becomes "java.lang.String".
                        parameterType.name == functionParam.toString().replace("class ", "")
                    }
                }
        }
        if (isStatic) {
            return function?.call(kClass.companionObjectInstance, *parameters)
        } else {
            return function?.call(target, *parameters)
        }
    } catch (e: InvocationTargetException) {
        // The called method threw, so its cause is printed and null returned. Other exceptions
        // reach the caller.
        e.targetException.printStackTrace()
    }

    return null
}
