package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.DataApi

/**
 * 好友相关Api
 */
sealed class FriendApi: DataApi
