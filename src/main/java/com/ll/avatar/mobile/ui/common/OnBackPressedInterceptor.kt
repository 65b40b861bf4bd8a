/*
 * Contract for screens that can handle a back press themselves.
 */
package com.ll.avatar.mobile.ui.common

interface OnBackPressedInterceptor {
  fun onBackPressed(): Boolean
}
