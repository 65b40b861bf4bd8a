/*
 * A callback that takes an index and an InviteCodeItem and returns without any effect.
 */
package com.ll.avatar.mobile.ui.invitecode

internal object PreviewItemUsedNormalAction2 : Function2<Int, InviteCodeItem, Unit> {
    override fun invoke(index: Int, item: InviteCodeItem) {
    }
}
