/*
 * Constraint block that places the title 8.5dp below the parent's top, with titleMargin on both
 * sides; its width mode depends on the title text.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Focus页标题文字约束
 */
private class FocusPageHeaderTitleConstraints(
    private val titleMargin: Dp,
    private val title: String
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start, titleMargin)
            top.linkTo(parent.top, 8.5.dp)
            end.linkTo(parent.end, titleMargin)
            // A non-empty title uses preferredWrapContent, which wraps the text but keeps it
            // within the start and end constraints; an empty title uses plain wrapContent.
            width = if (title.isEmpty()) Dimension.wrapContent else Dimension.preferredWrapContent
        }
    }
}
