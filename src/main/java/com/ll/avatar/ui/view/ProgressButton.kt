/*
 * Draws a button that switches between enabled, disabled, selected, loading and progress looks,
 * using either a round layout or a horizontal layout from one inflated binding. Attributes are
 * read into fields first; initView then shows the round or the horizontal views and applies those
 * values. Each later assignment to state calls refreshState, which swaps visibility, text, colour
 * and background. A value written to progress reaches the screen through a timer whose ticks are
 * posted to the main thread and animate animProgress toward it; each animProgress frame calls
 * updateProgress and, from 10 upward, starts a shimmer sweep limited to the filled part. The flags
 * progressTimerInit and shimmerAnimInit keep the timer and the shimmer from being started twice,
 * and cancelAnimAndTimer clears both flags so a later progress can start them again.
 */
package com.ll.avatar.ui.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.blankj.utilcode.util.ConvertUtils
import com.ll.avatar.ui.R
import com.ll.avatar.ui.databinding.LayoutProgressButtonBinding
import com.ll.avatar.ui.utils.dp2pix

import java.util.Timer
import java.util.TimerTask

/**
 * Two separate view trees live in the inflated layout: roundCardView for isRound,
 * horizontalCardView otherwise. Most setters check isRound so that they only touch the tree that
 * is visible.
 */
class ProgressButton: RelativeLayout {

    /**
     * Each value selects one branch of refreshState. Only progress keeps the timer and animators
     * running; every other value resets them.
     */
    enum class State {
        enable,
        disable,
        loading,
        selected,
        progress
    }

    /**
     * The !! means a null context throws NullPointerException before any view is built.
     */
    constructor(context: Context?) : this(context!!, null) {

    }

    /**
     * The shorter constructors fill in 0 for the style attribute and style resource and end in the
     * four-argument one, so setup happens once.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    /**
     * Kotlin runs all property initializers, including those declared below, after super and
     * before this body, so paint, progressHandler and the defaults already exist when initAttrs
     * runs.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // initAttrs must come first: initView reads the fields it fills. The property setters
        // called inside initAttrs find binding still null, so their view updates do nothing, and
        // initView applies the same values instead.
        initAttrs(attrs)
        initView()
    }

    /**
     * Upper bound for visible progress; updateProgress hides the bar for values above it or below
     * 1.
     */
    private val maxProgress = 100f
    private var state_progress_bgColor = 0
    private var state_progress_pgColor = 0
    private var state_progress_textColor = 0

    private var state_enabled_textColor = 0
    private var state_enabled_bg: Drawable? = null

    private var state_disable_textColor = 0
    private var state_disable_bg: Drawable? = null

    private var state_selected_textColor = 0
    private var state_selected_bg: Drawable? = null

    private var state_loading_bg: Drawable? = null

    private var isRound = false
    private var button_isAutoSize = false
    private var radius = 9f // 按钮的圆角半径
    private var use_shimmerAni = true

    /**
     * Used only by getTextWidth to measure label text for auto sizing, so its size and typeface
     * are set from the same attributes as the label.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    /**
     * Both values are in dp and converted with dp2pix when used: the auto-size width is at least
     * minWidth and includes textPadding added to the measured text.
     */
    private val minWidth = 64
    private val textPadding = 16

    /**
     * Every assignment, even of the same value, reruns refreshState; for loading that restarts the
     * spinner.
     */
    var state = State.enable
        set(value) {
            field = value
            refreshState(value)
        }

    /**
     * A null value counts as 0 in every comparison here, and updateProgress ignores it.
     */
    var progress: Float? = 0f
        set(value) {
            field = value
            if (!progressTimerInit) {   // 初始化了，表示更新之前已经调用过了setProgress
                // With width still 0 nothing is started here; onSizeChanged or onAttachedToWindow
                // starts the timer later, but only when use_shimmerAni is set.
                if ((progress ?: 0f) > 0f && width > 0) {
                    if (use_shimmerAni) {
                        initProgressTimerAndAnimator()
                    } else {
                        // Without shimmer there is no timer, so the bar jumps straight to the new
                        // value with no animation.
                        updateProgress(value)
                    }
                }
            }
        }
    private var progressTimer: Timer? = null
    private var progressAnimator: ValueAnimator? = null
    private var shimmerAnimator: ValueAnimator? = null

