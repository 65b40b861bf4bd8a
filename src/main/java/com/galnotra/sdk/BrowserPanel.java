/*
 * Drives an in-app web page inside a caller-supplied layout. The constructor finds the title,
 * error and progress views by id, inserts a new BrowserView into the container and wires a retry
 * button; setupClients then installs the page and chrome callbacks. Those callbacks share the
 * panel's fields: loadPage and loadUrl write currentUrl and clearHistoryPending, and the callbacks
 * read them along with hasError as a page starts, fails or finishes. pageTitle, set through
 * setTitle, decides whether page titles reach the title view. After clearWebView the web view is
 * destroyed and must not be used.
 */
package com.galnotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.web.BrowserView;
import com.galnotra.sdk.common.util.LLog;

public class BrowserPanel {
    public static final String TAG = "SDKBrowser";
    public boolean titleOverridden = false;

    public boolean titleSetByPage = false;

    /**
     * Set by loadPage and consumed by the next onPageStarted, which clears the back stack so the
     * new page becomes the first entry.
     */
    public boolean clearHistoryPending = false;
    /**
     * Stays empty until setTitle stores a non-empty title; while it is empty, titles reported by
     * the page are shown.
     */
    public String pageTitle = "";
    public String currentUrl;
    public View headerView;
    public LinearLayout webContainer;
    public TextView titleView;
    public View errorView;
    public TextView errorMessageView;
    public BrowserView webView;
    public ProgressBar progressBar;
    public boolean hasError;
    public UrlListener pageListener;
    public FileChooserListener fileChooserListener;
    public Activity activity;

    public interface UrlListener {
        void onUrlOverride(WebView view, String src);
    }

    public interface FileChooserListener {
        void onFileCallback(ValueCallback<Uri[]> filePathCallback);
    }

