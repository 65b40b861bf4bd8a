/*
 * Fragment helpers for a loading overlay and empty-state views placed in the activity's content
 * container. The overlay is reused when it is the container's last child with id fl_loading;
 * otherwise it is inflated from common_loading and appended. showLoading makes the overlay
 * invisible at once and reveals it with its Lottie animation only after a delay. hideLoading
 * cancels the animation and hides every fl_loading child. The empty-view helpers pick a target
 * view and delegate to showEmpty or hideEmpty.
 */
package com.ll.avatar.pure_ext.view

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.ll.avatar.mobile.R

/**
 * 加载页
 */
private fun Fragment.getLoadingView(): View? {
    val parentView =
        this.activity?.window?.decorView?.findViewById<ViewGroup?>(android.R.id.content)
    // With no children this is getChildAt(-1), which returns null, so the code falls through to
    // inflating a new overlay.
    val lastChild = parentView?.getChildAt(parentView.childCount - 1)
    // Only the topmost child is checked. If views were added above the overlay, a second overlay
    // is inflated, and hideLoading hides every matching child.
    return if (lastChild?.id == R.id.fl_loading) {
        lastChild
    } else {
        // The inner return exits getLoadingView itself. The result is null when there is no
        // activity or no content container.
        activity?.let {
            val parent =
                it.window?.decorView?.findViewById<ViewGroup?>(android.R.id.content)
            return if (parent != null) {
                val content = View.inflate(it, R.layout.common_loading, null)
                // The overlay is appended last, so it draws above the existing content and is
                // found by the last-child check on the next call.
                parent.addView(content, parent.childCount)
                content
            } else null
        }
    }
}

/**
 * 显示加载页
 */
fun Fragment.showLoading(delay: Long = 550) {
    getLoadingView()?.visibility = View.INVISIBLE
    getLoadingView()?.postDelayed({
        // If hideLoading ran within the delay, the overlay is GONE and stays hidden. For example,
        // with the default 550 ms, a hide at 300 ms means the overlay is never shown.
        if (getLoadingView()?.visibility == View.INVISIBLE) {
            getLoadingView()?.findViewById<LottieAnimationView>(R.id.lottie)?.playAnimation()
            getLoadingView()?.visibility = View.VISIBLE
        }
    }, delay)
}

/**
 * 隐藏加载页
 */
fun Fragment.hideLoading() {
    val parent =
        this.activity?.window?.decorView?.findViewById<ViewGroup?>(android.R.id.content) ?: return
    for (i in 0 until parent.childCount) {
        val child = parent.getChildAt(i)
        if (child.id == R.id.fl_loading) {
            child.findViewById<LottieAnimationView>(R.id.lottie)?.cancelAnimation()
            child.visibility = View.GONE
        }
    }
}

/**
 * 显示空界面
 */
fun Fragment.showEmptyView(
    targetView: View? = null,
    @StringRes emptyStringId: Int? = null,
    emptyIcon: Any? = null,
    moreBtnText: String? = null,
    moreAction: (() -> Unit)? = null
) {
    // An explicit targetView takes priority over the activity content container. The call does
    // nothing when neither is available.
    val parent = targetView ?: this.activity?.window?.decorView?.findViewById<ViewGroup?>(
        android.R.id.content
    ) ?: return
    parent.showEmpty(emptyStringId, emptyIcon, moreBtnText, moreAction)
}

/**
 * 显示空界面
 */
fun Fragment.showEmptyView(targetView: View? = null, emptyView: View) {
    val parent = targetView ?: this.activity?.window?.decorView?.findViewById<ViewGroup?>(
        android.R.id.content
    ) ?: return
    parent.showEmpty(emptyView)
}

/**
 * 隐藏空界面
 */
fun Fragment.hideEmptyView(targetView: View? = null) {
    // The target is chosen the same way as in showEmptyView, so pass the same targetView used to
    // show the empty view.
    val parent = targetView ?: this.activity?.window?.decorView?.findViewById<ViewGroup?>(
        android.R.id.content
    ) ?: return
    parent.hideEmpty()
}
