package com.obvivia.kmpozonelayer.infrastructure.network

/**
 * errorMessage may be null, so errorCode is the only field always present.
 */
data class ApiError(
    val errorCode: Int,
    val errorMessage: String?
)
