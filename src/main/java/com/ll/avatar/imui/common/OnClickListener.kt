/*
 * Callback that hands over the clicked view with the data it shows.
 */
package com.ll.avatar.imui.common

import android.view.View

interface OnClickListener<T> {
    fun onClick(view: View, data: T)
}
