package com.obvivia.kmpozonelayer.infrastructure.cache

/**
 * Strategy a caller picks for where and when cached data is fetched.
 */
internal enum class FetchMode {
    EAGERLY,
    LAZY,
    REMOTE
}
