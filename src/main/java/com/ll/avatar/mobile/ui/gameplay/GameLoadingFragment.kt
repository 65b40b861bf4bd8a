/*
 * Renders the game loading screen with Compose inside a fragment, driven by the loading UI state
 * held in the activity-scoped GamePlayViewModel. The fragment collects that state and passes each
 * new value to GameLoadingScreen, which wraps GameLoadingContent in AvatarTheme.
 * GameLoadingContent draws a full-screen background first. It then draws either a single logo for
 * the default state, or a swipeable tutorial pager with a dot indicator for the tutorial state.
 * Last come the progress and game-name lines near the bottom-right corner. The state's
 * isExpandedScreen flag selects the landscape layout, which changes both the background drawable
 * and the image box size.
 */
package com.ll.avatar.mobile.ui.gameplay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import coil.compose.AsyncImage
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.squad.cache.GameTutorialModel
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.partyui.PartyTextStyle

class GameLoadingFragment: Fragment() {

    val TAG = "GameLoadingFragment"

    /**
     * Shares the GamePlayViewModel instance held by the host activity rather than owning one, so
     * state pushed there reaches this screen.
     */
    private val mPlayViewModel by activityViewModels<GamePlayViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // collectAsState with no initial value works on a StateFlow, so the first frame
                // shows its current value and each later emission recomposes GameLoadingScreen
                // with the new state.
                val currentState by mPlayViewModel.gameLoadUIState.collectAsState()
                GameLoadingScreen(currentState)
            }
        }
    }
}

/**
 * Single entry point used by both the fragment and the previews, applying AvatarTheme around the
 * content.
 */
@Composable
fun GameLoadingScreen(uiState: GameLoadingUIState) {
    AvatarTheme {
        GameLoadingContent(uiState)
    }
}


@Composable
fun GameLoadingContent(
    uiState: GameLoadingUIState
) {
    // Box children are drawn in declaration order, so the background comes first and the centred
    // content and corner text are layered over it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {

        // Expanded layouts use the wide background and a 400x220 dp image box; otherwise the box
        // is 320x320 dp. Both the logo and the tutorial branches below reuse these sizes.
        val picRes = if (uiState.isExpandedScreen) R.drawable.bg_game_loading_land else R.drawable.bg_game_loading
        val picWidth = if (uiState.isExpandedScreen) 400.dp else 320.dp
        val picHeight = if (uiState.isExpandedScreen) 220.dp else 320.dp
        // Crop fills the whole screen and trims whichever edges overflow, so the background never
        // leaves empty bands.
        Image(
            painter = painterResource(picRes),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // GameLoadingUIState is sealed, so this when covers both subclasses: the default state
        // shows only the logo and the tutorial state shows the pager.
        when (uiState) {
            is GameLoadingDefaultUIState -> {
                // In landscape the logo is scaled to fit 400x220 dp while keeping its proportions;
                // in portrait it is drawn at its intrinsic size without scaling.
                val contentScale = if (uiState.isExpandedScreen) {
                   ContentScale.Fit
                } else {
                    ContentScale.None
                }
                Image(
                    painter = painterResource(R.drawable.game_loading_logo),
                    contentDescription = "",
                    modifier = Modifier
                        .width(picWidth)
                        .height(picHeight),
                    contentScale = contentScale
                )
            }

            is GameLoadingTutorialUIState -> {
                // One page per tutorial entry. GameLoadingViewModelState.toUIState only builds
                // this state when the list is non-empty, so on that path the pager has at least
                // one page.
                val pagerState = rememberPagerState(pageCount = { uiState.tutorials.size })
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.wrapContentHeight()
                    ) { page ->

                        val disPicItem = uiState.tutorials[page]
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            // Height follows the image's aspect ratio, capped at picHeight
                            val picHeightReal = if (disPicItem.getAspectRatio() != 0f) {
                                // Example in landscape (400x220 dp): a ratio of 2 gives 400/2 =
                                // 200 dp, which is under the cap; a ratio of 1 gives 400 dp, which
                                // is capped to 220 dp. A ratio of 0 takes the else branch and
                                // avoids the division.
                                minOf(picWidth / disPicItem.getAspectRatio(), picHeight)
                            } else {
                                picHeight
                            }
                            LoggerUtil.debug("preloadTutorialImage $ width: $picWidth, height: $picHeightReal")

                            // An empty image string falls back to the bundled logo drawable.
                            // FillWidth scales the picture to the full box width, and sizeIn keeps
                            // it from growing past picHeightReal.
                            AsyncImage(
                                model = disPicItem.image.ifEmpty { R.drawable.game_loading_logo },
                                contentDescription = "",
                                modifier = Modifier
                                    .width(picWidth)
                                    .wrapContentHeight()
                                    .sizeIn(maxHeight = picHeightReal),
                                contentScale = ContentScale.FillWidth

                            )

                            // The fixed 36 dp height, together with two lines and an ellipsis,
                            // gives every caption the same block height regardless of text length.
                            // The horizontal padding sits inside the 420 dp width cap and narrows
                            // the text area.
                            Text(
                                text = disPicItem.text,
                                modifier = Modifier
                                    .widthIn(max = 420.dp)
                                    .padding(top = 16.dp)
                                    .height(36.dp)
                                    .padding(horizontal = 30.dp),
                                color = colorResource(R.color.a2),
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = PartyTextStyle.body2
                            )
                        }
                    }


                    // The indicator appears only when there is more than one page to swipe
                    // between.
                    if (uiState.tutorials.size > 1) {
                        HorizontalPagerIndicator(
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .wrapContentHeight()
                                .fillMaxWidth(),
                            pageCount = uiState.tutorials.size,
                            pagerState = pagerState,
                        )
                    }
                }
            }

        }

        // BiasAlignment(0.9f, 0.9f) places this column most of the way from the centre toward the
        // bottom-right corner, and Alignment.End right-aligns its two lines to each other.
        Column(
            modifier = Modifier.align(BiasAlignment(0.9f, 0.9f)),
            horizontalAlignment = Alignment.End
        ) {
            // Shows the failure text, the loading label or nothing, depending on progress as
            // mapped in progressInfo.
            Text(
                text = uiState.progressInfo(),
                color = colorResource(R.color.m1),
                style = PartyTextStyle.body2
            )

            Text(
                text = uiState.gameInfo(),
                color = colorResource(R.color.a3),
                style = PartyTextStyle.miniCaption
            )
        }

    }
}

