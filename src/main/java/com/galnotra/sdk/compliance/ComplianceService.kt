package com.galnotra.sdk.compliance

import android.app.Activity
import com.galnotra.sdk.compliance.abuse.HeartBeatCallback
import com.galnotra.sdk.compliance.identify.interfaces.IIdentifyParams
import com.galnotra.sdk.compliance.identify.interfaces.IdentifyCallback

/** Real-name identification and the play-time heartbeat. */
interface ComplianceService {
    fun identify(activity: Activity?, params: IIdentifyParams?, callback: IdentifyCallback?)
    fun setHeartBeatCallback(callback: HeartBeatCallback?)
    fun triggerHeartBeat()
    fun cancelHeartBeat()
}
