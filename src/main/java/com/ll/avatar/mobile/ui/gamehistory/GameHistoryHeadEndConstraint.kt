/*
 * Pins an element to the parent's end edge and centres it vertically by linking its top and bottom
 * to the parent with zero margin.
 */
package com.ll.avatar.mobile.ui.gamehistory

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object GameHistoryHeadEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end, 0.dp)
        scope.top.linkTo(scope.parent.top, 0.dp)
        scope.bottom.linkTo(scope.parent.bottom, 0.dp)
    }
}
