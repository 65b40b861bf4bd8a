/*
 * Bottom action bar of a party screen, whose helpers run in lifecycleScope so their work stops
 * when the fragment's lifecycle ends. The countdown helper reads a MsgUniqueKey stored under
 * "countDownMsgKey" in the module MMKV. If a key is found it edits that message; otherwise it
 * sends a new local system message and saves its key, so repeat calls reuse one message. The
 * microphone helper rejoins the voice channel and calls muteSelf only when the rejoin returns no
 * error.
 */
package com.ll.avatar.mobile.ui.squad

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.unity.voice.VoiceEngine
import com.ll.avatar.pure_ext.getObject
import com.ll.avatar.pure_ext.putObject
import com.ll.imlibrary.db.entity.MsgUniqueKey
import kotlinx.coroutines.launch

/**
 * 派对底部操作栏
 */
class SquadBottomPanelFragment : Fragment() {

    private val TAG = javaClass.simpleName

    val mSquadViewModel by viewModels<SquadViewModel>()

    // Updates the stored countdown system message, or sends a new one and remembers its key
    private fun refreshCountDownMsg(seconds: Int) {
        lifecycleScope.launch {
            val uiContext = SquadModule.get().mmkv

            // Seconds above zero pick the countdown text with the number filled in, while zero or
            // below picks the begun text.
            val countDownMsg = if (seconds > 0) {
                getString(R.string.partyRemind_party_will_begin, seconds)
            } else {
                getString(R.string.message_party_begun)
            }

            // Gson needs a TypeToken to turn the stored value back into a MsgUniqueKey.
            val type = object : TypeToken<MsgUniqueKey>() {}.type
            val msgKey = uiContext.getObject<MsgUniqueKey>("countDownMsgKey", type)
            if (msgKey != null) {
                val newMsg = mSquadViewModel.updateLocalMsg(msgKey, countDownMsg)
                    .getOrNull()
                uiContext.putObject("countDownMsgKey", newMsg?.uniqueKey)
            } else {
                mSquadViewModel.sendLocalSystemMsg(countDownMsg)
                    ?.collect {
                        it?.uniqueKey?.let { uniqueKey ->
                            uiContext.putObject("countDownMsgKey", uniqueKey)
                        }
                    }
            }
        }
    }

    private fun showMicrophoneRequestGuide() {
        lifecycleScope.launch {
            val rejoinError = VoiceEngine.newInstance().rejoinChannel()
            // A null result means the rejoin succeeded, and any other value is the error, which is
            // logged.
            if (rejoinError == null) {
                LoggerUtil.info(TAG, "showMicrophoneRequestGuide >>> rejoinChannel success!")
                VoiceEngine.newInstance().muteSelf(false, false)
            } else {
                LoggerUtil.error(TAG, "showMicrophoneRequestGuide >>> rejoinChannel failed! rejoinError=$rejoinError")
            }
        }
    }
}
