/*
 * Empty serializable open base class for response payload types to extend.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
open class LIMResponseData()
