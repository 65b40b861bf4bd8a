/*
 * Collects string helpers: symmetric password-based encryption with output as hex text, MD5 and
 * Base64 text conversion, and hex encodings of longs with digit shifts and random letter casing.
 * encrypt and decrypt rebuild the key, salt spec and cipher from the constants below on each call,
 * so one's output can be fed to the other. Most helpers return null or an empty string instead of
 * throwing when input is null or a checked exception occurs.
 */
package com.galnotra.sdk

import android.util.Base64
import com.galnotra.sdk.common.util.LLog
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.util.regex.Pattern
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec
import kotlin.jvm.JvmStatic

/**
 * Stateless singleton; each method works only on its arguments and the constants, so no call order
 * is required.
 */
internal object EncryptUtils {

    const val TAG = "EncryptUtils"

    /**
     * The secret from which generateKey derives the cipher key on every encrypt and decrypt call.
     */
    const val passwordKey = "YOUR_PASSWORD_ENCODE_KEY"
    // PBEWithMD5AndDES expects an 8-byte salt
    const val salt        = "SALT0000"
    /**
     * Names both the key factory algorithm and the cipher, so the key and cipher must always
     * agree.
     */
    const val cipherAlgorithm = "PBEWithMD5AndDES"
    /**
     * Used with the salt to build the PBE parameters; encrypt and decrypt must share it, or
     * decryption fails.
     */
    const val iterationCount  = 50
    /**
     * Uppercase digit table indexed by nibble value 0 to 15, used by longToHex and
     * scrambleHexDigits.
     */
    @JvmField
    val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

    // ================================================================
    // Public API
    // ================================================================

    fun encrypt(payload: String?): String? {
        // A null payload short-circuits to null before any cipher work.
        payload ?: return null
        return try {
            val key    = generateKey(passwordKey)
            val spec   = PBEParameterSpec(salt.toByteArray(charset("UTF-8")), iterationCount)
            val cipher = Cipher.getInstance(cipherAlgorithm)
            cipher.init(Cipher.ENCRYPT_MODE, key, spec)
            // bytesToHex yields lowercase pairs, which are uppercased here. Empty cipher output
            // would give null.
            bytesToHex(cipher.doFinal(payload.toByteArray(charset("UTF-8"))))?.uppercase()
        } catch (e: NoSuchAlgorithmException)                    { e.printStackTrace(); null }
        catch (e: NoSuchPaddingException)                        { e.printStackTrace(); null }
        catch (e: InvalidKeyException)                           { e.printStackTrace(); null }
        catch (e: InvalidAlgorithmParameterException)            { e.printStackTrace(); null }
        catch (e: IllegalBlockSizeException)                     { e.printStackTrace(); null }
        catch (e: BadPaddingException)                           { e.printStackTrace(); null }
        catch (e: UnsupportedEncodingException)                  { e.printStackTrace(); null }
    }

    /**
     * Expects hex text as produced by encrypt; Character.digit reads either letter case.
     */
    fun decrypt(payload: String?): String? {
        payload ?: return null
        return try {
            val key    = generateKey(passwordKey)
            val spec   = PBEParameterSpec(salt.toByteArray(charset("UTF-8")), iterationCount)
            val cipher = Cipher.getInstance(cipherAlgorithm)
            cipher.init(Cipher.DECRYPT_MODE, key, spec)
            // Padding or key mismatches surface as BadPaddingException and produce null.
            String(cipher.doFinal(hexToBytes(payload)), Charsets.UTF_8)
        } catch (e: NoSuchAlgorithmException)                    { e.printStackTrace(); null }
        catch (e: NoSuchPaddingException)                        { e.printStackTrace(); null }
        catch (e: InvalidKeyException)                           { e.printStackTrace(); null }
        catch (e: InvalidAlgorithmParameterException)            { e.printStackTrace(); null }
        catch (e: IllegalBlockSizeException)                     { e.printStackTrace(); null }
        catch (e: BadPaddingException)                           { e.printStackTrace(); null }
        catch (e: UnsupportedEncodingException)                  { e.printStackTrace(); null }
    }

    @JvmStatic
    fun md5Hex(input: String?): String? {
        input ?: return null
        return try {
            // The 16-byte digest becomes 32 lowercase hex characters through bytesToHex.
            MessageDigest.getInstance("MD5")
                .also { it.update(input.toByteArray(Charsets.UTF_8)) }
                .digest()
                .let { bytesToHex(it) }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace(); null
        }
    }

