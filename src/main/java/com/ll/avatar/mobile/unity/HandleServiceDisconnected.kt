/*
 * Unbinds the lost engine service and notifies the UI and fatal handlers; it rebinds if still
 * loaded and retry holds, or unloads when the fatal handler refuses.
 */
package com.ll.avatar.mobile.unity

internal suspend fun UnityClient.handleServiceDisconnected() {
    unbindEngineService()
    mUIHandler?.get()?.handleEngineFatal(mLastCrashTimes)
    var retry = true
    mFatalHandler?.let {
        retry = it.handleEngineFatal(mLastCrashTimes)
    }
    if (mLoaded && retry) {
        bindEngineService()
    } else if (!retry) {
        unload()
    }
}
