/*
 * Extension functions that place an empty-state or loading view into the same parent as the host
 * view, directly after it, and switch between them. Each substitute view is cached as a view tag
 * under R.id.empty_view or R.id.view_loading. The first show call inserts it through
 * toReplaceView, and later calls reuse the cached view and make it visible again. The hide
 * functions hide the cached view and make the host visible. applyWindowInset separately turns
 * system window insets into top and bottom margins.
 */
package com.ll.avatar.pure_ext.view

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R

/**
 * 处理全面屏，解决contentview顶部和底部呗遮挡
 */
fun View.applyWindowInset(applyTop: Boolean = true, applyBottom: Boolean = true) {
    // Runs on every insets dispatch and copies the top and bottom system insets into margins. The
    // cast throws if the parent does not give MarginLayoutParams. Reassigning layoutParams
    // requests a new layout so the margins apply, and returning the insets leaves them for
    // children too.
    setOnApplyWindowInsetsListener { v, insets ->
        val topInset = insets.systemWindowInsetTop
        val bottomInset = insets.systemWindowInsetBottom
        (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
            if (applyTop) {
                topMargin = topInset
            }

            if (applyBottom) {
                bottomMargin = bottomInset
            }
        }
        this.layoutParams = layoutParams
        insets
    }
}

/**
 * 把当前的view替换为另外一个view
 */
private fun View.toReplaceView(replaceViewResId: Int) {
    // Inflated with a null root, so the new view has no params of its own and relies on those
    // copied in the other overload.
    val replaceView = View.inflate(context, replaceViewResId, null)
    toReplaceView(replaceView)
}

private fun View.toReplaceView(replaceView: View?) {
    // A detached host has no parent, so nothing is inserted.
    val parentViewGroup = this.parent as? ViewGroup ?: return
    // The replacement goes right after the host, e.g. a host at index 2 puts it at index 3.
    val nextChildIndex = parentViewGroup.indexOfChild(this) + 1
    // If the view is already a child of this parent, it is removed first so addView can insert it
    // again.
    val replaced = replaceView?.apply {
        parentViewGroup.removeView(this)
    }
    // Under ConstraintLayout the constraints are copied, so the replacement fills the host's
    // constrained area. In any other parent only width and height carry over.
    val lp =
        if (this.layoutParams is ConstraintLayout.LayoutParams) {
            val source = this.layoutParams as ConstraintLayout.LayoutParams
            ConstraintLayout.LayoutParams(this.layoutParams).apply {
                // 继承这些约束属性
                topToTop = source.topToTop
                topToBottom = source.topToBottom
                bottomToTop = source.bottomToTop
                bottomToBottom = source.bottomToBottom
                startToStart = source.startToStart
                startToEnd = source.startToEnd
                endToStart = source.endToStart
                endToEnd = source.endToEnd
                leftToLeft = source.leftToLeft
                leftToRight = source.leftToRight
                rightToLeft = source.rightToLeft
                rightToRight = source.rightToRight
                baselineToBaseline = source.baselineToBaseline
                circleConstraint = source.circleConstraint
                circleRadius = source.circleRadius
                circleAngle = source.circleAngle
                dimensionRatio = source.dimensionRatio
                horizontalWeight = source.horizontalWeight
                verticalWeight = source.verticalWeight
                matchConstraintDefaultWidth = source.matchConstraintDefaultWidth
                matchConstraintDefaultHeight = source.matchConstraintDefaultHeight
                matchConstraintMinWidth = source.matchConstraintMinWidth
                matchConstraintMinHeight = source.matchConstraintMinHeight
                matchConstraintMaxWidth = source.matchConstraintMaxWidth
                matchConstraintMaxHeight = source.matchConstraintMaxHeight
                matchConstraintPercentWidth = source.matchConstraintPercentWidth
                matchConstraintPercentHeight = source.matchConstraintPercentHeight
            }
        } else {
            ViewGroup.LayoutParams(this.layoutParams)
        }
    parentViewGroup.addView(replaced, nextChildIndex, lp)
    // Only linear parents hide the host, because there the views sit in sequence. In other parents
    // both views share the area and the replacement is drawn after the host.
    if (parentViewGroup is LinearLayout || parentViewGroup is LinearLayoutCompat) {
        this.visibility = View.GONE
    }
}

fun View.showEmpty(empty: View) {
    // A tagged view means insertion already happened, so the passed view is only made visible
    // again.
    if (getTag(R.id.empty_view) is View) {
        empty.visibility = View.VISIBLE
    } else {
        // The tag is set first, so later calls and hideEmpty find this view.
        setTag(R.id.empty_view, empty)
        this.toReplaceView(empty)
    }
}

