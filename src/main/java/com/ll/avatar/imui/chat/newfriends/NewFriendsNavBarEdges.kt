/*
 * Constraint block that links all four edges to the parent, which centres the item when it is
 * smaller than the parent.
 */
package com.ll.avatar.imui.chat.newfriends

import androidx.constraintlayout.compose.ConstrainScope

internal object NewFriendsNavBarEdges : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
