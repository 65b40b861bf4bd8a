/*
 * Sealed serializable root for request types, so subclasses stay within this package and module.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
sealed class ILIMReq
