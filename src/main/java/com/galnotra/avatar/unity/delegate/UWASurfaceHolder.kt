/*
 * Presents a Surface obtained from a caller-supplied Supplier through the SurfaceHolder interface,
 * so code that expects a holder can be pointed at a surface owned elsewhere; UWASurfaceView
 * returns an instance of it from getHolder.
 */
package com.galnotra.avatar.unity.delegate

import android.graphics.Canvas
import android.graphics.Rect
import android.view.Surface
import android.view.SurfaceHolder
import androidx.core.util.Supplier

class UWASurfaceHolder(private val mSurfaceSupplier: Supplier<Surface?>) : SurfaceHolder {
    override fun addCallback(callback: SurfaceHolder.Callback?) {
        TODO("Not yet implemented")
    }

    override fun removeCallback(callback: SurfaceHolder.Callback?) {
        TODO("Not yet implemented")
    }

    override fun isCreating(): Boolean {
        TODO("Not yet implemented")
    }

    override fun setType(type: Int) {
        TODO("Not yet implemented")
    }

    override fun setFixedSize(width: Int, height: Int) {
        TODO("Not yet implemented")
    }

    override fun setSizeFromLayout() {
        TODO("Not yet implemented")
    }

    override fun setFormat(format: Int) {
        TODO("Not yet implemented")
    }

    override fun setKeepScreenOn(screenOn: Boolean) {
        TODO("Not yet implemented")
    }

    override fun lockCanvas(): Canvas {
        TODO("Not yet implemented")
    }

    override fun lockCanvas(dirty: Rect?): Canvas {
        TODO("Not yet implemented")
    }

    override fun unlockCanvasAndPost(canvas: Canvas?) {
        TODO("Not yet implemented")
    }

    override fun getSurfaceFrame(): Rect {
        TODO("Not yet implemented")
    }

    override fun getSurface(): Surface? {
        // The supplier is asked again on every call instead of the value being cached, so a
        // surface replaced by its owner is seen by the next caller, and a null from the supplier
        // is returned as is.
        return mSurfaceSupplier.get()
    }
}
