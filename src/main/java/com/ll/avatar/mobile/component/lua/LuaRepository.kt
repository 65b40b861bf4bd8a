/*
 * Declares a repository contract: three StateFlows hold the current home users, home messages and
 * friend users for observers to read. The suspend fetch methods return a list or null, so callers
 * must handle null.
 */
package com.ll.avatar.mobile.component.lua

import com.galnotra.avatar.unity.models.AvatarUser
import com.galnotra.avatar.unity.models.FriendAvatarUser
import com.galnotra.avatar.unity.models.HomeMessage
import com.galnotra.avatar.unity.models.UserWithMessage
import kotlinx.coroutines.flow.StateFlow

/**
 * Lua数据仓库
 */
interface LuaRepository {
    val homeUsersFlow: StateFlow<List<UserWithMessage>>
    val homeMessageFlow: StateFlow<List<HomeMessage>>
    val friendUsersFlow: StateFlow<List<FriendAvatarUser>>
    /**
     * 刷新最新的用户缓存，只刷新home tab的
     */
    suspend fun fetchHomeTabUsers(): List<UserWithMessage>?
    /**
     * 刷新好友列表
     */
    suspend fun fetchFriendTabUsers(): List<FriendAvatarUser>?
    /**
     * 获取头像
     */
    suspend fun avatarUser(userId: String): AvatarUser?

    fun initialize()

    fun clean()

    fun inCreaseFriend(userId: String)

    fun deCreaseFriend(userId: String)

    /**
     * Unlike fetchFriendTabUsers, this neither suspends nor returns a result.
     */
    fun reFetchFriendTabUsers()
}