    /**
     * Guards against a second Timer; it is cleared on detach and in cancelAnimAndTimer so the
     * timer can be started again.
     */
    private var progressTimerInit = false
    private var shimmerAnimInit = false
    /**
     * Timer ticks run on a background thread; posting through this main-looper handler keeps view
     * and animator work on the UI thread, and removeCallbacksAndMessages can drop pending ticks on
     * detach.
     */
    private val progressHandler = Handler(Looper.getMainLooper())

    /**
     * The value currently drawn, as opposed to progress, the target. The progress animator writes
     * it every frame.
     */
    var animProgress = 0f
        set(value) {
            field = value
            // A value of 0, as written by cancelAnimAndTimer, skips updateProgress, so resetting
            // does not flip the bar's visibility.
            if (value > 0f) {
                updateProgress(value)
            }
            if (!shimmerAnimInit) {
                // The shimmer waits until 10 so that it has a filled part to sweep across, and
                // needs a laid-out width to compute its travel.
                if (animProgress >= 10f && width > 0 && use_shimmerAni) {
                    initShimmerAnimator()
                }
            }
        }
    private val loadingDuration = 1200L

    private var binding: LayoutProgressButtonBinding? = null


    /**
     * The plain text accessors only read and write the enabled-state text; the other states have
     * their own properties.
     */
    fun setText(value: String?) {
        state_enabled_text = value
    }
    fun getText(): String? {
        return state_enabled_text
    }
    /**
     * Takes a string resource id and resolves it before storing it.
     */
    fun setText(value: Int) {
        setText(resources.getString(value))
    }

