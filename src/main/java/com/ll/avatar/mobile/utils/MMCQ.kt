package com.ll.avatar.mobile.utils

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Modified median cut quantization: the main colours of a bitmap.
 */
object MMCQ {

    /**
     * Splits the opaque pixels into at most [maxColors] boxes, each time cutting the box with the
     * most pixels along its widest channel at the median, and returns each box's average colour
     * as [r, g, b], the most common first. A bitmap without opaque pixels gives an empty list.
     */
    fun compute(bitmap: Bitmap, maxColors: Int): List<IntArray> {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val opaque = pixels.filter { Color.alpha(it) >= 125 }.map { intArrayOf(Color.red(it), Color.green(it), Color.blue(it)) }
        if (opaque.isEmpty()) return emptyList()
        val boxes = mutableListOf(opaque)
        while (boxes.size < maxColors) {
            val box = boxes.filter { it.size > 1 }.maxByOrNull { it.size } ?: break
            val channel = (0..2).maxBy { c -> box.maxOf { it[c] } - box.minOf { it[c] } }
            val sorted = box.sortedBy { it[channel] }
            boxes.remove(box)
            boxes.add(sorted.subList(0, sorted.size / 2))
            boxes.add(sorted.subList(sorted.size / 2, sorted.size))
        }
        return boxes.sortedByDescending { it.size }.map { box ->
            IntArray(3) { c -> box.sumOf { it[c] } / box.size }
        }
    }
}
