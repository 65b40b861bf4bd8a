/*
 * Carries a dialog message, empty by default, and whether to show it.
 */
package com.ll.avatar.mobile.splash

data class DialogInfo(val message: String = "", val show: Boolean)
