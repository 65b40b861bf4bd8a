package com.ll.avatar.mobile.ui.squad

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ll.avatar.imui.dialog.Option
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.ComposeNavBar
import com.ll.avatar.ui.compose.partyui.ListCommonL4_2

@Composable
fun SquadJoinPurviewChangeScreen(
    list: List<Option>,
    onBack: () -> Unit,
    onPurviewChange: (option: Option) -> Unit
) {
    AvatarTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ComposeNavBar(
                title = stringResource(id = R.string.createParty_who_can_join),
                onBack = onBack
            )

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // One row per option in list order. Rows only show Option.selected; tapping calls
                // onPurviewChange, which must update the selection. An empty list leaves just the
                // nav bar.
                list.forEach {
                    // Chained paddings add up: 16dp on each side, 10dp above every row.
                    ListCommonL4_2(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(top = 10.dp),
                        title = it.title,
                        subTitle = it.desc,
                        isChoice = it.selected,
                        onClick = { onPurviewChange(it) }
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun SquadJoinPurviewChangeScreenPreview() {
    val list = listOf(
        Option(title = "公开", desc = "允许任何人加入", selected = true),
        Option(title = "通过邀请", desc = "仅允许成员邀请好友加入", selected = false)
    )
    // The preview callback selects only options whose title equals the tapped one, so duplicate
    // titles would select several rows.
    SquadJoinPurviewChangeScreen(
        list,
        onBack = {},
        onPurviewChange = {
            list.forEach { op ->
                op.selected = op.title == it.title
            }
        }
    )
}