/**
 * Draws one pill per page: the current page is a 24 dp bar in colour m1 and the others are 5 dp
 * dots in a4. Reading currentPage during composition makes the bars update as the user swipes.
 */
@Composable
fun HorizontalPagerIndicator(
    modifier: Modifier,
    pageCount: Int,
    pagerState: PagerState
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top
    ) {
        repeat(pageCount) { iteration ->
            val color =
                if (pagerState.currentPage == iteration) colorResource(R.color.m1) else colorResource(
                    R.color.a4
                )
            val tabWidth = if (pagerState.currentPage == iteration) 24.dp else 5.dp

            val indicatorSize = 5.dp
            // Padding comes before clip and background, so the 5 dp gap on each side stays
            // transparent and only the bar itself is rounded and coloured.
            Box(
                modifier = Modifier
                    .padding(horizontal = indicatorSize)
                    .clip(RoundedCornerShape(indicatorSize))
                    .background(color)
                    .height(indicatorSize)
                    .width(tabWidth)
            )
        }
    }
}

/**
 * The device spec emulates a 1280x800 dp landscape screen, and isExpandedScreen is passed as true
 * to preview the wide layout.
 */
@Preview(device = "spec:shape=Normal,width=1280,height=800,unit=dp,dpi=480")
@Composable
fun GameLoadingPreviewLand() {
    GameLoadingScreen(GameLoadingDefaultUIState(50, "Trivia", "0.1.1", true))
}

@Preview
@Composable
fun GameLoadingPreview() {
    GameLoadingScreen(GameLoadingDefaultUIState(50, "Trivia", "0.1.1"))
}

@Preview(device = "spec:shape=Normal,width=1280,height=800,unit=dp,dpi=480")
@Composable
fun GameLoadingPicPreviewLand() {
    // The entries mix empty and non-empty image strings, so both the fallback logo and a non-empty
    // model reach AsyncImage.
    GameLoadingScreen(
        GameLoadingTutorialUIState(
            50,
            "Trivia",
            "0.1.1",
            listOf(
                GameTutorialModel(
                    "1",
                    "与教程图匹配的文字1，多行文展多行文展多行文展多行文2,多行文展多行文展多行文展多行"
                ),
                GameTutorialModel(
                    "",
                    "与教程图匹配的文字2,多行文展多行文展多行文展多行文2,多行文展多行文展多行文展多行文展"
                ),
                GameTutorialModel(
                    "1",
                    "与教程图匹配的文字3"
                )
            ),
            true
        )
    )
}

@Preview()
@Composable
fun GameLoadingPicPreview() {
    // Portrait counterpart of the landscape tutorial preview, using the default 320x320 dp box.
    GameLoadingScreen(
        GameLoadingTutorialUIState(
            50,
            "Trivia",
            "0.1.1",
            listOf(
                GameTutorialModel(
                    "",
                    "与教程图匹配的文字1，多行文展多行文展多行文展多行文2,多行文展多行文展多行文展多行"
                ),
                GameTutorialModel(
                    "",
                    "与教程图匹配的文字2,多行文展多行文展多行文展多行文2,多行文展多行文展多行文展多行文"
                ),
                GameTutorialModel(
                    "1",
                    "与教程图匹配的文字3"
                )
            )
        )
    )
}
