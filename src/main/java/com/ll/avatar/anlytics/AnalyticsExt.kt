/*
 * Converts conversation and squad data into analytics parameter maps keyed by AvatarReportParams
 * values.
 */
package com.ll.avatar.anlytics

import android.util.ArrayMap
import com.obvivia.kmpozonelayer.domain.squad.SquadInfoResult
import com.ll.imlibrary.db.entity.ConvUniqueKey

fun ConvUniqueKey.toAnalyticsMap(): Map<String, Any> =
    mutableMapOf<String, Any>().apply {
        put(AvatarReportParams.SessionId.value, convId)
        put(AvatarReportParams.SessionType.value, convType.value)
    }

fun SquadInfoResult?.toAnalyticsMap(): Map<String, Any?> {
    val squadId = this?.data?.squadId
    val squadType = this?.data?.squadType?.ordinal
    val gameId = this?.data?.gameId
    // A null result or a blank squadId yields an empty map. Otherwise the room type is the squad
    // type's ordinal and may be null.
    return if (squadId.isNullOrBlank()) {
        ArrayMap()
    } else ArrayMap<String, Any?>().apply {
        put(AvatarReportParams.RoomId.value, squadId)
        put(AvatarReportParams.RoomType.value, squadType)
        put(AvatarReportParams.ScriptId.value, gameId)
    }
}
