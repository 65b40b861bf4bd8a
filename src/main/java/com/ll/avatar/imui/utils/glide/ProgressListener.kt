/*
 * Callback that reports a load's progress as an integer.
 */
package com.ll.avatar.imui.utils.glide

interface ProgressListener {
    fun onProgress(progress: Int)
}
