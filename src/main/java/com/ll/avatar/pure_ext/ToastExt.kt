/*
 * Fragment and Context extension functions that show plain, failure or success toasts through
 * ToastUtils, from either a String or a string resource id. The resource-id overloads resolve the
 * text with getString and pass it to the matching String overload. The Fragment versions take
 * their context from requireContext and catch any exception, logging it with the fragment's class
 * name instead of throwing. The Context versions catch nothing, so failures reach the caller.
 */
package com.ll.avatar.pure_ext

import android.content.Context
import androidx.fragment.app.Fragment
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.ui.utils.ToastUtils

fun Fragment.toast(msg: String) {
    try {
        // requireContext throws when the fragment is not attached to a context; the catch turns
        // that into a log entry instead of a crash.
        ToastUtils.normal(requireContext(), msg)
    } catch (e: Exception) {
        LoggerUtil.error("Fragment(${javaClass.simpleName}) toast error", e)
    }
}

fun Fragment.toastFail(msg: String) {
    try {
        ToastUtils.fail(requireContext(), msg)
    } catch (e: Exception) {
        LoggerUtil.error("Fragment(${javaClass.simpleName}) toast error", e)
    }
}

fun Fragment.toastSuccess(msg: String) {
    try {
        ToastUtils.success(requireContext(), msg)
    } catch (e: Exception) {
        LoggerUtil.error("Fragment(${javaClass.simpleName}) toast error", e)
    }
}

fun Fragment.toast(stringResId: Int) {
    try {
        // getString also needs the fragment to be attached, so this outer catch covers a failed
        // resource lookup, while the inner toast call has its own catch.
        toast(getString(stringResId))
    } catch (e: Exception) {
        LoggerUtil.error("Fragment(${javaClass.simpleName}) toast error", e)
    }
}

fun Fragment.toastFail(stringResId: Int) {
    try {
        toastFail(getString(stringResId))
    } catch (e: Exception) {
        LoggerUtil.error("Fragment(${javaClass.simpleName}) toast error", e)
    }
}

fun Fragment.toastSuccess(stringResId: Int) {
    try {
        toastSuccess(getString(stringResId))
    } catch (e: Exception) {
        LoggerUtil.error("Fragment(${javaClass.simpleName}) toast error", e)
    }
}

fun Context.toast(msg: String) {
    // Unlike the Fragment variants, this has no try/catch.
    ToastUtils.normal(this, msg)
}

fun Context.toast(stringResId: Int) {
    // getString throws if the id is not a valid string resource, and nothing here catches it.
    toast(getString(stringResId))
}

fun Context.toastFail(msg: String) {
    ToastUtils.fail(this, msg)
}

fun Context.toastFail(stringResId: Int) {
    toastFail(getString(stringResId))
}

fun Context.toastSuccess(msg: String) {
    ToastUtils.success(this, msg)
}

fun Context.toastSuccess(stringResId: Int) {
    toastSuccess(getString(stringResId))
}
