package com.galnotra.sdk.domestic.widget;

import android.content.Context;
import android.util.AttributeSet;

/** CommonLoginButton1's button with the name beside the icon rather than below it. */
public class CommonLoginButton2 extends CommonLoginButton1 {
    public CommonLoginButton2(Context context) {
        this(context, null);
    }

    public CommonLoginButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
