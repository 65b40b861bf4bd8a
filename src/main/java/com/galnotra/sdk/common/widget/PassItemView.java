/*
 * Builds the row's views in code and keeps the done flag and the not-done label in separate
 * fields, so either can change without losing the other; setStatus writes the text from both.
 */
package com.galnotra.sdk.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the account screens: a status on the right (done, or the name shown while it is not
 * done), a red dot and an arrow.
 */
public class PassItemView extends LinearLayout {
    public final TextView statusText;
    public final View redDot;
    public final TextView arrow;
    private String disabledStatusName = "";
    private boolean status;

    public PassItemView(Context context) {
        this(context, null);
    }

    public PassItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        statusText = new TextView(context);
        statusText.setTextColor(Color.DKGRAY);
        redDot = new View(context);
        redDot.setBackgroundColor(Color.RED);
        redDot.setVisibility(GONE);
        arrow = new TextView(context);
        arrow.setText(">");
        arrow.setTextColor(Color.GRAY);
        addView(statusText);
        addView(redDot, new LayoutParams(12, 12));
        addView(arrow);
        // Starts as not done, so the row shows the not-done label, which is empty until one is
        // set.
        setStatus(false);
    }

    public void setStatus(boolean done) {
        status = done;
        statusText.setText(done ? "\u2713" : disabledStatusName);
    }

    public void setDisabledStatusName(String name) {
        disabledStatusName = name == null ? "" : name;
        // Reapplying the stored status shows a new label at once while the row is not done; when
        // done, the check mark stays.
        setStatus(status);
    }

    public void setRedDotVisible(boolean visible) {
        redDot.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setArrowVisible(boolean visible) {
        arrow.setVisibility(visible ? VISIBLE : GONE);
    }
}
