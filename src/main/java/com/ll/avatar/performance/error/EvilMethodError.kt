/*
 * Unchecked exception carrying an EvilMethod, whose message is simply the methodId string.
 */
package com.ll.avatar.performance.error

class EvilMethodError(val methodId: String, val evilMethod: EvilMethod) : RuntimeException() {

    override val message: String
        get() = methodId
}
