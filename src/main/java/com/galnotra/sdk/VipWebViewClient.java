package com.galnotra.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The VIP page's web client: hands link loads and page ends to its screen. */
public class VipWebViewClient extends WebViewClient {
    /** The screen that handles the page's links. */
    public interface Callback {
        boolean shouldOverrideUrl(WebView view, String url);

        void onPageFinished(WebView view, String url);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return callback != null && callback.shouldOverrideUrl(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (callback != null) callback.onPageFinished(view, url);
    }
}
