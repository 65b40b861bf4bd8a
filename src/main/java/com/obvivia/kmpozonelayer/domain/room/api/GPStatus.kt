/*
 * Room status values, decoded into RoomInfo.gp_status through a custom serializer.
 */
package com.obvivia.kmpozonelayer.domain.room.api

enum class GPStatus {
    GP_STATUS_PENDING, // 等待
    GP_STATUS_RUNNING, // 进行中
    GP_STATUS_END;
}
