/*
 * Waits 200 milliseconds, reads the activity's app screen size and, if it differs from the
 * module's stored surface size, stores it, resizes the surface texture's default buffer and
 * rebuilds the surface on the IO dispatcher.
 */
package com.ll.avatar.mobile.component.lua

import android.app.Activity
import com.ll.avatar.mobile.utils.AppManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun LuaModule.refreshContainerActivity(activity: Activity) {
    delay(200)
    val windowSize = AppManager.getAppScreenSize(activity)
    xLog.i("${LuaModule.TAG} >>> refreshContainerActivity, windowSize: $windowSize, mSurfaceSize=$mSurfaceWidth*$mSurfaceHeight, windowSize=${windowSize.width}*${windowSize.height}")
    // A size change counts only when both the new width and the new height are positive.
    if (windowSize.width > 0 && windowSize.height > 0 &&
        (windowSize.width != mSurfaceWidth || windowSize.height != mSurfaceHeight)
    ) {
        mSurfaceWidth = windowSize.width
        mSurfaceHeight = windowSize.height
        // Example: a stored 1080*1920 with a reported 1920*1080 sets both fields and the buffer to
        // 1920*1080 before the refresh, while an equal size skips all of this.
        surfaceTexture.setDefaultBufferSize(windowSize.width, windowSize.height)
        withContext(Dispatchers.IO) {
            refreshNewSurface()
        }
    }
}
