package com.ll.avatar.ui.aspectj

import kotlin.annotation.AnnotationTarget

/**
 * 防重复点击，指定两次点击的间隔
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class SingleClick(val value: Long = 550) // 两次点击事件的间隔，默认为550毫秒
