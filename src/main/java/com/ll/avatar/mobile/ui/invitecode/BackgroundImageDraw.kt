/*
 * Paints an optional Drawable across the whole draw area, or draws nothing when it is null.
 */
package com.ll.avatar.mobile.ui.invitecode

import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.core.graphics.drawable.updateBounds

private class BackgroundImageDraw(private val bgImg: Drawable?) : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        // Bounds are reset on every call so a resize rescales the image; float sizes truncate, so
        // 99.7 becomes 99.
        bgImg?.updateBounds(0, 0, drawBehind.size.width.toInt(), drawBehind.size.height.toInt())
        bgImg?.draw(drawBehind.drawContext.canvas.nativeCanvas)
    }
}
