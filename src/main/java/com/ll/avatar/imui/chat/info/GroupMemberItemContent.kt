/*
 * Draws one round, tappable avatar for each entry of showList inside a lazy list item. When
 * moreNum is above zero, the last avatar is covered by a darkened circle labelled with moreNum,
 * and tapping it opens the full member list with groupSize instead of that member's detail. The
 * tap rule is the same test that GroupMemberClickAction applies.
 */
package com.ll.avatar.imui.chat.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.ll.avatar.imui.members.data.MembersUIModel
import com.ll.avatar.rn.R
import com.ll.avatar.ui.compose.AvatarImage
import com.ll.avatar.ui.compose.base.clickableReact
import com.ll.avatar.ui.compose.partyui.PartyTextStyle

@Composable
internal fun LazyItemScope.groupMemberItem(
    showList: List<MembersUIModel>,
    moreNum: Int,
    toMemberList: (groupSize: Int) -> Unit,
    groupSize: Int,
    toUserDetail: (uuid: String) -> Unit
) {
        // The scope is never read. An empty showList draws nothing and installs no click handlers.
        showList.forEachIndexed { index, item ->
            Box {
                // Padding comes before size and clip, so the 50dp circle and its click area leave
                // out the leading gap; the first avatar gets a 16dp gap and the others 10dp.
                AvatarImage(
                    modifier = Modifier
                        .padding(start = if (index == 0) 16.dp else 10.dp)
                        .size(50.dp)
                        .clip(CircleShape)
                        .clickableReact(
                            normalColor = Color.White,
                            onClick = {
                                if (moreNum > 0 && index == showList.size - 1) {
                                    // Example: five shown members and moreNum 3, so a tap on index
                                    // 4 passes groupSize here while indices 0 to 3 open details.
                                    toMemberList(groupSize)
                                } else {
                                    // When moreNum is 0, every avatar, the last one included,
                                    // reaches this branch.
                                    toUserDetail.invoke(item.userId)
                                }
                            }
                        ),
                    iconURL = item.avatarUrl,
                )
                // The last shown avatar is overlaid with the count of members not shown
                if (index == showList.size - 1 && moreNum > 0) {
                    // Box stacks its children, so this overlay draws above the avatar; a 50dp
                    // corner radius on a 50dp square makes a circle tinted half-transparent black.
                    Box(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .size(50.dp)
                            .background(color = Color(0x80000000), shape = RoundedCornerShape(50.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        // When moreNum is 12, the label reads +12.
                        Text(
                            text = "+$moreNum",
                            color = colorResource(id = R.color.c1),
                            style = PartyTextStyle.caption1
                        )
                    }
                }
            }
        }
    }
