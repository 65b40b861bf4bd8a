package com.ll.avatar.lib.cache

enum class FetchMode {
    // 及早
    EAGERLY,

    // 懒加载
    LAZY,

    //仅远程
    REMOTE
}
