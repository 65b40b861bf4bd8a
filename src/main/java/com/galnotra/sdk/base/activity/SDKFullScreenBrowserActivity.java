/*
 * Shows a web page full screen inside a dialog-style activity, with an optional title bar and a
 * JavaScript bridge the page can call. onCreate reads the url, title, orientation and header flag
 * from the intent, applies them, builds the BrowserView in code, wires its clients and loads the
 * url. The page calls methods on the object registered as "parkJSBridge"; each reply is sent back
 * by loading javascript:parkJSBridgeCallback(json) on the main thread, with code 0 for success and
 * -1 for failure. User and common request data are delivered only when the current page shares the
 * configured scan-login origin. File choosing stores the WebView's callback until onActivityResult
 * completes it, and onDestroy tears the BrowserView down.
 */
package com.galnotra.sdk.base.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.NotchUtil;
import com.galnotra.sdk.R;
import com.galnotra.sdk.RequestParamsBuilder;
import com.galnotra.sdk.base.BaseActivity;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.manager.ThreadManager;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.base.web.BrowserView;
import com.galnotra.sdk.common.util.AppUtils;
import com.galnotra.sdk.common.util.LLog;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通用的浏览器webview，可以自定义header
 */
public class SDKFullScreenBrowserActivity extends BaseDialogActivity {
    public static final String TAG = "SDKBrowserActivity";
    public static final String EXTRA_URL = "extra_url";     // 页面加载的链接
    public static final String EXTRA_TITLE = "extra_title"; // 标题
    public static final String EXTRA_ORIENTATION = "extra_orientation"; // 开启的横竖屏方向
    public static final String EXTRA_HIDE_HEADER = "is_hide_header"; // 是否隐藏标题栏
    /**
     * Request code for the chooser intent built from FileChooserParams; onActivityResult matches
     * on it to complete filePathCallback.
     */
    public static final int REQUEST_FILE_CHOOSER = 12345;
    /**
     * Request code used when the page asks for the camera capture intent; onActivityResult only
     * acts on REQUEST_FILE_CHOOSER.
     */
    public static final int REQUEST_CAMERA = 12346;

