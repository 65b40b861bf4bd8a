/*
 * A callback that takes an index and an InviteCodeItem and does nothing when invoked.
 */
package com.ll.avatar.mobile.ui.invitecode

internal object PreviewItemUsedBottomAction : Function2<Int, InviteCodeItem, Unit> {
    override fun invoke(index: Int, item: InviteCodeItem) {
    }
}
