/*
 * Unchecked exception that pairs an integer error code with its message.
 */
package com.ll.imlibrary.error

open class IMError(val code: Int, message: String) : RuntimeException(message)
