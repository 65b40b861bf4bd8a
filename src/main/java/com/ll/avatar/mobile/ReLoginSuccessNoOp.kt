/*
 * Empty callback given to doOnReLoginSuccess by reLoginListener; running it does nothing.
 */
package com.ll.avatar.mobile

val reLoginSuccessNoOp = {}
