/*
 * Records GPU driver details when a GL surface is created. The renderer string is saved to
 * SharedPreferences under GL_RENDERER, where GpuUtils reads it later. The renderer, vendor,
 * version and extensions are also logged. Drawing and resizing do nothing.
 */
package com.ll.avatar.mobile.utils.gpu

import android.opengl.GLSurfaceView
import android.util.Log
import com.blankj.utilcode.util.SPUtils
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class GpuRenderer : GLSurfaceView.Renderer {
    override fun onSurfaceCreated(gl: GL10, config: EGLConfig?) {
        val glRendererStr = gl.glGetString(GL10.GL_RENDERER)
        Log.d("SystemInfo", "GL_RENDERER = " + gl.glGetString(GL10.GL_RENDERER))
        SPUtils.getInstance()
            .put("GL_RENDERER", glRendererStr)
        Log.d("SystemInfo", "GL_VENDOR = " + gl.glGetString(GL10.GL_VENDOR))
        Log.d("SystemInfo", "GL_VERSION = " + gl.glGetString(GL10.GL_VERSION))
        Log.i("SystemInfo", "GL_EXTENSIONS = " + gl.glGetString(GL10.GL_EXTENSIONS))
    }

    override fun onDrawFrame(gl: GL10?) {}
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {}
}
