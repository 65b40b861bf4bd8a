package com.ll.avatar.ui.aspectj

import kotlin.annotation.AnnotationTarget

/**
 * 忽略防重复点击
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class IgnoreClickCheck
