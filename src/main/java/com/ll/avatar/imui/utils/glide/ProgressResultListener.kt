/*
 * Adds start, failure, ready and drawable-delivery notifications to progress callbacks.
 */
package com.ll.avatar.imui.utils.glide

import android.graphics.drawable.Drawable

interface ProgressResultListener: ProgressListener {
    fun onLoadFailed()

    fun onResourceReady()

    fun onStart()

    fun setResource(resource: Drawable)
}