    /**
     * @param context 上下文
     * @param layout  根布局
     */
    public BrowserPanel(Context context, View layout) {
        // A non-Activity context leaves activity null, which disables the file chooser later.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        this.headerView = layout.findViewById(R.id.layout_header);
        this.errorView = layout.findViewById(R.id.layout_error);
        this.errorMessageView = (TextView) this.errorView.findViewById(R.id.tv_error_msg);
        Button reloadButton = (Button) this.errorView.findViewById(R.id.btn_retry);
        this.titleView = (TextView) layout.findViewById(R.id.tv_title);

        // Any failure creating or attaching the web view is rethrown unchecked, so construction
        // fails instead of leaving webView null.
        try {
            this.webContainer = (LinearLayout) layout.findViewById(R.id.container_webview);
            this.webView = new BrowserView(context);
            this.webView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            this.webContainer.addView(this.webView);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        this.progressBar = (ProgressBar) layout.findViewById(R.id.view_loading_progress);
        this.progressBar.setMax(100);
        this.errorMessageView.setText(CommonWidgetUtils.getStringByResName(context, SDKRuntime.getInstance().isForeign(), "lilith_sdk_abroad_err_connection", "lilith_sdk_domestic_err_connection"));
        reloadButton.setText(CommonWidgetUtils.getStringByResName(context, SDKRuntime.getInstance().isForeign(), "lilith_sdk_abroad_retry", "lilith_sdk_domestic_retry"));

        webView.setOnScrollTopListener(atTop -> {
        });
        reloadButton.setOnClickListener((v) -> {
            // With no URL loaded yet there is nothing to reload, so the error view stays shown.
            if (currentUrl == null) {
                BrowserPanel.this.setErrorViewVisibility(View.VISIBLE);
            } else {
                BrowserPanel.this.setErrorViewVisibility(View.GONE);
                webView.reload();
            }
        });

        this.setupClients();
    }

    private void setErrorViewVisibility(int visibility) {
        this.errorView.setVisibility(visibility);
    }

    public void setupClients() {
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Only addresses starting with http are recorded as currentUrl; other schemes keep
                // the previous value.
                if (url.startsWith("http")) {
                    BrowserPanel.this.currentUrl = url;
                }

                BrowserPanel.this.progressBar.setProgress(0);
                BrowserPanel.this.progressBar.setVisibility(View.VISIBLE);
                // Drops any error flag left by an earlier load, before onReceivedError can set it
                // again for this one.
                BrowserPanel.this.hasError = false;
                BrowserPanel.this.titleOverridden = false;
                BrowserPanel.this.titleSetByPage = false;
                if (BrowserPanel.this.clearHistoryPending) {
                    BrowserPanel.this.webView.clearHistory();
                    BrowserPanel.this.clearHistoryPending = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The error view stays visible if onReceivedError fired during this load;
                // otherwise a finished page hides it.
                if (!BrowserPanel.this.hasError) {
                    BrowserPanel.this.setErrorViewVisibility(View.GONE);
                }

                if (BrowserPanel.this.progressBar != null) {
                    BrowserPanel.this.progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                BrowserPanel.this.progressBar.setVisibility(View.INVISIBLE);
                BrowserPanel.this.hasError = true;
                BrowserPanel.this.setErrorViewVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LLog.d(TAG, "shouldOverrideUrlLoading: url = " + url);

                if (pageListener != null) {
                    pageListener.onUrlOverride(view, url);
                }

                // Returning the default lets the WebView load the URL itself; the listener is only
                // notified and cannot cancel the load.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                BrowserPanel.this.progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page title replaces the header text only when no title was set through
                // setTitle, or when the load failed. In the failed case it also becomes the error
                // message.
                if (hasError || TextUtils.isEmpty(pageTitle)) {
                    titleView.setText(title);
                }

                if (hasError) {
                    errorMessageView.setText(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true after handing the callback over means the app owns it and must
                // later call onReceiveValue. Returning false, with no activity or on older
                // releases, leaves the request to the WebView.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activity != null) {
                    if (fileChooserListener != null) {
                        fileChooserListener.onFileCallback(filePathCallback);
                    } else {
                        LLog.e(TAG, "uploadMessageCallback is null");
                        // With no listener the request is answered with null at once, so the
                        // page's file input is not left waiting.
                        filePathCallback.onReceiveValue(null);
                        return true;
                    }
                    Intent intent = fileChooserParams.createIntent();
                    // The chooser result goes to this activity's onActivityResult under request
                    // code 12345, not to the callback directly.
                    activity.startActivityForResult(intent, 12345);
                } else {
                    LLog.e(TAG, "mActivity is null");
                    return false;
                }

                return true;
            }
        });
    }

    public void setPageListener(UrlListener l) {
        this.pageListener = l;
    }

    public void setFileChooserListener(FileChooserListener l) {
        this.fileChooserListener = l;
    }

    /**
     * Detaches the web view from its container before destroying it and swallows any error. The
     * fields still reference the destroyed view afterwards.
     */
    public void clearWebView() {
        if (webView == null) {
            return;
        }
        try {
            webContainer.removeAllViews();

            webView.clearHistory();
            webView.clearCache(true);
            webView.setTag(null);
            webView.clearFormData();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTitle() {
        return pageTitle;
    }

    /**
     * Null or empty titles are ignored, so once pageTitle is set it never goes back to empty.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            pageTitle = title;
        }
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public BrowserView getWebView() {
        return webView;
    }

    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Works like loadUrl but also arms clearHistoryPending, so passing true wipes the back stack
     * when the page starts. A null URL leaves the flag unchanged, and load errors are only
     * printed.
     */
    public void loadPage(boolean clearHistory, String url) {
        if (url != null) {
            try {
                clearHistoryPending = clearHistory;
                currentUrl = url;
                webView.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadUrl(String url) {
        if (url != null) {
            currentUrl = url;
            webView.loadUrl(url);
        }
    }

}
