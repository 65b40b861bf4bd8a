/*
 * Builds FlatBuffers tables and vectors from plain maps by finding the static start, add, create
 * and end methods of a table class by name and calling them through reflection. Callers either
 * fill fieldsMap with set and then call buildWithClassName, or pass a map straight to
 * createOffsetWithClassName. createVectorOffsetWithClassName builds one table per map first, then
 * wraps their offsets in a vector. Every lookup and call goes through invokeJavaOrKotlin, which
 * tries Java reflection and then Kotlin reflection. Errors are logged, and -1 is returned in place
 * of an offset.
 */
@file:JvmName("ReflectionFlatBufferBuilderKt")

package com.lanrinia.sandbox

import android.os.Build
import com.google.flatbuffers.FlatBufferBuilder
import com.ll.avatar.lib.utils.LoggerUtil
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import kotlin.reflect.KClass
import kotlin.reflect.full.companionObject
import kotlin.reflect.full.companionObjectInstance
import kotlin.reflect.full.functions
import kotlin.reflect.jvm.javaType

class ReflectionFlatBufferBuilder: FlatBufferBuilder() {

    /**
     * Maps field name to value (an offset or a scalar). mutableMapOf keeps insertion order, so add
     * calls happen in the order the fields were set. Entries stay in the map after a build.
     */
    val fieldsMap = mutableMapOf<String, Any>()

    /**
     * Enables builder["name"] = value; setting the same key again overwrites the earlier value.
     */
    operator fun set(key: String, offset: Any) {
        fieldsMap [key] = offset

    }

    /**
     * Needs a fully qualified name. For "a.b.Person" it calls startPerson, one add method per
     * fieldsMap entry, then endPerson, and returns endPerson's offset.
     */
    fun buildWithClassName(className: String): Int {
        val elements = className.split(".")
        val targetClassName = elements.lastOrNull() ?: return -1
        try {
            // A class that cannot be found makes forName throw, and the catch below then returns
            // -1.
            val clazz = Class.forName(className) ?: return -1

            val startFbMethodName = "start$targetClassName"
            val endFbMethodName = "end$targetClassName"
            // FlatBuffers needs start before any add and end last, with no other object built in
            // between. So offsets stored in fieldsMap must be created before this call.
            clazz.invokeJavaOrKotlin(null, startFbMethodName, arrayOf(FlatBufferBuilder::class.java), arrayOf(this))

            for ((key, value) in fieldsMap) {
                try {
                    // The first letter is upper-cased, so key "userId" calls "addUserId".
                    val addFbMethodName = "add${key.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }}"
                    // The runtime type picks the parameter class. Boolean::class.java is primitive
                    // boolean, and every other type is tried with int, so offsets must be stored
                    // as Int.
                    when (value) {
                        is Boolean -> {
                            clazz.invokeJavaOrKotlin(null, addFbMethodName, arrayOf(FlatBufferBuilder::class.java, Boolean::class.java), arrayOf(this, value))
                        }
                        is Byte -> {
                            clazz.invokeJavaOrKotlin(null, addFbMethodName, arrayOf(FlatBufferBuilder::class.java, Byte::class.java), arrayOf(this, value))
                        }
                        is UByte -> {
                            clazz.invokeJavaOrKotlin(null, addFbMethodName, arrayOf(FlatBufferBuilder::class.java, UByte::class.java), arrayOf(this, value))
                        }
                        else -> {
                            clazz.invokeJavaOrKotlin(null, addFbMethodName, arrayOf(FlatBufferBuilder::class.java, Int::class.java), arrayOf(this, value))
                        }
                    }
                } catch (e: Exception) {
                    // A failed add is logged and skipped, and the remaining fields are still
                    // added.
                    LoggerUtil.error("====>[ReflectFlatBufferBuilder] $key not found")
                }
            }

            // If end returns null, the cast throws and the catch below returns -1.
            return clazz.invokeJavaOrKotlin(null, endFbMethodName, arrayOf(FlatBufferBuilder::class.java), arrayOf(this)) as Int
        } catch (e: Exception) {
            LoggerUtil.error("====>[ReflectFlatBufferBuilder] $targetClassName fb build failed, ${e.message}")
        }
        return -1
    }

