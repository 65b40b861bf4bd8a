/*
 * Logs a fixed debug message under the ArrowMenuListItem tag whenever invoked.
 */
package com.ll.avatar.ui.view

import android.util.Log

private object ArrowMenuListItemPreviewClick : Function0<Unit> {
    override fun invoke() {
        Log.d("ArrowMenuListItem", "onClick")
    }
}
