/*
 * A no-op handler for an index and an InviteCodeItem, with an empty invoke body.
 */
package com.ll.avatar.mobile.ui.invitecode

internal object PreviewItemUsedNormalAction3 : Function2<Int, InviteCodeItem, Unit> {
    override fun invoke(index: Int, item: InviteCodeItem) {
    }
}
