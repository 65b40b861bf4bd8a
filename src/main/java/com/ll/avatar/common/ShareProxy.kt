/*
 * Declares the two actions each platform proxy implements: share and photo share.
 */
package com.ll.avatar.common

interface ShareProxy {
    fun share()
    fun sharePhoto()
}