fun View.showEmpty(
    emptyStringId: Int?,
    emptyIcon: Any?,
    moreBtnText: String? = null,
    moreAction: (() -> Unit)? = null
) {
    //   先看看tag存不存在
    val emptyView = getTag(R.id.empty_view) as? View ?: View.inflate(
        context,
        R.layout.common_empty, null
    ) ?: return
    // A null id keeps whatever tip text the view already shows.
    emptyStringId?.let {
        emptyView.findViewById<TextView>(R.id.tv_empty_tip)?.apply {
            text = this@showEmpty.resources?.getString(it)
        }
        emptyView.findViewById<TextView>(R.id.tv_empty_tip)?.setOnClickListener {
            LoggerUtil.debug("showEmpty >> 点击了空页面")
        }
    }

    // The button changes only when an action is given. Otherwise it keeps its layout or earlier
    // state.
    moreAction?.let { action ->
        val btnAction = emptyView.findViewById<Button>(R.id.btn_action)
        btnAction?.apply {
            isEnabled = true
            isClickable = true
            text = moreBtnText
            visibility = View.VISIBLE
            setOnClickListener {
                action()
            }
        }
    }
    // 根据emptyIcon拿到Drawable或String
    val tempResObj = parseResource(emptyIcon)
    // A String shows in tv_empty and a Drawable in iv_empty. The other widget's earlier state is
    // not reset.
    if (tempResObj is String) {
        emptyView.findViewById<TextView>(R.id.tv_empty)?.apply {
            text = tempResObj
            visibility = View.VISIBLE
        }
    } else if (tempResObj is Drawable) {
        emptyView.findViewById<ImageView>(R.id.iv_empty)!!.apply {
            visibility = View.VISIBLE
            setImageDrawable(tempResObj)
        }
    }
    showEmpty(emptyView)
}


/**
 * 把resSource解析为string或者drawable
 */
private fun View.parseResource(resSource: Any?): Any {
    // A default placeholder string is returned for a null argument, an unsupported type, an id of
    // another resource type, or a failed lookup.
    var resObj: Any =
        "\uD83D\uDCAD" // 0x1F4AD
    when (resSource) {
        is String -> {
            resObj = resSource
        }
        is Drawable -> {
            resObj = resSource
        }
        is Int -> {
            try {
                // The resource type picks the result; e.g. an R.string id gives "string" and
                // returns its text. An unknown id throws and is caught, so the placeholder is
                // kept.
                when (this.resources.getResourceTypeName(resSource)) {
                    "string" -> {
                        resObj = this.resources.getString(resSource)
                    }
                    "drawable" -> {
                        resObj = this.resources.getDrawable(resSource)
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
            }
        }
        else -> {
        }
    }
    return resObj
}

fun View.showEmptyType1(emptyStringId: Int?) {
    //   先看看tag存不存在
    val emptyView = getTag(R.id.empty_view) as? View ?: View.inflate(
        context,
        R.layout.common_empty_type1, null
    ) ?: return
    // Sets the tip in the type1 layout. The view is cached under the same tag as showEmpty, so the
    // two share one empty view.
    emptyStringId?.let {
        emptyView.findViewById<TextView>(R.id.tvEmptyTip)?.apply {
            text = this@showEmptyType1.resources?.getString(it)
        }
    }
    showEmpty(emptyView)
}

/**
 * The empty view is only hidden and stays in the parent for the next showEmpty.
 */
fun View.hideEmpty() {
    //   先看看tag存不存在
    getTag(R.id.empty_view)?.apply {
        (this as? View)?.apply {
            this.visibility = View.GONE
        }
    }
    this.visibility = View.VISIBLE
}

fun View.showLoading(loading: View) {
    if (getTag(R.id.view_loading) is View) {
        loading.visibility = View.VISIBLE
    } else {
        setTag(R.id.view_loading, loading)
        this.toReplaceView(loading)
    }
}

/**
 * The default colour is resolved from resources on each call that gives none.
 */
fun View.showLoading(color: Int = this.resources.getColor(com.ll.avatar.rn.R.color.m2)) {
    val layout = getTag(R.id.view_loading) as? View ?: View.inflate(
        context,
        R.layout.view_loading, null
    ) ?: return
    val progressBar: ProgressBar = layout.findViewById(R.id.progress_bar)
    // The tint is applied on every call, including when a cached layout is reused.
    progressBar.indeterminateTintList = ColorStateList.valueOf(color);
    showLoading(layout)
}

/**
 * Hides the cached loading view but keeps it in the parent for reuse, then shows the host.
 */
fun View.hideLoading() {
    getTag(R.id.view_loading)?.apply {
        (this as? View)?.apply {
            visibility = View.GONE
        }
    }
    this.visibility = View.VISIBLE
}
