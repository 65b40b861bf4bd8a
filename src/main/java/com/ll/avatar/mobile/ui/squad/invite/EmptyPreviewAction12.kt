/*
 * Another no-op zero-argument action that returns Unit without side effects.
 */
package com.ll.avatar.mobile.ui.squad.invite

private object EmptyPreviewAction12 : () -> Unit {
    override fun invoke(): Unit = Unit
}
