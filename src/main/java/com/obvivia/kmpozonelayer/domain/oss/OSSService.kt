/*
 * Declares uploading a local file as a Flow emitting FetchResult values of String.
 */
package com.obvivia.kmpozonelayer.domain.oss

import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult

import kotlinx.coroutines.flow.Flow

/**
 * OSS存储服务
 */
interface OSSService {
    fun uploadFileWithFlow(filePath: String): Flow<FetchResult<String>>
}