    fun base64Encode(data: String): String = try {
        // Base64.DEFAULT wraps long output and ends it with a newline.
        Base64.encodeToString(data.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
    } catch (e: UnsupportedEncodingException) { e.printStackTrace(); "" }

    @JvmStatic
    fun base64Decode(data: String): String = try {
        // The decoded bytes are read back as UTF-8, the reverse of base64Encode.
        String(Base64.decode(data.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT), Charsets.UTF_8)
    } catch (e: UnsupportedEncodingException) { e.printStackTrace(); "" }

    // ================================================================
    // String / number helpers
    // ================================================================

    fun longToHex(value: Long): String = buildString(16) {
        // Emits 16 nibbles from most to least significant, zero-padded. For example, 255 gives
        // 00000000000000FF, and a negative value shows its two's-complement bits.
        for (i in 15 downTo 0) append(HEX_DIGITS[(value shr (i * 4)).toInt() and 0xF])
    }

    /**
     * For example, 255 becomes 00000000000000FF and then 101010101010100F: even positions move 0
     * to 1 and F to 0, while odd positions keep their digit.
     */
    fun encodeLong(value: Long): String? = scrambleHexDigits(longToHex(value))

    // Shifts every even-position hex digit up by one (F wraps to 0); odd positions stay as they are
    fun scrambleHexDigits(hex: String?): String? {
        // A character that is not a hex digit makes toLong throw, so the whole result becomes an
        // empty string.
        hex ?: return null
        return try {
            hex.indices.map { index ->
                if (index % 2 != 0) return@map hex[index]
                val next = hex[index].toString().toLong(16) + 1
                when {
                    // Only F (15) reaches 16, which wraps to '0'.
                    next > 15      -> HEX_DIGITS[0]
                    // Results 11 to 15 produce the next digit's lowercase letter when the random
                    // check passes and keep the original digit otherwise. A result of 10 falls
                    // through to uppercase 'A'.
                    next > 10 && next < 16 -> {
                        if ((Math.random() * 1).toInt() % 2 == 0) (HEX_DIGITS[next.toInt()].code + 32).toChar()
                        else hex[index]
                    }
                    else -> HEX_DIGITS[next.toInt()]
                }
            }.joinToString("")
        } catch (e: Exception) {
            LLog.d(TAG, "hexAddByte fail", e)
            ""
        }
    }

    fun randomizeLetterCase(input: String?): String {
        input ?: return ""
        return try {
            // Empty input or any non-alphanumeric character makes the whole result an empty
            // string.
            if (!Pattern.matches("^[a-z0-9A-Z]+\$", input)) return ""
            input.indices.map { index ->
                val code  = input[index].code
                val char  = input[index]
                val isAlpha = Pattern.matches("^[a-zA-Z]+\$", code.toChar().toString())
                // Digits pass through unchanged. For letters, the random value is 0 to 5, and only
                // 0, 2 and 4 flip the case, giving each letter an even chance.
                if (!isAlpha || (Math.random() * 6).toInt() % 2 != 0) return@map char
                // Flips the case by moving 32 code points between the ASCII upper and lower
                // ranges.
                when (code) {
                    in 65..90  -> (code + 32).toChar()   // uppercase → lowercase
                    in 97..122 -> (code - 32).toChar()   // lowercase → uppercase
                    else       -> char
                }
            }.joinToString("")
        } catch (e: Exception) {
            LLog.d(TAG, "stringRandomCase fail", e)
            ""
        }
    }

    // ================================================================
    // Private helpers
    // ================================================================

    private fun bytesToHex(bytes: ByteArray?): String? {
        // Null or empty input gives null rather than an empty string, which encrypt and md5Hex
        // pass on.
        if (bytes == null || bytes.isEmpty()) return null
        return StringBuilder().apply {
            // Masking with 0xFF turns a negative byte into 0 to 255, and a single digit is padded,
            // so 0x0A becomes "0a".
            for (b in bytes) Integer.toHexString(b.toInt() and 0xFF).let { h ->
                if (h.length < 2) append(0)
                append(h)
            }
        }.toString()
    }

    /**
     * Reads two characters per byte and expects an even-length string; for example, "0A1F" gives
     * the bytes 10 and 31.
     */
    private fun hexToBytes(v: String?): ByteArray? {
        v ?: return null
        val len = v.length
        val bytes = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            bytes[i / 2] = ((Character.digit(v[i], 16) shl 4) + Character.digit(v[i + 1], 16)).toByte()
            i += 2
        }
        return bytes
    }

    /**
     * A null secret yields a null key without touching the factory.
     */
    private fun generateKey(secret: String?): Key? {
        secret ?: return null
        return try {
            // Only the password goes into this spec; the salt and iteration count are supplied
            // separately through PBEParameterSpec when the cipher is initialised.
            SecretKeyFactory
                .getInstance(cipherAlgorithm)
                .generateSecret(PBEKeySpec(secret.toCharArray()))
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace(); null
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace(); null
        }
    }
}
