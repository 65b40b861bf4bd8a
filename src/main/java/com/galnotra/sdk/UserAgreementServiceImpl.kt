/*
 * Reports whether the user agreement counts as accepted by running the version-check listener
 * setup on the short-task executor and choosing a status from the outcome. It also records the
 * user's choice. The listener stores the EULA version in agreedVersion before calling back, and
 * setAgreementStatus saves that version on acceptance, so it should come after the check.
 * Cloud-game runs skip the check and report ACCEPTED. Callbacks are wrapped to run on the main
 * thread.
 */
package com.galnotra.sdk

import android.content.Context
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.common.util.LLog
import com.galnotra.sdk.compliance.useragreement.UserAgreement
import com.galnotra.sdk.compliance.useragreement.UserAgreementService
import com.galnotra.sdk.compliance.useragreement.UserAgreementStatus
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task
import com.galnotra.sdk.core.async.ValueHolderTask
import com.galnotra.sdk.core.async.callSuccess
import com.galnotra.sdk.core.async.onMainThread
import java.util.concurrent.ThreadPoolExecutor

/**
 * [UserAgreementService]："协议"通用类。
 */
class UserAgreementServiceImpl : UserAgreementService {
    companion object{
        private const val TAG = "UserAgreementServiceImpl"
        /**
         * Only installs a listener on the channel manager. Each outcome hops back onto the
         * executor, stores a version and delivers a status through the task's held callback.
         */
        fun runVersionCheck(executor: ThreadPoolExecutor, g : UserAgreementServiceImpl, t: ValueHolderTask<UserAgreementStatus, Unit>) {
            val handler = SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_CHANNEL) as VersionCheckManager
            handler.setListener(object : VersionCheckManager.VersionCheckListener {
                /**
                 * 检查成功。
                 */
                override fun onSuccess(version: VersionCheckManager.VersionInfo) {
                    LLog.d(TAG, "onCheckSuccess: $version")

                    LLog.reportTraceLog("report_get_version", "", version.toString())

                    executor.execute {
                        // The status follows ProtocolUtil.shouldShowProtocol for the fetched EULA
                        // version: true gives NOT_ACCEPTED and false gives ACCEPTED.
                        updateVersionAndNotify(g, t, version.eulaVersion, if (ProtocolUtil.shouldShowProtocol(version.eulaVersion)) UserAgreementStatus.NOT_ACCEPTED else UserAgreementStatus.ACCEPTED)
                    }
                }

                /**
                 * 检查失败。
                 *
                 * @param errorCode    错误异常码。
                 * @param errorMessage 错误信息。
                 */
                override fun onError(errorCode: Int, errorMessage: String?) {
                    LLog.d(TAG, "onCheckError: ")
                    executor.execute {
                        // On error, agreedVersion becomes -3 and the status follows
                        // ProtocolUtil.isProtocolNeeded: true gives ACCEPTED and false gives
                        // NOT_ACCEPTED.
                        notifyStatus(g, t, -3L, if (ProtocolUtil.isProtocolNeeded()) UserAgreementStatus.ACCEPTED else UserAgreementStatus.NOT_ACCEPTED)
                    }
                }
            })

        }
        private fun notifyStatus(g: UserAgreementServiceImpl, t: ValueHolderTask<UserAgreementStatus, Unit>, eulaVersion: Long, status: UserAgreementStatus) {
            updateVersionAndNotify(g, t, eulaVersion, status)
        }
        /**
         * The version is written before the callback, so a setAgreementStatus call made from
         * inside the callback saves the new value. If the task holds no callback, the status is
         * dropped.
         */
        private fun updateVersionAndNotify(g: UserAgreementServiceImpl, t: ValueHolderTask<UserAgreementStatus, Unit>, eulaVersion: Long, status: UserAgreementStatus) {
            g.agreedVersion = eulaVersion
            t.value?.callSuccess(status)
        }
    }

    // 用户同意的协议版本号。
    @Volatile
    private var agreedVersion: Long = -1L


    override fun checkAgreementStatusAsync(context: Context,callback: ResultCallback<UserAgreementStatus, Unit>): Task {
        val cb = callback.onMainThread()
        val t = ValueHolderTask(cb)

        LLog.d(TAG, "checkAgreementStatusAsync: ")
        if (SDKRuntime.getInstance().isCloudGame) {
            LLog.d(TAG, "checkAgreementStatusAsync: CloudGame NOT SHOW")
            // Cloud games report ACCEPTED with no version check, and agreedVersion stays -1.
            updateVersionAndNotify(this, t, -1L, UserAgreementStatus.ACCEPTED)
            return t
        }
        val executor = SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor()
        executor.execute {
            runVersionCheck(executor,this,t)
        }
        return t
    }

    /**
     * Returns null unless both the privacy and EULA URLs are non-empty. The remaining URLs are
     * passed through unchecked.
     */
    override fun getUserAgreement(): UserAgreement? {
        LLog.d(TAG, "getUserAgreement: ")
        val configInfo = SDKRuntime.getInstance().getConfigParmsInfo()
        // 必须有隐私政策地址。
        val privacyUrl = configInfo.privacyUrl
        if (privacyUrl.isNullOrEmpty()) {
            return null
        }
        // EULA地址必须有。
        val eulaUrl = configInfo.termUrl
        if (eulaUrl.isNullOrEmpty()) {
            return null
        }
        return UserAgreement(
            privacyUrl = configInfo.privacyUrl,
            eulaUrl = configInfo.termUrl,
            userRuleUrl = configInfo.userRuleUrl,
            childrenSafetyUrl = configInfo.childrenSafetyUrl,
            personalInfoUrl = configInfo.personalInfoUrl,
            thirdShareInfoUrl = configInfo.thirdShareInfoUrl,
            privacyOutlineUrl = configInfo.privacyOutlineUrl
        )
    }

    override fun setAgreementStatus(context: Context, status: UserAgreementStatus) {
        LLog.d(TAG, "setAgreementStatus: $status, version: $agreedVersion")
        // Acceptance saves the version from the last check, or -1 if none ran, and broadcasts
        // confirmation. Any other status saves -2, clears the shown flag and broadcasts refusal.
        if (status == UserAgreementStatus.ACCEPTED) {
            ProtocolUtil.saveEulaVersion(agreedVersion)
            ProtocolUtil.setProtocolShown(context, true)
            ProtocolUtil.sendUserConfirmBroadcast(context)
        } else {
            ProtocolUtil.saveEulaVersion(-2L)
            ProtocolUtil.setProtocolShown(context, false)
            ProtocolUtil.sendUserNoAgreeBroadcast(context)
        }
    }
}
