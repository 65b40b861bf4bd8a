/*
 * Builds the invite-code list screen in Jetpack Compose and previews of its parts.
 * InviteCodeScreen paints a full-screen background drawable, stacks a transparent nav bar over a
 * swipe-refresh paged list, and puts HeaderView at the top of that list and BottomTips at its end.
 * Each paged InviteCode goes to InviteCodeItemView with its index and a flag set only for the last
 * loaded row. Copy, share and avatar taps go back to the caller through the hoisted callbacks,
 * together with the row position. When uiState.isLoading is true, the last real code row also
 * shows a looping Lottie LoadingFooter. The preview functions build fake rows in a plain
 * LazyColumn instead of paged data.
 */
package com.ll.avatar.mobile.ui.invitecode

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.updateBounds
import androidx.paging.compose.LazyPagingItems
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.common.SwipeRefreshContent
import com.ll.avatar.ui.compose.AvatarImage
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.ComposeNavBar
import com.ll.avatar.ui.compose.base.clickableReact

/**
 * Stateless entry point: everything it shows comes from uiState and lazyPagingListData, and every
 * user action goes back out through onBack, onCopy, onShare or onAvatarClick.
 */
@Composable
fun InviteCodeScreen(
    onBack: (() -> Unit)? = null,
    uiState: InviteCodeUIState,
    lazyPagingListData: LazyPagingItems<InviteCode>,
    onCopy: (Int, InviteCodeItem) -> Unit,
    onShare: (Int, InviteCodeItem) -> Unit,
    onAvatarClick: (Int, InviteCodeItem) -> Unit,
) {
    AvatarTheme {
        val context = LocalContext.current
        // May be null if the resource cannot be loaded; the null-safe apply in drawBehind then
        // just skips the background.
        val bgImg = ContextCompat.getDrawable(context, R.drawable.bg_invite_code_page)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind {
                    bgImg?.apply {
                        // A Drawable draws only inside its bounds, so they are stretched to the
                        // Box's current draw size on every draw pass; without this the drawable
                        // would keep its default empty bounds and nothing would appear.
                        updateBounds(0, 0, size.width.toInt(), size.height.toInt())
                        draw(drawContext.canvas.nativeCanvas)
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            Column {
                ComposeNavBar(
                    modifier = Modifier.background(colorResource(R.color.transparent)),
                    onBack = onBack,
                    themeColor = colorResource(R.color.a1)
                )
                // A row counts as the last one when index equals itemCount - 1, so its cell gets
                // the footer background and extra bottom padding. With 15 loaded codes, only index
                // 14 gets the flag. The loading flag from uiState goes to every row, but
                // InviteCodeItemView only acts on it for the last one.
                SwipeRefreshContent(
                    false,
                    modifier = Modifier.padding(horizontal = 24.dp),
                    lazyPagingListData = lazyPagingListData,
                    headItemContent = { item { HeaderView() } },
                    bottomItemContent = { item { BottomTips() } },
                    content = { index, item ->
                        InviteCodeItemView(
                            index, item, index == lazyPagingListData.itemCount - 1, uiState.isLoading, onCopy, onShare, onAvatarClick
                        )
                    })
            }
        }
    }
}

/**
 * Draws one list cell. A valid InviteCodeItem shows its code with copy and share buttons. Any
 * other InviteCodeItem shows the code greyed out, next to the invited user's avatar.
 * InviteCodeEmpty shows the "no invitations" placeholder. Position is passed unchanged to each
 * callback.
 */
@Composable
internal fun InviteCodeItemView(
    position: Int,
    item: InviteCode,
    isLastItem: Boolean = false,
    isLoading: Boolean = false,
    onCopy: (position: Int, item: InviteCodeItem) -> Unit,
    onShare: (position: Int, item: InviteCodeItem) -> Unit,
    onAvatarClick: (position: Int, item: InviteCodeItem) -> Unit,
) {
    val context = LocalContext.current
    // The last cell uses the footer artwork so the card's bottom edge closes the list; every other
    // cell uses the repeating body artwork.
    val bgImg = ContextCompat.getDrawable(
        context,
        if (isLastItem) R.drawable.bg_invite_code_list_foot else R.drawable.bg_invite_code_list_body
    )

    // Stored before the smart-cast branches so the footer check below can skip the spinner for
    // InviteCodeEmpty.
    val isItem = item is InviteCodeItem

    // drawBehind comes before the paddings, so the artwork spans the whole cell, while the later
    // background tints only the inset content. Bottom padding picks the first match: last and
    // loading gives 30dp, leaving room for the 40dp footer; last alone gives 75dp; any other row
    // gives 7dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                bgImg?.apply {
                    updateBounds(0, 0, size.width.toInt(), size.height.toInt())
                    draw(drawContext.canvas.nativeCanvas)
                }
            }
            .padding(horizontal = 30.dp)
            .padding(top = 7.dp, bottom = if (isLastItem && isLoading) 30.dp else if (isLastItem) 75.dp else 7.dp)
            .background(color = if (item.isValid()) colorResource(R.color.transparent) else Color(0x0C000000))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (item is InviteCodeItem) {
                // padding(end = 8.dp) comes before the background, so it leaves an uncolored gap
                // before the share button. weight(1f) lets this box take all width the fixed 60dp
                // share button leaves. The inner start/end padding insets the code text and copy
                // label inside the colored area.
                Row(modifier = Modifier
                    .padding(end = 8.dp)
                    .background(color = colorResource(if (item.isValid()) R.color.c1_1 else R.color.transparent))
                    .weight(1f, fill = true)
                    .padding(start = 16.dp, end = 14.dp)
                    .height(42.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = item.codeText,
                        color = colorResource(if (item.isValid()) R.color.t1 else R.color.t4),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Only valid codes can be copied; an invalid one shows just its greyed code
                    // text.
                    if (item.isValid()) {
                        Text(text = stringResource(R.string.invitation_code_button_copy),
                            modifier = Modifier
                                .clickableReact { onCopy(position, item) }
                                .padding(vertical = 10.dp),
                            color = colorResource(R.color.t2),
                            fontSize = 12.sp)
                    }
                }
                // The right side depends on validity: a valid code gets the share button, any
                // other code gets the avatar of the user who took it.
                if (item.isValid()) {
                    Row(modifier = Modifier
                        .height(42.dp)
                        .width(60.dp)
                        .background(color = Color(0xFF4B5BED))
                        .clickableReact { onShare(position, item) },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically) {
                        Text(text = stringResource(R.string.invitation_code_button_share),
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(R.color.a1),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center)
                    }
                } else {
                    // A 12dp corner radius on a 24dp square makes the background a full circle;
                    // clip(CircleShape) after it also rounds the image and the click ripple.
                    // invitedUser may be null, and then null is passed as the avatar.
                    AvatarImage(modifier = Modifier
                        .padding(end = 18.dp)
                        .width(24.dp)
                        .height(24.dp)
                        .background(colorResource(R.color.c3), RoundedCornerShape(12.dp))
                        .clip(CircleShape)
                        .clickableReact(rippleColor = Color.White) { onAvatarClick(position, item) }, item.invitedUser?.avatar)
                }
            } else if (item is InviteCodeEmpty) {
                // Placeholder for an empty list: a centered illustration with the "no invitation"
                // notice under it, and no callbacks.
                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(painter = painterResource(id = R.drawable.ic_svg_noinvitation), contentDescription = null)
                    Text(
                        text = stringResource(id = R.string.invitation_code_none_noice),
                        modifier = Modifier.padding(top = 10.dp),
                        color = colorResource(R.color.t3),
                        fontSize = 14.sp
                    )
                }
            }
        }
        // The spinner is only appended under a real code row that is both last and loading,
        // matching the 30dp bottom padding chosen above.
        if (isItem && isLoading && isLastItem) {
            LoadingFooter(LottieCompositionSpec.Asset(assetName = "lottie/home/home_pull_loading.json"))
        }
    }
}

