/*
 * Log categories, each giving the eventKey string stored with every report.
 */
package com.ll.avatar.mobile.sls

enum class AvatarLogType(val value: String) {
    Mobile("avatar_client_debug_log"),
    Engine("avatar_client_engine_log");
}
