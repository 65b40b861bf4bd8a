/*
 * Defines three fetch modes, with the constants declared in the order EAGERLY, LAZY, REMOTE.
 */
package com.obvivia.kmpozonelayer.infrastructure.cache

enum class FetchMode {
    EAGERLY,
    LAZY,
    REMOTE
}
