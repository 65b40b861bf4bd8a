/*
 * Holds a message string and optional info, both defaulting to empty.
 */
package com.lanrinia.sandbox

data class SandboxMessage(
    var msg: String = "",
    var msgInfo: String? = ""
)
