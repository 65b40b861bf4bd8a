/*
 * Stores simple key-value settings in one private SharedPreferences file. The file is opened on
 * first access, from the SDK's application or, if that is null, the runtime's application context.
 * Writes use apply, so they update the in-memory values at once and reach disk asynchronously.
 */
package com.galnotra.sdk

import android.content.Context
import android.content.SharedPreferences
import com.galnotra.sdk.base.SDKRuntime

internal object LilithDataStore {

    const val prefsName = "lilith_data"

    /**
     * lazy defaults to synchronized initialization, so concurrent first calls open the file once,
     * and the context chosen then is never looked up again.
     */
    private val preferences = lazy {
        (LilithSDK.getInstance().application
            ?: SDKRuntime.getInstance().applicationContext)
            .getSharedPreferences(
                prefsName,
                Context.MODE_PRIVATE
            )
    }

    @JvmStatic
    fun <T> putValue(key: String, value: T) {
        // Only String, Boolean, Float, Int and Long are stored; anything else, including null or a
        // Double, throws. For example, putValue("k", 1.5) throws because 1.5 is a Double, while
        // 1.5f is stored as a Float.
        when (value) {
            is String -> getPreferences().edit().putString(key, value).apply()
            is Boolean -> getPreferences().edit().putBoolean(key, value).apply()
            is Float -> getPreferences().edit().putFloat(key, value).apply()
            is Int -> getPreferences().edit().putInt(key, value).apply()
            is Long -> getPreferences().edit().putLong(key, value).apply()
            else -> throw IllegalArgumentException("Unsupported type.")
        }
    }

    private fun getPreferences(): SharedPreferences {
        return preferences.value
    }

    /**
     * SharedPreferences throws ClassCastException when a key is read with a getter of a different
     * type than it was stored with, so pair each key with one type.
     */
    @JvmStatic
    fun getBoolean2(key: String?, defaultValue: Boolean): Boolean {
        return getPreferences().getBoolean(key, defaultValue)
    }

    @JvmStatic
    fun getLong2(key: String?, defaultValue: Long): Long {
        return getPreferences().getLong(key, defaultValue)
    }

    @JvmStatic
    fun getInt2(key: String?, defaultValue: Int): Int {
        return getPreferences().getInt(key, defaultValue)
    }

    @JvmStatic
    fun getFloat2(key: String?, defaultValue: Float): Float {
        return getPreferences().getFloat(key, defaultValue)
    }

    @JvmStatic
    fun getString2(key: String?, defaultValue: String?): String? {
        return getPreferences().getString(key, defaultValue)
    }

    @JvmStatic
    fun remove2(key: String?) {
        getPreferences().edit().remove(key).apply()
    }

    fun contains2(key: String?): Boolean {
        return getPreferences().contains(key)
    }

    @JvmStatic
    fun clearAll() {
        getPreferences().edit().clear().apply()
    }
}
