package com.galnotra.avatar.unity.voice

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private val gson = Gson()

// Parses this JSON object and returns the values of the given keys in order; missing keys yield null.
fun String.generateParams(vararg keys: String): Array<Any?>? {
    // An empty string returns null before parsing, so callers cannot tell it apart from malformed
    // JSON.
    if (isEmpty()){
        return null
    }
    return try {
        val map: HashMap<String, Any> =
            gson.fromJson<HashMap<String, Any>>(this, object : TypeToken<HashMap<String, Any>>() {}.type)
        Array<Any?>(keys.size) { i ->
            map[keys[i]]
        }
    } catch (e: Exception) {
        XLog.e("getParams failed. params: $this, $e")
        null
    }
}
