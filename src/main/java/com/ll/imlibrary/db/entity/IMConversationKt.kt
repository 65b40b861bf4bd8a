package com.ll.imlibrary.db.entity

/**
 * Flags are single bits: FLAG_BASE is 1 and FLAG_RED_NOTIFY is 1024, so they combine with or.
 */
const val FLAG_BASE = 1 shl 0
//消息红点
const val FLAG_RED_NOTIFY= 1 shl 10
