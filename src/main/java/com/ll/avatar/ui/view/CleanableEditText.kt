/*
 * A text field with a clear button. The container inflates a layout that holds an edit text and a
 * button, and a text watcher shows the button only while the text has non-blank content. Clicking
 * the button empties the field, and a single optional listener is told about each text change and
 * each clear. Other methods set the hint, the maximum length and the cursor, and move focus and
 * the soft keyboard onto or off the field.
 */
package com.ll.avatar.ui.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.KeyboardUtils
import com.ll.avatar.ui.R

/**
 * 带清除按钮的输入框 @see R.layout.layout_cleanable_edit_text
 * 1. 输入内容后，文本框右侧显示×；输入内容为空后"×"消失
 * 2. 点击×，清空输入框内容
 */
class CleanableEditText : FrameLayout {

  /** edit text */
  private lateinit var edtContent: AppCompatEditText

  /** edit text 清空按钮 */
  private lateinit var iBtnClean: View

  /** 监听输入 */
  private var mOnTextEditListener: OnTextEditListener? = null

  /**
   * Both callbacks have empty default bodies, so an implementer overrides only the one it needs.
   */
  interface OnTextEditListener {
    fun onTextClean() {}
    fun onTextChange(editable: Editable?) {}
  }

  /**
   * Each constructor passes 0 for defStyleRes because there is no four-argument constructor.
   */
  constructor(context: Context) : super(context) {
    initView(context, null, 0, 0)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initView(context, attrs, 0, 0)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr,
  ) {
    initView(context, attrs, defStyleAttr, 0)
  }

  /** init view*/
  private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
    // With attachToRoot true, inflate returns the root, so view is this FrameLayout; the
    // background below is set on the container, and the lookups search its inflated children.
    val view = LayoutInflater.from(context)
      .inflate(R.layout.layout_cleanable_edit_text, this, true)

    view.setBackgroundColor(resources.getColor(R.color.c1))

    edtContent = view.findViewById(R.id.edt_cleanable_input)
    iBtnClean = view.findViewById(R.id.iBtn_clear)

    // 初始化默认不可见
    iBtnClean.visibility = View.INVISIBLE

    // text 输入监听
    edtContent.addTextChangedListener(object : TextWatcher {

      override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
      }

      override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // do nothing
      }

      override fun afterTextChanged(s: Editable?) {
        // Blank text such as "   " hides the button, just as empty text does.
        if (s.isNullOrBlank()) {
          iBtnClean.visibility = View.INVISIBLE
        } else {
          iBtnClean.visibility = View.VISIBLE
        }
        // This runs after the visibility update on every change, including changes from setText
        // and from the clear button.
        mOnTextEditListener?.onTextChange(s)
      }
    })

    // 清空文本
    iBtnClean.setOnClickListener {
      // Setting empty text fires afterTextChanged, which hides the button and calls onTextChange
      // with the empty text before onTextClean runs.
      edtContent.setText("")
      mOnTextEditListener?.onTextClean()
    }
  }

  /**
   * 获取输入内容
   */
  fun getText() = edtContent.text

  /**
   * set setMaxLength
   */
  fun setMaxLength(maxLength: Int) {
    // A zero or negative length leaves the existing filters in place.
    if (maxLength <= 0) {
      return
    }
    val filter = InputFilter.LengthFilter(maxLength)
    // This replaces the whole filter array, so any filter set earlier (for example, a maximum
    // length from XML) is dropped.
    edtContent.filters = arrayOf<InputFilter>(filter)
  }

  /**
   * set hint
   */
  fun setHint(hint: String) {
    edtContent.hint = hint
  }

  /**
   * set focus
   * and show soft input
   */
  fun requestInputFocus() {
    edtContent.apply {
      requestFocus()
      // post delays showing the keyboard to a later pass of the UI thread's queue, after the focus
      // request has been handled.
      post {
        KeyboardUtils.showSoftInput(edtContent)
      }
    }
  }

  /**
   * 清楚焦点
   * 隐藏键盘
   */
  fun clearInputFocus() {
    // ViewGroup.clearFocus clears focus from the focused child, which here is the edit text.
    clearFocus()
    KeyboardUtils.hideSoftInput(edtContent)
  }

  /**
   * 设置内容
   */
  fun setText(text: String) {
    edtContent.setText(text)
    // This moves the cursor to the end; for "abc" it sits at index 3.
    edtContent.setSelection(edtContent.length()) // 设置光标的位置
  }

  /**
   * 获取EditText实例对象
   */
  fun getEditText(): AppCompatEditText {
    // Text changed through this instance still goes through the watcher, so the button and the
    // listener stay in step.
    return edtContent
  }

  /**
   * 设置输入监听
   */
  fun setTextEditListener(onTextEditListener: OnTextEditListener?) {
    // Only one listener is held; passing null stops the callbacks.
    mOnTextEditListener = onTextEditListener
  }
}
