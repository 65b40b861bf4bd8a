/*
 * Renders text as a QR code Bitmap of the requested pixel size. ZXing's QRCodeWriter encodes the
 * content into a bit matrix. That matrix is copied into a row-major pixel array using the two
 * given colors and then loaded into a new ARGB_8888 bitmap. Empty content, sizes that are not
 * positive, or a WriterException all return null.
 */
package com.galnotra.sdk.common.util

import android.graphics.Bitmap
import android.graphics.Color

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

import java.util.Hashtable

object QRCodeUtil {
    @JvmStatic
    @JvmOverloads
    fun createQRCodeBitmap(
        content: String?,
        width: Int,
        height: Int,
        character_set: String? = "UTF-8",
        error_correction: String? = "H",
        margin: String? = "2",
        color_black: Int = Color.BLACK,
        color_white: Int = Color.WHITE
    ): Bitmap? {
        try {
            // Null or empty content returns null without encoding. So does a zero or negative
            // width or height, as checked below.
            if (!content.isNullOrEmpty()) {
                if (width > 0 && height > 0) {
                    // Only non-empty options are passed to the encoder
                    val hints = Hashtable<EncodeHintType, String>()
                    if (!character_set.isNullOrEmpty()) {
                        hints[EncodeHintType.CHARACTER_SET] = character_set
                    }
                    if (!error_correction.isNullOrEmpty()) {
                        hints[EncodeHintType.ERROR_CORRECTION] = error_correction
                    }
                    if (!margin.isNullOrEmpty()) {
                        hints[EncodeHintType.MARGIN] = margin
                    }
                    val bitMatrix =
                        QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
                    // The array holds one entry per pixel, indexed row by row as y * width + x.
                    // For example, with width 300, pixel (5, 2) lands at index 605.
                    val intArray = IntArray(width * height)
                    for (y in 0 until height) {
                        for (x in 0 until width) {
                            if (bitMatrix.get(x, y)) {
                                intArray[y * width + x] = color_black
                            } else {
                                intArray[y * width + x] = color_white
                            }
                        }
                    }
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    // The stride equals width because the array has no padding between rows.
                    bitmap.setPixels(intArray, 0, width, 0, 0, width, height)
                    return bitmap
                } else {
                    return null
                }
            } else {
                return null
            }
        } catch (e: WriterException) {
            e.printStackTrace()
            return null
        }
    }
}
