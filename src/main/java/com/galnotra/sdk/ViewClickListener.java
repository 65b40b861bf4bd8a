/*
 * Single-method callback for reacting to a click on a given View.
 */
package com.galnotra.sdk;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View v);
}
