/*
 * Sealed base of the list changes that MessageUIConverter emits, so a `when` over them can be
 * exhaustive.
 */
package com.ll.avatar.imui.chat.component

sealed class MessageUIAction
