/*
 * Logs a fixed debug message under the PanelMenuListItem tag whenever invoked.
 */
package com.ll.avatar.ui.view

import android.util.Log

private object LabelMenuListItemPreviewClick : Function0<Unit> {
    override fun invoke() {
        Log.d("PanelMenuListItem", "onClick")
    }
}
