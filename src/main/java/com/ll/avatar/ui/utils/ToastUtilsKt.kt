package com.ll.avatar.ui.utils

import android.content.Context

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * These always use centre gravity.
 */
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
 * requireContext throws if the fragment is not attached.
 */
fun Fragment.normalToast(str: String) {
    ToastUtils.normal(requireContext(), str)
}

fun Fragment.normalToast(@StringRes strResId: Int) {
    ToastUtils.normal(requireContext(), getString(strResId))
}
