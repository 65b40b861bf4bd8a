/*
 * Looks up a named static field on the app's BuildConfig class by reflection.
 */
package com.ll.avatar.mobile.utils

import com.blankj.utilcode.util.ReflectUtils

/**
 * 安全的 BuildConfig 获取工具
 */
object SafelyBuildConfig {
    /**
     * 获取字符串，如果无法获取则返回null
     */
    fun getString(key: String): String? {
        try {
            // 动态加载 BuildConfig
            val buildConfigClass = ReflectUtils.reflect("com.ll.avatar.mobile.BuildConfig")
            val field = buildConfigClass.field(key)
            // Non-String values, and any exception such as a missing class or field, give null.
            return field.get<Any?>() as? String
        } catch (e: Exception) {
            // 字段不存在或无法读取时返回null
            return null
        }
    }
}
