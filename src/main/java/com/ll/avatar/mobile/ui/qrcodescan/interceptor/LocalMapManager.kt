/*
 * Downloads a two-file preview map with Aria and, once the whole group finishes, restarts the
 * Unity game on the local map and opens GamePlayActivity. `handle` must run first. It stores the
 * activity, NavController and orientation in this singleton's fields, and the download callbacks
 * and `startLocalMap` read those fields later. An ON_DESTROY observer on the held activity
 * unregisters the download listener and clears those fields.
 */
package com.ll.avatar.mobile.ui.qrcodescan.interceptor

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadGroupTaskListener
import com.arialyy.aria.core.task.DownloadGroupTask
import com.blankj.utilcode.util.FileUtils
import com.elvishew.xlog.XLog
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.ui.gameplay.GamePlayActivity
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.unity.model.GameOrientation
import com.ll.avatar.mobile.unity.model.LocalMapId
import com.ll.avatar.ui.utils.normalToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LocalMapManager : DownloadGroupTaskListener {
    private const val TAG = "LocalMapManager"
    private val xlog = XLog.tag(TAG)
    private var activity: MainActivity? = null
    private var navController: NavController? = null
    private var gameOrientation: GameOrientation = GameOrientation.Landscape

    init {
        xlog.d("init, $this")

        // Registration happens on first access to the object, and `downloadMap` registers again
        // before each download because the destroy observer unregisters it.
        Aria.download(this).register()
    }

    fun handle(
        activity: MainActivity,
        navController: NavController,
        url: String,
        gameOrientation: GameOrientation,
    ) {
        xlog.d("handle, $this")

        // An activity already held got its ON_DESTROY observer when it was first handled.
        val isNewActivity = LocalMapManager.activity !== activity
        LocalMapManager.activity = activity
        LocalMapManager.navController = navController
        LocalMapManager.gameOrientation = gameOrientation
        // Handling twice with the same activity adds only one observer. A second activity gets its
        // own observer, and the owner check means only the currently held activity's destruction
        // clears the state.
        if (isNewActivity) {
            activity.lifecycle.addObserver(LifecycleEventObserver { owner, event ->
                if (event == Lifecycle.Event.ON_DESTROY && owner === LocalMapManager.activity) {
                    Aria.download(this).unRegister()
                    LocalMapManager.activity = null
                    LocalMapManager.navController = null
                }
            })
        }

        downloadMap(url)
    }

    private fun downloadMap(url: String) {
        xlog.d("开始下载地图")

        Aria.download(this).register()

        val dirPath = "${activity!!.getExternalFilesDir("")?.absolutePath}/PreviewMaps"

        FileUtils.createOrExistsDir(dirPath)
        // Emptying the folder first keeps files from an earlier map out of the new download.
        FileUtils.deleteFilesInDir(dirPath)

        // `url` is used as a plain prefix, so it should end with a separator: "base/" fetches
        // "base/common.scene" and "base/place.scene". These are saved under the sub-file names at
        // the same index.
        val urls = arrayListOf("${url}common.scene", "${url}place.scene")
        val subFileNames = arrayListOf("lpreview_common.scene", "lpreview_place.scene")

        Aria.download(this)
            .loadGroup(urls)
            .setDirPath(dirPath)
            .setSubFileName(subFileNames)
            .setExtendField(dirPath)
            .unknownSize()              /*未指定文件大小*/
            .ignoreCheckPermissions()   /*忽略权限检查*/
            .ignoreFilePathOccupy()     /*不需要检测文件是否占用*/
            .create()
    }

    override fun onPre(task: DownloadGroupTask?) {
    }

    override fun onTaskPre(task: DownloadGroupTask?) {
    }

    override fun onTaskStart(task: DownloadGroupTask?) {
    }

    override fun onTaskResume(task: DownloadGroupTask?) {
    }

    override fun onTaskStop(task: DownloadGroupTask?) {
    }

    override fun onTaskCancel(task: DownloadGroupTask?) {
    }

    override fun onTaskFail(task: DownloadGroupTask?, e: java.lang.Exception?) {
        activity!!.normalToast("下载失败")
    }

    /**
     * Only completion of the whole group starts the game, and per-subtask events are ignored.
     */
    override fun onTaskComplete(task: DownloadGroupTask?) {
        xlog.d("下载完成")
        startLocalMap()
    }

    override fun onNoSupportBreakPoint(task: DownloadGroupTask?) {
    }

    override fun onTaskRunning(task: DownloadGroupTask?) {
        xlog.d("下载进度：${task?.percent}%")
        // This shows a toast on every progress tick, not only at milestones.
        activity!!.normalToast("下载进度：${task?.percent}%")
    }

    override fun onWait(task: DownloadGroupTask?) {
    }

    private fun startLocalMap() {
        xlog.d("开始本地游戏")
        activity!!.normalToast("本地游戏启动中...")

        // 先关闭原来的游戏 3s 后再启动新的游戏
        UnityModule.gameService.quitGame()
        // The delayed work runs in the activity's lifecycleScope, so it is cancelled if that
        // activity is destroyed during the wait. It switches back to Main for the game service and
        // startActivity.
        activity!!.lifecycleScope.launch(Dispatchers.IO) {
            delay(3000)
            withContext(Dispatchers.Main) {
                UnityModule.gameService.playLocalMap(LocalMapId.LocalMap.value)
                val intent = Intent(activity, GamePlayActivity::class.java)
                // The orientation comes from the most recent `handle` call, not necessarily the
                // one that started this download.
                intent.putExtra("gameOrientation", gameOrientation.value)
                activity!!.startActivity(intent)
            }
        }
    }
}
