/*
 * A GL surface with 8-bit RGBA and no depth or stencil buffer, drawn by GpuRenderer.
 */
package com.ll.avatar.mobile.utils.gpu

import android.content.Context
import android.opengl.GLSurfaceView

class GpuGLSurfaceView(context: Context?) : GLSurfaceView(context) {
    var mRenderer: GpuRenderer = GpuRenderer()

    init {
        setEGLConfigChooser(8, 8, 8, 8, 0, 0)
        setRenderer(mRenderer)
    }
}
