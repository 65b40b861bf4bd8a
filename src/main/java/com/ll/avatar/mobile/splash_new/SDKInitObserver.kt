/*
 * Relays the park SDK's initialization outcome into LoginModule's parkwayInitState, logging each
 * result and emitting INIT_SUCCEED or INIT_FAIL for whatever code collects that state.
 */
package com.ll.avatar.mobile.splash_new

import com.galnotra.sdk.common.callback.ParkInitCallback
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.login_mgr.ParkwayState

internal class SDKInitObserver : ParkInitCallback {

    override fun initSuccess() {
        LoggerUtil.info("SDKInitObserver ==> Splash ParkSDK ParkWay初始化成功")
        LoginModule.get().parkwayInitState.tryEmit(ParkwayState.INIT_SUCCEED)
    }

    override fun initFail(message: String?) {
        LoggerUtil.info("SDKInitObserver ==> Splash ParkSDK ParkWay初始化失败 p0:$message")
        // The failure message only reaches the log, so collectors see INIT_FAIL without any
        // detail.
        LoginModule.get().parkwayInitState.tryEmit(ParkwayState.INIT_FAIL)
    }

}
