/*
 * Receives Aria task events for a registered RNPackageManager and passes failures and completions
 * to its handlers. setListener must run before any event arrives, because the target field is
 * lateinit.
 */
package com.ll.avatar.rn

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

// Forwards Aria download task callbacks to RNPackageManager.
class RNPackageManagerDownloadListenerProxy : AptNormalTaskListener<DownloadTask>() {
    private lateinit var rnPackageManager: RNPackageManager

    override fun onTaskFail(downloadEntity: DownloadTask?, e: Exception?) {
        rnPackageManager.downloadFailed(downloadEntity)
    }

    override fun onTaskComplete(downloadEntity: DownloadTask) {
        rnPackageManager.downloadComplete(downloadEntity)
    }

    override fun setListener(listener: Any) {
        // Throws ClassCastException if the registered listener is not RNPackageManager.
        this.rnPackageManager = listener as RNPackageManager
    }

}
