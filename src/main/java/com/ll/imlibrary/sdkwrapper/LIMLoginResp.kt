/*
 * Serializable login response whose im_sid defaults to null when the field is absent.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
data class LIMLoginResp(
    val im_sid: String? = null,
)
