/*
 * Constraint block that places an element 2dp below the given title reference, horizontally
 * centered within the parent.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 头部标题下方文字约束
 */
private class FocusPageHeaderSubtitleConstraints(
    private val titleText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // Linking both start and end to the parent centers the element between them instead of
            // aligning it to the left.
            start.linkTo(anchor = parent.start)
            top.linkTo(anchor = titleText.bottom, margin = 2.dp)
            end.linkTo(anchor = parent.end)
        }
    }
}
