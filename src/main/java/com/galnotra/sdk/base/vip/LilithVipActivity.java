package com.galnotra.sdk.base.vip;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galnotra.sdk.JsCallbackRegistry;
import com.galnotra.sdk.KeyboardAdjuster;
import com.galnotra.sdk.ManagerCenter;
import com.galnotra.sdk.PlatformAccount;
import com.galnotra.sdk.R;
import com.galnotra.sdk.UserManager;
import com.galnotra.sdk.VipWebViewClient;
import com.galnotra.sdk.base.BaseActivity;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.RoleInfo;
import com.galnotra.sdk.common.util.AppUtils;
import com.galnotra.sdk.common.util.DeviceUtils;
import com.galnotra.sdk.common.util.LLog;

import java.util.Locale;

public class LilithVipActivity extends BaseActivity implements VipWebViewClient.Callback {

    public static final String TAG = "LilithVipActivity";

    /**
     * Set by loadVipUrl so the page is requested at most once per activity instance.
     */
    public boolean urlLoaded = false;

    public View header;
    public View titleBar;
    public View titleBarButtons;
    public ImageView exitButton;
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.lilith_sdk_vip_activity);

        KeyboardAdjuster.attach(this);

        header = findViewById(R.id.lilith_sdk_vip_header);

        webView = (WebView) findViewById(R.id.lilith_sdk_vip_webview);

        titleBarButtons = findViewById(R.id.lilith_sdk_vip_titlebar_buttons);



        exitButton = (ImageView) findViewById(R.id.lilith_sdk_vip_exit);
        // Finishes directly, without asking the page's router as onBackPressed does.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LilithVipActivity.this.finish();
            }
        });

        titleBar = findViewById(R.id.lilith_sdk_vip_titlebar);
        progressBar = (ProgressBar) findViewById(R.id.lilith_sdk_vip_progress);

        // A null or empty configured URL only logs an error, and the WebView stays blank.
        String url = SDKRuntime.getInstance().getConfigParmsInfo().getVipWebViewUrl();

        loadVipUrl(url);

        // With a translucent status bar the layout draws under it; on API 28 and later the window
        // also extends into short-edge display cutouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            // Remote inspection of the page is enabled only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (webView != null)
        {
            VipWebViewClient vipWebViewClient = new VipWebViewClient();
            vipWebViewClient.setCallback(this);
            webView.setWebViewClient(vipWebViewClient);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The bar reappears whenever a load reports under 100 percent and hides at
                    // 100; API 24 and later animate the change.
                    if (newProgress < 100 && progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        progressBar.setProgress(newProgress, true);
                    } else {
                        progressBar.setProgress(newProgress);
                    }
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            WebSettings settings = webView.getSettings();
            // JavaScript is needed for the scripts run from onBackPressed and onPageFinished; file
            // access is switched off below.
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setLightTouchEnabled(false);
            settings.setSavePassword(false);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }

            // On API 11 through 16 the system WebView adds these built-in JavaScript interfaces
            // itself, so they are removed before the activity's own interfaces are added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    webView.removeJavascriptInterface("searchBoxJavaBridge_");
                    webView.removeJavascriptInterface("accessibility");
                    webView.removeJavascriptInterface("accessibilityTraversal");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

            // Exposes getGoBackResult to page scripts under the name used by the script in
            // onBackPressed.
            webView.addJavascriptInterface(this, "LilithVipCallbackHelper");

            webView.addJavascriptInterface(JsCallbackRegistry.getInstance(), JsCallbackRegistry.getInterfaceName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Sent on every destroy, whether the page, the exit button or a back press closed the
        // screen.
        SDKRuntime.getInstance().sendRefreshVipBroadcast();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Ignores the requested value and always locks portrait, matching orientation=portrait in
        // the URL query.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void loadVipUrl(String url) {
        if(TextUtils.isEmpty(url) || webView == null || urlLoaded == true) {
            LLog.e(TAG, "vip_view_host=null");
            return;
        }

        // Set before loading so any further call returns early.
        urlLoaded = true;
        StringBuilder urlBuilder = new StringBuilder(url);

        urlBuilder.append(buildUrlParams());

        // The full URL carries the login token, so only the base URL is logged.
        LLog.d(TAG, url);
        webView.loadUrl(urlBuilder.toString());
    }

    /**
     * Builds the query string for the base URL. It starts with '?', so the configured URL must
     * carry no query of its own. With no login, vip_id is 0 and sdk_token is empty; with no role
     * set, the role fields are empty and the guild and server ids are 0. Only the role id and the
     * role, guild and server names go through Uri.encode, so a role name "Ann Lee" becomes
     * Ann%20Lee. Locale, token and app id are appended as they are.
     */
    private String buildUrlParams() {
        String locale = "";
        String sdk_token = "";
        long vip_id = 0;
        String role_id = "";
        String role_name = "";
        long guild_id = 0;
        String guild_name = "";
        long server_id = 0;
        String server_name = "";
        UserManager userManager = (UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
        PlatformAccount platformAccount = userManager.getLoginResult();
        String appId = SDKRuntime.getInstance().getConfigParmsInfo().getAppId();

        String sdkVersion = AppUtils.getSDKVersionName(this);
        // BaseActivity.locale, when set, takes precedence over the device default locale.
        locale = BaseActivity.locale == null ? DeviceUtils.getLilithLanguageCode(Locale.getDefault()) :
                DeviceUtils.getLilithLanguageCode(BaseActivity.locale);
        if (platformAccount != null) {
            vip_id = platformAccount.getPlatformId();
            sdk_token = platformAccount.getPlatformToken();
        }

        RoleInfo roleInfo = userManager.getRoleInfo();
        if (roleInfo != null) {
            role_id = roleInfo.getRoleId();
            role_name = roleInfo.getRoleName();
            guild_id = roleInfo.getGuidId();
            guild_name = roleInfo.getGuidName();
            server_id = roleInfo.getServerId();
            server_name = roleInfo.getServerName();
        }

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("?vip_sdk_version=");
        urlBuilder.append(sdkVersion);

        urlBuilder.append("&vip_sdk_platform=android");
        urlBuilder.append("&locale=");
        urlBuilder.append(locale);
        urlBuilder.append("&orientation=portrait");

        urlBuilder.append("&vip_id=");
        urlBuilder.append(vip_id);
        urlBuilder.append("&sdk_token=");
        urlBuilder.append(sdk_token);
        urlBuilder.append("&role_id=");
        urlBuilder.append(Uri.encode(role_id));
        urlBuilder.append("&role_name=");
        urlBuilder.append(Uri.encode(role_name));
        urlBuilder.append("&guild_id=");
        urlBuilder.append(guild_id);
        urlBuilder.append("&guild_name=");
        urlBuilder.append(Uri.encode(guild_name));
        urlBuilder.append("&server_id=");
        urlBuilder.append(server_id);
        urlBuilder.append("&server_name=");
        urlBuilder.append(Uri.encode(server_name));

        urlBuilder.append("&app_id=");
        urlBuilder.append(appId);
        return urlBuilder.toString();
    }

    @Override
    public boolean allowOrientationChange() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Calls the page router's goBack when the page defines one, otherwise passes false. The answer
     * arrives in getGoBackResult, which alone decides whether the activity closes.
     */
    @Override
    public void onBackPressed() {
        String js = "javascript:LilithVipCallbackHelper.getGoBackResult(" +
                "(window.lilith_native_router && window.lilith_native_router.goBack) ? window.lilith_native_router.goBack() : false" +
                ");void(0);";
        webView.loadUrl(js);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // Every URL starting with jsbridge is consumed, so the WebView never tries to load it,
        // even an unrecognised command. The close command must match exactly, while the others
        // match by prefix, so extra text after them is accepted.
        if (url != null
            && url.startsWith("jsbridge")) {
            if (url.equals("jsbridge://lilith_vip_close")) {
                finish();
            } else if (url.startsWith("jsbridge://lilith_vip_show_title_bar")) {
                titleBar.setVisibility(View.VISIBLE);
            } else if (url.startsWith("jsbridge://lilith_vip_hide_title_bar")) {
                titleBar.setVisibility(View.GONE);
            } else if (url.startsWith("jsbridge://lilith_vip_show_exit_btn")) {
                titleBarButtons.setVisibility(View.VISIBLE);
            } else if (url.startsWith("jsbridge://lilith_vip_hide_exit_btn")){
                titleBarButtons.setVisibility(View.GONE);
            }

            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        // Sets this window flag after each page finishes, so scripts on any page can detect that
        // they run inside this native view.
        this.webView.loadUrl("javascript:window.lilith_native_webview=true;void(0);");
    }

    /**
     * Page JavaScript calls this on a WebView background thread rather than the UI thread, so the
     * default back action, which finishes the activity, is posted to the main looper. When the
     * page reports true it has navigated back itself, and nothing more is done.
     */
    @JavascriptInterface
    public void getGoBackResult(boolean canGoBack) {
        if (canGoBack == true) {
            return;
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    LilithVipActivity.super.onBackPressed();
                }
            });
            return;
        }
    }
}
