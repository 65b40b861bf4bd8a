/*
 * Draws circular avatars in Compose, either one avatar or a group of two to four overlapping
 * avatars. The public entry point chooses the path, and every circle, grouped or not, is drawn by
 * one helper. That helper loads the URL asynchronously with Coil, circle-crops it and paints a
 * colored circle behind it. The background color is derived from the URL's last path segment, so
 * the same URL gets the same color on every recomposition. Optional layers add a mask over the
 * circle and a status badge at the bottom end.
 */
package com.ll.avatar.ui.compose

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.ll.avatar.ui.R
import java.net.URL

@Composable
fun AvatarImage(
    modifier: Modifier,
    iconURL: String?,
    statusIconSize: Dp = 16.dp,
    isPlayingGame: Boolean = false,
    iconURLs: List<String>? = null,
    showMask: Boolean = false,
    maskColor: Color = colorResource(id = R.color.a3)
) {
    // A null, empty or one-element list takes the single path, which draws iconURL and ignores the
    // list's only element. statusIconSize and isPlayingGame reach only this branch, so grouped
    // avatars never show the badge.
    if (iconURLs.isNullOrEmpty() || iconURLs.size == 1) {
        SingleAvatarImage(
            modifier,
            iconURL,
            statusIconSize = statusIconSize,
            isPlayingGame = isPlayingGame,
            showMask = showMask,
            maskColor = maskColor
        )
    } else {
        MultiAvatarImage(
            modifier,
            iconURLs,
            showMask = showMask,
            maskColor = maskColor
        )
    }
}


/**
 * Lays out the group inside the caller's modifier bounds. Each child is a square sized as a
 * fraction of the container width and pinned to edges, so neighbours overlap. Children composed
 * later draw over earlier ones.
 */
@Composable
private fun MultiAvatarImage(
    modifier: Modifier,
    iconURLs: List<String>,
    showMask: Boolean = false,
    maskColor: Color = colorResource(id = R.color.a3)
) {
    ConstraintLayout(
        modifier = modifier
    ) {
        // Four references are created on every pass, but r3 and r4 are linked only in the
        // three-item and four-or-more branches.
        val (r1, r2, r3, r4) = createRefs()
        when (iconURLs.size) {
            // Reuses the caller's modifier for a lone child, so it fills the whole container.
            1 -> SingleAvatarImage(modifier, iconURLs.first(), showMask = showMask, maskColor = maskColor)
            2 -> {
                // At 0.65 of a 50dp container each child is 32.5dp. One sits top-start and the
                // other bottom-end, starting at 17.5dp, so they overlap by 15dp on both axes.
                val m = Modifier
                    .fillMaxWidth(0.65f)
                    .aspectRatio(1f)
                // The first URL goes top-start, and the second, composed after it, is drawn over
                // its bottom-right part.
                SingleAvatarImage(
                    m.constrainAs(r1) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                    iconURLs.first(),
                    borderSize = 2.dp,
                    showMask = showMask,
                    maskColor = maskColor
                )
                SingleAvatarImage(
                    m.constrainAs(r2) {
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
                    iconURLs.getOrNull(1),
                    borderSize = 2.dp,
                    showMask = showMask,
                    maskColor = maskColor
                )
            }
            3 -> {
                // At 0.6 each child is 30dp in a 50dp container: two sit in the bottom corners
                // overlapping by 10dp, and the third is pinned to both side edges so it is
                // centered at the top.
                val m = Modifier
                    .fillMaxWidth(0.6f)
                    .aspectRatio(1f)
                SingleAvatarImage(
                    m.constrainAs(r1) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    },
                    iconURLs.first(),
                    borderSize = 2.dp,
                    showMask = showMask,
                    maskColor = maskColor
                )
                SingleAvatarImage(
                    m.constrainAs(r2) {
                        // Linking both start and end to the parent centers this child
                        // horizontally, because it is narrower than the container.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    },
                    iconURLs.getOrNull(1),
                    borderSize = 2.dp,
                    showMask = showMask,
                    maskColor = maskColor
                )
                SingleAvatarImage(
                    m.constrainAs(r3) {
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
                    iconURLs.getOrNull(2),
                    borderSize = 2.dp,
                    showMask = showMask,
                    maskColor = maskColor
                )
            }
            else -> {
                // URLs past the fourth are dropped. At 0.56 each child is 28dp in a 50dp
                // container, so corner neighbours overlap by 6dp. Children are placed
                // bottom-start, top-start, top-end, then bottom-end, each drawn over the ones
                // before.
                val urls = iconURLs.take(4)
                val m = Modifier
                    .fillMaxWidth(0.56f)
                    .aspectRatio(1f)
                SingleAvatarImage(
                    m.constrainAs(r1) {
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                    },
                    urls.first(),
                    borderSize = 2.dp,
                    showMask = showMask,
                    maskColor = maskColor
                )
                SingleAvatarImage(
                    m.constrainAs(r2) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    },
                    urls.getOrNull(1),
                    borderSize = 2.dp,
                    showMask = showMask,
                    maskColor = maskColor
                )
                SingleAvatarImage(
                    m.constrainAs(r3) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    },
                    urls.getOrNull(2),
                    borderSize = 2.dp,
                    showMask = showMask,
                    maskColor = maskColor
                )
                SingleAvatarImage(
                    m.constrainAs(r4) {
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
                    urls.getOrNull(3),
                    borderSize = 2.dp,
                    showMask = showMask,
                    maskColor = maskColor
                )
            }
        }
    }
}

/**
 * Stacks layers inside a circle-clipped box: the image over a hashed background color with an
 * optional border, then the optional mask, then the optional game badge. The default borderSize is
 * negative, while group children pass 2dp.
 */
@Composable
private fun SingleAvatarImage(
    modifier: Modifier,
    iconURL: String?,
    statusIconSize: Dp = 16.dp,
    isPlayingGame: Boolean = false,
    borderSize: Dp = (-1).dp,
    showMask: Boolean = false,
    maskColor: Color = colorResource(R.color.a3)
) {
    Box(modifier = modifier.clip(CircleShape), contentAlignment = Alignment.TopStart) {

        // Coil loads iconURL, circle-crops the result and shows the default avatar drawable if the
        // load fails. In the modifier chain the border comes before the background, so the border
        // is drawn over both the color and the image. The background shows wherever the image does
        // not cover the circle.
        Image(
            rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(iconURL)
                    .error(R.drawable.svg_default_avatar_icon)
                    .apply {
                        transformations(
                            CircleCropTransformation()
                        )
                    }
                    .build()
            ),
            null,
            modifier = Modifier
                .matchParentSize()
                .border(
                    width = borderSize,
                    shape = CircleShape,
                    brush = Brush.linearGradient(
                        listOf(
                            Color(0xFFE9EDF1), Color(0xFFE9EDF1), Color(0xFFE6E9F0)
                        )
                    )
                )
                .background(
                    colorResource(id = getRandomAvatarBackground(iconURL)),
                    shape = CircleShape
                )
                .clip(CircleShape),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillBounds,
        )
        // The mask is drawn after the image and clipped to the same circle, so it covers only the
        // avatar disc.
        if (showMask) {
            //蒙版层
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(maskColor, CircleShape)
            )
        }
        // The badge is composed last so it sits on top, aligned to the box's bottom-end and sized
        // by statusIconSize.
        if (isPlayingGame) {
            Image(
                painterResource(R.drawable.svg_games_b3),
                null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(statusIconSize)
            )
        }
    }
}

