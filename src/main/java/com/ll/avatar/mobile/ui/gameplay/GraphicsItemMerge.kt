/*
 * Returns copies of the graphics items, with their checked and recommended flags set by matching
 * each item's quality against the result's current and recommended values.
 */
package com.ll.avatar.mobile.ui.gameplay

import com.galnotra.avatar.unity.models.GameGraphicsQualityResult

fun List<GraphicsItem>.mergeResult(result: GameGraphicsQualityResult?) = map { graphicsItem ->
    graphicsItem.copy(
        checked = graphicsItem.quality == result?.current,
        recommend = graphicsItem.quality == result?.recommend
    )
}
