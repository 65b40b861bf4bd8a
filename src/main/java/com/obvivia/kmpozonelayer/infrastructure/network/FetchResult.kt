/*
 * Result of a fetch: a type with an optional value and error. A non-null error counts as failure
 * even when type is SUCCESS, so isSuccess and isFailure never both hold.
 */
package com.obvivia.kmpozonelayer.infrastructure.network

data class FetchResult<T>(
    val type: ResultType,
    val value: T? = null,
    val error: ApiError? = null,
) {
    val isSuccess: Boolean get() = this.type == ResultType.SUCCESS && this.error == null
    val isFailure: Boolean get() = this.type == ResultType.FAILURE || this.error != null

    /** The call form that many callers use. */
    @JvmName("checkSuccess") fun isSuccess() = isSuccess
    @JvmName("checkFailure") fun isFailure() = isFailure
}
