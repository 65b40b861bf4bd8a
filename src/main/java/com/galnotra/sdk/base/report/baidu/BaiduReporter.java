/*
 * Sends registration, permission results and purchase revenue to the Baidu action SDK. Each entry
 * point first returns early when ChannelUtil.isOtherChannel reports the baidu channel as excluded.
 * initBaiduForOnCreate reads the action set id and secret key from config and calls init only when
 * both are usable. onCreate sets the activate interval and the privacy status.
 */
package com.galnotra.sdk.base.report.baidu;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.galnotra.sdk.BaseReporter;
import com.galnotra.sdk.ChannelUtil;
import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.util.AppUtils;
import com.galnotra.sdk.common.util.LLog;

import java.util.Map;

import org.json.JSONObject;

public class BaiduReporter extends BaseReporter {

    public static final String TAG = "BaiduReporter";
    public static final String CHANNEL_NAME    = "baidu";

    @Override
    public void initBaiduForOnCreate(Context context) {
        LLog.d(TAG, "begin init");
        if (ChannelUtil.isOtherChannel(CHANNEL_NAME)) {
            LLog.d(TAG, "init filter: " + CHANNEL_NAME);
            return;
        }
        BaiduAction.setPrintLog(false);
        // The set id is parsed from a config string. A value of 0 or below, or an empty key,
        // returns before init.
        int setId = Integer.parseInt(AppUtils.getConfigValue(context, "lilith_sdk_baidu_user_action_set_id", String.class, null));
        String appKey = AppUtils.getConfigValue(context, "lilith_sdk_baidu_app_secret_key", String.class, null);
        if (setId <= 0 || TextUtils.isEmpty(appKey)) {
            LLog.d(TAG, "appKey or setId is null");
            return;
        }
        BaiduAction.init(context, setId, appKey);

    }

    @Override
    public void onCreate() {
        if (ChannelUtil.isOtherChannel(CHANNEL_NAME)) {
            LLog.d(TAG, "onCreate filter: " + CHANNEL_NAME);
            return;
        }

        try {
            LLog.d(TAG, "onCreate");
            BaiduAction.setActivateInterval(LilithSDK.getInstance().getApplication(), 7);
            BaiduAction.setPrivacyStatus(1);
        } catch (Exception e) {
            LLog.w(TAG, "onCreate fail", e);
        }
    }

    @Override
    public void reportRegister(User user) {
        if (ChannelUtil.isOtherChannel(CHANNEL_NAME)) {
            LLog.d(TAG, "reportRegister filter: " + CHANNEL_NAME);
            return;
        }
        LLog.d(TAG, "reportRegister");
        BaiduAction.logAction("REGISTER");
    }

    @Override
    public void reportRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (ChannelUtil.isOtherChannel(CHANNEL_NAME)) {
            LLog.d(TAG, "reportRequestPermissionsResult filter: " + CHANNEL_NAME);
            return;
        }
        LLog.d(TAG, "reportRequestPermissionsResult");
        // Below API 23, permissions are granted at install time, so a READ_PHONE_STATE grant is
        // forwarded under a fixed request code in place of the caller's arrays.
        if (Build.VERSION.SDK_INT < 23) {
            int index = 1024;
            BaiduAction.onRequestPermissionsResult(index, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {
            BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void reportWithRevenue(String eventName, String extra, String currencyUnit, double value, Map<String, String> params) {
        if (ChannelUtil.isOtherChannel(CHANNEL_NAME)) {
            LLog.d(TAG, "reportWithRevenue filter: " + CHANNEL_NAME);
            return;
        }

        try {
            // Converts to hundredths and rounds to the nearest. Example: 12.5 gives 1250, and 0.29
            // * 100 is 28.999999999999996 in double and gives 29.
            int revenue = (int) Math.round(value * 100);
            LLog.d(TAG, "reportWithRevenue, revenue int = " + revenue);

            JSONObject mapVal = new JSONObject();
            mapVal.put("purchase_money", revenue);

            // Only Purchase in any letter case is logged. For other revenue events the amount is
            // computed and nothing is sent.
            if ("Purchase".equalsIgnoreCase(eventName)) {
                BaiduAction.logAction("PURCHASE", mapVal);
            }
        } catch (Exception e) {
            // A JSON or SDK exception is only printed, and the purchase is not logged.
            e.printStackTrace();
        }
    }
}