/**
 * Despite the name, the result is deterministic. It sums the character codes of the URL's last
 * path segment and takes the sum modulo the six colors. For a path ending in "/ab": 97 + 98 = 195,
 * and 195 % 6 = 3, giving avatar4.
 */
private fun getRandomAvatarBackground(iconUrlString: String?): Int {
    val avatarBGs = arrayOf(
        R.color.avatar1,
        R.color.avatar2,
        R.color.avatar3,
        R.color.avatar4,
        R.color.avatar5,
        R.color.avatar6,
    )
    // Null or empty input maps straight to the first color.
    if (iconUrlString.isNullOrEmpty()) {
        return avatarBGs.first()
    }
    var iconName = iconUrlString
    // A string that does not parse as a URL is logged and hashed whole. For "6" the code is 54,
    // and 54 % 6 = 0 gives avatar1; "5" gives 53 % 6 = 5, which is avatar6. A path ending in "/"
    // yields an empty segment, a sum of 0 and the first color.
    try {
        val url = URL(iconUrlString)
        iconName = url.path.split("/").last()
    } catch (e: Exception) {
        Log.e("AvatarImage", "getRandomAvatarBackground: $e")
    }
    // Character codes are non-negative, so the remainder always falls within 0 to 5 and indexes
    // the array safely.
    val sum = iconName.toCharArray().sumOf { it.code }
    return avatarBGs[sum % avatarBGs.size]
}

/**
 * Preview row covering a single avatar with the badge, a plain single avatar, then groups of two,
 * three and four. Short strings stand in as URLs so each circle gets a different hashed background
 * color.
 */
@Preview
@Composable
fun AvatarImagePreview() {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        AvatarImage(modifier = Modifier.size(50.dp), iconURL = "6", isPlayingGame = true)
        AvatarImage(modifier = Modifier.size(50.dp), iconURL = "5")
        AvatarImage(
            modifier = Modifier.size(50.dp),
            iconURL = "1",
            iconURLs = listOf("1", "2")
        )
        AvatarImage(
            modifier = Modifier.size(50.dp),
            iconURL = "1",
            iconURLs = listOf("1", "2", "3")
        )
        AvatarImage(
            modifier = Modifier.size(50.dp),
            iconURL = "1",
            iconURLs = listOf("1", "2", "3", "4")
        )
    }
}
/**
 * Repeats the preview with the mask enabled. The single avatars pass the t3 color, while the
 * groups fall back to the default mask color.
 */
@Preview
@Composable
fun AvatarImageShowMaskPreview() {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        AvatarImage(
            modifier = Modifier.size(50.dp),
            iconURL = "6",
            isPlayingGame = true,
            showMask = true,
            maskColor = colorResource(id = R.color.t3)
        )
        AvatarImage(
            modifier = Modifier.size(50.dp),
            iconURL = "5",
            showMask = true,
            maskColor = colorResource(id = R.color.t3)
        )
        AvatarImage(modifier = Modifier.size(50.dp), iconURL = "1", iconURLs = listOf("1", "2"), showMask = true)
        AvatarImage(modifier = Modifier.size(50.dp), iconURL = "1", iconURLs = listOf("1", "2", "3"), showMask = true)
        AvatarImage(modifier = Modifier.size(50.dp), iconURL = "1", iconURLs = listOf("1", "2", "3", "4"), showMask = true)
    }
}
