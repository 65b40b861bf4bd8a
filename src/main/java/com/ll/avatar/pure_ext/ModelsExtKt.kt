/*
 * Turns domain models into forms the app uses elsewhere: a leader check and an analytics map for a
 * squad, and a Unity game descriptor. It also gives display names that prefer a non-empty alias,
 * and app and engine version parts split from the latest version string.
 */
@file:JvmName("ModelsExtKt")

package com.ll.avatar.pure_ext

import android.util.ArrayMap
import com.obvivia.kmpozonelayer.domain.config.api.VersionUpdateInfo
import com.obvivia.kmpozonelayer.domain.friend.api.InviteUserInfo
import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import com.obvivia.kmpozonelayer.domain.squad.api.SquadData
import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.obvivia.kmpozonelayer.domain.user.cache.UserEntity
import com.ll.avatar.anlytics.AvatarReportParams
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.unity.model.GameOrientation
import com.ll.avatar.mobile.unity.model.GameType
import com.ll.avatar.mobile.unity.model.UnityPlayingGame

fun SquadData.isSquadLeader(): Boolean {
    return LoginModule.get().isMeByUserId(leaderUserId)
}

@Suppress("DEPRECATION")
fun SquadData?.toAnalyticsMap(): Map<String, Any?> {
    val sqdId = this?.squadId
    val sqdType = this?.squadType?.name
    val gameId = this?.gameId

    // A null receiver or a null or blank squad id gives an empty map. Otherwise all three keys are
    // put, though the type or game id may still be null.
    return if (sqdId.isNullOrBlank()) {
        ArrayMap()
    } else {
        ArrayMap<String, Any?>().apply {
            put(AvatarReportParams.RoomId.value, sqdId)
            put(AvatarReportParams.RoomType.value, sqdType)
            put(AvatarReportParams.ScriptId.value, gameId)
        }
    }
}

fun GameDetailInfo.toUnityPlayingGame() =
    UnityPlayingGame(
        gameId = game_id,
        gameName = game_name,
        gameVersion = game_package_version ?: "",
        gameOrientation = GameOrientation.parseValue(screen_orientation),
        gameType = GameType.Game,
    )

fun InviteUserInfo.getDisplayName(): String = if (alias.isNullOrEmpty()) name else alias!!

fun UserInfo.getDisplayName(): String = if (alias.isNullOrEmpty()) identity.name else alias!!

/**
 * With no alias and a null name, this yields an empty string.
 */
fun UserEntity.getDisplayName(): String = if (alias.isNullOrEmpty()) name ?: "" else alias!!

// The same names read as properties, as most screens read them.
val UserInfo.displayName: String @JvmName("displayNameOf") get() = getDisplayName()

val UserEntity.displayName: String @JvmName("displayNameOf") get() = getDisplayName()

// 更新逻辑
fun VersionUpdateInfo.getAppVersionName(): String {
    return latestAppVersion.split(".").take(3).joinToString(".")
}

fun VersionUpdateInfo.getEngineVersionCode(): Int {
    return if (latestAppVersion.count { it == '.' } > 2) {
        latestAppVersion.substringAfterLast(".").toIntOrNull() ?: -1
    } else {
        -1
    }
}
