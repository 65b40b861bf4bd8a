package com.ll.avatar.mobile.ui.dev

/**
 * The keys of a daily build's properties file, as AvatarDevViewModel.fetchApkProperties reads them.
 */
data class ApkProperties(
    val apkVersion: String,
    val engineStream: String,
    val engineImpl: String,
    val engineVersion: String,
    val publishTime: String
)
