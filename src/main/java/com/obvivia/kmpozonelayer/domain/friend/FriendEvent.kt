package com.obvivia.kmpozonelayer.domain.friend

// 定义好友数据变更的事件基类
sealed class FriendEvent
