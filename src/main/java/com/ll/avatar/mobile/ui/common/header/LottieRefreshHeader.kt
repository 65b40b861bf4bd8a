/*
 * Draws a swipe-refresh header that loops a Lottie animation while the refresh state reports
 * refreshing. On each recomposition the current refreshing value is copied into a remembered flag,
 * which sets isPlaying for the animated progress that a centred animation then renders.
 */
package com.ll.avatar.mobile.ui.common.header

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ll.avatar.ui.compose.refresh.SwipeRefreshState

@Composable
fun LottieRefreshHeader(
    state: SwipeRefreshState,
    lottieSpec: LottieCompositionSpec
) {
    // apply runs on every recomposition, not only the first, so the flag tracks the latest
    // refreshing value.
    val shouldShow = remember { mutableStateOf(false) }.apply {
        value = state.isRefreshing
    }
    // Stays at 1 because nothing in this function changes it.
    val speed = remember { mutableStateOf(1f) }

    val composition = rememberLottieComposition(spec = lottieSpec)
    // restartOnPlay starts each new refresh from the beginning, and Int.MAX_VALUE iterations keep
    // it looping until isPlaying turns false.
    val progress by animateLottieCompositionAsState(
        composition = composition.value,
        isPlaying = shouldShow.value,
        restartOnPlay = true,
        speed = speed.value,
        iterations = Int.MAX_VALUE // loop while refreshing
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center
    ) {
        // With a 40 dp size and then 8 dp of vertical padding, the animation is drawn in 40 dp of
        // width and 24 dp of height.
        LottieAnimation(
            composition = composition.value,
            progress = progress,
            modifier = Modifier
                .size(40.dp)
                .padding(
                vertical = 8.dp, horizontal = 0.dp
            )
        )
    }
}
