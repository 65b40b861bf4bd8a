package com.ll.avatar.mobile.utils

sealed class UpdateResult {
    data class Success(
        val needUpdate: Boolean,
    ) : UpdateResult()

    data object Failure : UpdateResult()

    /**
     * True only for a Success that reports needUpdate. Failure always gives false.
     */
    val isNeedUpdate: Boolean
        get() = this is Success && this.needUpdate
}
