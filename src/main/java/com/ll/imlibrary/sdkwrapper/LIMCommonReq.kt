/*
 * Serializable singleton subclass of ILIMReq with no fields of its own, one shared instance.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
object LIMCommonReq : ILIMReq()
