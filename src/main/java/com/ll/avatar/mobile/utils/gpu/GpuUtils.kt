/*
 * Reports a Mali GPU when the renderer string saved by GpuRenderer contains "mali" in any case. It
 * is false until that string is stored.
 */
package com.ll.avatar.mobile.utils.gpu

import com.blankj.utilcode.util.SPUtils
import java.util.Locale

object GpuUtils {
    val isMaliGpu: Boolean
        get() {
            val glRenderer = gLRenderer
            return glRenderer != null && glRenderer.lowercase(Locale.getDefault())
                .contains("mali")
        }
    private val gLRenderer: String?
        get() = SPUtils.getInstance()
            .getString("GL_RENDERER")
}
