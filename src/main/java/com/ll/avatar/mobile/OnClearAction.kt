/*
 * Returns a lambda that calls onClear, or does nothing when onClear is null.
 */
package com.ll.avatar.mobile

fun onClearAction(
    onClear: (() -> Unit)?,
) = {
    onClear?.invoke()
}
