/*
 * Pins an element to the parent's end and centres it vertically, using the default zero margins.
 */
package com.ll.avatar.mobile.ui.gamehistory

import androidx.constraintlayout.compose.ConstrainScope

private object PlayItemEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
    }
}
