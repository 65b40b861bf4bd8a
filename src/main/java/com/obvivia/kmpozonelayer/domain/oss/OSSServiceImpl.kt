/*
 * Uploads a file as a cold flow that emits exactly one FetchResult: it fetches an upload token
 * from the repository, then uploads with that token. A failed or empty token fetch, or any
 * exception, becomes a FAILURE result with code -1 rather than an error thrown to the collector.
 */
package com.obvivia.kmpozonelayer.domain.oss

import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.ResultType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OSSServiceImpl(coroutineScope: CoroutineScope) : OSSService {
    private val repository = OSSRepository()

    override fun uploadFileWithFlow(filePath: String): Flow<FetchResult<String>> {
        return flow {
            val result: FetchResult<String> = try {
                val ossTokenResult = repository.fetchToken()
                val token = ossTokenResult.value
                when {
                    // The type is checked before the value, so a non-success fetch fails here even
                    // if it carries a token.
                    ossTokenResult.type != ResultType.SUCCESS ->
                        FetchResult(type = ResultType.FAILURE, error = ApiError(-1, "fetch token failed"))
                    token == null -> FetchResult(type = ResultType.FAILURE, error = ApiError(-1, "token is null"))
                    else -> repository.uploadFile(filePath, token)
                }
            }catch (e :Exception){
                FetchResult(type = ResultType.FAILURE, error = ApiError(-1, "upload failed"))
            }
            emit(result)
        }
    }
}
