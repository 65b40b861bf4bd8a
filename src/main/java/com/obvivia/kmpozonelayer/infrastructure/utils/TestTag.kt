/*
 * Global test-mode flag; JvmName avoids the JVM clash between the property getter isTesting() and
 * this function.
 */
package com.obvivia.kmpozonelayer.infrastructure.utils

object TestTag {
    var isTesting: Boolean = false

    @JvmName("checkTesting") fun isTesting() = isTesting
}
