/*
 * Forwards Aria's running, complete and failure events for download tasks to SmapUtils.
 */
package com.galnotra.avatar.unity.utils

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

// Aria finds this proxy by the name "<listener class>$$DownloadListenerProxy"
class `SmapUtils$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>(){
    private lateinit var smapUtils : SmapUtils
    override fun onTaskComplete(task: DownloadTask) {
        smapUtils.downloadComplete(task)
    }

    override fun onTaskRunning(task: DownloadTask) {
        smapUtils.downloadRunning(task)
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        smapUtils.downloadFailed(task)
    }

    /**
     * Aria must call this before any event, since smapUtils is lateinit and every forward fails
     * until it is set.
     */
    override fun setListener(listener: Any?) {
        this.smapUtils = listener as SmapUtils
    }
}
