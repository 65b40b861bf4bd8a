package com.ll.avatar.imui.view.message

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.ll.avatar.imui.utils.DeviceUtils

/**
 * The picture of an image message, sized from the picture's own width and height within the
 * bubble's limits.
 */
class MessageImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val imageView: ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Keeps the picture's aspect ratio with its longer side at most 160 dp and its shorter side at least 60 dp. */
    fun setImageSize(width: Int, height: Int) {
        val max = DeviceUtils.dp2px(160f)
        val min = DeviceUtils.dp2px(60f)
        var w = max
        var h = max
        if (width > 0 && height > 0) {
            if (width >= height) {
                h = (max.toFloat() * height / width).toInt().coerceAtLeast(min)
            } else {
                w = (max.toFloat() * width / height).toInt().coerceAtLeast(min)
            }
        }
        val lp = layoutParams ?: ViewGroup.LayoutParams(w, h)
        lp.width = w
        lp.height = h
        layoutParams = lp
    }
}
