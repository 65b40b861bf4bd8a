/*
 * Persists login-related objects with Java serialization, either as hex strings in the private
 * login_data_save SharedPreferences or as .dat files in app-internal storage. saveObject and
 * saveLoginResult encode with bytesToHex, and loadObject decodes with hexToBytes. A value saved
 * under a key is read back by loadObject with the same key, and saveLoginResult always writes
 * KEY_LOGIN_RESULT. saveSerializable and readSerializable pair through the same fileName. Most I/O
 * and deserialization failures are logged or printed and end as a skipped save or a null result.
 */
package com.galnotra.sdk

import android.content.Context
import com.galnotra.sdk.common.util.LLog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.io.StreamCorruptedException
import java.util.Locale

/**
 * 登录数据本地持久化管理器
 *
 * 提供对象的序列化存储与读取（SharedPreferences + ObjectOutputStream）。
 *
 * 存储方式：
 *   1. SharedPreferences（"login_data_save"）：对象序列化后保存为十六进制字符串
 *   2. 内部文件  → context.openFileInput/openFileOutput
 *
 * 十六进制序列化/反序列化：
 *   - bytesToHex：每个字节转换为两位大写十六进制，不足两位首位补 0
 *   - hexToBytes ：十六进制字符串 → ByteArray（忽略大小写）
 */
object LoginDataStore {

    const val PREFS_NAME = "login_data_save"
    const val KEY_LOGIN_RESULT = "loginResult"
    const val KEY_LOGIN_RESULT_DETAIL = "loginResult_detail"

    // ByteArray → 十六进制字符串（大写）
    @JvmStatic
    fun bytesToHex(data: ByteArray?): String? {
        if (data == null) return null
        if (data.isEmpty()) return ""
        val sb = StringBuffer(data.size)
        for (b in data) {
            // Masking with 0xff maps signed bytes to 0..255. For example, -1 becomes 255, printed
            // "FF", and 10 gives "a", which is padded and uppercased to "0A".
            val hex = Integer.toHexString(b.toInt() and 0xff)
            if (hex.length < 2) sb.append(0)
            sb.append(hex.uppercase(Locale.getDefault()))
        }
        return sb.toString()
    }

    // 十六进制字符串 → ByteArray（忽略大小写），格式不合法时返回 null
    fun hexToBytes(str: String?): ByteArray? {
        // Both null and "" return null. Length is checked after uppercasing and trimming, so any
        // odd length also returns null.
        if (str == null || str.isEmpty()) return null
        val hex = str.uppercase(Locale.getDefault()).trim()
        if (hex.length % 2 != 0) return null
        val bytes = ByteArray(hex.length / 2)
        var i = 0
        var byteIndex = 0
        while (i < hex.length) {
            var code = hex[i].code
            var digit: Int
            // Maps '0'..'9' (48..57) to 0..9 and 'A'..'F' (65..70) to 10..15. Tracing "7F": '7'
            // gives 7, so the high nibble is 112; 'F' gives 15, and the byte is 127.
            if (code in 48..57) {
                digit = code - 48
            } else if (code in 65..70) {
                digit = code - 55
            } else {
                // Any other character, such as 'G' or a space inside the string, rejects the whole
                // input with null.
                return null
            }
            val highNibble = digit * 16
            i++
            code = hex[i].code
            digit = when (code) {
                in 48..57 -> code - 48
                else -> when (code) {
                    in 65..70 -> code - 55
                    else -> return null
                }
            }
            // Sums of 128..255 wrap to negative bytes, so "FF" gives 255, which becomes -1. This
            // reverses bytesToHex.
            bytes[byteIndex] = (highNibble + digit).toByte()
            byteIndex++
            i++
        }
        return bytes
    }

    // 保存对象（通用）
    @JvmStatic
    fun saveObject(context: Context, key: String?, obj: Any?) {
        try {
            // apply() commits asynchronously, so a read immediately afterwards in another process
            // may not see the value yet.
            val edit = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            val byteArrayOutputStream = ByteArrayOutputStream()
            val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(obj)
            // A null obj still serializes to a null marker, which loadObject reads back as null.
            edit.putString(key, bytesToHex(byteArrayOutputStream.toByteArray()))
            edit.apply()
        } catch (e: IOException) {
            LLog.e("", "failed to save obj", e)
        }
    }

    // 加载对象（通用）
    @JvmStatic
    fun loadObject(context: Context, key: String?): Any? {
        try {
            val hexRes = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(key, "") ?: ""
            // The "" default means a missing key returns null without any deserialization.
            return if (hexRes.isNotEmpty()) {
                val byteArrayInputStream = ByteArrayInputStream(hexToBytes(hexRes)!!)
                ObjectInputStream(byteArrayInputStream).readObject()
            } else {
                null
            }
        } catch (e: StreamCorruptedException) {
            e.printStackTrace()
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            return null
        }
    }

    // 保存 LoginResult
    fun saveLoginResult(context: Context, result: Any?) {
        // Same encoding as saveObject, always under KEY_LOGIN_RESULT.
        try {
            val edit = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            val byteArrayOutputStream = ByteArrayOutputStream()
            val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(result)
            edit.putString(KEY_LOGIN_RESULT, bytesToHex(byteArrayOutputStream.toByteArray()))
            edit.apply()
        } catch (e: IOException) {
            e.printStackTrace()
            LLog.e("", "保存obj失败")
        }
    }

    // 序列化存储（内部文件）
    @JvmStatic
    fun <T : Serializable> saveSerializable(context: Context, obj: T, fileName: String) {
        LLog.reportTraceLog("saveSerializable", "SerializableManager", "=== $fileName")
        var fos: FileOutputStream? = null
        var oos: ObjectOutputStream? = null
        try {
            // MODE_PRIVATE overwrites any existing file with that name.
            fos = context.openFileOutput("$fileName.dat", Context.MODE_PRIVATE)
            oos = ObjectOutputStream(fos)
            oos.writeObject(obj)
            // Closing here flushes the object stream. The finally block repeats the closes so the
            // streams are also released when writeObject throws.
            oos.close()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
            LLog.re("SerializableManager", "=== $e")
        } finally {
            try {
                oos?.close()
                fos?.close()
            } catch (e: Exception) {
                e.printStackTrace()
                LLog.re("SerializableManager", "=== Exception $e")
            }
        }
    }

    // 反序列化读取（内部文件）
    @JvmStatic
    fun <T : Serializable> readSerializable(context: Context, fileName: String): T? {
        LLog.reportTraceLog("readSerializable", "SerializableManager", "=== $fileName")
        var obj: T? = null
        try {
            // A missing file throws FileNotFoundException, an IOException, so the method returns
            // null.
            val fis = context.openFileInput("$fileName.dat")
            fis.use {
                val ois = ObjectInputStream(fis)
                @Suppress("UNCHECKED_CAST")
                obj = ois.readObject() as T
                ois.close()
                fis.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            LLog.re("SerializableManager", "=== $e")
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            LLog.re("SerializableManager", "=== $e")
        }
        return obj
    }

}
