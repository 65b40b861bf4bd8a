/*
 * Places an element in the horizontal gap between image and arrow, with 12dp margins on each side.
 * Its top is aligned with image's top, and it sits 4dp above desc.
 */
package com.ll.avatar.mobile.ui.gamehistory

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class GameHistoryHeadDescConstraint(
    private val image: ConstrainedLayoutReference,
    private val arrow: ConstrainedLayoutReference,
    private val desc: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // fillToConstraints takes the width from the start and end links below, so the element
        // shrinks or grows with the image-to-arrow gap.
        scope.width = Dimension.fillToConstraints
        scope.start.linkTo(image.end, 12.dp)
        scope.end.linkTo(arrow.start, 12.dp)
        scope.top.linkTo(image.top)
        scope.bottom.linkTo(desc.top, 4.dp)
    }
}
