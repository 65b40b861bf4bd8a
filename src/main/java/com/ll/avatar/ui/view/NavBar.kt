/*
 * A custom top bar that inflates a layout with a status-bar spacer, a left icon, a title and
 * right-side widgets, and keeps those children in step with its properties. Most property setters
 * store the value and call updateView, which redraws the whole bar from current state, so the
 * order of assignments rarely matters. Every constructor runs init first: it binds the layout and
 * sizes the spacer, then feeds XML attributes through the same setters, so binding must exist
 * before any property is set. Clicks go to leftAction and to rightAction, which receives 0 for the
 * first right widget and 1 for the second icon.
 */
package com.ll.avatar.ui.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import com.blankj.utilcode.util.BarUtils
import com.ll.avatar.ui.R
import com.ll.avatar.ui.databinding.NavbarLayoutBinding

class NavBar : ConstraintLayout {

    /**
     * Assigned only in init; any setter reaching updateView or customColor before that would
     * throw.
     */
    private lateinit var binding: NavbarLayoutBinding

    /**
     * The JVM setter is renamed so it does not clash with the explicit setTitle below; the same
     * applies to the other renamed setters.
     */
    @set:JvmName("assignTitle") var title: String? = ""
        set(value) {
            field = value
            this.updateView()
        }
    var titleSize: Float = 0f
        set(value) {
            field = value
            this.updateView()
        }
    var titleBold: Boolean = true
        set(value) {
            field = value
            this.updateView()
        }
    @set:JvmName("assignShowLeft") var showLeft: Boolean = true
        set(value) {
            field = value
            this.updateView()
        }
    var showRight: Boolean = false
        set(value) {
            field = value
            this.updateView()
        }
    var leftIcon: String? = ""
        set(value) {
            field = value
            this.updateView()
        }
    @set:JvmName("assignRightIcon") var rightIcon: String? = ""
        set(value) {
            field = value
            // A non-empty icon forces showRight on, but clearing it never turns showRight off; the
            // showRight setter also redraws, so updateView runs twice here.
            if (!value.isNullOrEmpty()) showRight = true
            this.updateView()
        }
    @set:JvmName("assignRightIcon2") var rightIcon2: String? = ""
        set(value) {
            field = value
            if (!value.isNullOrEmpty()) showRight = true
            this.updateView()
        }
    var rightText: String? = ""
        set(value) {
            field = value
            if (!value.isNullOrEmpty()) showRight = true
            this.updateView()
        }

    var leftLayout: ViewGroup? = null
        set(value) {
            field = value
            this.updateView()
        }

    var rightLayout: ViewGroup? = null
        set(value) {
            field = value
            // Any non-null layout switches showRight on, though updateView shows the custom layout
            // before it ever checks showRight.
            if (value != null) showRight = true
            this.updateView()
        }

