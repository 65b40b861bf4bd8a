package com.ll.avatar.mobile.squad.entity

// 0 默认 1 预加载中 2 预加载失败 3 预加载成功
enum class PreloadStatus {
    /**
     * Declaration order gives ordinals 0 to 3, matching the codes above.
     */
    NONE,
    PRELOADING,
    FAILED,
    SUCCESS,
}
