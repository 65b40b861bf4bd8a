package com.ll.avatar.mobile.ui.common

import androidx.compose.runtime.Composable
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.ll.avatar.mobile.ui.common.header.LottieRefreshHeader
import com.ll.avatar.ui.compose.refresh.SwipeRefreshState

// Lottie loading header for swipe refresh
var swipeRefreshHeader: @Composable (SwipeRefreshState) -> Unit =
  { it: SwipeRefreshState ->
    LottieRefreshHeader(
      it,
      LottieCompositionSpec.Asset("lottie/squad/loading_color.json")
    )
  }
