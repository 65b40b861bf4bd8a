/*
 * Renders a developer screen that lists navigation destinations in a scrolling list, headed by a
 * legend that counts non-deprecated and deprecated entries. NavigationListScreen takes the items
 * and two callbacks. Tapping a row passes that item's NavDestination to onClick, and the top bar's
 * back action calls onBack. Each row's background uses the same two colors as the legend dots, so
 * a row's status can be read from the legend. A preview function renders three sample items.
 */
package com.ll.avatar.mobile.ui.dev

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.compose.base.ComposeNavBar
import com.ll.avatar.ui.compose.partyui.ListCommonL4_1

/**
 * Holds no state of its own, so the caller owns both the item list and whatever navigation happens
 * after a click.
 */
@Composable
internal fun NavigationListScreen(list: List<NavItem>, onClick: (destination: NavDestination) -> Unit, onBack: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ComposeNavBar(title = "导航列表", onBack = onBack)
        LazyColumn {
            // The legend is one fixed item ahead of the rows, so it scrolls away with the list
            // instead of staying pinned.
            item {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .height(50.dp)
                        .width(250.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This color literal is repeated in the row background below; changing only
                    // one breaks the match between legend and rows.
                    Box(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .background(
                                color = Color(0x3A7ECB7F),
                                shape = CircleShape
                            )
                            .size(12.dp)
                    )
                    // Both counts rescan the whole list on each recomposition and always sum to
                    // list.size, so an empty list shows 0 for each.
                    Text(text = "在使用(${list.count { !it.isDeprecated }})")
                    Spacer(Modifier.width(30.dp))
                    Box(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .background(
                                color = colorResource(id = R.color.gm3_4),
                                shape = CircleShape
                            )
                            .size(12.dp)
                    )
                    Text(text = "已废弃(${list.count { it.isDeprecated }})")
                }
            }

            // Rows are addressed by position; list[index] stays in range because the count and the
            // lookup read the same list.
            items(list.size) { index ->
                val item = list[index]
                // tips shows the argument names in Kotlin's collection format, such as [id, name],
                // or [] when the destination declares no arguments.
                ListCommonL4_1(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .padding(vertical = 4.dp),
                    titleText = item.displayName,
                    tips = item.destination.arguments.keys.toString(),
                    bgColor = if (item.isDeprecated) colorResource(id = R.color.gm3_4) else Color(0x3A7ECB7F),
                    isEnable = true,
                    onClick = {
                        onClick.invoke(item.destination)
                    }
                )
            }
        }
    }
}

/**
 * Uses no-op callbacks, so clicks and back presses do nothing in the preview.
 */
@Composable
@Preview
fun NavigationListScreenPreview() {
    NavigationListScreen(
        listOf(
            NavItem(NavDestination("1"), className = "com.ll.avatar.mobile.ui.dev.NavigationListFragment"),
            NavItem(NavDestination("2"), className = "com.ll.avatar.mobile.ui.dev.NavigationListFragment2"),
            NavItem(NavDestination("3"), true, "com.ll.avatar.mobile.ui.dev.NavigationListFragment3")
        ),
        onClick = {},
        onBack = {}
    )
}