    var button_textBold = false
        set(value) {
        field = value
        // Round mode shows its text in icon, which this setter leaves untouched.
        if (!isRound) {
            binding?.openButton?.setTypeface(
                ResourcesCompat.getFont(context, R.font.noto_sans_sc_regular), if (value) Typeface.BOLD else Typeface.NORMAL)
            binding?.tvProgress?.setTypeface(
                ResourcesCompat.getFont(context, R.font.noto_sans_sc_regular),if (value) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    /**
     * The value is in pixels, matching the COMPLEX_UNIT_PX unit used below and the dimension read
     * in initAttrs.
     */
    var button_textSize = 0f
        set(value) {
            field = value
            if (isRound) {
                binding?.icon?.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            } else {
                binding?.tvProgress?.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
                binding?.openButton?.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            }
        }

    /**
     * Unlike the other texts, the progress label is written to tvProgress at once whatever the
     * current state is.
     */
    var state_progress_text: String? = ""
        set(value) {
            field = value
            binding?.tvProgress?.setText(value)
        }

    var state_enabled_text: String? = ""
        set(value) {
            field = value
            // The text is stored in every state but only shown when it matches the current state;
            // refreshState applies it on the next switch. The round icon always shows it.
            if (isRound) {
                binding?.icon?.setText(value)
            }
            if (state == State.enable) {
                binding?.openButton?.setText(value)
            }
        }

    var state_selected_text: String? = ""
        set(value) {
            field = value
            if (state == State.selected) {
                binding?.openButton?.setText(value)
            }
        }

    var state_disable_text: String? = ""
        set(value) {
            field = value
            if (state == State.disable) {
                binding?.openButton?.setText(value)
            }
        }

    /**
     * Missing attributes fall back to the given defaults; getString and getDrawable give null when
     * unset, which leaves that text or background empty.
     */
    private fun initAttrs(attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ProgressButton)

        radius = typedArray.getDimension(R.styleable.ProgressButton_button_radius, 5f)
        isRound = typedArray.getBoolean(R.styleable.ProgressButton_button_isRound, false)
        button_textBold = typedArray.getBoolean(R.styleable.ProgressButton_button_textBold, false)
        button_textSize = typedArray.getDimension(R.styleable.ProgressButton_button_textSize, context.resources.getDimension(R.dimen.sp_20))
        button_isAutoSize = typedArray.getBoolean(R.styleable.ProgressButton_button_isAutoSize, false)
        state_progress_bgColor = typedArray.getColor(R.styleable.ProgressButton_state_progress_bgColor, ContextCompat.getColor(context, R.color.c4))
        state_progress_pgColor = typedArray.getColor(R.styleable.ProgressButton_state_progress_pgColor, ContextCompat.getColor(context, R.color.m1))
        state_progress_textColor = typedArray.getColor(R.styleable.ProgressButton_state_progress_textColor, ContextCompat.getColor(context, R.color.a1))
        state_progress_text = typedArray.getString(R.styleable.ProgressButton_state_progress_text)

        state_enabled_textColor = typedArray.getColor(R.styleable.ProgressButton_state_enabled_textColor, ContextCompat.getColor(context, R.color.a1))
        state_enabled_text = typedArray.getString(R.styleable.ProgressButton_state_enabled_text)
        state_enabled_bg = typedArray.getDrawable(R.styleable.ProgressButton_state_enabled_bg)

        state_disable_textColor = typedArray.getColor(R.styleable.ProgressButton_state_disable_textColor, ContextCompat.getColor(context, R.color.a1))
        state_disable_text = typedArray.getString(R.styleable.ProgressButton_state_disable_text)
        state_disable_bg = typedArray.getDrawable(R.styleable.ProgressButton_state_disable_bg)

        state_selected_textColor = typedArray.getColor(R.styleable.ProgressButton_state_selected_textColor, ContextCompat.getColor(context, R.color.a1))
        state_selected_text = typedArray.getString(R.styleable.ProgressButton_state_selected_text)
        state_selected_bg = typedArray.getDrawable(R.styleable.ProgressButton_state_selected_bg)

        state_loading_bg = typedArray.getDrawable(R.styleable.ProgressButton_state_loading_bg)

        use_shimmerAni = typedArray.getBoolean(R.styleable.ProgressButton_use_shimmerAni, true)
        // The TypedArray must be recycled once all reads are done; no attribute can be read after
        // this line.
        typedArray.recycle()

        // Mirrors the label's size and weight so measureText gives the width the label will need.
        paint.textSize = button_textSize
        paint.isFakeBoldText = button_textBold
        paint.textAlign = Paint.Align.CENTER

        // The font is loaded only at runtime, not in the layout editor preview, matching the
        // edit-mode check in initView.
        if (!isInEditMode) {
            paint.typeface = Typeface.create(
                ResourcesCompat.getFont(context, R.font.noto_sans_sc_regular),
                Typeface.NORMAL
            )
        }

        Log.i("ProgressButton", "isRound:$isRound")
        Log.i("ProgressButton", "state_progress_pgColor:$state_progress_pgColor")
    }

    private fun initView() {
        // The layout is inflated with this view as parent, so its children are added to this
        // RelativeLayout and bound for later lookups.
        binding = LayoutProgressButtonBinding.bind(
            View.inflate(context, R.layout.layout_progress_button, this)
        )

        if (isRound) {
            binding?.roundCardView?.visibility = View.VISIBLE
            binding?.horizontalCardView?.visibility = View.GONE

            binding?.roundProgressView?.progressColor = state_progress_pgColor
            binding?.roundProgressView?.unProgressColor = state_progress_bgColor

            binding?.icon?.text = state_enabled_text
            binding?.icon?.setTextSize(TypedValue.COMPLEX_UNIT_PX, button_textSize)
            binding?.icon?.setTextColor(state_enabled_textColor)
        } else {
            binding?.roundCardView?.visibility = View.GONE
            binding?.horizontalCardView?.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the progress area's space in layout until
            // refreshState or updateProgress switches it.
            binding?.layoutProgress?.visibility = View.INVISIBLE

            binding?.horizontalProgressView?.progressColor = state_progress_pgColor
            binding?.horizontalProgressView?.unProgressColor = state_progress_bgColor

            binding?.tvProgress?.text = state_progress_text
            binding?.tvProgress?.setTextColor(state_progress_textColor)
            binding?.tvProgress?.setTextSize(TypedValue.COMPLEX_UNIT_PX, button_textSize)

            binding?.openButton?.text = state_enabled_text
            binding?.openButton?.setTextColor(state_enabled_textColor)
            binding?.openButton?.setTextSize(TypedValue.COMPLEX_UNIT_PX, button_textSize)
            if (!isInEditMode) {
                if (button_textBold) {
                    binding?.openButton?.setTypeface(
                        ResourcesCompat.getFont(context, R.font.noto_sans_sc_regular), Typeface.BOLD)
                    binding?.tvProgress?.setTypeface(
                        ResourcesCompat.getFont(context, R.font.noto_sans_sc_regular), Typeface.BOLD)
                } else {
                    binding?.openButton?.setTypeface(
                        ResourcesCompat.getFont(context, R.font.noto_sans_sc_regular), Typeface.NORMAL)
                    binding?.tvProgress?.setTypeface(
                        ResourcesCompat.getFont(context, R.font.noto_sans_sc_regular), Typeface.NORMAL)
                }
            }

            binding?.openButton?.background = state_enabled_bg
            binding?.horizontalCardView?.radius = radius

            // With shimmer off the sweep view is removed; the progress setter also then skips the
            // timer and calls updateProgress directly.
            if (!use_shimmerAni) {
                binding?.shimmerView?.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the bar only for values from 1 to 100. For example, 0.5 or 120 hides it and in
     * horizontal mode brings back openButton, while 42 shows it with curProgress 42.
     */
    private fun updateProgress(progress: Float?) {
        if (progress == null)
            return

        if (isRound) {
            if (progress < 1f || progress > maxProgress) {
                binding?.roundProgressView?.visibility = View.GONE
            } else {
                binding?.roundProgressView?.visibility = View.VISIBLE
                binding?.roundProgressView?.curProgress = progress
            }
        } else {
            if (progress < 1f || progress > maxProgress) {
                binding?.layoutProgress?.visibility = View.GONE
                binding?.openButton?.visibility = View.VISIBLE
            } else {
                binding?.layoutProgress?.visibility = View.VISIBLE
                binding?.openButton?.visibility = View.GONE
                // The spinner is hidden here because progress drawing replaces the loading look.
                binding?.loading?.visibility = View.GONE
                binding?.horizontalProgressView?.curProgress = progress
            }
        }
    }

    /**
     * Runs on every resize, so a progress set before the first layout starts its timer here once
     * the width becomes positive.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (isRound) {
            // Half the width as corner radius makes the card a circle, assuming width and height
            // are equal.
            binding?.roundCardView?.let { 
                it.radius = w / 2f
            }
        }
        binding?.horizontalProgressView?.setWidthAndHeight(w, h)

        if (!progressTimerInit) {
            // Requiring w > oldw starts the timer on first layout (oldw 0) or when the view grows,
            // not when it shrinks.
            if ((progress ?: 0f) > 0f && width > 0 && w > oldw && use_shimmerAni) {
                initProgressTimerAndAnimator()
                // A shimmer left unstarted because width was 0 when animProgress passed 10 starts
                // here.
                if (!shimmerAnimInit && animProgress > 0f) {
                    initShimmerAnimator()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After a detach cleared progressTimerInit, reattaching with a pending positive progress
        // restarts the ticks.
        if (!progressTimerInit && (progress ?: 0f) > 0f && width > 0 && use_shimmerAni) {
            initProgressTimerAndAnimator()
        }
    }

    /**
     * Only the timer and queued ticks are stopped here; progressAnimator and shimmerAnimator are
     * left as they are.
     */
    override fun onDetachedFromWindow() {
        progressTimer?.cancel()
        progressTimerInit = false
        progressHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    /**
     * The horizontal branches set visibility, text, colour and background for the new state; the
     * round branches only show or hide the ring, since the round icon text is set elsewhere.
     */
    private fun refreshState(state: State) {
        when (state) {
            State.enable -> {
                if (!isRound) {
                    binding?.layoutProgress?.visibility = View.GONE
                    binding?.openButton?.visibility = View.VISIBLE
                    binding?.loading?.clearAnimation()
                    binding?.loading?.visibility = View.GONE
                    binding?.openButton?.text = state_enabled_text
                    binding?.openButton?.setTextColor(state_enabled_textColor)
                    binding?.openButton?.background = state_enabled_bg

                    // Auto size sets this view's own layout width from the text, e.g. text
                    // measuring 100px at density 2 gives 100 + 32 = 132px, above the 128px
                    // minimum, so the width becomes 132px.
                    if (button_isAutoSize) {
                        binding?.content?.let { 
                            if (it.layoutParams != null) {
                                if (state_enabled_text != null) {
                                    val width = getTextWidth(state_enabled_text!!).toInt() + textPadding.dp2pix(context)
                                    layoutParams.width = minWidth.dp2pix(context).coerceAtLeast(width)
                                }
                                requestLayout()
                            }
                        }
                    }
                } else {
                    // In round mode, a state change shows or hides the round progress ring.
                    binding?.roundProgressView?.visibility = View.GONE
                }
            }
            State.disable -> {
                if (!isRound) {
                    binding?.layoutProgress?.visibility = View.GONE
                    binding?.openButton?.visibility = View.VISIBLE
                    binding?.loading?.clearAnimation()
                    binding?.loading?.visibility = View.GONE
                    binding?.openButton?.text = state_disable_text
                    binding?.openButton?.setTextColor(state_disable_textColor)
                    binding?.openButton?.background = state_disable_bg
                } else {
                    binding?.roundProgressView?.visibility = View.GONE
                }
            }
            State.progress -> {
                if (!isRound) {
                    binding?.layoutProgress?.visibility = View.VISIBLE
                    binding?.openButton?.visibility = View.GONE
                    binding?.loading?.clearAnimation()
                    binding?.loading?.visibility = View.GONE

                    if (button_isAutoSize) {
                        binding?.content?.let {
                            if (it.layoutParams != null) {
                                if (state_progress_text != null) {
                                    val width =
                                        getTextWidth(state_progress_text!!).toInt() + textPadding.dp2pix(context)
                                    layoutParams.width = minWidth.dp2pix(context).coerceAtLeast(width)
                                }
                                requestLayout()
                            }
                        }
                    }
                } else {
                    binding?.roundProgressView?.visibility = View.VISIBLE
                }
            }
            State.selected -> {
                if (!isRound) {
                    binding?.layoutProgress?.visibility = View.GONE
                    binding?.openButton?.visibility = View.VISIBLE
                    binding?.loading?.clearAnimation()
                    binding?.loading?.visibility = View.GONE
                    binding?.openButton?.text = state_selected_text
                    binding?.openButton?.setTextColor(state_selected_textColor)
                    binding?.openButton?.background = state_selected_bg
                } else {
                    binding?.roundProgressView?.visibility = View.GONE
                }

            }
            State.loading -> {
                if (!isRound) {
                    binding?.layoutProgress?.visibility = View.GONE
                    binding?.openButton?.visibility = View.VISIBLE
                    binding?.loading?.visibility = View.VISIBLE
                    // The label is emptied so only the spinner shows over state_loading_bg;
                    // enabled, disabled and selected restore their own text.
                    binding?.openButton?.text = ""
                    binding?.openButton?.background = state_loading_bg

                    binding?.loading?.clearAnimation()
                    binding?.loading?.run {
                        // A full turn around the spinner's centre every loadingDuration ms,
                        // repeated without end until clearAnimation is called by another state.
                        val rotateAnimation = RotateAnimation(
                            0F, 360F, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f // 设置动画播放时基准的横纵坐标，这里设置成了中心点
                        )
                        rotateAnimation.duration = loadingDuration // 动画时长，ms
                        rotateAnimation.fillAfter = true // 保持动画结束状态
                        // 可以设置LinearInterpolator与RepeatMode配合实现匀速动画
                        rotateAnimation.interpolator = LinearInterpolator() // 设置为线性变化
                        rotateAnimation.repeatMode = Animation.RESTART
                        rotateAnimation.repeatCount = -1 // 设置重复次数为无限次，实现一直旋转的效果
                        startAnimation(rotateAnimation)
                    }
                } else {
                    binding?.roundProgressView?.visibility = View.GONE
                }
            }
        }
        // Leaving the progress state, in either mode, stops the timer, animators and shimmer and
        // resets progress to 0; the loading spinner replaces any progress display too. Only the
        // progress state keeps them running.
        if (state != State.progress) cancelAnimAndTimer()
    }

    /**
     * The listener goes to whichever card is visible, so it must be set after construction, when
     * isRound is known; clicks on this outer view itself are not routed to it.
     */
    fun setClickListener(l: OnClickListener) {
        if (isRound) {
            binding?.roundCardView?.setOnClickListener(l)
        } else {
            binding?.horizontalCardView?.setOnClickListener(l)
        }
    }

    /**
     * Depends on paint having the label's size, set in initAttrs; changes to button_textSize later
     * do not reach paint.
     */
    private fun getTextWidth(str: String): Float {
        return paint.measureText(str)
    }

    /**
     * 初始化进度Timer和ProgressAnimator
     */
    private fun initProgressTimerAndAnimator() {
        progressTimer = Timer()
        // Runs at once and then every 1200 ms. Each tick animates for 1000 ms, so one animation
        // ends before the next tick starts another.
        progressTimer?.schedule(object : TimerTask() {
            override fun run() {
                progressHandler.post {
                    // Only increases are animated. For example, with animProgress at 40 a new
                    // progress of 70 animates 40 to 70, while a drop to 30 leaves the bar at 40.
                    if ((progress ?: 0f) > animProgress) {
                        progressAnimator?.cancel()
                        // Starting at 1 rather than 0 keeps the first frame inside the range that
                        // updateProgress shows.
                        val start = animProgress.let { if (it == 0f) 1f else it }
                        // start为上一个progress的结束点，为零时从1开始
                        progressAnimator = ValueAnimator.ofFloat(start, progress ?: 0f)
                        progressAnimator?.duration = 1000
                        progressAnimator?.interpolator = LinearInterpolator()
                        // Each frame goes through the animProgress setter, which redraws the bar
                        // and may start the shimmer.
                        progressAnimator?.addUpdateListener { a ->
                            animProgress = a.animatedValue as Float
                        }
                        progressAnimator?.start()
                    }
                }
            }
        }, 0L, 1200L)
        progressTimerInit = true
    }

    /**
     * Moves shimmerView from -16dp to width minus 16dp over 12 s. For example, with width 300px
     * and 16dp = 48px the travel is -48 to 252; at animProgress 50 the restart point is -48 + 150
     * = 102, so the shimmer repeats over the filled half only.
     */
    private fun initShimmerAnimator() {
        val shimmerWidth= -(ConvertUtils.dp2px(16f)).toFloat()
        val fullWidth= shimmerWidth + width
        // The cast to ValueAnimator lets the field hold it; translationX is animated directly on
        // the view object.
        shimmerAnimator = ObjectAnimator.ofFloat(binding?.shimmerView, "translationX", shimmerWidth, fullWidth) as ValueAnimator
        shimmerAnimator?.duration = 1000 * 12
        shimmerAnimator?.addUpdateListener { a ->
            val value = a.animatedValue as Float // animProgress == 0 --> value == shimmerWidth  else  animProgress == 100 --> value == fullWidth
            val shouldStopWidth = shimmerWidth + width * (animProgress/100)  // 与animProgress应该保持动画同样的速率和开始位置，这里同比例计算一下应该到达的位置
            if (animProgress > 0 && value >= shouldStopWidth) {  // 当动画值到达该位置且animProgress大于0时，认为此时做到了限定shimmer的一个范围，做一次轮回动画
                // Cancel and start restart the sweep from shimmerWidth, so it loops inside the
                // filled part and grows as animProgress rises.
                shimmerAnimator?.cancel()
                shimmerAnimator?.start()
            }
        }
        shimmerAnimator?.start()
        shimmerAnimInit = true
    }

    /**
     * Public reset, also called by refreshState for every state except progress; after it a new
     * positive progress starts the timer and shimmer again.
     */
    fun cancelAnimAndTimer() {
        binding?.horizontalProgressView?.curProgress = 0f
        // Puts the shimmer back at the start offset that initShimmerAnimator uses.
        binding?.shimmerView?.translationX= -(ConvertUtils.dp2px(16f)).toFloat()
        progressTimer?.cancel()
        progressTimerInit = false
        progressAnimator?.cancel()
        shimmerAnimator?.cancel()
        shimmerAnimInit = false
        // animProgress is reset before progress; both setters see their flags already cleared and
        // a value of 0, so neither starts a timer, an animation or a shimmer.
        animProgress = 0f
        progress = 0f
    }

    /**
     * Null and non-positive values are ignored, so this cannot be used to clear the bar;
     * cancelAnimAndTimer does that.
     */
    fun setProgressWithoutAnim(progress: Float?) {
        if (progress != null && progress > 0.0f) {
            // Setting animProgress first draws the bar at once. When progress is then set to the
            // same value, timer ticks find nothing to animate, because progress is not greater
            // than animProgress.
            animProgress = progress
            this.progress = progress
        }
    }
}
