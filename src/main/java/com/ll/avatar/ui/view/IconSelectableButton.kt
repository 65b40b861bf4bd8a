/*
 * A button whose label switches between two strings taken from styled attributes, based on its
 * selected state. The overridden setSelected swaps the text, and a data-binding adapter sends an
 * isSelected attribute through that same override.
 */
package com.ll.avatar.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.BindingAdapter
import com.ll.avatar.ui.R

/**
 * A toggle button of icon.
 *
 * @see isSelected
 * @see R.styleable.IconToggleButton_iconNormal
 * @see R.styleable.IconToggleButton_iconSelected
 */
class IconSelectableButton : AppCompatButton {

  companion object {
    @BindingAdapter("isSelected")
    @JvmStatic
    fun setSelected(button: IconSelectableButton, isToggled: Boolean) {
      // Assigning isSelected calls the overridden setSelected, so the label updates as well.
      button.isSelected = isToggled
    }
  }

  /**
   * Both stay "" when the button is created without attributes.
   */
  public var normalIcon: String? = ""
  public var toggledIcon: String? = ""

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    if (attrs != null) {
      // getString returns null for an attribute that is missing, and the field then holds null.
      val array = context.obtainStyledAttributes(attrs, R.styleable.IconToggleButton)
      normalIcon = array.getString(R.styleable.IconToggleButton_iconNormal)
      toggledIcon = array.getString(R.styleable.IconToggleButton_iconSelected)
      array.recycle()
      // The label starts with the normal string.
      text = normalIcon
    }
  }

  override fun setSelected(selected: Boolean) {
    super.setSelected(selected)
    // For example, setSelected(true) shows toggledIcon and setSelected(false) shows normalIcon.
    text = if (selected) toggledIcon else normalIcon
  }
}
