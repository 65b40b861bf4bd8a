/*
 * Acts as a click callback that does nothing when invoked.
 */
package com.ll.avatar.ui.view

private object ButtonMenuListItemClick : Function0<Unit> {
    override fun invoke() {}
}
