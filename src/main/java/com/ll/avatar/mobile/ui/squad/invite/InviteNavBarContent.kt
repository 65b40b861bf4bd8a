/*
 * Draws one pager tab label inside a ConstraintLayout scope: the title text, plus a short bar
 * under it when this tab's index matches the pager's current page. Text color and style switch on
 * the same match. The scope's helper hash is sampled before reset and compared after the refs are
 * rebuilt, and onHelpersChanged fires only when the two differ.
 */
package com.ll.avatar.mobile.ui.squad.invite

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.ll.avatar.mobile.R
import com.ll.avatar.ui.compose.partyui.PartyTextStyle

internal class InviteNavBarContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val pagerState: PagerState,
    private val index: Int,
    private val title: String,
) {
    @Composable
    operator fun invoke() {
        // Taken before reset so the comparison at the end shows whether this pass changed the
        // helpers.
        val helpersHashCode: Int = scope.helpersHashCode
        // Reset has to come before createRefs so the refs are created anew for this pass.
        scope.reset()
        val (titleText, indicator) = scope.createRefs()
        val title1: Modifier = with(scope) {
            Modifier.constrainAs(titleText) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
            }
        }
        Text(
            text = title,
            modifier = title1,
            color = colorResource(if (pagerState.currentPage == index) R.color.t1 else R.color.t3),
            style = if (pagerState.currentPage == index) PartyTextStyle.subheading3 else PartyTextStyle.title1
        )
        if (pagerState.currentPage == index) {
            val modifier = Modifier.width(12.dp)
                .height(3.dp)
            // Indicator sits under the title, centered between its start and end
            val indicatorConstraints: ConstrainScope.() -> Unit = remember(titleText) {
                {
                    top.linkTo(titleText.bottom)
                    start.linkTo(titleText.start)
                    end.linkTo(titleText.end)
                }
            }
            Box(
                modifier = with(scope) {
                    modifier.background(
                        colorResource(R.color.t1),
                        RoundedCornerShape(2.dp)
                    ).clip(RoundedCornerShape(2.dp)).constrainAs(indicator, indicatorConstraints)
                }.height(2.dp).background(colorResource(R.color.t1))
            )
        }
        // The callback runs only on passes where the helper hash actually changed.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