/**
 * List header: head artwork stretched to the header size, a full-width title image, then a 1dp
 * dotted divider that separates it from the first code row.
 */
@Composable
internal fun HeaderView(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val bgImg = ContextCompat.getDrawable(context, R.drawable.bg_invite_code_list_head)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind {
                bgImg?.apply {
                    updateBounds(0, 0, size.width.toInt(), size.height.toInt())
                    draw(drawContext.canvas.nativeCanvas)
                }
            }) {
        // FillWidth scales the image to the width left after the 30dp/50dp side insets and keeps
        // its aspect ratio for the height.
        Image(painter = painterResource(id = R.drawable.item_head_invite_code_list),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 30.dp, end = 50.dp)
                .padding(top = 56.dp),
            contentScale = ContentScale.FillWidth)

        // The divider is a 1dp-high box filled with DottedShape(step = 6.dp) in color c3, inset
        // 30dp on both sides like the rows.
        Box(
            modifier = Modifier
                .padding(horizontal = 30.dp)
                .padding(top = 46.dp, bottom = 21.dp)
                .height(1.dp)
                .fillMaxWidth()
                .background(color = colorResource(R.color.c3), shape = DottedShape(step = 6.dp))
        )
    }
}

/**
 * Closing list item: a rounded card with a bold title and two bulleted explanation lines. The
 * outer padding sits outside the background and spaces the card from the list; the inner padding
 * sits inside it.
 */
