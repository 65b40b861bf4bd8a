/*
 * Models an update check result; isNeedUpdate is true only for a Success whose needUpdate is set.
 */
package com.ll.avatar.mobile.utils

sealed class UpdateResult {
    data class Success(
        val needUpdate: Boolean,
    ) : UpdateResult()

    data object Failure : UpdateResult()

    fun isNeedUpdate(): Boolean {
        return this is Success && this.needUpdate
    }
}
