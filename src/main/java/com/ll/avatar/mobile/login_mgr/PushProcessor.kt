/*
 * Ties push notifications to the login lifecycle as an ILoginProcessor. On login it initializes
 * APush with a handler that, whenever a token arrives, reads a per-user notificationOpen flag from
 * MMKV and uploads either the token or an empty string to the config service under the FIREBASE or
 * JPUSH name. Arriving and opened messages go to APushCallBackHandler. Logout destroys the current
 * receiver, and an account switch replays onNewToken with an empty token through the current
 * receiver's handler.
 */
package com.ll.avatar.mobile.login_mgr

import android.util.Log
import com.ll.apush.APush
import com.ll.apush.APushEventHandler
import com.ll.apush.APushMessage
import com.ll.apush.PushMode
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.utils.push.APushCallBackHandler
import com.obvivia.kmpozonelayer.domain.config.api.PushTokenName
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PushProcessor : ILoginProcessor {
    override fun didLogin() {
        APush.initialize(MainApplication.app.applicationContext, object : APushEventHandler {
            override fun onNewToken(token: String, pushMode: PushMode) {
                GlobalScope.launch(Dispatchers.IO) {
                    // The key ends with the current user ID, or is empty when there is no user,
                    // and a missing flag counts as enabled.
                    val notificationOpen = MMKV.defaultMMKV()
                        .getBoolean("notificationOpen:${LoginModule.get().getCurrentUser()?.userID.orEmpty()}", true)
                    val key = if (notificationOpen){
                        // 开启通知权限
                        token
                    } else {
                        // 关闭通知权限
                        ""
                    }
                    // Any mode other than FIREBASE is uploaded under the JPUSH name.
                    if (pushMode == PushMode.FIREBASE) {
                        val result = OzoneLayer.configService.updatePushConfig(PushTokenName.FIREBASE, key)
                        Log.d("====> ", "update push firebase isSuccess: ${result.isSuccess}")
                    } else {
                        val result = OzoneLayer.configService.updatePushConfig(PushTokenName.JPUSH, key)
                        Log.d("====> ", "update push jiguang isSuccess: ${result.isSuccess}")
                    }
                }
            }

            override fun onPushArrived(message: APushMessage) {
                APushCallBackHandler.get().handlePushArrived(message)
            }

            override fun onPushOpened(message: APushMessage) {
                APushCallBackHandler.get().handlePushOpenedWithRoute(message)
            }

        })
    }

    override fun didLogout() {
        APush.destroyCurrentReceiver()
    }

    override fun switchAccount() {
        // If there is no current receiver, nothing is sent.
        APush.currentReceiver()?.let { receiver ->
            receiver.eventHandler?.onNewToken("", receiver.pushMode)
        }
    }

}
