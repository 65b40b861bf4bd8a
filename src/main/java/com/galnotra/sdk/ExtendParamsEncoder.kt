/*
 * Builds encrypted request material from RSA keys kept as raw PEM resources. encodeParams encrypts
 * request bodies with a key loaded once into cachedKey. encodeDeviceInfo encrypts a small device
 * JSON and wraps it with an encoded timestamp and an MD5 digest. Failures are printed or logged
 * rather than thrown.
 */
package com.galnotra.sdk

import android.content.Context
import android.text.TextUtils
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.common.util.DeviceUtils
import com.galnotra.sdk.common.util.LLog
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.HashMap

internal object ExtendParamsEncoder {
    const val TAG = "ExtendParmsEncode"
    /**
     * Filled on first use by encodeParams and then reused. A later change to the debug flag does
     * not reload it.
     */
    var cachedKey = ""

    /**
     * 读取公钥并生成加密后的设备信息
     * @param context
     * @return
     */
    @JvmStatic
    fun encodeDeviceInfo(context: Context): String {
        var info: String = ""
        try {
            // A missing resource or a failed read throws here and is caught below, so the method
            // returns an empty string.
            val id = context.resources.getIdentifier("ls_pbk", "raw", context.packageName)
            val pulicKey: String = RsaCrypto.readPemResource(context, id)!!
            //加密设备信息
            info = buildEncryptedInfo(pulicKey)
        } catch (e: Exception) {
            LLog.d(TAG, "getDeviceInfo fail", e)
        }
        return info
    }

    /**
     * 加密网络请求参数
     * @param context
     * @param body
     * @return
     */
    @JvmStatic
    fun encodeParams(context: Context, body: String?): String? {
        var encodeBody: String? = body
        try {
            if (TextUtils.isEmpty(cachedKey)) {
                val temKey: String =
                    if (SDKRuntime.getInstance().getConfigParmsInfo().isSDKDebug()) "ls_enc_d" else "ls_enc_r"
                val id = context.resources.getIdentifier(temKey, "raw", context.packageName)
                val key: String = RsaCrypto.readPemResource(context, id)!!
                cachedKey = key
            }
            // A null body is encrypted as an empty string. If loading or encryption throws, the
            // original body is returned as it was.
            encodeBody = RsaCrypto.encrypt(body ?: "", cachedKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return encodeBody
    }

    /**
     * 取数据md5（via[MessageDigest]）.
     */
    private fun md5Hex(str: ByteArray?): String? {
        // Null or empty input returns null, and an exception returns an empty string.
        if (null == str || str.isEmpty()) return null
        return try {
            val alg = MessageDigest.getInstance("MD5")
            // 按块更新摘要
            var i=0;
            // Bytes are fed in slices of BLOCK_SIZE. For a 20000-byte input, the slices are 8096,
            // 8096 and 3808 bytes at offsets 0, 8096 and 16192.
            while (i * BLOCK_SIZE<str.size){
                alg.update(
                    ByteBuffer.wrap(
                        str,
                        ( i * BLOCK_SIZE ).toInt(),
                        Math.min(
                            BLOCK_SIZE,
                            ( str.size - i * BLOCK_SIZE )
                        ).toInt()
                    )
                );
                i++;
            }
            LoginDataStore.bytesToHex(alg.digest())
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    const val BLOCK_SIZE = 8096L
    fun buildEncryptedInfo(pulicKey: String?): String {
        var randomized : String
        try {
            // 取时间戳
            val timestamp = System.currentTimeMillis()

            //构建设备信息
            val infoMap= HashMap<String,String>()
            infoMap.put("cpu",DeviceUtils.retrieveDeviceAbi())//cpu为小写
            infoMap.put("timestamp",timestamp.toString())
            // The same timestamp is both placed inside the encrypted JSON and encoded in clear at
            // the front of the output.
            val encodedTimestamp = EncryptUtils.encodeLong(timestamp)
            //设备信息加密策略 Map(String, String) -> json -> 密文
            val targetInfo = mapToJson(infoMap)
            val cipherText = RsaCrypto.encrypt(targetInfo, pulicKey)
            // The digest covers the encoded timestamp followed by the ciphertext, in that order.
            val digestHex = md5Hex(
                ( encodedTimestamp + cipherText ).toByteArray(
                    Charsets.UTF_8
                )
            )
            // The output is the encoded timestamp, then the MD5 hex with its letter case
            // randomized, then the ciphertext. Any exception yields an empty string.
            randomized = encodedTimestamp + EncryptUtils.randomizeLetterCase(digestHex) + cipherText

        } catch (e: Exception) {
          randomized = ""
            e.printStackTrace()
        }
        return randomized
    }

    fun mapToJson(content:HashMap<*,*>):String{
        val jsonObject = StringBuilder()
        jsonObject.append("{")
        //迭代，输出key，value
        val iterator = content.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val key = entry.key
            val value = entry.value
            // Each entry is written as "key":"value", followed by a comma; the comma after the
            // last entry is cut below. Entry order follows HashMap iteration, so a cpu and
            // timestamp map may come out in either order.
            jsonObject.append("\"").append(key).append("\":")
                .append("\"").append(value).append("\",")
        }
        //去除最后的,
        var mapJsonStr = jsonObject.substring(0, jsonObject.lastIndexOf(","))+"}"
        return mapJsonStr;
    }


}
