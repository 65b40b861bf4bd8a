/*
 * Builds a compound view that fills itself from a fixed layout, then fills an icon text and a
 * description text from XML attributes. The init block reads the resource ids and icon color into
 * fields. initView then applies them, and the public setters can later replace either text.
 */
package com.ll.avatar.mobile.ui.common.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.LayoutFocusButtonTextBinding

class ButtonTextLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Each shorter constructor passes null or 0 down to the four-argument primary constructor, so
     * every path runs the same init block.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    private val TAG = "ButtonTextLayout"
    private lateinit var binding: LayoutFocusButtonTextBinding
    private var iconViewId = 0
    private var textViewId = 0
    private var iconTextColor = 0

    init {
        // Passing this as root attaches the inflated children directly to this view, which bind
        // must find next.
        LayoutInflater.from(context).inflate(R.layout.layout_focus_button_text, this)
        binding = LayoutFocusButtonTextBinding.bind(this)
        // The TypedArray is recycled once the three values are read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonTextLayout, defStyleAttr, defStyleRes)
        // Indices into R.styleable.ButtonTextLayout: 0 icon text color, 1 icon string, 2 description string
        iconViewId = typedArray.getResourceId(1, 0)
        textViewId = typedArray.getResourceId(2, 0)
        // When the attribute is absent, the icon text falls back to color m1.
        iconTextColor = typedArray.getColor(0, context.getColor(R.color.m1))
        typedArray.recycle()
        // This runs last because it needs all three fields already assigned.
        initView()
    }

    private fun initView() {
        binding.iconText.setText(context.getString(iconViewId))
        binding.descText.setText(context.getString(textViewId))
        binding.iconText.setTextColor(iconTextColor)
    }

    /**
     * Replaces the icon text set from attributes.
     */
    fun setIconText(text: String) {
        binding.iconText.setText(text)
    }

    fun setDescText(text: String) {
        binding.descText.setText(text)
    }
}
