package com.galnotra.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnotra.sdk.common.util.LLog;

import java.net.URISyntaxException;

public class WebViewClientWrapper extends WebViewClient {
    public static final String TAG = "n6";
    /**
     * Optional: each forwarding method checks it for null, so the wrapper also works on its own.
     */
    public WebViewClient delegate;

    public WebViewClientWrapper() {
    }

    public WebViewClient getDelegate() {
        return this.delegate;
    }

    public void setDelegate(WebViewClient delegate) {
        this.delegate = delegate;
    }

    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (this.delegate != null) {
            this.delegate.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.delegate != null) {
            this.delegate.onPageFinished(view, url);
        }

        // Writes cookies to storage after each page, using CookieManager.flush on API 21 and up
        // and the older CookieSyncManager below that.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }

    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A start for anything not beginning with http, including null, is stopped, and the
        // delegate is never told about it.
        if (url != null && url.startsWith("http")) {
            super.onPageStarted(view, url, favicon);
            if (this.delegate != null) {
                this.delegate.onPageStarted(view, url, favicon);
            }
        } else {
            view.stopLoading();
        }

    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (this.delegate != null) {
            this.delegate.onReceivedError(view, errorCode, description, failingUrl);
        }

        LLog.e("n6", "received error: " + errorCode + ", desc: " + description);
    }

    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return this.delegate != null && this.delegate.shouldOverrideKeyEvent(view, event) ? true : super.shouldOverrideKeyEvent(view, event);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // If the delegate handles the URL, the wrapper does nothing more.
        if (this.delegate != null && this.delegate.shouldOverrideUrlLoading(view, url)) {
            return true;
        }

        boolean isOverride = false;
        if (url != null && !url.startsWith("http")) {
            if (url != null && url.startsWith("intent://")) {
                try {
                    Context context = view.getContext();
                    // Clearing the component and selector means the target is chosen by action,
                    // data and categories alone. The flag mask removes every URI permission grant
                    // the link could carry.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        view.stopLoading();
                        PackageManager packageManager = context.getPackageManager();
                        // Launches only if some activity matches. Otherwise it loads the
                        // browser_fallback_url extra, and only when that extra is an http or https
                        // address.
                        ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (info != null) {
                            context.startActivity(intent);
                        } else {
                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            if (fallbackUrl != null && (fallbackUrl.startsWith("http://") || fallbackUrl.startsWith("https://"))) {
                                view.loadUrl(fallbackUrl);
                            }
                        }

                        isOverride = true;
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }

            return isOverride;
        } else {
            return false;
        }
    }
}
