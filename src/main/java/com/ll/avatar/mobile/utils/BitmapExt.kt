/*
 * Builds an RGB color from MMCQ.compute's first entry; returns null if there is none or the call
 * throws.
 */
package com.ll.avatar.mobile.utils

import android.graphics.Bitmap
import android.graphics.Color

fun Bitmap.thiefColor(): Int? {
    return try {
        MMCQ.compute(this, 2).firstOrNull()?.let {
            Color.rgb(it[0], it[1], it[2])
        }
    } catch (e: Exception) {
        null
    }
}
