/*
 * Asks the room service whether an unfinished game can be rejoined and, if so, shows a dialog that
 * cannot be dismissed by tapping outside it. One choice reconnects and starts the game through the
 * Unity module; the other leaves the room. The `checked` flag lives in this singleton, so it is
 * shared by every caller. reconnectGame must pass three steps in order: a game id, server
 * confirmation, then cached game details.
 */
package com.ll.avatar.mobile.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.elvishew.xlog.XLog
import com.obvivia.kmpozonelayer.domain.room.ReconnectInfo
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.pure_ext.toUnityPlayingGame

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ReconnectHelper {
    private const val TAG = "ReconnectHelper"
    private val xLog = XLog.tag(TAG)

    private var checked = false

    suspend fun checkCanReconnectOnce(activity: AppCompatActivity) : Boolean {
        // The flag is set before the query runs, so every later call returns false, even when the
        // first check found nothing.
        if (checked) return false
        checked = true
        return checkCanReconnect(activity)
    }

    suspend fun checkCanReconnect(activity: AppCompatActivity) : Boolean {
        val info = OzoneLayer.roomService.canReconnect()
        if (info.canReconnect == false) {
            return false
        }

        // Shown on the main thread once the activity is resumed, so the fragment manager is only
        // used while the activity is active.
        withContext(Dispatchers.Main) {
            activity.lifecycleScope.launchWhenResumed {
                DialogUtils.showCommonDialog(
                    fm = activity.supportFragmentManager,
                    outsideCancelable = false,
                    title = "\uD83D\uDD73\uFE0F",
                    desc1 = activity.getString(R.string.dialog_have_game_not_end),
                    cancelContent = activity.getString(R.string.dialog_back_to_party),
                    buttonContent = activity.getString(R.string.common_cancel),
                    onClickCancel = {
                        activity.lifecycleScope.launch {  // 使用 activity 的 lifecycleScope
                            // The cancel slot runs the reconnect, while the main button leaves the
                            // room.
                            reconnectGame(info)
                        }
                        it.dismiss()
                    },
                    onClickButton = {
                        activity.lifecycleScope.launch {  // 使用 activity 的 lifecycleScope
                            OzoneLayer.roomService.leaveRoom()
                        }
                        it.dismiss()
                    }
                )
            }
        }
        // Returns as soon as the dialog is scheduled, before the user picks anything.
        return true
    }

    private suspend fun reconnectGame(info: ReconnectInfo) {
        xLog.d("reconnectGame: $info")
        val gameId = info.gameId ?: run {
            xLog.e("reconnectGame: gameId is null")
            return
        }

        // The server must accept the reconnect before game details are loaded.
        if (!OzoneLayer.roomService.confirmReconnect()) {
            xLog.e("reconnectGame: confirmReconnect failed")
            return
        }

        // get game detail
        val detail = OzoneLayer.gameService.gameDetailCache.load(gameId)?.game_detail ?: run {
            // A cache miss stops here without a log, even though the reconnect was already
            // confirmed.
            return
        }

        val realGame = detail.toUnityPlayingGame()
        UnityModule.gameService.playGame(realGame)
    }
}
