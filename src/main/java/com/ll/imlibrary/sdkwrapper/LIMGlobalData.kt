/*
 * Serializable holder, visible only inside its module, carrying a single log level string.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
internal data class LIMGlobalData(val log_level: String)
