package com.ll.avatar.imui.view

/**
 * here are 2 types for red dot
 */
const val RED_DOT_TYPE: Int = 0
/**
 * Type values that distinguish a plain dot from a dot showing a count.
 */
const val RED_DOT_WITH_NUM_TYPE: Int = 1
