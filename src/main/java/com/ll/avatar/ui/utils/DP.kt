/*
 * Extensions that turn dp into pixels by scaling with the display density.
 */
package com.ll.avatar.ui.utils

import android.content.Context

fun Float.dp2pix(context: Context): Float{
    return this * context.resources.displayMetrics.density
}

fun Int.dp2pix(context: Context): Int{
    // Int and Long results are cut toward zero.
    return this.toFloat().dp2pix(context).toInt()
}

fun Long.dp2pix(context: Context): Long{
    return this.toFloat().dp2pix(context).toLong()
}
