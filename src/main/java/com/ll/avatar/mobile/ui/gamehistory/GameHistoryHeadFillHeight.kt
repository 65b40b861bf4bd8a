/*
 * Centres an element vertically by linking its top and bottom to the parent with zero margin,
 * leaving its horizontal position unset.
 */
package com.ll.avatar.mobile.ui.gamehistory

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object GameHistoryHeadFillHeight : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 0.dp)
        scope.bottom.linkTo(scope.parent.bottom, 0.dp)
    }
}
