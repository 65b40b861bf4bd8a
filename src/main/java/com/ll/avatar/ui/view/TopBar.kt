/*
 * Provides a reusable top bar that inflates one layout holding three alternative rows and shows
 * only the row picked by the topBar_style attribute. Construction runs init once, which reads the
 * XML attributes, wires the chosen row's left and right clicks to the replaceable leftAction and
 * rightAction lambdas, and seeds the text and visibility properties. Each of those properties
 * calls updateView from its setter, so the chosen row's views always mirror the current field
 * values. Setting non-empty text also switches its show flag on.
 */
package com.ll.avatar.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import com.blankj.utilcode.util.BarUtils
import com.ll.avatar.ui.R
import com.ll.avatar.ui.databinding.LayoutTopBarBinding

class TopBar : ConstraintLayout {
    private lateinit var binding: LayoutTopBarBinding

    /**
     * These integers must match the values of the topBar_style attribute; any other value matches
     * no branch in init or updateView, so no row is toggled and later property changes update
     * nothing.
     */
    private val TOP_BAR_STYLE_DEFAULT = 0
    private val TOP_BAR_STYLE_2 = 1
    private val TOP_BAR_STYLE_3 = 2
    private var style = TOP_BAR_STYLE_DEFAULT

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }

    /**
     * By default, a left click pops the back stack of the NavController found from this view,
     * which throws if none is attached. The setter is renamed on the JVM so that setLeftAction
     * below does not clash with it.
     */
    @set:JvmName("assignLeftAction") var leftAction: () -> Unit = {
        findNavController().popBackStack()
    }

    @set:JvmName("assignRightAction") var rightAction: () -> Unit = {}

    /**
     * Non-empty text turns showLeft on, but null or empty text never turns it off; the text is
     * written either way, so a shown view may be blank.
     */
    var leftText: String? = ""
        set(value) {
            field = value
            if (!value.isNullOrEmpty()) {
                showLeft = true
            }
            updateView()
        }
    var rightText: String? = ""
        set(value) {
            field = value
            if (!value.isNullOrEmpty()) {
                showRight = true
            }
            updateView()
        }
    @set:JvmName("assignMiddleText") var middleText: String? = ""
        set(value) {
            field = value
            if (!value.isNullOrEmpty()) {
                showMiddle = true
            }
            updateView()
        }

    /**
     * The show flags act independently of the text: false hides the view even when it has text.
     */
    var showLeft: Boolean = false
        set(value) {
            field = value
            updateView()
        }
    var showRight = false
        set(value) {
            field = value
            updateView()
        }
    var showMiddle: Boolean = false
        set(value) {
            field = value
            updateView()
        }

    /**
     * Only the third style applies this flag, to its right view; the getter and setter are renamed
     * so getRightEnabled and setRightEnabled below can share those JVM names.
     */
    @get:JvmName("isRightEnabled") @set:JvmName("assignRightEnabled") var rightEnabled = true
        set(value) {
            field = value
            updateView()
        }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        LayoutInflater.from(context).inflate(R.layout.layout_top_bar, this)
        binding = LayoutTopBarBinding.bind(this)
        // In the layout editor's edit mode, a fixed 54 px height replaces the height from
        // BarUtils.
        if (!binding.statusBar.isInEditMode)
            binding.statusBar.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                BarUtils.getStatusBarHeight()
            )
        else {
            // Fixed placeholder height for the layout preview
            binding.statusBar.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 54)
        }

        val a = context.obtainStyledAttributes(
            attrs, R.styleable.TopBar, defStyle, 0
        )


        // With an unrecognised style, all three rows keep their layout visibility and no click
        // listeners are installed.
        style = a.getInt(R.styleable.TopBar_topBar_style, TOP_BAR_STYLE_DEFAULT)
        when (style) {
            TOP_BAR_STYLE_DEFAULT -> {
                binding.l11.visibility = VISIBLE
                binding.l12.visibility = GONE
                binding.l13.visibility = GONE
                // The lambda reads leftAction at click time, so assigning a new action later takes
                // effect without rebinding the listener.
                binding.l11LeftText.setOnClickListener {
                    leftAction()
                }
                binding.l11RightFl.setOnClickListener {
                    rightAction()
                }
            }
            TOP_BAR_STYLE_2 -> {
                binding.l11.visibility = GONE
                binding.l12.visibility = VISIBLE
                binding.l13.visibility = GONE
                binding.l12LeftText.setOnClickListener {
                    leftAction()
                }
                binding.l12rightIcon.setOnClickListener {
                    rightAction()
                }
            }
            TOP_BAR_STYLE_3 -> {
                binding.l11.visibility = GONE
                binding.l12.visibility = GONE
                binding.l13.visibility = VISIBLE
                binding.l13LeftText.setOnClickListener {
                    leftAction()
                }
                binding.l13rightIcon.setOnClickListener {
                    rightAction()
                }
            }
        }

        // The flag is read before the text, so the text can override it: showLeft false plus
        // leftText "Back" in XML still ends with the left view shown. A missing text attribute
        // yields null and leaves the flag as read.
        showLeft = a.getBoolean(R.styleable.TopBar_topBar_showLeft, true)
        leftText = a.getString(R.styleable.TopBar_topBar_leftText)

        showRight = a.getBoolean(R.styleable.TopBar_topBar_showRight, true)
        rightText = a.getString(R.styleable.TopBar_topBar_rightText)

        showMiddle = a.getBoolean(R.styleable.TopBar_topBar_showMiddle, true)
        middleText = a.getString(R.styleable.TopBar_topBar_middleText)

        val hasStatusBar = a.getBoolean(R.styleable.TopBar_topBar_hasStatusBar, true)
        // The typed array is recycled only after its last read, the status bar flag.
        a.recycle()
        binding.statusBar.visibility = if (hasStatusBar) VISIBLE else GONE

        // Each setter above has already refreshed the views; this final call repeats that with the
        // complete state.
        updateView()
    }

    /**
     * The default style has no middle view here, so middleText and showMiddle have no visible
     * effect in it.
     */
    private fun updateView() {
        when (style) {
            TOP_BAR_STYLE_DEFAULT -> {
                binding.l11LeftText.visibility = if (showLeft) VISIBLE else GONE
                binding.l11LeftText.text = leftText
                binding.l11RightIcon.visibility = if (showRight) VISIBLE else GONE
                binding.l11RightIcon.text = rightText
            }
            TOP_BAR_STYLE_2 -> {
                binding.l12LeftText.visibility = if (showLeft) VISIBLE else GONE
                binding.l12LeftText.text = leftText
                binding.l12rightIcon.visibility = if (showRight) VISIBLE else GONE
                binding.l12rightIcon.text = rightText
                binding.l12MiddleText.visibility = if (showMiddle) VISIBLE else GONE
                binding.l12MiddleText.text = middleText
            }
            TOP_BAR_STYLE_3 -> {
                binding.l13LeftText.visibility = if (showLeft) VISIBLE else GONE
                binding.l13LeftText.text = leftText
                binding.l13rightIcon.visibility = if (showRight) VISIBLE else GONE
                binding.l13rightIcon.text = rightText
                binding.l13MiddleText.visibility = if (showMiddle) VISIBLE else GONE
                binding.l13MiddleText.text = middleText
                binding.l13rightIcon.isEnabled = rightEnabled

            }
        }

    }

    // The Java-style accessors that the screens call; each reads or sets the property of that name.
    fun setMiddleText(text: String?) { middleText = text }
    /**
     * These plain functions can exist beside the properties only because the property setters were
     * given other JVM names.
     */
    fun setLeftAction(action: () -> Unit) { leftAction = action }
    fun setRightAction(action: () -> Unit) { rightAction = action }
    fun setRightEnabled(enabled: Boolean) { rightEnabled = enabled }
    fun getRightEnabled(): Boolean = rightEnabled
}
