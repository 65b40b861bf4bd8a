/*
 * Pairs each local map constant with its fixed string identifier.
 */
package com.ll.avatar.mobile.unity.model

enum class LocalMapId(val value: String) {
  ThreeDHub("avatar_setting"),
  LocalMap("local_map")
}