    var customBackground: Drawable? = null
        set(value) {
            field = value
            // A null value skips the redraw, so the old background stays until some other property
            // triggers updateView, which then applies the transparent fallback.
            if (value != null) this.updateView()
        }
    /**
     * Unlike the other setters this skips updateView and tints only the left and first right
     * icons; rightIcon2 and rightText keep their layout color.
     */
    var customColor: Int = 0
        set(value) {
            field = value
            binding.leftIcon.setTextColor(value)
            binding.rightIcon.setTextColor(value)
        }
    /**
     * findNavController throws if the bar is not inside a navigation host, so screens outside one
     * need their own action.
     */
    @set:JvmName("assignLeftAction") var leftAction: () -> Unit = {
        findNavController().popBackStack()
    }
    @set:JvmName("assignRightAction") var rightAction: (which: Int) -> Unit = { which -> }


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

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        LayoutInflater.from(context).inflate(R.layout.navbar_layout, this)
        binding = NavbarLayoutBinding.bind(this)
        // In the layout editor preview a fixed 54-pixel spacer is used instead of querying
        // BarUtils.
        if (this.binding.statusBar.isInEditMode) {
            binding.statusBar.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 54)
        } else {
            binding.statusBar.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                BarUtils.getStatusBarHeight()
            )
        }

        // Load attributes
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.NavBar, defStyle, 0
        )

        // Each assignment goes through its setter, so updateView runs once per attribute; a
        // missing title attribute yields null.
        title = a.getString(R.styleable.NavBar_title)
        showLeft = a.getBoolean(R.styleable.NavBar_showLeft, true)
        showRight = a.getBoolean(R.styleable.NavBar_showRight, false)
        leftIcon =
            a.getString(R.styleable.NavBar_leftIcon) ?: context.getString(R.string.svg_arrowhead_left)
        rightIcon = a.getString(R.styleable.NavBar_rightIcon) ?: ""
        rightIcon2 = a.getString(R.styleable.NavBar_rightIcon2)
        rightText = a.getString(R.styleable.NavBar_rightText)

        // Any non-empty rightIcon, rightIcon2 or rightText turns showRight on, even when the XML
        // sets showRight to false.
        if (rightIcon.isNullOrEmpty()) {
            if (rightIcon2.isNullOrEmpty()) {
                if (!rightText.isNullOrEmpty()) {
                    showRight = true
                }
            } else {
                showRight = true
            }
        }else{
            showRight = true
        }

        customColor =
            a.getColor(R.styleable.NavBar_android_color, ContextCompat.getColor(context, R.color.m1))
        // A missing attribute yields null, which the setter ignores; the final updateView then
        // sets the transparent background.
        customBackground = a.getDrawable(R.styleable.NavBar_android_background)

        a.recycle()

        this.updateView()
    }

    private fun updateView() {
        binding.title.text = this.title
        when {
            // Only attach the custom layout if it is not already attached somewhere
            this.leftLayout != null && (this.leftLayout?.parent == null || this.leftLayout?.parent == binding.customLeftLayout) -> {
                binding.leftIcon.visibility = View.GONE
                val p = binding.customLeftLayout.layoutParams
                // The view is added only while it has no parent, so repeated updateView calls
                // never add it twice; it reuses the container's own layout params.
                if (this.leftLayout?.parent == null) binding.customLeftLayout.addView(this.leftLayout!!, p)
                binding.customLeftLayout.visibility = View.VISIBLE
            }
            else -> {
                binding.leftIcon.text = leftIcon
                binding.leftIcon.visibility = if (showLeft) View.VISIBLE else View.GONE
                // The listener reads leftAction at click time, so a later assignment takes effect
                // without a redraw.
                binding.leftIcon.setOnClickListener {
                    this.leftAction()
                }
            }
        }
        when {
            // As on the left, a layout attached elsewhere falls through to the normal icons or
            // text.
            this.rightLayout != null && (this.rightLayout?.parent == null || this.rightLayout?.parent == binding.customRightLayout) -> {
                binding.rightText.visibility = View.GONE
                binding.rightIcon.visibility = View.GONE
                binding.rightIcon2.visibility = View.GONE
                if (this.rightLayout?.parent == null) binding.customRightLayout.addView(this.rightLayout!!)
                binding.customRightLayout.visibility = View.VISIBLE
            }
            // rightText wins over the icons: with rightText "Save" and rightIcon set, only the
            // text shows and a click sends 0; with all three empty the default more-vertical glyph
            // is shown.
            showRight -> {
                if (rightText.isNullOrEmpty()) {
                    binding.rightText.visibility = View.GONE
                    if (rightIcon.isNullOrEmpty()) {
                        binding.rightIcon.text = context.getString(R.string.svg_more_vertical)
                    } else {
                        binding.rightIcon.text = rightIcon
                    }
                    binding.rightIcon.visibility = View.VISIBLE
                    binding.rightIcon.setOnClickListener {
                        this.rightAction(0)
                    }
                    // The second icon is shown only in icon mode, never alongside rightText.
                    if (rightIcon2.isNullOrEmpty()) {
                        binding.rightIcon2.visibility = View.GONE
                    } else {
                        binding.rightIcon2.text = rightIcon2
                        binding.rightIcon2.visibility = View.VISIBLE
                        binding.rightIcon2.setOnClickListener {
                            this.rightAction(1)
                        }
                    }
                } else {
                    binding.rightIcon.visibility = View.GONE
                    binding.rightIcon2.visibility = View.GONE
                    binding.rightText.visibility = View.VISIBLE
                    binding.rightText.text = rightText
                    binding.rightText.setOnClickListener {
                        this.rightAction(0)
                    }
                }
            }
            else -> {
                binding.rightText.visibility = View.GONE
                binding.rightIcon.visibility = View.GONE
                binding.rightIcon2.visibility = View.GONE
            }
        }

        when {
            // The per-icon backgrounds are cleared so only the custom drawable shows behind the
            // bar.
            customBackground != null -> {
                binding.root.background = customBackground
                binding.leftIcon.background = null
                binding.rightIcon.background = null
                binding.rightIcon2.background = null
            }
            else -> {
                binding.root.background =
                    ColorDrawable(context.getResources().getColor(android.R.color.transparent))
            }
        }
    }

    /**
     * 设置右边文字是否可以点击
     */
    fun setRightTextEnable(enable: Boolean) {
        // Only the enabled state changes; the click listener stays attached, but a disabled view
        // does not dispatch clicks.
        binding.rightText.isEnabled = enable
    }

    /**
     * 设置title最大显示宽度
     */
    fun setTitleMaxWidth(max: Int) {
        // The width is in pixels.
        binding.title.maxWidth = max
    }

    // The Java-style setters that the screens call; each sets the property of the same name.
    fun setTitle(title: String?) { this.title = title }
    fun setShowLeft(show: Boolean) { showLeft = show }
    fun setRightIcon(icon: String?) { rightIcon = icon }
    fun setRightIcon2(icon: String?) { rightIcon2 = icon }
    /**
     * Changing either action does not redraw; the existing listeners call the new lambda on the
     * next click.
     */
    fun setLeftAction(action: () -> Unit) { leftAction = action }
    fun setRightAction(action: (which: Int) -> Unit) { rightAction = action }
}
