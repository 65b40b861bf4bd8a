/*
 * A checkbox with no box drawable, drawn instead as an icon-font glyph on a selector background.
 * Every setChecked or setEnabled call refreshes the text and its colour through
 * applyCustomSetting.
 */
package com.ll.avatar.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ll.avatar.ui.R

class CheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatCheckBox(context, attrs, defStyle) {

    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        // Removes the standard check box so only the background and glyph remain.
        buttonDrawable = null
        typeface = ResourcesCompat.getFont(context, R.font.iconfont)
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.bg_checkbox_selector)
        // Enabled boxes use m1 and disabled ones use t4; applyCustomSetting repeats this on each
        // state change.
        setTextColor(ContextCompat.getColor(context, if (isEnabled) R.color.m1 else R.color.t4))
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        applyCustomSetting()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        applyCustomSetting()
    }

    private fun applyCustomSetting() {
        // The confirm glyph appears only when checked and depends on the iconfont typeface set in
        // initView.
        text = if (isChecked) context.getText(R.string.svg_confirm) else ""
        setTextColor(ContextCompat.getColor(context, if (isEnabled) R.color.m1 else R.color.t4))
    }
}
