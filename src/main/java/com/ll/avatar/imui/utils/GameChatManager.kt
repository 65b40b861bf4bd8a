/*
 * Keeps shared observable game-chat state: whether a channel's message list is shown, and whether
 * the service and its squad channel are usable.
 */
package com.ll.avatar.imui.utils

import androidx.lifecycle.MutableLiveData

object GameChatManager {
    //具体某个频道消息时间的列表view的可见性
    val gameChatVisibilityLiveData = MutableLiveData(false)
    //说明gameChat服务能否使用，初始值是true
    val gameChatEnableLiveData = MutableLiveData(true)
    //说明gameChat服务中频道squad能否使用
    val gameChatSquadEnableLiveData = MutableLiveData(true)
}
