/*
 * Reads or writes, by name, a field declared directly on cl with access checks turned off;
 * inherited fields throw NoSuchFieldException, and a null key throws NullPointerException.
 */
package com.galnotra.sdk

import java.lang.reflect.Field

object ReflectUtil {
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun getField(obj: Any?, cl: Class<*>, key: String?): Any? {
        val declaredField = cl.getDeclaredField(key!!)
        declaredField.isAccessible = true
        return declaredField[obj]
    }

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun setField(obj: Any?, cl: Class<*>, key: String?, value: Any?) {
        val declaredField: Field = cl.getDeclaredField(key!!)
        declaredField.isAccessible = true
        declaredField[obj] = value
    }
}
