package com.galnotra.sdk.base.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The SDK's web view: tells a listener when the page is scrolled to its top or away from it. */
public class BrowserView extends WebView {
    /** Whether the page is at its top. */
    public interface OnScrollTopListener {
        void onScrollTop(boolean atTop);
    }

    private OnScrollTopListener onScrollTopListener;

    public BrowserView(Context context) {
        super(context);
    }

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollTopListener(OnScrollTopListener listener) {
        this.onScrollTopListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollTopListener != null) onScrollTopListener.onScrollTop(t == 0);
    }
}
