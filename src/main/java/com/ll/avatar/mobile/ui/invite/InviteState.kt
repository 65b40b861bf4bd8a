/*
 * Sealed base for invite states; Kotlin allows its subclasses only within this module and package.
 */
package com.ll.avatar.mobile.ui.invite

sealed class InviteState
