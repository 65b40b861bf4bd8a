/*
 * The two outcomes a result can take.
 */
package com.obvivia.kmpozonelayer.infrastructure.network

enum class ResultType {
    SUCCESS,
    FAILURE
}
