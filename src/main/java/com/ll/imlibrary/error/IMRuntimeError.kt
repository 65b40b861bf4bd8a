package com.ll.imlibrary.error

/**
 * 未预料错误：code为-1
 */
object IMRuntimeError : IMError(-1, "")
