/*
 * SurfaceView that hands out a UWASurfaceHolder over the given supplier, so asking this view for
 * its holder or surface yields the supplier's Surface.
 */
package com.galnotra.avatar.unity.delegate

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.core.util.Supplier
import com.blankj.utilcode.util.ScreenUtils
import com.ll.avatar.lib.utils.LoggerUtil

/**
 * unity的surface设置
 */
class UWASurfaceView(context: Context, private val mSurfaceSupplier : Supplier<Surface?>) : SurfaceView(context) {

    private val mHolder = UWASurfaceHolder(mSurfaceSupplier)


    override fun getHolder(): SurfaceHolder {
        return mHolder
    }

    /**
     * Bounds are set to the app screen size; any exception is only logged, and the view is still
     * constructed.
     */
    init {
        try {
            setTop(0)
            setBottom(ScreenUtils.getAppScreenHeight())
            setRight(ScreenUtils.getAppScreenWidth())
            setLeft(0)
        }catch(e:Exception){
            LoggerUtil.error("UWASurfaceView", "init error!", e);
        }
    }
}