    /**
     * Builds each map in params as a paramClassName table, then calls create<ParamName>Vector on
     * className. For paramName "items" that is createItemsVector. The tables are built before the
     * vector starts, which FlatBuffers requires. A failed element leaves -1 in its slot.
     */
    fun createVectorOffsetWithClassName(className: String, paramName: String, paramClassName: String, params: List<Map<String, Any>>): Int{
        val elements = className.split(".")
        val targetClassName = elements.lastOrNull() ?: return -1
        try {
            val offsets = IntArray(params.size)
            params.forEachIndexed { index, param ->
                offsets[index] = createOffsetWithClassName(paramClassName, param)
            }

            val clazz = Class.forName(className) ?: return -1

            val createVectorFbMethodName = "create${paramName.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }}Vector"
            // Casting to Int? turns a null result into -1 instead of an exception.
            val offset = clazz.invokeJavaOrKotlin(null, createVectorFbMethodName, arrayOf(FlatBufferBuilder::class.java, IntArray::class.java), arrayOf(this, offsets)) as Int?
            offset?.let { return it }
        } catch (e: Exception) {
            LoggerUtil.error("====>[ReflectFlatBufferBuilder] $targetClassName fb build failed, ${e.message}")
        }
        return -1
    }

    /**
     * Works like buildWithClassName but reads the given map and also handles Float, Double and
     * Long. A null value falls to the int branch, where invoke throws, so that key is logged and
     * skipped.
     */
    fun createOffsetWithClassName(className: String, map: Map<String, Any?>): Int {
        val elements = className.split(".")
        val targetClassName = elements.lastOrNull() ?: return -1
        try {
            val clazz = Class.forName(className) ?: return -1

            val startFbMethodName = "start$targetClassName"
            val endFbMethodName = "end$targetClassName"
            clazz.invokeJavaOrKotlin(null, startFbMethodName, arrayOf(FlatBufferBuilder::class.java), arrayOf(this))

            for ((key, value) in map) {
                try {
                    val addFbMethodName = "add${key.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }}"
                    when (value) {
                        is Boolean -> {
                            clazz.invokeJavaOrKotlin(null, addFbMethodName, arrayOf(FlatBufferBuilder::class.java, Boolean::class.java), arrayOf(this, value))
                        }
                        is Byte -> {
                            clazz.invokeJavaOrKotlin(null, addFbMethodName, arrayOf(FlatBufferBuilder::class.java, Byte::class.java), arrayOf(this, value))
                        }
                        is UByte -> {
                            clazz.invokeJavaOrKotlin(null, addFbMethodName, arrayOf(FlatBufferBuilder::class.java, UByte::class.java), arrayOf(this, value))
                        }
                        is Float -> {
                            clazz.invokeJavaOrKotlin(null, addFbMethodName, arrayOf(FlatBufferBuilder::class.java, Float::class.java), arrayOf(this, value))
                        }
                        is Double -> {
                            clazz.invokeJavaOrKotlin(null, addFbMethodName, arrayOf(FlatBufferBuilder::class.java, Double::class.java), arrayOf(this, value))
                        }
                        is Long -> {
                            clazz.invokeJavaOrKotlin(null, addFbMethodName, arrayOf(FlatBufferBuilder::class.java, Long::class.java), arrayOf(this, value))
                        }
                        else -> {
                            clazz.invokeJavaOrKotlin(null, addFbMethodName, arrayOf(FlatBufferBuilder::class.java, Int::class.java), arrayOf(this, value))
                        }
                    }
                } catch (e: Exception) {
                    LoggerUtil.error("====>[ReflectFlatBufferBuilder] $key not found")
                }
            }

            return clazz.invokeJavaOrKotlin(null, endFbMethodName, arrayOf(FlatBufferBuilder::class.java), arrayOf(this)) as Int
        } catch (e: Exception) {
            LoggerUtil.error("====>[ReflectFlatBufferBuilder] $targetClassName fb build failed, ${e.message}")
        }
        return -1
    }

}

@Throws(IllegalAccessException::class)
fun Class<*>.invokeJavaOrKotlin(target: Any?, methodName: String, parameterTypes: Array<Class<*>>, parameters: Array<Any?>): Any? {
    if (parameterTypes.size != parameters.size) return null

    try {
        // getMethod needs exact types: a method taking int is not found when Integer is given, and
        // that failure leads into the Kotlin search.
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
                    // A Kotlin Int parameter maps to Java int, so it matches Int::class.java by
                    // the name "int".
                    val functionParam = function.parameters[idx].type.javaType
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Type.getTypeName is used only from API 28.
                        parameterType.name == functionParam.typeName
                    } else {
                        // Before API 28, Class.toString gives "class com.x.Foo" for classes and
                        // just "int" for primitives, so removing "class " leaves the name.
                        parameterType.name == functionParam.toString().replace("class ", "")
                    }
                }
        }
        if (isStatic) {
            // If no function matched, find returned null, so nothing is called and null is
            // returned. The companion instance is passed as the receiver.
            return function?.call(kClass.companionObjectInstance, *parameters)
        } else {
            return function?.call(target, *parameters)
        }
    } catch (e: InvocationTargetException) {
        // The invoked method itself threw; its cause is printed and the method returns null.
        e.targetException.printStackTrace()
    }

    return null
}
