/*
 * Scans a QR code with the camera for login and opens the scanned code on a web page in a
 * full-screen browser. onCreate checks the camera permission. If it is already granted, the ZXing
 * scan starts right away. Otherwise a dialog explains the need, and its confirm button either
 * requests the permission or sends the user to the app settings; a stored flag decides which.
 * onRequestPermissionsResult starts the scan on grant. onActivityResult builds the login URL from
 * the configured base, language, package name and scanned text, and opens it.
 */
package com.galnotra.sdk.base.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.galnotra.sdk.CommonDialog2;
import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.R;
import com.galnotra.sdk.base.BaseActivity;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.common.util.DeviceUtils;
import com.galnotra.sdk.common.util.LLog;

import java.util.Locale;

public class LilithScanActivity extends BaseActivity {

    public static final String TAG = "LilithScanActivity";
    /**
     * Loaded from private preferences under is_requested. It becomes true once the confirm button
     * has asked for the camera permission.
     */
    public boolean permissionRequested;

    /**
     * Starts the ZXing scanner with the orientation locked, an empty prompt, CustomScanActivity as
     * the capture screen and the barcode image enabled. The scan result comes back through
     * onActivityResult, and an exception here simply closes the activity.
     */
    private void refreshSystemUi() {
        try {
            IntentIntegrator integrator = new IntentIntegrator(this).setOrientationLocked(true)
                    .setPrompt("").setCaptureActivity(CustomScanActivity.class).setBarcodeImageEnabled(true);
            integrator.initiateScan();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Without a configured scan login URL there is nothing to open, so the activity closes
        // whatever the scan returned.
        String zoneUrl = SDKRuntime.getInstance().getConfigParmsInfo().getScanLoginUrl();
        if (TextUtils.isEmpty(zoneUrl)) {
            LLog.re(TAG, "scan login url is null");
            finish();
            return;
        }
        try {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            // A cancelled scan or empty content skips the browser, and the activity only finishes.
            if (result != null && !TextUtils.isEmpty (result.getContents())) {
                LLog.reportTraceDebugLog(TAG, "scan login result = " + result.getContents());
                String lang;
                // Foreign builds map the game locale through DeviceUtils and fall back to en when
                // no locale is set. All other builds use zh_CN.
                if (LilithSDK.getInstance().isForeign()) {
                    Locale locale = SDKRuntime.getInstance().getGameLocale();
                    lang = locale != null ? DeviceUtils.getLilithLanguageCode(locale) : "en";
                } else {
                    lang = "zh_CN";
                }
                // For example, base X, language en and scanned text a&b give
                // X/?lang=en&packageName=<app name>&qrCode=a%26b. Uri.encode keeps characters in
                // the scanned text from splitting the query.
                zoneUrl += "/?lang=" + lang + "&packageName=" + getString (R.string.app_name)
                        + "&qrCode=" + Uri.encode(result.getContents());
                LLog.d(TAG, "host url = " + zoneUrl);
                LilithSDK.getInstance().startFullScreenBrowserActivity(this, zoneUrl, BaseActivity.getOrientation(),
                        false, getString(R.string.lilith_park_sdk_scan_result_title));
            }
            // Also runs after the browser starts, so this transparent activity never stays
            // underneath it.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            LLog.re(TAG, " scan exception " + e);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTransparentOverlay(true);
        super.onCreate(savedInstanceState);
        // A private preferences file keeps the requested flag across launches, which lets a later
        // visit tell a first request from a repeated one.
        final SharedPreferences sharedPreferences = getSharedPreferences("lilith_scan_permission", Context.MODE_PRIVATE);
        permissionRequested = sharedPreferences.getBoolean("is_requested", false);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            new CommonDialog2(this).setContentText(getResources().getString(R.string.lilith_park_sdk_scan_login_camera_perimission))
                    .setCancelable(false)
                    .setConfirmButton(getResources().getString(R.string.lilith_park_sdk_scan_login_camera_perimission_confirm), dialog -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // If the permission was requested before and the system no longer offers a
                        // rationale, the user is sent to this app's details page in the system
                        // settings.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                                && permissionRequested) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            finish();
                        }

                        // Request code 10023456 is matched in onRequestPermissionsResult. The flag
                        // is written with commit, which stores it synchronously.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 10023456);
                        sharedPreferences.edit().putBoolean("is_requested", true).commit();

                    }).setCancelButton(getResources().getString(R.string.lilith_sdk_hint_cancel), dialog -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Declining in the dialog closes the activity without scanning.
                finish();
            }).show();

        } else {
            refreshSystemUi();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10023456) {
            // An empty grantResults array, which the platform delivers when the request is
            // interrupted, is treated the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                refreshSystemUi();
            } else {
                finish();
            }
        }
    }
}
