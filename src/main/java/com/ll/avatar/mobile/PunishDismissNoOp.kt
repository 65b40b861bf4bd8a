/*
 * Empty lambda: invoking it does nothing and returns Unit.
 */
package com.ll.avatar.mobile

val punishDismissNoOp = {}
