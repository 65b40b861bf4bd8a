/*
 * Builds a horizontal slider from three stacked boxes: the full inactive track, an active track
 * that grows with the value, and a thumb moved by an x offset. value is turned into a 0..1
 * fraction for drawing, and valueAt turns touch x positions back into values. Both use the same
 * geometry, so the thumb centre runs from half a thumb width in from the left edge to half a thumb
 * width in from the right. The callbacks are read through rememberUpdatedState, so the long-lived
 * pointer handlers call the latest lambdas. SliderDefaults builds the colour and size bundles.
 */
package com.ll.avatar.ui.compose.base

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Immutable
data class SliderColors(val thumbColor: Color, val activeTrackColor: Color, val inactiveTrackColor: Color)

/**
 * thumbRadius rounds the thumb's corners. trackShape clips both the inactive and the active track.
 */
@Immutable
data class SliderShapes(val thumbWidth: Dp, val thumbHeight: Dp, val thumbRadius: Dp, val trackHeight: Dp, val trackShape: Shape)

/**
 * Factory defaults: a 16 dp white round thumb (radius 8 = half of 16) on a 4 dp track with 2 dp
 * corners.
 */
object SliderDefaults {
    fun colors(
        thumbColor: Color = Color.White,
        activeTrackColor: Color = Color.Black,
        inactiveTrackColor: Color = Color.LightGray,
    ) = SliderColors(thumbColor, activeTrackColor, inactiveTrackColor)

    fun shapes(
        thumbWidth: Dp = 16.dp,
        thumbHeight: Dp = 16.dp,
        thumbRadius: Dp = 8.dp,
        trackHeight: Dp = 4.dp,
        trackShape: Shape = RoundedCornerShape(2.dp),
    ) = SliderShapes(thumbWidth, thumbHeight, thumbRadius, trackHeight, trackShape)
}

/**
 * A slider with a thumb and track of the given sizes and colours. Tapping or dragging moves the
 * value within valueRange; onValueChangeFinished follows the end of each tap or drag.
 */
@Composable
fun CustomSlider(
    modifier: Modifier = Modifier,
    value: Float,
    enabled: Boolean = true,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: (() -> Unit)? = null,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    colors: SliderColors = SliderDefaults.colors(),
    shapes: SliderShapes = SliderDefaults.shapes(),
) {
    // A reversed range gives a negative span, and a range with equal ends gives zero.
    val span = valueRange.endInclusive - valueRange.start
    // Out-of-range values are drawn clamped. For example, with range 0..10, value 15 gives 1.0 and
    // value -3 gives 0.0. A zero span avoids a division by zero by pinning the fraction to 0.
    val fraction = if (span == 0f) 0f else ((value - valueRange.start) / span).coerceIn(0f, 1f)
    // The pointerInput blocks below are keyed only on range and sizes, so they survive
    // recomposition. Without these holders they would keep calling the callbacks captured the
    // first time.
    val change = rememberUpdatedState(onValueChange)
    val finished = rememberUpdatedState(onValueChangeFinished)
    BoxWithConstraints(modifier, contentAlignment = Alignment.CenterStart) {
        val width = maxWidth
        val density = LocalDensity.current
        // The thumb centre can travel the width minus one thumb width. The floor of 1 px keeps
        // valueAt from dividing by zero or by a negative number when the slider is no wider than
        // its thumb.
        val trackPx = with(density) { (maxWidth - shapes.thumbWidth).toPx() }.coerceAtLeast(1f)
        val thumbPx = with(density) { shapes.thumbWidth.toPx() }
        // Subtracts half a thumb so that a touch on the thumb centre maps to its own value.
        // Example: at density 1, width 216 dp, thumb 16 dp gives trackPx 200 and thumbPx 16. A tap
        // at x = 108 gives (108 − 8) / 200 = 0.5, the middle of the range. Touches past either end
        // clamp to the range ends.
        fun valueAt(x: Float) = valueRange.start + ((x - thumbPx / 2) / trackPx).coerceIn(0f, 1f) * span
        // When disabled, no pointer handlers are attached, so neither callback fires.
        val input = if (!enabled) Modifier else Modifier
            .pointerInput(valueRange, trackPx, thumbPx) {
                // A tap sets the value and then reports finished straight away, because a tap has
                // no separate end event.
                detectTapGestures { change.value(valueAt(it.x)); finished.value?.invoke() }
            }
            .pointerInput(valueRange, trackPx, thumbPx) {
                // Each drag step uses the pointer's absolute position, not the drag delta, so the
                // thumb jumps under the finger. finished fires only on drag end.
                detectHorizontalDragGestures(
                    onDragEnd = { finished.value?.invoke() },
                ) { pointer, _ -> change.value(valueAt(pointer.position.x)) }
            }
        // The row is as tall as the thumb, so the whole thumb height receives touches.
        Box(Modifier.fillMaxWidth().height(shapes.thumbHeight).then(input), contentAlignment = Alignment.CenterStart) {
            Box(Modifier.fillMaxWidth().height(shapes.trackHeight).clip(shapes.trackShape).background(colors.inactiveTrackColor))
            // Half a thumb width is added so the active track ends under the thumb centre rather
            // than at its left edge.
            Box(
                Modifier.width(shapes.thumbWidth / 2 + (width - shapes.thumbWidth) * fraction)
                    .height(shapes.trackHeight).clip(shapes.trackShape).background(colors.activeTrackColor)
            )
            // At fraction 1 the offset is width − thumbWidth, which puts the thumb's right edge
            // exactly on the slider's right edge.
            Box(
                Modifier.offset(x = (width - shapes.thumbWidth) * fraction)
                    .size(shapes.thumbWidth, shapes.thumbHeight)
                    .clip(RoundedCornerShape(shapes.thumbRadius))
                    .background(colors.thumbColor)
            )
        }
    }
}
