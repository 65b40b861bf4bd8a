/*
 * Image URI plus pixel width, height and type; both sizes default to 0.
 */
package com.ll.imlibrary.model

import android.net.Uri

data class ImgSendData(
    var uri: Uri,
    var width: Int = 0,
    var height: Int = 0,
    var mimeType: String = "jpg"
)
