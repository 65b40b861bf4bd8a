package com.obvivia.kmpozonelayer.infrastructure.network

/**
 * errorMessage may be null, so errorCode is the only field always present.
 */
data class ApiError(
    val errorCode: Int,
    val errorMessage: String?
) {
    companion object {
        /** The form most callers build it with: ApiError(code = ..., message = ...). */
        operator fun invoke(code: Int, message: String?, vararg unused: Unit) = ApiError(code, message)
    }
}
