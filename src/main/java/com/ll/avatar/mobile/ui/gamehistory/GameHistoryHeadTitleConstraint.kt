/*
 * Stretches an element across the gap between image and arrow, with 12dp margins on each side. It
 * is placed directly under title, and its bottom is tied to image's bottom.
 */
package com.ll.avatar.mobile.ui.gamehistory

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class GameHistoryHeadTitleConstraint(
    private val image: ConstrainedLayoutReference,
    private val arrow: ConstrainedLayoutReference,
    private val title: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        // fillToConstraints makes the width follow the start and end links, so long content is
        // bounded by the arrow rather than overlapping it.
        scope.width = Dimension.fillToConstraints
        scope.start.linkTo(image.end, 12.dp)
        scope.end.linkTo(arrow.start, 12.dp)
        scope.top.linkTo(title.bottom, 0.dp)
        scope.bottom.linkTo(image.bottom)
    }
}
