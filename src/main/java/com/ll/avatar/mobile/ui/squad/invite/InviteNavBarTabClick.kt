/*
 * Tab click handler that launches a coroutine to animate the pager to this tab's index. The empty
 * let drops the Job so invoke returns Unit.
 */
package com.ll.avatar.mobile.ui.squad.invite

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InviteNavBarTabClick(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
) : () -> Unit {
    override fun invoke(): Unit = coroutineScope
        .launch {
            pagerState.animateScrollToPage(index)
        }
        .let { }
}
