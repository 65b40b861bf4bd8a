/*
 * Holds one media item for upload; url is the only var, so it alone can be reassigned after
 * construction.
 */
package com.ll.imlibrary.network

data class UploadMedia(
    var url: String? = null,
    val localUrl: String? = null,
    val mimeType: String? = null,
    val width: Long? = null,
    val height: Long? = null,
    val size: Long? = null,
    val duration: Long? = null,
    val isImage: Boolean = false,
    val isAudio: Boolean = false
)
