/*
 * Renders a color swatch: setUp shows either a single color circle or a two-part circle, filling
 * each part from a hex string parsed by colorStringToHex. The layout is inflated and bound once at
 * construction, so setUp can be called again to repaint the same child views.
 */
package com.ll.avatar.mobile.ui.dressup.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ColorCircleViewBinding

class ColorCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr, defStyleRes
) {
    private val binding: ColorCircleViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.color_circle_view, this)
        // bind(this) looks up the children just inflated into this view, so it must run after
        // inflate.
        binding = ColorCircleViewBinding.bind(this)
    }

    fun setUp(color1: String, color2: String? = null) {
        if (color2.isNullOrEmpty()) {
            binding.apply {
                singleColor.visibility = VISIBLE
                doubleColor.visibility = GONE
                // Only the first color is checked for the TRANSPARENT marker, which shows a
                // drawable instead of a parsed color.
                if (color1.contains(ColorItem.TRANSPARENT)) {
                    viewColor.background = context.getDrawable(R.mipmap.dress_transparent)
                } else {
                    viewColor.background = ColorDrawable(colorStringToHex(color1))
                }
            }
        } else {
            binding.apply {
                singleColor.visibility = GONE
                doubleColor.visibility = VISIBLE
                doubleViewColor1.background = ColorDrawable(colorStringToHex(color1))
                doubleViewColor2.background = ColorDrawable(colorStringToHex(color2))
            }
        }
    }

    /**
     * Turns "#RRGGBB" or "AARRGGBB" strings into an ARGB Int: six digits get an opaque ff alpha,
     * so "#336699" becomes 0xff336699. Unparsable text returns 0, which is fully transparent.
     */
    private fun colorStringToHex(color: String): Int {
        return try {
            val pureColor = color.removePrefix("#")
            val fullHex = if (pureColor.length == 6) "ff$pureColor" else pureColor
            fullHex.toLong(16).toInt()
        } catch (e: Exception) {
            0
        }
    }
}
