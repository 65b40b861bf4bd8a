/*
 * Constraint block that links only the end edge to the parent's end.
 */
package com.ll.avatar.imui.chat.newfriends

import androidx.constraintlayout.compose.ConstrainScope

internal object NewFriendsNavBarEndLink : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
    }
}
