/*
 * Gives cached values a mutable Long save time that code can read and reset.
 */
package com.obvivia.kmpozonelayer.infrastructure.cache

interface CacheObject {

    var saveTime: Long
}
