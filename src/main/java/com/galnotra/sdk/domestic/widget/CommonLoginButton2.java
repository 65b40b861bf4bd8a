package com.galnotra.sdk.domestic.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A login way's button on the login screen: its icon with its name beside it. */
public class CommonLoginButton2 extends LinearLayout {
    public final ImageView icon;
    public final TextView label;

    public CommonLoginButton2(Context context) {
        this(context, null);
    }

    public CommonLoginButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        label = new TextView(context);
        label.setTextColor(Color.DKGRAY);
        addView(icon, new LayoutParams(96, 96));
        addView(label);
    }

    public CommonLoginButton2 setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
        return this;
    }

    public CommonLoginButton2 setLabel(String text) {
        label.setText(text);
        return this;
    }
}