@Composable
internal fun BottomTips() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 50.dp)
            .background(Color(0xFFD0D5F8), RoundedCornerShape(12.dp))
            .padding(horizontal = 24.dp, vertical = 20.dp)
    ) {
        Text(text = stringResource(R.string.invitation_code_introduction),
            color = colorResource(R.color.t2),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold)
        OrderText(
            modifier = Modifier.padding(top = 12.dp),
            text =  stringResource(R.string.invitation_code_introduction_line1)
        )
        OrderText(
            modifier = Modifier.padding(top = 3.dp),
            text =  stringResource(R.string.invitation_code_introduction_line2)
        )
    }
}

/**
 * One bulleted line: a small dot, then the text, centered vertically on each other.
 */
@Composable
private fun OrderText(modifier: Modifier, text: String) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        // The size(4.dp) comes after the background, so the colored dot is 4dp; the paddings
        // before the background add space around it without being filled.
        Box(modifier = Modifier
            .padding(start = 4.5.dp, end = 10.dp)
            .background(color = colorResource(R.color.t2), shape = RoundedCornerShape(4.dp))
            .size(4.dp))
        Text(text = text,
            color = colorResource(R.color.t3),
            fontSize = 12.sp,
        )
    }
}

/**
 * Loads the given Lottie composition and loops it forever. The composition is null until loading
 * finishes, and nothing is drawn until then.
 */
@Composable
fun LoadingFooter(lottieSpec: LottieCompositionSpec) {
    val composition by rememberLottieComposition(lottieSpec)
    // Kept in remembered state, but nothing here changes it, so playback stays at normal speed.
    val speed by remember { mutableStateOf(1f) }

    // restartOnPlay with isPlaying always true starts the animation from its start whenever the
    // footer enters composition, for example when a new last row appears.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = true,
        restartOnPlay = true,
        speed = speed,
        iterations = LottieConstants.IterateForever,
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center
    ) {
        // 使用 Lottie 动画显示自定义加载图标
        LottieAnimation(
            composition = composition,
            progress = progress,
            modifier = Modifier
                .size(40.dp) // 自定义图标大小
                .padding(horizontal = 0.dp, vertical = 8.dp) // 上下内边距
        )
    }
}

// ----------------------------------- 预览部分 -----------------------------------

