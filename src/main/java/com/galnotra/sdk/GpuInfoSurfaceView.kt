/*
 * Reads the GPU vendor, version and renderer strings when the GL surface is created and keeps them
 * in companion fields. It also saves them to the data store when a context was given. Separately,
 * the view caches findViewById lookups by resource id until clearViewCache is called.
 */
package com.galnotra.sdk

import android.content.Context
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.view.View
import com.galnotra.sdk.common.util.LLog
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class GpuInfoSurfaceView(context: Context?) : GLSurfaceView(context) {

    private val viewCache = mutableMapOf<Int, View>()

    companion object{
        private const val TAG = "GLSurfaceView"
        // These fields are shared by all instances and stay empty until a surface has been created
        // and queried.
        var vendor = ""
        var version = ""
        var  renderer = ""
    }
    init {
        holder.setFormat(PixelFormat.RGB_888)

        setRenderer(GpuInfoRenderer(context))
    }
    /**
     * 缓存 findViewById 的结果，避免重复查找。
     *
     * @param resId 要查找的 View 资源 ID。
     * @return 返回查找到的 View，如果未找到则返回 null。
     */
    fun findCachedView(resId: Int): View? {
        // Only views that were found are cached, so a missing id is searched again on every call.
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById<View>(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }

    /**
     * 清除缓存的 View。
     */
    fun clearViewCache() {
        viewCache.clear()
    }
    class GpuInfoRenderer(private val context: Context?) : GLSurfaceView.Renderer {

        override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
            // Any exception is logged at debug level, and fields not yet assigned keep their
            // previous values.
            try {
                vendor = gl.glGetString(GL10.GL_VENDOR)
                version = gl.glGetString(GL10.GL_VERSION)
                renderer = gl.glGetString(GL10.GL_RENDERER)
                // Values are saved only for a non-null context. gpu_name joins vendor and renderer
                // with a comma, while gpu_info concatenates version, vendor and renderer with no
                // separator.
                if(context!=null){
                    LilithDataStore.putValue("gpu_version",version)
                    LilithDataStore.putValue("gpu_name",vendor+","+renderer)
                    LLog.e("MyGLSurfaceView","onSurfaceCreated: $version gpuName : "+vendor+" gpuRenderer : "+renderer)
                    LilithDataStore.putValue("gpu_info", version+vendor+renderer)
                }

            }catch (e:Exception){
                LLog.d(TAG, "onSurfaceCreated fail", e)
            }
        }

        /**
         * Resize and per-frame drawing do nothing, so the view renders no content.
         */
        override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {}

        override fun onDrawFrame(gl: GL10) {
        }
    }

}
