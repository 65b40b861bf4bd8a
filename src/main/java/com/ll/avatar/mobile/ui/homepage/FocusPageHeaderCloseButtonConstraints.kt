/*
 * Constraint block that centers an element vertically in its parent and keeps its end 20dp in from
 * the parent's end.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object FocusPageHeaderCloseButtonConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(anchor = parent.top)
            bottom.linkTo(anchor = parent.bottom)
            end.linkTo(anchor = parent.end, margin = 20.dp)
        }
    }
}
