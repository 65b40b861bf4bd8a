/*
 * Declares a parameterless marker annotation that is kept at runtime.
 */
package com.ll.avatar.ui.compose

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class DevicePreviews
