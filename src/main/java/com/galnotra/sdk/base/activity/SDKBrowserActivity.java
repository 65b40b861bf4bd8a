/*
 * Full-screen WebView screen that loads a URL with a title and pads its content around a display
 * notch. onCreate extends the window into the cutout on Android P and later and records the
 * orientation. It then builds the layout and BrowserPanel in refreshSystemUi and loads the title
 * and URL from saved state or intent extras. The notch height becomes a top or left margin on the
 * web container depending on orientation. A file chooser callback is stored and answered in
 * onActivityResult, and onDestroy releases the web view and sends a type 42 broadcast.
 */
package com.galnotra.sdk.base.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.galnotra.sdk.BrowserPanel;
import com.galnotra.sdk.NotchUtil;
import com.galnotra.sdk.R;
import com.galnotra.sdk.base.BaseActivity;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.util.LLog;

public class SDKBrowserActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "SDKBrowserActivity";
    public static final String EXTRA_ORIENTATION = "extra_orientation";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_URL = "extra_url";
    /**
     * Request code checked in onActivityResult to answer a pending file chooser.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 12345;

    public BrowserPanel browser;
    public ImageButton backButton;
    public FrameLayout webContainer;
    /**
     * Set by the BrowserPanel file chooser listener and cleared once answered, so a stored
     * callback is answered at most once.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Orientation that decides which margin gets the notch height. Left at unspecified, it means
     * no margin is applied.
     */
    public int orientation2 = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    /**
     * Registered as the panel's page listener; the body does nothing.
     */
    public void onPageStarted (WebView view, String url) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        try {
            // The short-edges cutout mode needs API 28. Any failure is printed, and the screen is
            // still built without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.
                        LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Only an explicit extra is applied with setRequestedOrientation. Otherwise the global
            // orientation from BaseActivity is only recorded for the margin calculation.
            if (intent.hasExtra(EXTRA_ORIENTATION)) {
                orientation2 = intent.getIntExtra(EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                setRequestedOrientation(orientation2);
            } else {
                orientation2 = BaseActivity.getOrientation();
            }
            // The layout and browser must exist before loadFromBundle, which returns early when
            // browser is null.
            refreshSystemUi();
            // Saved state takes precedence over the intent. After recreation, the URL and title
            // saved in onSaveInstanceState are reloaded instead of the starting ones.
            loadFromBundle(savedInstanceState == null ? intent.getExtras() : savedInstanceState);
            // The back button comes from the content view that refreshSystemUi set.
            backButton = findViewById(R.id.ib_back);
            backButton.setOnClickListener(this);
        }
    }

    private void clearFixedOrientation () {
        // Sends type 42 on the action from Constants.BroadcastConstants through the application
        // context. It is called from onDestroy.
        Intent intent = new Intent (Constants.BroadcastConstants.getRequiredAction(
                SDKRuntime.getInstance().getApplicationContext ()));
        intent.putExtra ("type", 42);
        SDKRuntime.getInstance().getApplicationContext().sendBroadcast (intent);
    }

    private void loadFromBundle(Bundle bundle) {
        // If either the bundle or the browser is missing, nothing is loaded and only an error is
        // logged.
        if (bundle == null || browser == null) {
            LLog.e(TAG, "bundle or mSDKBrowser is null");
            return;
        }
        browser.setTitle(bundle.getString(EXTRA_TITLE));
        browser.loadUrl(bundle.getString(EXTRA_URL));
    }

    private void refreshSystemUi() {
        final int layoutId;
        layoutId = R.layout.lilith_sdk_browser;
        View container = getLayoutInflater().inflate(layoutId, null);
        webContainer = container.findViewById(R.id.ll_common_web_safe);
        browser = new BrowserPanel(this, container);
        // The panel hands over its chooser callback here; it is answered later in
        // onActivityResult.
        browser.setFileChooserListener(valueCallback -> filePathCallback = valueCallback);
        browser.setPageListener((BrowserPanel.UrlListener) this::onPageStarted);
        setContentView(container);
        // NotchUtil passes the measured notch height to this lambda, which turns it into a margin
        // on the web container.
        NotchUtil.checkNotch(this, height -> {
            LLog.d("lilith_notch", "BaseDialogActivity height is " + height);
            applyTopMargin(height);
        });
    }

    public void applyTopMargin (int height) {
        // Negative heights are clamped to 0.
        if (height <= 0) height = 0;
        if (webContainer == null) return;
        try {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webContainer.getLayoutParams();
            if (params == null)
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
            // For example, height 80 gives leftMargin 80 and topMargin 0 in SENSOR_LANDSCAPE or
            // USER, and topMargin 80 in PORTRAIT. Other orientations, such as UNSPECIFIED, get no
            // margin.
            switch (orientation2) {
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                    params.leftMargin = 0; params.topMargin = height;
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_USER:
                    params.leftMargin = height; params.topMargin = 0;
                    break;
                default:
                    params.leftMargin = 0; params.topMargin = 0;
                    break;
            }
            // Right and bottom margins are always reset, so only one edge is ever padded.
            params.rightMargin = 0; params.bottomMargin = 0;
            webContainer.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            Uri result;
            if (filePathCallback != null) {
                try {
                    result = data == null ? null : data.getData();
                    // Only the single Uri from getData() is delivered, as a one-element array, or
                    // null when nothing was chosen.
                    Uri[] uris = result == null ? null : new Uri[]{result};
                    filePathCallback.onReceiveValue(uris);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared even when delivery threw, so a stale callback is never answered twice.
                filePathCallback = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only when browser.goBack() returns false does the activity fall back to the normal back
        // handling.
        if (browser != null && !browser.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the current URL and title, which onCreate reloads through loadFromBundle after
        // recreation.
        if (browser != null) {
            outState.putString(EXTRA_URL, browser.getCurrentUrl());
            outState.putString(EXTRA_TITLE, browser.getTitle());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (browser != null) {
            // The web view is cleared and the panel reference dropped before the orientation
            // broadcast.
            browser.clearWebView();
            browser = null;
        }
        clearFixedOrientation();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from other views are ignored.
        if (v == backButton)
            finish();
    }
}
