package com.ll.avatar.mobile.ui.dev

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.compose.base.ComposeNavBar
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.ui.iconfont.iconFontFamily

// ---------------------- Section Container ----------------------

/**
 * 功能列表的容器
 */
@Composable
fun DevMenuScreen(onBack: () -> Unit, sectionList: List<DevSectionData>) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 导航栏
        ComposeNavBar(
            title = "开发者菜单",
            onBack = onBack
        )

        Spacer(modifier = Modifier.height(10.dp))

        LazyColumn {
            // Each section is one lazy item, so all of its cells are composed together. Items are
            // identified only by their position.
            sectionList.forEach { sectionData ->
                item {
                    // 切面
                    DevSection(sectionData)
                    // The spacer is inside the item, so the 16dp gap also follows the last
                    // section.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}

@Composable
fun CommonCell(
    title: String,
    icon: String,
    action: () -> Unit
) {
    //内容
    val containerWidth = LocalConfiguration.current.screenWidthDp.dp

    // 行宽
    val cellWidth = (containerWidth - 16.dp) / 4

    // Each cell takes a quarter of the screen width less the 16dp of section padding (8dp per
    // side), so four cells fill a row. On a 360dp screen each cell is (360 - 16) / 4 = 86dp wide.
    Column(
        modifier = Modifier
            .height(100.dp)
            .width(cellWidth)
            .clickable {
                action()
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = icon,
            color = colorResource(id = R.color.m3),
            fontSize = 30.sp,
            fontFamily = iconFontFamily,
            textAlign = TextAlign.Center
        )

        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = title,
            color = colorResource(id = R.color.t2),
            textAlign = TextAlign.Center,
            style = PartyTextStyle.title2
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DevSection(sectionData: DevSectionData) {
    // 切面
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 8.dp)
        .background(
            color = colorResource(id = R.color.m3_4),
            shape = RoundedCornerShape(12.dp)
        )
        .padding(top = 12.dp)

    // The modifier order matters here. The 8dp side padding comes before the background, so the
    // rounded card is inset from the screen edges. The 12dp top padding comes after it, so that
    // space sits inside the card.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(start = 16.dp),
            text = sectionData.title,
            color = colorResource(id = R.color.t1),
            style = PartyTextStyle.subheading1,
            textAlign = TextAlign.Start
        )

        // Four per row matches the quarter-width cells, so a fifth cell always starts a new row.
        FlowRow(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = 4
        ) {
            // The icon is a string resource holding a glyph that only shows correctly in
            // iconFontFamily. Each action gets its own cell data, so a listener can read that
            // cell's state.
            sectionData.list.forEach { data ->
                CommonCell(
                    data.title.value,
                    stringResource(data.icon.value),
                    action = {
                        data.action.invoke(data)
                    })
            }
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFF3F3F3)
@Composable
fun DevMenuScreenPreview() {
    val viewModel: AvatarDevViewModel = AvatarDevViewModel()

    // Every listener method throws NotImplementedError, so the preview renders only if building
    // the list calls none of them.
    val allSectionDatas = viewModel.buildDevUIData(object : CellActionsListener {
        override fun navigateTo(actionId: Int, args: Bundle?) {
            TODO("Not yet implemented")
        }

        override fun updateDailyPackage() {
            TODO("Not yet implemented")
        }

        override fun downloadFromNexus() {
            TODO("Not yet implemented")
        }

        override fun showInputDialog() {
            TODO("Not yet implemented")
        }

        override fun copyLocalSmap() {
            TODO("Not yet implemented")
        }

        override fun clearDressUpData() {
            TODO("Not yet implemented")
        }

        override fun switchChooseServer(cellData: CellData) {
            TODO("Not yet implemented")
        }

        override fun skipTo() {
            TODO("Not yet implemented")
        }

        override fun switchQaHomeGames(cellData: CellData) {
            TODO("Not yet implemented")
        }

        override fun switchSmapPreDownload(cellData: CellData) {
            TODO()
        }
    }, true)

    DevMenuScreen({}, allSectionDatas)
}
