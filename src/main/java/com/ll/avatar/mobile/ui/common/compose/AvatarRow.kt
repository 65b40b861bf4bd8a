/*
 * Shows a horizontally scrolling row of tappable avatars, each with a one-line name under it,
 * framed by equal spacers at both ends. The caller supplies the list, the click handler, the name
 * colour, the mask flag, the end padding and optionally the scroll state. A preview builds six
 * sample conversation models and renders them with the mask enabled.
 */
package com.ll.avatar.mobile.ui.common.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ll.avatar.mobile.R
import com.ll.avatar.ui.compose.AvatarImage
import com.ll.avatar.ui.compose.base.clickableNoReact
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.mobile.ui.gameplay.more.ConvAvatarModel
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.LIMSubType

/**
 * The scroll state is created with rememberLazyListState unless the caller passes one, so hoisting
 * it lets the caller read or drive the scroll position.
 */
@Composable
fun AvatarRowList(
    modifier: Modifier = Modifier,
    list: List<AvatarActionModel>,
    onItemClick: (avatarModel: AvatarActionModel) -> Unit,
    nameColor: Color = colorResource(id = R.color.a1),
    useMask: Boolean = false,
    horizontalPadding: Dp = 0.dp,
    state: LazyListState = rememberLazyListState()
) {
    LazyRow(
        modifier = modifier,
        state = state
    ) {
        // Leading spacer keeps the first avatar off the edge
        item {
            // This spacer is always an item, even at the default width of 0.dp, so list entry i
            // sits at lazy index i + 1 in the state.
            Spacer(modifier = Modifier.width(horizontalPadding))
        }
        // No key is given, so rows are identified by their position in the list.
        itemsIndexed(list) { _, item ->
            // The name under each avatar tells the users apart, one line in the avatar's width.
            Column(modifier = Modifier.width(60.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // A 48dp image plus 2dp of padding on each side takes 52dp, which leaves 4dp on
                // each side inside the 60dp column.
                AvatarImage(modifier = Modifier
                    .padding(2.dp)
                    .size(48.dp)
                    .clickableNoReact {
                        // Only the image handles taps, so tapping the name does nothing.
                        onItemClick.invoke(item)
                    },
                    iconURL = item.avatar,
                    iconURLs = item.groupAvatars,
                    showMask = useMask
                )
                // A null name is shown as an empty string.
                Text(text = item.name.orEmpty(), color = nameColor, style = PartyTextStyle.caption2,
                    maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        // Trailing spacer mirrors the leading one
        item {
            Spacer(modifier = Modifier.width(horizontalPadding))
        }
    }
}

@Preview(widthDp = 400)
@Composable
fun ConvListPreview() {
    val list = mutableListOf<ConvAvatarModel>()
    // The range 1..<7 gives i = 1 to 6, so the preview has six entries.
    for (i in 1..<7) {
        list.add(
            ConvAvatarModel(
                i.toLong(),
                LIMConvType.Channel.value,
                LIMSubType.UnKnown.value,
                "名字$i",
                i.toString(),
                when (i) {
                    // Entries 2, 3 and 4 get that many group avatar URLs, and the others get none.
                    2 -> {
                        listOf("1", "2")
                    }

                    3 -> {
                        listOf("1", "2", "3")
                    }

                    4 -> {
                        listOf("1", "2", "3", "4")
                    }

                    else -> {
                        listOf()
                    }
                },
                i % 2 == 1
            )
        )
    }
    // useMask is true here, so the preview shows the masked avatars with no end padding.
    AvatarRowList(
        list = list,
        onItemClick = {},
        useMask = true
    )
}
