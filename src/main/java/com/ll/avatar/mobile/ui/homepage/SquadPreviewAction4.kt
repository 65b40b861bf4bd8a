/*
 * Action that takes no arguments and does nothing when invoked.
 */
package com.ll.avatar.mobile.ui.homepage

private object SquadPreviewAction4 : () -> Unit {
    override fun invoke() = Unit
}
