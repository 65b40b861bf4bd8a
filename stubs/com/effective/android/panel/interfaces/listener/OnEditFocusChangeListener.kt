// Stand-in for panelSwitchHelper's OnEditFocusChangeListener (com.effective.android, not served by the registry).
package com.effective.android.panel.interfaces.listener

import android.view.View

interface OnEditFocusChangeListener {
    fun onFocusChange(view: View?, hasFocus: Boolean)
}
