/*
 * Runtime exception carrying an IO issue, whose message is errorID rather than errorMessage.
 */
package com.ll.avatar.performance.error

data class IOError(
    val errorID: String,
    val errorMessage: IOIssueMessage
) : RuntimeException() {
    override val message: String?
        get() = errorID
}
