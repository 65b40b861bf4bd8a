/*
 * Detaches a view from its parent when that parent is a ViewGroup.
 */
package com.ll.avatar.mobile.utils

import android.view.View
import android.view.ViewGroup

fun View.removeParent() {
    (parent as? ViewGroup)?.removeView(this)
}
