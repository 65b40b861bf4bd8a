/*
 * A two-argument row callback whose body is empty, so calls do nothing.
 */
package com.ll.avatar.mobile.ui.invitecode

private object PreviewItemNormalCallback3 : (Int, InviteCodeItem) -> Unit {
    override fun invoke(index: Int, item: InviteCodeItem) {}
}
