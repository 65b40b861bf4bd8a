package com.galnotra.avatar.unity.utils

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

// Aria finds this proxy by the name "<listener class>$$DownloadListenerProxy"
class `SmapUtils$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>(){
    private lateinit var obj : SmapUtils
    override fun onTaskComplete(task: DownloadTask) {
        obj.downloadComplete(task)
    }

    override fun onTaskRunning(task: DownloadTask) {
        obj.downloadRunning(task)
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        obj.downloadFailed(task)
    }

    override fun setListener(obj: Any?) {
        this.obj = obj as SmapUtils
    }
}
