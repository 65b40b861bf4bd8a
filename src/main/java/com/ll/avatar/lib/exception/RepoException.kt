/*
 * Unchecked exception with an integer code, -1 by default, and an optional message.
 */
package com.ll.avatar.lib.exception

class RepoException(val code: Int = -1, val msg: String? = null) : RuntimeException()
