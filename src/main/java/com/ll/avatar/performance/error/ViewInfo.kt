/*
 * Serializable snapshot of view tree depth, view count and activity name, every field optional.
 */
package com.ll.avatar.performance.error

import kotlinx.serialization.Serializable

@Serializable
data class ViewInfo(
    // 视图层级深度
    val viewDeep: Int? = null,
    // 视图个数
    val viewCount: Int? = null,
    val activity: String? = null,
)
