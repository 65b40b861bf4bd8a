/*
 * Holds a user's info, token and database; only the database can be reassigned.
 */
package com.obvivia.kmpozonelayer.domain.ozoneLayer

import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.obvivia.kmpozonelayer.infrastructure.db.AppDatabase

data class UserSession(
    val userInfo: UserInfo,
    val token: String,
    var database: AppDatabase
)
