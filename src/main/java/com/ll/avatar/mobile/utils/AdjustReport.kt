/*
 * Sends named analytics events to LilithSDK, logging each event's string to Logcat first. `report`
 * forwards the event string with an optional extra. `reportWithRoleInfo` reads the server config
 * id and a role id, then passes both along with a JSON text that also carries the app uid.
 */
package com.ll.avatar.mobile.utils

import android.util.Log
import com.galnotra.sdk.LilithSDK
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.splash.server.ServerUtils

class  AdjustReport {
    companion object {
        @JvmStatic
        fun report(event: AdjustEvent, extra: String = "") {
            Log.d("=====> adjust: ", event.value)
            LilithSDK.getInstance().report(event.value, extra)
        }

        @JvmStatic
        fun reportWithRoleInfo(event: AdjustEvent, roleId: String? = null) {
            Log.d("=====> adjust: ", event.value)
            val sid = ServerUtils.getServerConfig().id
            // Falls back to the current user's number ID, or an empty string when nobody is logged in
            val rid = roleId ?: LoginModule.get().currentUser?.numberID ?: ""
            // With server id "3" and no role, this yields {"open_id": "<appUid>", "server_id":
            // "3","role_id": ""}.
            val params = String.format("{\"open_id\": \"%s\", \"server_id\": \"%s\",\"role_id\": \"%s\"}",
                LoginModule.get().appUid, sid, rid)
            // The extra is empty; the spread varargs carry server id, role id and the JSON, in
            // that order.
            LilithSDK.getInstance().report(event.value, "", *arrayOf(sid, rid, params))
        }

        /**
         * `value` is the exact event name passed to the SDK and the log.
         */
        enum class AdjustEvent(val value: String) {
            Activate("activation"),
            PlayIndeed("play_indeed"),
            RoleCreate("role_create"),
            TutorialComplete("tutorial_complete"),
            AddFriend("add_friend"),
            CompleteSignature("complete_signature"),
            CompleteDressup1("complete_dressup_1"),
            Rolelogin("role_login"),
            Purchase("purchase")
        }
    }
}
