package com.galnotra.sdk

import android.app.Activity
import com.galnotra.sdk.common.constant.ErrorConstants
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.compliance.ComplianceService
import com.galnotra.sdk.compliance.abuse.HeartBeatCallback
import com.galnotra.sdk.compliance.identify.bean.AbroadIdentifyParams
import com.galnotra.sdk.compliance.identify.bean.DomesticIdentifyParams
import com.galnotra.sdk.compliance.identify.interfaces.IIdentifyParams
import com.galnotra.sdk.compliance.identify.interfaces.IdentifyCallback

object ComplianceServiceImpl : ComplianceService {
    const val logTag = "LLHCompliance"
    @JvmField
    var heartBeatManager: HeartBeatManager? = null

    override fun cancelHeartBeat() {
        heartBeatManager?.cancelHeartBeat()
    }

    override fun identify(activity: Activity?, params: IIdentifyParams?, callback: IdentifyCallback?) {
        try {
            // Null or other parameter types match no branch, so the callback is never invoked.
            when (params) {
                is AbroadIdentifyParams -> {
                    IdentifyFacade.INSTANCE.identifyAbroad(activity, params, callback)
                }
                is DomesticIdentifyParams -> {
                    IdentifyFacade.INSTANCE.identifyWithActivity(activity, params, callback)
                }
            }
        } catch (e: Exception) {
            // On an exception the failure is logged and reported to the callback as unknown.
            LLog.reportErrorLog(logTag, "identify: fail $e")
            callback?.onFail(ErrorConstants.ERR_UNKNOWN, "")
        }
    }

    override fun setHeartBeatCallback(callback: HeartBeatCallback?) {
        try {
            val manager = HeartBeatManager(callback)
            // Each call cancels the previous manager's heartbeat, unregisters its observers and
            // replaces the stored manager. It is stored before registerObservers, so it stays set
            // even if registering throws.
            heartBeatManager?.cancelHeartBeat()
            heartBeatManager?.unregisterObservers()
            heartBeatManager = manager
            manager.registerObservers()
        } catch (e: Exception) {
            LLog.reportErrorLog(logTag, "setHeartBeatCallback: fail $e")
        }
    }

    override fun triggerHeartBeat() {
        heartBeatManager?.startHeartBeatIfEligible()
    }
}