    public RelativeLayout titleBar;
    public ImageView leftButton, rightButton;
    public BrowserView browserView;
    public TextView titleText;
    public LinearLayout webContainer;
    public ProgressBar progressBar;
    /**
     * Set by onShowFileChooser through setFilePathCallback and consumed once in onActivityResult,
     * where it is cleared after delivery.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public String url = "";
    public String title = "";
    public boolean hideHeader = false;
    /**
     * Comes either from EXTRA_ORIENTATION or from BaseActivity.getOrientation(); it chooses the
     * notch padding, is reported to the page as deviceOrientation and is handed on when the page
     * opens another webview.
     */
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the file-chooser result is handled; a null callback means no chooser is pending, so
        // the result is ignored.
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (null != filePathCallback) {
                try {
                    // 取消选择时没有返回数据，回调 null 以结束本次选择
                    filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    // Cleared so a later result cannot feed a callback the WebView has already
                    // received a value through.
                    filePathCallback = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first and closes the activity only when there is no earlier
        // page.
        if (browserView.canGoBack()) {
            browserView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取传值
        Intent intent = getIntent();
        if (intent != null) {
            // Only an explicit extra is applied with setRequestedOrientation; without it the
            // inherited value is merely stored for padding and reporting.
            if (intent.hasExtra(EXTRA_ORIENTATION)) {
                orientation = intent.getIntExtra(EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                setRequestedOrientation(orientation);
            } else {
                orientation = BaseActivity.getOrientation();
            }
            hideHeader = intent.getBooleanExtra(EXTRA_HIDE_HEADER, false);
            // getStringExtra returns null when the extra is absent; the isEmpty check below treats
            // null and "" alike and keeps the layout's default title.
            title = intent.getStringExtra(EXTRA_TITLE);
            url = intent.getStringExtra(EXTRA_URL);
        }

        setContentView(R.layout.lilith_sdk_new_browser);

        // Portrait constants pass 1 and landscape constants pass 2 to applyNotchPadding; for
        // example SCREEN_ORIENTATION_SENSOR_LANDSCAPE passes 2, while unspecified, full-sensor and
        // any other value apply no padding.
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                applyNotchPadding(1);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                applyNotchPadding(2);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED:
            case ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR:
            default:
                // 不处理
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        titleBar = (RelativeLayout) findViewById(R.id.common_title);
        titleText = (TextView) findViewById(R.id.tv_common_title_context);
        leftButton = (ImageView) findViewById(R.id.iv_common_title_left_btn);
        rightButton = (ImageView) findViewById(R.id.iv_common_title_right_btn);
        // The header can also be shown again later by the page through showNavigationBar or
        // setNavigationBar.
        if (hideHeader) {
            titleBar.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        // Any failure while building or loading the web view finishes the activity rather than
        // leaving it blank.
        try {
            webContainer = (LinearLayout) findViewById(R.id.container_webview);
            // The BrowserView is created in code and added to the container with MATCH_PARENT, so
            // releaseWebView can remove it from that container.
            browserView = new BrowserView(this);
            browserView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            webContainer.addView(browserView);

            browserView.setOnScrollTopListener(atTop -> {
            });

            // initWebView must run before loadUrl so the bridge and both clients are in place for
            // the first page.
            initWebView();
            browserView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        // The right button always closes; the left one goes back through history first, and falls
        // back to finish if browserView is null or navigation throws.
        rightButton.setOnClickListener(v -> finish());

        leftButton.setOnClickListener(v -> {
            try {
                if (browserView != null && browserView.canGoBack()) {
                    browserView.goBack();
                } else {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown, so the web view is released last.
        releaseWebView();
    }

    /**
     * Returns early when the BrowserView was never created; otherwise detaches it from the
     * container before clearing history, cache and form data and destroying it, and swallows any
     * exception so destruction continues.
     */
    public void releaseWebView() {
        if (browserView == null) {
            return;
        }
        try {
            webContainer.removeAllViews();
            browserView.clearHistory();
            browserView.clearCache(true);
            browserView.setTag(null);
            browserView.clearFormData();
            browserView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initWebView() {
        // From API 17 only methods annotated with @JavascriptInterface are reachable from the
        // page; on older levels the bridge is not registered at all.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            browserView.addJavascriptInterface(createJsBridge(), "parkJSBridge");
        }
        browserView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                if ("file:///android_asset/park/index.html".equals(url)) {
                    String language;
                    Locale gameLocale = SDKRuntime.getInstance().getGameLocale();
                    if (gameLocale != null) {
                        language = gameLocale.getLanguage();
                    } else {
                        language = "zh_CN";
                    }
                    if (browserView != null) {
                        browserView.loadUrl("javascript:show('" + language + "')");
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown on each page start and hidden again in onPageFinished, including for the
                // fallback page.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (leftButton != null) {
                    leftButton.setVisibility(View.GONE);
                }
                if (browserView != null) {
                    browserView.loadUrl("file:///android_asset/park/index.html");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        browserView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    setFilePathCallback(SDKFullScreenBrowserActivity.this, filePathCallback);
                    Intent intent = fileChooserParams.createIntent();
                    startActivityForResult(intent, REQUEST_FILE_CHOOSER);
                    return true;
                } else {
                    LLog.e(TAG, "mActivity is null");
                    return false;
                }
            }
        });
    }

    /**
     * Bridge methods are called by the WebView on a thread other than the UI thread, which is why
     * view changes are posted to the UI handler. Most take a JSON string whose "func" value tags
     * the reply, and a call rejected by isValidParam gets no reply.
     */
    private Object createJsBridge() {
        return new Object() {
            @JavascriptInterface
            public void close(String str) {
                Log.d(TAG, "close: ");
                finish();
            }

            @JavascriptInterface
            public void closePage(String str) {
                Log.d(TAG, "closePage: ");
                finish();
            }

            @JavascriptInterface
            public void getCommonInfo(String str) {
                // The request parameter map is sent through invokeSdkPageCallback, so only a page
                // on the SDK origin receives it. For input {"func":"cb1"} the reply is
                // {"func":"cb1","code":0,"data":{...}}. If parsing fails before func is read, the
                // error reply carries an empty func.
                if (!isValidParam("getCommonInfo", str)) {
                    return;
                }
                String func = "";
                try {
                    JSONObject params = new JSONObject(str);
                    func = params.getString("func");
                    Map<String, String> stringStringMap = new RequestParamsBuilder(SDKFullScreenBrowserActivity.this).buildParams(null);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("func", func);
                    jsonObject.put("code", 0);
                    jsonObject.put("data", new JSONObject(stringStringMap));
                    invokeSdkPageCallback(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    callbackError(func);
                }
            }

            @JavascriptInterface
            public void getSystemInfo(String str) {
                if (!isValidParam("getSystemInfo", str)) {
                    return;
                }
                String func = "";
                // Replies through invokeCallback directly, so any loaded page receives this device
                // and game information.
                try {
                    String language;
                    Locale gameLocale = SDKRuntime.getInstance().getGameLocale();
                    if (gameLocale != null) {
                        language = gameLocale.getLanguage();
                    } else {
                        language = "zh_CN";
                    }
                    JSONObject params = new JSONObject(str);
                    func = params.getString("func");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("func", func);
                    jsonObject.put("code", 0);
                    JSONObject data = new JSONObject();
                    data.put("gameName", getString(R.string.app_name));
                    data.put("packageName", getPackageName());
                    data.put("gameId", SDKRuntime.getInstance().getConfigParmsInfo().getGameId());
                    data.put("lang", language);
                    data.put("envId", SDKRuntime.getInstance().getParkWayEnvId());
                    data.put("appVersion", AppUtils.getVersionCode(SDKFullScreenBrowserActivity.this));
                    data.put("sdkVersion", AppUtils.getSDKVersionName(SDKFullScreenBrowserActivity.this));
                    data.put("statusBarHeight", NotchUtil.getStatusBarHeight(SDKFullScreenBrowserActivity.this));
                    data.put("brand", Build.BRAND);
                    data.put("model", Build.MODEL);
                    data.put("osType", "Android");
                    data.put("osVersion", Build.VERSION.SDK_INT);
                    // Only the three landscape constants report "landscape"; unspecified,
                    // full-sensor and all portrait values report "portrait".
                    data.put("deviceOrientation", orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                            || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                            ? "landscape" : "portrait");
                    jsonObject.put("data", data);
                    invokeCallback(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    callbackError(func);
                }
            }

            @JavascriptInterface
            public void getUserInfo(String str) {
                // User tokens go through invokeSdkPageCallback, so only SDK-origin pages receive
                // them; when no user is logged in, the reply is code -1 with the page's func.
                if (!isValidParam("getUserInfo", str)) {
                    return;
                }
                String func = "";
                try {
                    JSONObject params = new JSONObject(str);
                    func = params.getString("func");
                    User user = LilithSDK.getInstance().queryCurrentUser();
                    if (user == null) {
                        callbackError(func);
                        return;
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("func", func);
                    jsonObject.put("code", 0);
                    JSONObject data = new JSONObject();
                    data.put("appId", SDKRuntime.getInstance().getConfigParmsInfo().getAppId());
                    data.put("appUid", user.getAppUid());
                    data.put("appToken", user.getAppToken());
                    data.put("lilithId", LilithSDK.getInstance().queryLilithId());
                    data.put("account", LilithSDK.getInstance().getLilithBindAccount());
                    jsonObject.put("data", data);
                    invokeSdkPageCallback(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    callbackError(func);
                }
            }


            @JavascriptInterface
            public void hideBackBtn(String str) {
                // The success reply is queued right after the visibility change is posted, without
                // waiting for it; when the view is null no reply is sent at all. The hide and show
                // button methods below all follow this pattern.
                LLog.d(TAG, "hideCloseBtn: " + str);
                if (leftButton != null) {
                    ThreadManager.getUIHandler().post(() -> leftButton.setVisibility(View.GONE));
                    callbackSuccess("hideBackBtn");
                }
            }

            @JavascriptInterface
            public void hideCloseBtn(String str) {
                LLog.d(TAG, "hideCloseBtn: " + str);
                if (rightButton != null) {
                    ThreadManager.getUIHandler().post(() -> rightButton.setVisibility(View.GONE));
                    callbackSuccess("hideCloseBtn");
                }
            }

            @JavascriptInterface
            public void hideNavigationBar(String str) {
                LLog.d(TAG, "hideNavigationBar: " + str);
                if (titleBar != null) {
                    ThreadManager.getUIHandler().post(() -> titleBar.setVisibility(View.GONE));
                    callbackSuccess("hideNavigationBar");
                }
            }

            @JavascriptInterface
            public void openExternalBrowser(String str) {
                if (!isValidParam("openExternalBrowser", str)) {
                    return;
                }
                ThreadManager.getUIHandler().post(() -> {
                    try {
                        JSONObject params = new JSONObject(str);
                        String url = params.getString("url");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        startActivity(intent);
                        callbackSuccess("openExternalBrowser");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callbackError("openExternalBrowser");
                    }
                });
            }

            @JavascriptInterface
            public void openWebview(String str) {
                if (!isValidParam("openWebview", str)) {
                    return;
                }
                ThreadManager.getUIHandler().post(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        String url = jsonObject.getString("url");
                        LilithSDK.getInstance().startFullScreenBrowserActivity(SDKFullScreenBrowserActivity.this, url, orientation);
                        callbackSuccess("openWebview");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callbackError("openWebview");
                    }
                });
            }

            @JavascriptInterface
            public void setNavigationBar(String str) {
                if (!isValidParam("setNavigationBar", str)) {
                    return;
                }
                if (titleBar != null) {
                    ThreadManager.getUIHandler().post(() -> {
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            String title = jsonObject.optString("title");
                            String titleColorStr = jsonObject.optString("titleColor");
                            String bgColorStr = jsonObject.optString("bgColor");
                            if (titleBar != null) {
                                titleBar.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(bgColorStr)) {
                                    titleBar.setBackgroundColor(Color.parseColor(bgColorStr));
                                }
                            }
                            if (titleText != null) {
                                titleText.setText(title);
                                if (!TextUtils.isEmpty(titleColorStr)) {
                                    titleText.setTextColor(Color.parseColor(titleColorStr));
                                }
                            }

                            callbackSuccess("setNavigationBar");
                        } catch (Exception e) {
                            e.printStackTrace();
                            callbackError("setNavigationBar");
                        }
                    });
                }
            }

            @JavascriptInterface
            public void showBackBtn(String str) {
                LLog.d(TAG, "showCloseBtn: " + str);
                if (leftButton != null) {
                    ThreadManager.getUIHandler().post(() -> leftButton.setVisibility(View.VISIBLE));
                    callbackSuccess("showBackBtn");
                }
            }

            @JavascriptInterface
            public void showCamera(String str) {
                LLog.d(TAG, "showCamera: " + str);
                if (ActivityCompat.checkSelfPermission(SDKFullScreenBrowserActivity.this, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(SDKFullScreenBrowserActivity.this, new String[]{Manifest.permission.CAMERA},
                            10023457);
                    callbackError("showCamera");
                    return;
                }
                ThreadManager.getUIHandler().post(() -> {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, REQUEST_CAMERA);
                    }
                });
                callbackSuccess("showCamera");
            }

            @JavascriptInterface
            public void showCloseBtn(String str) {
                LLog.d(TAG, "showCloseBtn: " + str);
                if (rightButton != null) {
                    ThreadManager.getUIHandler().post(() -> rightButton.setVisibility(View.VISIBLE));
                    callbackSuccess("showCloseBtn");
                }
            }

            @JavascriptInterface
            public void showNavigationBar(String str) {
                LLog.d(TAG, "showNavigationBar: " + str);
                if (titleBar != null) {
                    Log.d(TAG, "showNavigationBar: " + titleBar);
                    ThreadManager.getUIHandler().post(() -> titleBar.setVisibility(View.VISIBLE));
                    callbackSuccess("showNavigationBar");
                }
            }
        };
    }

    public void invokeCallback(JSONObject jsonObject) {
        // WebView methods must run on the UI thread, so the reply is posted to the main looper.
        // JSONObject.toString gives a JavaScript literal, for example
        // parkJSBridgeCallback({"func":"cb1","code":0}).
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                final String callback = "javascript:parkJSBridgeCallback(" + jsonObject + ")";
                browserView.loadUrl(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Like invokeCallback, but only the SDK's own pages get the data; any other page loaded at that
     * moment gets the error callback instead.
     */
    public void invokeSdkPageCallback(JSONObject jsonObject) {
        // The current url is read on the main thread when the reply is delivered, so a page that
        // navigated away in the meantime gets the error reply instead.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isSdkPage(browserView.getUrl())) {
                invokeCallback(jsonObject);
            } else {
                callbackError(jsonObject.optString("func"));
            }
        });
    }

    /**
     * The SDK's own pages are those on the origin (scheme, host and port) of the configured
     * scan-login page, the page this browser is opened with.
     */
    public static boolean isSdkPage(String pageUrl) {
        String sdkUrl = SDKRuntime.getInstance().getConfigParmsInfo().getScanLoginUrl();
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(sdkUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri sdk = Uri.parse(sdkUrl);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(sdk.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(sdk.getHost())
                && page.getPort() == sdk.getPort();
    }

    /**
     * Rejects null, "" and the literal string "undefined", logging the call either way; callers
     * return without any reply when it fails.
     */
    public boolean isValidParam(String func, String str) {
        LLog.d(TAG, func + ", " + str);
        if (TextUtils.isEmpty(str) || "undefined".equals(str)) {
            LLog.e(TAG, func + ", str invalid " + str);
            return false;
        }
        return true;
    }

    public void callbackError(String func) {
        // Error replies carry only func and code -1 and no data; they are posted to the main
        // looper like every other reply.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("func", func);
                jsonObject.put("code", -1);
                final String callback = "javascript:parkJSBridgeCallback(" + jsonObject + ")";
                browserView.loadUrl(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void callbackSuccess(String func) {
        // Same shape as callbackError but with code 0; used by the bridge methods that have no
        // data to return.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("func", func);
                jsonObject.put("code", 0);
                final String callback = "javascript:parkJSBridgeCallback(" + jsonObject + ")";
                browserView.loadUrl(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Stores the chooser callback on the given instance and returns that same callback, so
     * onActivityResult can find it.
     */
    public static ValueCallback setFilePathCallback(SDKFullScreenBrowserActivity SDKBrowserActivity, ValueCallback valueCallback) {
        SDKBrowserActivity.filePathCallback = valueCallback;
        return valueCallback;
    }

    /**
     * These static accessors return the given instance's fields as they are, which are null until
     * onCreate has assigned them.
     */
    public static ProgressBar getProgressBar(SDKFullScreenBrowserActivity SDKBrowserActivity) {
        return SDKBrowserActivity.progressBar;
    }

    public static BrowserView getBrowserView(SDKFullScreenBrowserActivity SDKBrowserActivity) {
        return SDKBrowserActivity.browserView;
    }

    public static ImageView getLeftButton(SDKFullScreenBrowserActivity SDKBrowserActivity) {
        return SDKBrowserActivity.leftButton;
    }

    public static int getOrientationOf(SDKFullScreenBrowserActivity SDKBrowserActivity) {
        return SDKBrowserActivity.orientation;
    }

    public static RelativeLayout getTitleBar(SDKFullScreenBrowserActivity SDKBrowserActivity) {
        return SDKBrowserActivity.titleBar;
    }

    public static ImageView getRightButton(SDKFullScreenBrowserActivity SDKBrowserActivity) {
        return SDKBrowserActivity.rightButton;
    }

    public static TextView getTitleText(SDKFullScreenBrowserActivity SDKBrowserActivity) {
        return SDKBrowserActivity.titleText;
    }
}
