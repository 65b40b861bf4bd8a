/*
 * Hosts a barcode scanner from the ZXing embedded library. onCreate sizes the framing rectangle to
 * the whole display and wires a close button that finishes with result code -2. It then lets
 * CaptureManager read scan options from the Intent and start decoding. The lifecycle, permission
 * and state-saving callbacks are forwarded to that CaptureManager, so the camera follows the
 * activity's state.
 */
package com.galnotra.sdk.base.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.Size;
import com.galnotra.sdk.R;
import com.galnotra.sdk.base.BaseActivity;

public class CustomScanActivity extends BaseActivity {
    public static final String SCAN_LOGIN = "scan_login";
    public CaptureManager capture;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The display's pixel size, so the scan frame covers the full screen.
        Size surfaceSize = new Size(width, height);
        setContentView(R.layout.activity_custom_scanner);
        DecoratedBarcodeView barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        BarcodeView barcodeView = (BarcodeView) findViewById(R.id.zxing_barcode_surface);
        try {
            barcodeView.setFramingRectSize(surfaceSize);
            ImageView closeButton = (ImageView) findViewById(R.id.zxing_close);
            closeButton.setOnClickListener(v -> {
                // on cancelled
                setResult(-2, null);
                finish();
            });
            capture = new CaptureManager(this, barcodeScannerView);
            capture.initializeFromIntent(getIntent(), savedInstanceState);
            // With false, a missing camera permission does not bring up the library's own dialog.
            capture.setShowMissingCameraPermissionDialog(false);
            capture.decode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to CaptureManager; the superclass is not called.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

}
