/*
 * Builds a transient bottom bar on Material's BaseTransientBottomBar, whose content is an inflated
 * SnackbarContentLayout holding a container, icon, message and action button. Callers start with a
 * companion make, which walks up from a given view to a host parent, inflates the layout, applies
 * the error or normal colours and sets text and duration; they then chain setters that reach the
 * content through the bar's first child view. The hasAction flag, kept by setAction, feeds
 * getDuration, which adjusts the timeout for accessibility services.
 */
package com.ll.avatar.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import com.ll.avatar.ui.R

class SnackToast private constructor(
    context: Context,
    parent: ViewGroup,
    content: View,
    contentViewCallback: ContentViewCallback
) : BaseTransientBottomBar<SnackToast?>(
    context,
    parent,
    content,
    contentViewCallback
) {
    /**
     * Looked up once in init from the parent's context; getDuration dereferences it with !!.
     */
    private val accessibilityManager: AccessibilityManager?
    private var hasAction = false

    /**
     * Marks style parameters in make; with source retention it does no runtime check.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style


    private var callback: BaseCallback<SnackToast?>? = null

    init {
        accessibilityManager =
            parent.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
    }

    /**
     * The cast relies on the bar's first child being the SnackbarContentLayout that makeInternal
     * inflated; every setter below uses the same lookup.
     */
    fun setText(text: CharSequence?): SnackToast {
        val snackLayout = view.getChildAt(0) as SnackbarContentLayout
        snackLayout.getMessageView().text = text
        return this
    }

    fun setText(resId: Int): SnackToast {
        return setText(context.getText(resId))
    }

    fun setAction(resId: Int, listener: View.OnClickListener?): SnackToast {
        return setAction(context.getText(resId), listener)
    }

    fun setAction(text: CharSequence?, listener: View.OnClickListener?): SnackToast {
        val snackLayout = view.getChildAt(0) as SnackbarContentLayout
        val button = snackLayout.getActionView()
        // Empty or null text, or a null listener, hides the button and drops any earlier listener,
        // so a later call can clear an action.
        if (TextUtils.isEmpty(text) || listener == null) {
            button.visibility = View.GONE
            button.setOnClickListener(null)
            hasAction = false
        } else {
            hasAction = true
            button.visibility = View.VISIBLE
            button.text = text
            // Wraps the caller's listener so it runs first and the bar then dismisses with the
            // action event.
            button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    listener.onClick(view)
                    dispatchDismiss(BaseCallback.DISMISS_EVENT_ACTION)
                }
            })
        }
        return this
    }

    fun setIconText(resId: Int): SnackToast {
        val snackLayout = view.getChildAt(0) as SnackbarContentLayout
        val icon = snackLayout.getIconView()
        icon.setText(resId)
        // The icon shows only when the resource gives non-empty text; an empty string resource
        // hides it.
        if (icon.text.length > 0) {
            icon.visibility = View.VISIBLE
        } else {
            icon.visibility = View.GONE
        }
        return this
    }

    /**
     * An indefinite duration is returned as is. From Android Q the system's recommended timeout is
     * used, flagged for icons and text, plus controls when an action exists. Before Q, an action
     * with touch exploration on makes the bar stay until dismissed, otherwise the set duration
     * stands.
     */
    override fun getDuration(): Int {
        val userSetDuration = super.getDuration()
        if (userSetDuration == LENGTH_INDEFINITE) {
            return LENGTH_INDEFINITE
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val mask =
                AccessibilityManager.FLAG_CONTENT_ICONS or AccessibilityManager.FLAG_CONTENT_TEXT
            val finalMask = if (hasAction) (mask or AccessibilityManager.FLAG_CONTENT_CONTROLS) else mask
            return accessibilityManager!!.getRecommendedTimeoutMillis(userSetDuration, finalMask)
        } else {
            if (hasAction && accessibilityManager!!.isTouchExplorationEnabled) {
                return LENGTH_INDEFINITE
            }
            return userSetDuration
        }
    }

    fun setTextColor(color: ColorStateList?): SnackToast {
        val snackLayout = this.view.getChildAt(0) as SnackbarContentLayout
        snackLayout.getMessageView().setTextColor(color)
        return this
    }

    fun setTextColor(color: Int): SnackToast {
        val snackLayout = this.view.getChildAt(0) as SnackbarContentLayout
        snackLayout.getMessageView().setTextColor(color)
        return this
    }

    fun setActionTextColor(color: ColorStateList?): SnackToast {
        val snackLayout = this.view.getChildAt(0) as SnackbarContentLayout
        snackLayout.getActionView().setTextColor(color)
        return this
    }

    fun setActionTextColor(color: Int): SnackToast {
        val snackLayout = this.view.getChildAt(0) as SnackbarContentLayout
        snackLayout.getActionView().setTextColor(color)
        return this
    }

    /**
     * Sets the same top and bottom margin and keeps left and right; the cast assumes the container
     * sits in a FrameLayout, and requestLayout applies the change.
     */
    fun setMarginVertical(margin: Int): SnackToast {
        val snackLayout = this.view.getChildAt(0) as SnackbarContentLayout
        val container = snackLayout.getContainerView()
        val lp = container.getLayoutParams() as FrameLayout.LayoutParams
        lp.setMargins(lp.leftMargin, margin, lp.rightMargin, margin)
        container.requestLayout()
        return this
    }

    /**
     * Empty onDismissed and onShown let a subclass override only what it needs; the companion
     * lists dismiss event codes 0 to 4.
     */
    class Callback : BaseTransientBottomBar.BaseCallback<SnackToast?>() {
        override fun onDismissed(transientBottomBar: SnackToast?, event: Int) {
        }

        override fun onShown(transientBottomBar: SnackToast?) {
        }

        companion object {
            const val DISMISS_EVENT_SWIPE: Int = 0
            const val DISMISS_EVENT_ACTION: Int = 1
            const val DISMISS_EVENT_TIMEOUT: Int = 2
            const val DISMISS_EVENT_MANUAL: Int = 3
            const val DISMISS_EVENT_CONSECUTIVE: Int = 4
        }
    }

    companion object   {
        const val STYLE_NORMAL: Int = 0
        const val STYLE_ERROR: Int = 1

        /**
         * Passes a null context so makeInternal uses the found parent's context.
         */
        fun make(view: View, text: CharSequence, @Style style: Int, duration: Int): SnackToast {
            return makeInternal(null, view, text, style, duration)
        }

        /**
         * The text is resolved through the given view's resources before the shared path runs.
         */
        fun make(view: View, @StringRes resId: Int, @Style style: Int, duration: Int): SnackToast {
            val context = view.resources
            return make(view, context.getText(resId), style, duration)
        }

        private fun makeInternal(
            context: Context?, view: View, text: CharSequence, @Style style: Int, duration: Int
        ): SnackToast {
            // Throws IllegalArgumentException when the upward walk finds no host.
            val parent = findSuitableParent(view)
                ?: throw IllegalArgumentException(
                    "No suitable parent found from the given view. Please provide a valid view."
                )

            val actualContext = context ?: parent.context
            val inflater = LayoutInflater.from(actualContext)
            val content =
                inflater.inflate(R.layout.layout_snackbar, parent, false) as SnackbarContentLayout
            // The inflated layout serves as both content view and its ContentViewCallback, so it
            // must implement that interface.
            val toast = SnackToast(actualContext, parent, content, content)
            toast.setText(text)
            toast.setDuration(duration)
            //change UI
            if (style == STYLE_ERROR) {
                content.getContainerView()
                    .setBackground(actualContext.resources.getDrawable(R.drawable.bg_snackbar_error))
                content.getIconView().setTextColor(actualContext.resources.getColor(R.color.a1))
                content.getMessageView().setTextColor(actualContext.resources.getColor(R.color.a1))
                content.getActionView().setTextColor(actualContext.resources.getColor(R.color.a2))
            } else {
                content.getContainerView()
                    .setBackground(actualContext.resources.getDrawable(R.drawable.bg_snackbar_normal))
                content.getIconView().setTextColor(actualContext.resources.getColor(R.color.t1))
                content.getMessageView().setTextColor(actualContext.resources.getColor(R.color.t1))
                content.getActionView().setTextColor(actualContext.resources.getColor(R.color.t1))
            }

            (toast.getView() as ViewGroup).clipChildren = false //make sure icon can show
            return toast
        }

        /**
         * Walks up from the view and returns at once on a CoordinatorLayout or on the FrameLayout
         * with id android.R.id.content. Other FrameLayouts are kept as fallback, each overwriting
         * the last, so if neither match appears the outermost plain FrameLayout is returned, or
         * null when there is none.
         */
        private fun findSuitableParent(view: View): ViewGroup? {
            var view: View? = view
            var fallback: ViewGroup? = null
            do {
                if (view is CoordinatorLayout) {
                    return view
                } else if (view is FrameLayout) {
                    if (view.getId() == android.R.id.content) {
                        return view
                    } else {
                        fallback = view
                    }
                }

                if (view != null) {
                    val parent = view.getParent()
                    // The walk ends when the parent is not a View, which is where the hierarchy
                    // stops.
                    view = if (parent is View) parent else null
                }
            } while (view != null)
            return fallback
        }
    }
}
