/*
 * Provides stateless RSA helpers. readPemResource flattens a PEM key from a raw resource into one
 * Base64 line, which is the form encrypt, verify and sign decode. encrypt uses an X.509 public
 * key, and verify and sign use SHA1withRSA over UTF-8 bytes. encrypt lets key and cipher
 * exceptions escape, while verify and sign catch them and return false or null.
 */
package com.galnotra.sdk

import android.content.Context
import android.util.Base64
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.regex.Pattern
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * RSA 非对称加密/签名/验签工具类
 */
object RsaCrypto {
    const val ALGORITHM = "RSA"
    const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"
    const val KEY_SIZE = 2048

    /**
     * 读取 raw 资源中的 PEM 密钥，去掉 BEGIN/END 行后拼接为一行
     */
    fun readPemResource(context: Context?, rawId: Int): String? {
            // A null context or a non-positive resource id returns null without opening anything.
            if (context == null || rawId <= 0) return null
            return try {
                // These match marker lines such as "-----BEGIN PUBLIC KEY-----" or "-----END RSA
                // PRIVATE KEY-----". Words, spaces and commas may sit between BEGIN/END and KEY.
                val BEGIN = Pattern.compile("-+\\s*BEGIN[\\s,\\w]+KEY\\s*-+")
                val END = Pattern.compile("-+\\s*END[\\s,\\w]+KEY\\s*-+")

                context.resources.openRawResource(rawId)
                    .bufferedReader()
                    .use { br ->
                        val os = StringBuilder()

                        var tmp: String?
                        while (br.readLine().also { tmp = it } != null) {
                            if (BEGIN.matcher(tmp).matches()) {

                            } else if (END.matcher(tmp).matches()) {
                                break
                            } else {
                                os.append(tmp!!.trim())
                            }
                        }

                        os.toString()
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
    }

    /**
     * 使用公钥加密明文数据
     *
     * @param data 要加密的明文字符串
     * @param key Base64 编码的公钥
     * @return Base64 编码后的密文字符串
     * @throws Exception 加密过程中发生异常
     */
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encrypt(data: String, key: String?): String {
        val publicKeyBytes = Base64.decode(key, Base64.DEFAULT)

        val keySpec = X509EncodedKeySpec(publicKeyBytes)
        val keyFactory = KeyFactory.getInstance(ALGORITHM)
        val publicKey = keyFactory.generatePublic(keySpec)

        // PKCS#1 v1.5 padding limits the plaintext to the key length in bytes minus 11. For a
        // 2048-bit key that is 245 bytes, and longer data makes doFinal throw
        // IllegalBlockSizeException.
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        // Kotlin's toByteArray uses UTF-8 by default, matching the explicit charset in verify and
        // sign.
        val encryptedBytes = cipher.doFinal(data.toByteArray())
        // NO_WRAP keeps the output on one line. A 2048-bit key gives 256 cipher bytes, which
        // become 344 Base64 characters.
        return String(Base64.encode(encryptedBytes, Base64.NO_WRAP))
    }

    /**
     * 使用PEM格式的公钥验证数据签名
     *
     * 该方法使用SHA1withRSA算法对数据进行签名验证
     *
     * @param data 待验证的原始数据
     * @param publicKeyStr PEM格式的公钥字符串（Base64编码）
     * @param signatureStr 签名的Base64编码字符串
     * @return 验证是否成功
     */
    fun verify(data: String?, publicKeyStr: String?, signatureStr: String?): Boolean {
        if (data == null || publicKeyStr == null || signatureStr == null) {
            return false
        }
        try {
            val publicKeyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT)
            val keySpec = X509EncodedKeySpec(publicKeyBytes)
            val publicKey = KeyFactory.getInstance(ALGORITHM).generatePublic(keySpec)
            val signature = Signature.getInstance("SHA1WithRSA")
            signature.initVerify(publicKey)
            signature.update(data.toByteArray(charset("utf-8")))
            // A malformed key or signature is caught below and returns false, the same result as a
            // mismatched signature.
            return signature.verify(Base64.decode(signatureStr, Base64.DEFAULT))
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 使用私钥对数据进行 RSA 签名
     *
     * 本方法使用 SHA1withRSA 算法对数据进行签名操作
     *
     * @param data 待签名的原始数据
     * @param privateKeyStr 经过 Base64 编码的 RSA 私钥字符串
     * @return 返回 Base64 编码后的签名字符串，如果参数无效或发生异常则返回 null
     */
    fun sign(data: String?, privateKeyStr: String?): String? {
        if (data == null || privateKeyStr == null) {
            return null
        }
        try {
            val privateKeyBytes = Base64.decode(privateKeyStr, Base64.DEFAULT)
            // The private key must be unencrypted PKCS#8 DER, Base64-encoded.
            val keySpec = PKCS8EncodedKeySpec(privateKeyBytes)
            val privateKey = KeyFactory.getInstance(ALGORITHM).generatePrivate(keySpec)
            val signature = Signature.getInstance("SHA1WithRSA")
            signature.initSign(privateKey)
            signature.update(data.toByteArray(charset("utf-8")))
            return String(
                Base64.encode(
                    signature.sign(),
                    Base64.DEFAULT
                ))
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
