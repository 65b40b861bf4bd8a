/*
 * Extension helpers: store any object in MMKV as Gson JSON and read it back by Type, tag objects
 * by class name, run a block on non-empty text, write a bitmap as a PNG into the app cache, and
 * map a Boolean to 1 or 0.
 */
package com.ll.avatar.pure_ext

import android.graphics.Bitmap
import com.blankj.utilcode.util.PathUtils
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.util.Date

fun MMKV.encodeObject(key: String, value: Any?) {
    putObject(key, value)
}

inline fun <reified T> MMKV.decodeObject(key: String, typeOfT: Type) = getObject<T>(key, typeOfT)

/**
 * 保存 "Any" 类型的值
 */
fun MMKV.putObject(key: String, value: Any?) {
    encode(key, Gson().toJson(value))
}

/**
 * 通过 key 和 Type 获取对应的 [Any] 类型的值
 */
inline fun <reified T> MMKV.getObject(key: String, typeOfT: Type): T? {
    return try {
        // Any parse exception is caught, so bad stored JSON gives null instead of crashing the
        // caller.
        Gson().fromJson<T>(decodeString(key), typeOfT)
    } catch (e: Exception) {
        null
    }
}

val Any.TAG: String
    get() = this.javaClass.simpleName



fun CharSequence.isNotEmpty(block:() -> Unit){
    if (!isEmpty()) block()
}

fun Bitmap.bitmapToUri():String
{
    val imagesDir=PathUtils.getInternalAppCachePath()
    // The name is the current millisecond time, so two calls in the same millisecond write to the
    // same file.
    val fileName=Date().time//以时间戳命名
    val filePath="$imagesDir/$fileName.png"
    val file = File(filePath)
    try {
        val ostream: BufferedOutputStream =
            BufferedOutputStream(SentryFileOutputStream.Factory.create(FileOutputStream(file), file))
        ostream.use {
            compress(Bitmap.CompressFormat.PNG, 100, it)
            it.flush()
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return filePath
}

fun Boolean.toInt()= if (this) 1 else 0
