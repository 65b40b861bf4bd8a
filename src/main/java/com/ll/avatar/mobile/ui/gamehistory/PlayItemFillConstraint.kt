/*
 * Centres an element vertically in its parent, leaving its horizontal placement unset.
 */
package com.ll.avatar.mobile.ui.gamehistory

import androidx.constraintlayout.compose.ConstrainScope

private object PlayItemFillConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
