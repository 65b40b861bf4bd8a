/*
 * Constraint block that places an element just after the given title reference and vertically
 * aligned with that title.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 头部标题右侧元素约束
 */
private class FocusPageHeaderIconConstraints(
    private val titleText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // The 2dp margin is the gap between the title's end edge and this element's start
            // edge.
            start.linkTo(anchor = titleText.end, margin = 2.dp)
            // Linking both top and bottom to the title centers the element on the title's height
            // rather than pinning it to one edge.
            top.linkTo(anchor = titleText.top)
            bottom.linkTo(anchor = titleText.bottom)
        }
    }
}
