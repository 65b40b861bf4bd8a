/*
 * Decides whether the chat list should show a guide asking the user to turn on notifications. It
 * combines the system permission state, the last dismissal time kept in the default MMKV, and two
 * activity flags kept in ProfileModule.mmkvWithLoginUser: one for unread or squad-invite activity
 * and one for sent messages. The two observers read the notificationEnabled value cached by the
 * last call to updateNotificationEnabled or showNotificationGuide. Whenever a visible guide is
 * hidden, resetGuideFlag restamps the dismissal time and clears both flags.
 */
package com.ll.avatar.imui.chatlist

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.profile.source.NotifySourceID
import com.ll.imlibrary.IMMsgSendEvent
import com.ll.imlibrary.LLTIMModuleLocator
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.filter

object ConvNotificationGuideHelper {
    // 上次关闭引导弹层的时间
    private const val CLOSE_GUIDE_TIME_KEY = "conv_notification_guide_close_time"
    // 本地开启消息通知的状态
    private var notificationEnabled = false
    // 上次关闭引导弹层是否超过一天
    private var closeNotificationOverOneDay = false
    // 是否收到未读消息
    private var hasUnreadCount = false
    private const val HAS_UNREAD_COUNT ="conv_has_unread_count"
    // 是否发送消息
    private var hasSendMsg = false
    private const val SEND_MSG_KEY ="conv_send_msg"
    // 是否展示弹层了
    private var showGuide = false

    fun updateNotificationEnabled(context: Context) {
        notificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    fun showNotificationGuide(context: Context): Boolean {
        notificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        val lastDismissTime = MMKV.defaultMMKV().decodeLong(CLOSE_GUIDE_TIME_KEY, 0L)
        // A lastDismissTime of 0 (never dismissed) makes the gap exceed 86,400,000 ms, so a
        // first-time user passes this check.
        closeNotificationOverOneDay = System.currentTimeMillis() - lastDismissTime > 24 * 60 * 60 * 1000L
        // If permission is already on or the guide was dismissed under a day ago, the guide is
        // hidden. Hiding a guide that was visible counts as a dismissal and restarts the one-day
        // window.
        return if (notificationEnabled || !closeNotificationOverOneDay) {
            if (showGuide) {
                resetGuideFlag()
            }
            showGuide = false
            false
        } else {
           // Unread badges set the stored flag to true, and it stays true until resetGuideFlag
           // runs, even if the badges are read later.
           if (getUnreadCount() > 0) {
                ProfileModule.mmkvWithLoginUser.encode(HAS_UNREAD_COUNT, true)
            }
            hasUnreadCount = ProfileModule.mmkvWithLoginUser.decodeBool(HAS_UNREAD_COUNT, false)
            hasSendMsg = ProfileModule.mmkvWithLoginUser.decodeBool(SEND_MSG_KEY, false)
            if (!hasUnreadCount && !hasSendMsg) {
                if (showGuide) {
                    resetGuideFlag()
                }
                showGuide = false
            } else {
                showGuide = true
            }
            showGuide
        }
    }

    fun resetGuideFlag() {
        MMKV.defaultMMKV().encode(CLOSE_GUIDE_TIME_KEY, System.currentTimeMillis())
        ProfileModule.mmkvWithLoginUser.encode(SEND_MSG_KEY, false)
        ProfileModule.mmkvWithLoginUser.encode(HAS_UNREAD_COUNT, false)
    }

    /**
     * 获取未读消息数
     */
    private fun getUnreadCount(): Int {
        val idList = listOf(NotifySourceID.Conv, NotifySourceID.SystemMsg, NotifySourceID.NewFriends)
        // Sums notifyValue over the three sources, counting a missing source as 0.
        return idList.sumOf {
            ProfileModule.redBadgeManager.getSource(it)?.notifyValue() ?: 0
        }
    }

    /**
     * 监听发送消息
     */
    suspend fun observeSendMsg() {
        // Only send events pass the filter. While the cached permission state is off, each one
        // sets the flag that showNotificationGuide reads.
        LLTIMModuleLocator.get().msgEventFlow.filter { it is IMMsgSendEvent }.collect {
            if (!notificationEnabled) {
                ProfileModule.mmkvWithLoginUser.encode(SEND_MSG_KEY, true)
            }
        }
    }

    /**
     * 监听小队会话状态变化
     */
    fun observeSquadInvite() {
        if (!notificationEnabled) {
            ProfileModule.mmkvWithLoginUser.encode(HAS_UNREAD_COUNT, true)
        }
    }
}
