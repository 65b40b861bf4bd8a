package com.ll.avatar.mobile.ui.common

// 分页结构
class CommonPageData<T>(val list: List<T>, val totalCount: Int)
