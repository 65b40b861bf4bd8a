/*
 * Downloads an update APK through the system DownloadManager and reports its progress as
 * ApkDownloadEvent values on a state flow. downloadAPK checks connectivity, emits Start, enqueues
 * the request, registers a completion receiver on the application context and starts a coroutine
 * that polls progress every 500 ms. When the completion broadcast arrives, checkStatus reads the
 * final status, stops polling and emits Complete or Failed. On success it passes the file's URI to
 * VersionHelper for install. The download ID, the polling job and the receiver's context are
 * shared across these steps, and onCleared unregisters the receiver.
 */
package com.ll.avatar.mobile.update

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ll.avatar.lib.utils.Connectivity
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.utils.VersionHelper
import com.ll.avatar.pure_ext.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AppUpdateViewModel : ViewModel() {
    val TAG = "AppUpdateViewModel"

    /**
     * Stays -1 until a download is enqueued; polling, checkStatus and cancelDownload all query by
     * this ID, so a repeat downloadAPK call replaces it.
     */
    private var mDownloadId = -1L
    private var mDownloadStartTime = 0L
    private var mProgressJob: Job? = null
    /**
     * Kept so onCleared unregisters on the same application context used for registration; stays
     * null if registration never happened.
     */
    private var mReceiverContext: Context? = null

    /**
     * Starts at None; as a StateFlow it holds only the latest event, so a late collector sees just
     * the current state.
     */
    private val _downloadEventFlow = MutableStateFlow<ApkDownloadEvent>(ApkDownloadEvent.None)
    val downloadEventFlow = _downloadEventFlow

    /**
     * Returns false without enqueuing when connectivity is not reported as true (null counts as
     * unavailable) or when any step below throws; returns true once polling has started.
     */
    fun downloadAPK(context: Context, downloadUrl: String): Boolean {
        if (Connectivity.getInstance().isAvailable.value != true) {
            context.toast(R.string.common_network_error)
            return false
        }
        // Start is emitted from a launched coroutine, so it may land after the steps below have
        // begun.
        viewModelScope.launch {
            _downloadEventFlow.emit(ApkDownloadEvent.Start)
        }
        mDownloadStartTime = System.currentTimeMillis()
        return try {
            val downloadRequest = DownloadManager.Request(Uri.parse(downloadUrl))
            // 设置允许使用的网络类型，这里是移动网络和WiFi两种
            downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            //在通知栏中显示
            downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            downloadRequest.setTitle(
                context.resources.getString(
                    R.string.app_update_download_manager_title
                )
            )
            downloadRequest.setDescription(
                context.resources.getString(
                    R.string.app_update_download_manager_des
                )
            )
            // The file is named after the URL's last path segment, e.g. a URL ending in
            // /files/app-2.apk saves as app-2.apk; with no path segment the whole URL string is
            // used.
            downloadRequest.setDestinationInExternalFilesDir(
                context,
                Environment.DIRECTORY_DOWNLOADS,
                Uri.parse(downloadUrl).lastPathSegment ?: downloadUrl
            )

            val manager =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // 得到本次下载任务的ID
            mDownloadId = manager.enqueue(downloadRequest)

            //注册接收下载完毕的广播
            context.applicationContext.registerReceiver(
                mReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )
            // Set only after registerReceiver succeeds, so onCleared never unregisters a receiver
            // that was not registered.
            mReceiverContext = context.applicationContext
            updateProgress(manager, mDownloadId)
            return true
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "downloadAPK >>> error!", e)
            return false
        }
    }

    /**
     * Lazy so the same instance is registered in downloadAPK and unregistered in onCleared; it
     * does not compare the broadcast's download ID, since checkStatus always queries mDownloadId.
     */
    private val mReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                LoggerUtil.debug(TAG, intent.action ?: "intent.action is null")
                if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                    checkStatus(context)
                }
            }
        }
    }

    /**
     * Cancels any earlier poller first, then loops on the IO dispatcher until the row disappears,
     * the flow holds Complete, or the job is cancelled; exceptions end the loop and are only
     * logged.
     */
    private fun updateProgress(downloadManager: DownloadManager, downloadId: Long) {
        clearProgressJob()
        mProgressJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                do {
                    LoggerUtil.debug(TAG, "query progress >>> start")
                    val cursor = downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
                    if (cursor.moveToFirst()) {
                        val bytesCol =
                            cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                        val totalCol =
                            cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        // total size not known yet: query again right away
                        if (totalCol <= 0) {
                            if (!cursor.isClosed) {
                                cursor.close()
                            }
                            continue
                        }
                        // Percentage so far, clamped to at least 1 so a started download never
                        // shows 0: 500 of 100000 bytes gives 0.5, reported as 1.
                        var progress = bytesCol.toFloat() / totalCol * 100
                        if (progress <= 1f) {
                            progress = 1f
                        } else if (progress > 100f) {
                            progress = 100f
                        }
                        LoggerUtil.debug(TAG, "query progress >>> progress($progress)")
                        _downloadEventFlow.emit(ApkDownloadEvent.Progress(progress))
                        if (!cursor.isClosed) {
                            cursor.close()
                        }
                        // Lets the loop stop on its own if checkStatus has already emitted
                        // Complete but the job has not yet been cancelled.
                        if (_downloadEventFlow.value is ApkDownloadEvent.Complete) {
                            cursor.close()
                            break
                        }
                    } else {
                        if (!cursor.isClosed) {
                            cursor.close()
                        }
                        // No row means the download is gone, e.g. after cancelDownload, so polling
                        // stops without a terminal event.
                        break
                    }
                    delay(500)
                } while (true)
            } catch (e: Exception) {
                LoggerUtil.error(TAG, "query progress >>> error!", e)
            }
        }
    }

    private fun clearProgressJob() {
        mProgressJob?.cancel()
        mProgressJob = null
    }

    fun cancelDownload(context: Context) {
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).remove(mDownloadId)
    }

    /**
     * Runs on the completion broadcast; paused, pending and running states are only logged and
     * polling continues.
     */
    internal fun checkStatus(context: Context) {
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query()
        query.setFilterById(mDownloadId)
        val c = downloadManager.query(query)
        if (c.moveToFirst()) {
            val status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            when (status) {
                DownloadManager.STATUS_PAUSED -> Log.d(TAG, "download paused.");
                DownloadManager.STATUS_PENDING -> Log.d(TAG, "download pending.");
                DownloadManager.STATUS_RUNNING -> Log.d(TAG, "download running.");
                DownloadManager.STATUS_SUCCESSFUL -> {
                    Log.d(TAG, "download success.");
                    clearProgressJob()
                    viewModelScope.launch {
                        _downloadEventFlow.emit(ApkDownloadEvent.Complete)
                    }
                    // A null URI skips both recording and installing, leaving the flow at
                    // Complete.
                    val downloadFileLocationUri = downloadManager.getUriForDownloadedFile(mDownloadId)
                    downloadFileLocationUri?.let {
                        VersionHelper.updateDownloadedApkUri(it.toString())
                        VersionHelper.installApk(context, it)
                    }
                }
                DownloadManager.STATUS_FAILED ->{
                    LoggerUtil.error(TAG, "download failed.");
                    clearProgressJob()
                    viewModelScope.launch {
                        _downloadEventFlow.emit(ApkDownloadEvent.Failed)
                    }
                }
            }
        }
        c.close()
    }

    override fun onCleared() {
        mReceiverContext?.unregisterReceiver(mReceiver)
        mReceiverContext = null
        super.onCleared()
    }
}
