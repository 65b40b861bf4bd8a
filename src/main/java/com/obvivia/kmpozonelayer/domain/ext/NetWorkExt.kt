/*
 * Treats an ApiError as server-side only when errorCode exceeds 10000000.
 */
package com.obvivia.kmpozonelayer.domain.ext

import com.obvivia.kmpozonelayer.infrastructure.network.ApiError

/**
 * 服务端错误码
 */
fun ApiError.isServerErrorCode(): Boolean {
    return this.errorCode > 10000000
}
