/*
 * Constraint block that links only the start edge to the parent's start.
 */
package com.ll.avatar.imui.chat.newfriends

import androidx.constraintlayout.compose.ConstrainScope

internal object NewFriendsNavBarStart : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
    }
}
