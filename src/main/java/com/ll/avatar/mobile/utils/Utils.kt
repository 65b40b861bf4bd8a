/*
 * App-wide helpers: a network check that can show a toast, count formatting with k, M and w
 * suffixes, a streamed SHA-256 file hash, QR code bitmaps built with ZXing, bitmap downscaling, a
 * version label and list comparison. Hashing runs from getFileSHA256 through getHash to
 * toHexString. QR creation runs from createQRCode through encode to createBitmap, and failures
 * become a null result at the public entry point.
 */
package com.ll.avatar.mobile.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.ll.avatar.lib.utils.Connectivity
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.utils.ToastUtils
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.text.DecimalFormat
import java.util.Locale

object Utils {
    private const val TAG = "Utils"

    /**
     * A null connectivity value counts as offline; the toast appears only when offline and toast
     * is true.
     */
    fun checkNetwork(toast: Boolean = true): Boolean {
        val app: MainApplication = MainApplication.app
        val isAvailable: Boolean = Connectivity.getInstance().isAvailable.value == true
        if (isAvailable) {
            return true
        } else {
            if (toast) {
                val tip: String = app.getString(R.string.common_no_network)
                ToastUtils.normal(app, tip)
            }
            return false
        }
    }

    // Callers use both the property and the accessor forms.
    fun getDisplayVersion(): String = displayVersion

    /**
     * 1234 gives 1.2k and 2500000 gives 2.5M; negative numbers match neither range and take the M
     * branch.
     */
    fun formatNumber(num: Int): String {
        val formater: DecimalFormat = DecimalFormat(".0")
        if (num < 0) {
        } else if (num in 0..999) {
            return num.toString()
        } else if (num in 1000..999999) {
            return formater.format(num / 1000f) + "k"
        }
        return formater.format(num / 1000000f) + "M"
    }

    /**
     * Up to 9999 the number is shown as is. Above that it is shown in units of 10000 with a w
     * suffix, adding 500 first unless it is a multiple of 1000: 12345 becomes 12845 / 10000 and
     * formats as 1.3w, while 20000 gives 2.0w.
     */
    fun commentFormatLikes(num: Int): String {
        val formater: DecimalFormat = DecimalFormat(".0")
        if (num in 0..9999) {
            return num.toString()
        } else if (num % 1000 == 0) {
            return formater.format(num / 10000f) + "w"
        } else {
            return formater.format((num + 500) / 10000f) + "w"
        }
    }

    /**
     * Returns null instead of throwing when reading or hashing fails.
     */
    fun getFileSHA256(file: File): String? {
        val result: String?
        try {
            result = getHash(file, "SHA-256")
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return result
    }

    @Throws(IOException::class)
    private fun getHash(file: File, hashType: String): String? {
        var fis: InputStream? = null
        var result: String?
        try {
            fis = SentryFileInputStream.Factory.create(FileInputStream(file), file)
            val buffer: ByteArray = ByteArray(1024)
            val digest: MessageDigest = MessageDigest.getInstance(hashType)
            var numRead: Int = 0
            // read returns -1 at end of file, which ends the loop; each chunk of up to 1024 bytes
            // feeds the digest in order.
            while ((fis.read(buffer).also { numRead = it }) > 0) {
                digest.update(buffer, 0, numRead)
            }
            val bytes: ByteArray = digest.digest()
            result = toHexString(bytes)
            fis.close()
        } catch (e: Exception) {
            // On an Exception the stream is closed and null is returned; any other Throwable
            // closes it and is rethrown.
            e.printStackTrace()
            fis?.close()
            return null
        } catch (e: Throwable) {
            fis?.close()
            throw e
        }
        return result
    }

    // bytes转换成hexadecimal，字节数组转换为十六进制字符串
    private fun toHexString(data: ByteArray): String {
        val sb: StringBuilder = StringBuilder(data.size * 2)
        for (b: Byte in data) {
            // Integer.toHexString sign-extends negative bytes, so byte -1 yields ffffffff and only
            // its last two characters are kept. Single-digit values such as 10, giving a, get a
            // leading 0, so each byte gives two characters.
            val hex: String = Integer.toHexString(b.toInt()) // 转换成16进制
            if (hex.length == 1) {
                sb.append("0")
                sb.append(hex)
            } else if (hex.length == 8) {
                sb.append(hex.substring(6))
            } else {
                sb.append(hex)
            }
        }
        return sb.toString().lowercase(Locale.getDefault()) //转换成小写
    }

    fun createQRCode(
        content: String,
        width: Int,
        height: Int,
        foregroundColor: Int = Color.BLACK,
        backgroundColor: Int = Color.WHITE,
    ): Bitmap? {
        // Error correction level M, UTF-8 content and a zero margin, so the code has no quiet zone
        // around it.
        val hints = mapOf(
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
            EncodeHintType.CHARACTER_SET to "utf-8",
            EncodeHintType.MARGIN to 0,
        )
        try {
            return createBitmap(
                encode(
                    contents = content,
                    format = BarcodeFormat.QR_CODE,
                    width = width,
                    height = height,
                    hints = hints,
                ),
                foregroundColor = foregroundColor,
                backgroundColor = backgroundColor,
            )
        } catch (e: Exception) {
            Log.e(TAG, "createQRCode: $e")
            return null
        }
    }

    @Throws(WriterException::class)
    private fun encode(
        contents: String,
        format: BarcodeFormat,
        width: Int,
        height: Int,
        hints: Map<EncodeHintType, *>,
    ): BitMatrix {
        try {
            // Any other exception from ZXing is rewrapped, so callers see one checked type.
            return MultiFormatWriter().encode(contents, format, width, height, hints)
        } catch (e: WriterException) {
            throw e
        } catch (e: Exception) {
            throw WriterException(e)
        }
    }

    private fun createBitmap(
        matrix: BitMatrix?,
        foregroundColor: Int = Color.BLACK,
        backgroundColor: Int = Color.WHITE,
    ): Bitmap? {
        if (null == matrix) return null

        val width = matrix.width
        val height = matrix.height
        // Row-major pixels at index y * width + x, with the foreground colour where the matrix bit
        // is set.
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] =
                    if (matrix.get(x, y)) foregroundColor else backgroundColor
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    fun compressBitmap(bitmap: Bitmap, scale: Float = 1 / 2f): Bitmap {
        val matrix = Matrix()
        // The default of 0.5 scales both sides, so 400x300 becomes 200x150, with filtering
        // enabled.
        matrix.setScale(scale, scale)
        val createBitmap = Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height,
            matrix, true
        )
        return createBitmap
    }

    /**
     * JvmName gives this getter a JVM name that does not clash with getDisplayVersion(). The value
     * is the version name, a dot and the version code: name 2.1 with code 35 gives 2.1.35.
     */
    val displayVersion: String
        @JvmName("displayVersionValue") get() = AppUtils.getAppVersionName() + "." + AppUtils.getAppVersionCode()

    fun <T> isEqual(old: List<T>, new: List<T>): Boolean {
        // The size check is needed because zip stops at the shorter list; two empty lists count as
        // equal.
        if (old.size != new.size) {
            return false
        }
        old.zip(new).forEach { (first, second) ->
            if (first != second) {
                return false
            }
        }
        return true
    }
}
