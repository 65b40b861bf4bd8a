/*
 * Places an element between image and action with 12dp margins, stretched to fill that gap. Its
 * top and bottom are aligned with image's top and bottom, so it matches image's height.
 */
package com.ll.avatar.mobile.ui.gamehistory

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class PlayItemImageConstraint(
    private val image: ConstrainedLayoutReference,
    private val action: ConstrainedLayoutReference,
) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.fillToConstraints
        scope.start.linkTo(image.end, 12.dp)
        scope.end.linkTo(action.start, 12.dp)
        scope.top.linkTo(image.top)
        scope.bottom.linkTo(image.bottom)
    }
}
