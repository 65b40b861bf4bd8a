/*
 * Builds a three-part horizontal bar in code, with no layout resource. The views are public final
 * fields, so screens set the title's text or hide a button directly on them; the two setters only
 * attach click listeners to the side buttons.
 */
package com.galnotra.sdk.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The title bar of the SDK's screens: a back button on the left and a close button on the right. */
public class CommonTitleView extends LinearLayout {
    public final TextView leftButton;
    public final TextView titleText;
    public final TextView rightButton;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = button(context, "<");
        titleText = new TextView(context);
        titleText.setTextColor(Color.BLACK);
        titleText.setGravity(Gravity.CENTER);
        rightButton = button(context, "\u00d7");
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the title all the space the buttons leave, for example 560
        // of a 720-pixel bar between two 80-pixel buttons, so its centered text sits between them.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView button(Context context, String text) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextColor(Color.DKGRAY);
        b.setTextSize(20);
        // Padding is in raw pixels, not dp, so the touch area is smaller on denser screens.
        b.setPadding(24, 8, 24, 8);
        return b;
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