@Composable
fun PreviewFakeInviteCodeScreen() {
    // Fake content for 15 rows: index 0 is a valid code with no invited user, the other rows carry
    // an InvitedUser. Index 14 is passed as both last and loading, so the preview shows the footer
    // artwork, the 30dp padding and the spinner.
    val lazyContent: LazyListScope.() -> Unit = {
        items(count = 15, key = null, contentType = { index: Int ->  }) { index ->
            InviteCodeItemView(
                index,
                if (index == 0) InviteCodeItem("" + index, "PGUY24HF", true) else InviteCodeItem("" + index, "PGUY24HF", true, InvitedUser("1", "numberID", "name", "678")),
                index == 15 - 1,
                index == 15 - 1,
                { _, _ -> }, { _, _ -> }, { _, _ -> },
            )
        }
    }
    val context = LocalContext.current
    val bgImg = ContextCompat.getDrawable(context, R.drawable.bg_invite_code_page)
    // Repeats the screen's background and nav bar so the fake rows render the way they would on
    // the real page.
    Box(
        modifier = Modifier
            .drawBehind {
                bgImg?.apply {
                    updateBounds(0, 0, size.width.toInt(), size.height.toInt())
                    draw(drawContext.canvas.nativeCanvas)
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
        ) {
            ComposeNavBar(
                modifier = Modifier.background(colorResource(R.color.transparent)),
                themeColor = colorResource(R.color.a1),
                onBack = {}
            )
            LazyColumn(
                modifier = Modifier.padding(horizontal = 20.dp),
                content = lazyContent,
            )
        }
    }
}

/**
 * Same frame as the list preview, with one InviteCodeEmpty row marked last and loading. It shows
 * the placeholder with footer artwork and no spinner, because the spinner also needs isItem.
 */
@Composable
fun PreviewFakeInviteCodeEmptyScreen() {
    val lazyContent: LazyListScope.() -> Unit = {
        items(count = 1, key = null, contentType = { index: Int ->  }) { index ->
            InviteCodeItemView(
                index,
                InviteCodeEmpty,
                true, true,
                { _, _ -> }, { _, _ -> }, { _, _ -> }
            )
        }
    }
    val context = LocalContext.current
    val bgImg = ContextCompat.getDrawable(context, R.drawable.bg_invite_code_page)
    Box(
        modifier = Modifier
            .drawBehind {
                bgImg?.apply {
                    updateBounds(0, 0, size.width.toInt(), size.height.toInt())
                    draw(drawContext.canvas.nativeCanvas)
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
        ) {
            ComposeNavBar(
                modifier = Modifier.background(colorResource(R.color.transparent)),
                themeColor = colorResource(R.color.a1),
                onBack = {}
            )
            LazyColumn(
                modifier = Modifier.padding(horizontal = 20.dp),
                content = lazyContent,
            )
        }
    }
}

/**
 * Header alone, drawn outside the list.
 */
@Preview(showBackground = true)
@Composable
fun PreviewHeader() { HeaderView() }
/**
 * Empty placeholder as the last row, not loading: footer artwork and 75dp bottom padding.
 */
@Preview(showBackground = true)
@Composable
fun PreviewItemEmpty() { InviteCodeItemView(0, InviteCodeEmpty, true, false, { _, _ -> }, { _, _ -> }, { _, _ -> }) }

/**
 * Non-valid code in a middle row: greyed text, no copy label, and an avatar in place of the share
 * button.
 */
@Preview(showBackground = true)
@Composable
fun PreviewItemUsedNormal() { InviteCodeItemView(0, InviteCodeItem("0", "PGUY24HF", false, InvitedUser("1", "numberID", "name", "678")), false, false, { _, _ -> }, { _, _ -> }, { _, _ -> }) }

@Preview(showBackground = true)
@Composable
fun PreviewItemUsedBottom() { InviteCodeItemView(0, InviteCodeItem("0", "PGUY24HF", false, InvitedUser("1", "numberID", "name", "678")), false, false, { _, _ -> }, { _, _ -> }, { _, _ -> }) }

/**
 * Valid code in a middle row: body artwork, 7dp vertical padding, and the copy and share buttons.
 */
@Preview(showBackground = true)
@Composable
fun PreviewItemNormal() { InviteCodeItemView(0, InviteCodeItem("1", "PGUY24HF", true), false, false, { _, _ -> }, { _, _ -> }, { _, _ -> }) }

/**
 * Valid code as the last row while loading: footer artwork, 30dp bottom padding and the looping
 * spinner.
 */
@Preview(showBackground = true)
@Composable
fun PreviewItemBottom() { InviteCodeItemView(0, InviteCodeItem("2", "PGUY24HF", true), true, true, { _, _ -> }, { _, _ -> }, { _, _ -> }) }
/**
 * Bottom tips card alone.
 */
@Preview(showBackground = true)
@Composable
fun previewBottomTips() { BottomTips() }
