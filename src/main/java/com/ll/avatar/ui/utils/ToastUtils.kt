/*
 * Shows short custom toasts on the main thread, either a success or failure style with an icon or
 * a plain style with text only. Each public entry point, including the Context and Fragment
 * extensions, goes to the private toast method. That method cancels the last toast it showed,
 * inflates the toast layout, sizes it for the chosen style and shows it. The last toast is held
 * only through a weak reference shared by every call.
 */
package com.ll.avatar.ui.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ConvertUtils
import com.ll.avatar.ui.R
import com.ll.avatar.ui.databinding.ToastViewBinding

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ToastUtils {
    companion object {

        fun success(context: Context, str: String) {
            toast(context, str, true)
        }

        fun fail(context: Context, str: String) {
            toast(context, str, false)
        }

        fun normal(context: Context, str: String, gravity: Int = Gravity.CENTER) {
            toast(context, str, null, gravity)
        }

        /**
         * The weak reference lets the last toast be cancelled later without keeping it alive.
         */
        private var toastRef: WeakReference<Toast>? = null

        fun cancel() {
            toastRef?.get()?.cancel()
        }

        /**
         * A null state gives the plain style, true gives the success icon and false gives the
         * failure icon. Dispatchers.Main.immediate runs the block at once when the caller is
         * already on the main thread, and otherwise posts it there.
         */
        private fun toast(context: Context, str: String, state: Boolean?, gravity: Int = Gravity.CENTER) {
            GlobalScope.launch(Dispatchers.Main.immediate) {
                // The previous toast is cancelled first, so a new message replaces it instead of
                // waiting in the queue behind it.
                cancel()
                val layoutInflate = LayoutInflater.from(context)
                val toast = Toast(context)
                toastRef = WeakReference(toast)
                toast.duration = Toast.LENGTH_SHORT
                // Only bottom gravity gets a vertical offset, lifting the toast 77dp above the
                // bottom edge.
                toast.setGravity(gravity, 0, if (gravity == Gravity.BOTTOM) ConvertUtils.dp2px(77F) else 0)
                val view = ToastViewBinding.inflate(layoutInflate)
                view.toastText.text = str
                // The plain style hides the icon and lets the text grow wider, up to 190dp, than
                // the icon styles allow.
                if (state == null){
                    view.toastIconLayout.visibility = View.GONE
                    view.toastText.maxWidth = ConvertUtils.dp2px(190F)
                } else {
                    view.toastText.minWidth = ConvertUtils.dp2px(80F)
                    view.toastText.maxWidth = ConvertUtils.dp2px(128F)
                    val params = view.toastText.layoutParams as LinearLayout.LayoutParams
                    params.marginStart = ConvertUtils.dp2px(14F)
                    params.marginEnd = ConvertUtils.dp2px(14F)
                    params.topMargin = ConvertUtils.dp2px(14F)
                    params.bottomMargin = ConvertUtils.dp2px(16F)
                    view.toastText.layoutParams = params

                    // The icon's top margin (16dp) is set with the text margins so the icon and
                    // text line up in the icon styles.
                    val iconParams = view.toastIconLayout.layoutParams as LinearLayout.LayoutParams
                    iconParams.topMargin = ConvertUtils.dp2px(16F)
                    view.toastIconLayout.layoutParams = iconParams

                    if (state){
                        view.toastIcon.text = context.resources.getText(R.string.svg_chosen)
                    } else {
                        view.toastIcon.text = context.resources.getText(R.string.svg_report)
                    }
                }
                toast.view = view.root
                toast.show()
            }
        }
    }
}

suspend fun Context.successToast(str: String) {
    ToastUtils.success(this, str)
}

suspend fun Context.failToast(str: String) {
    ToastUtils.fail(this, str)
}

fun Context.normalToast(str: String) {
    ToastUtils.normal(this, str)
}

/**
 * requireContext throws if the fragment is not attached to a context.
 */
fun Fragment.normalToast(str: String) {
    ToastUtils.normal(requireContext(), str)
}

fun Fragment.normalToast(@StringRes strResId: Int) {
    ToastUtils.normal(requireContext(), getString(strResId))
}
