/*
 * A no-op `(Int, InviteCodeItem) -> Unit` callback whose invocation ignores both arguments.
 */
package com.ll.avatar.mobile.ui.invitecode

internal object PreviewItemUsedNormalAction1 : Function2<Int, InviteCodeItem, Unit> {
    override fun invoke(index: Int, item: InviteCodeItem) {
    }
}
