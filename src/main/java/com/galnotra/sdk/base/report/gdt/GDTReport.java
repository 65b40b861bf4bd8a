/*
 * Forwards the SDK's analytics callbacks to GDTAction. Every entry point first returns early when
 * ChannelUtil flags "gdt" as another channel. onContextResumed reads the package channel with
 * ChannelReaderUtil and stores it through ReportUtil. onCreate initializes GDTAction from the
 * runtime config and logs START_APP straight after. Plain events, registration and revenue events
 * each become one logAction call, and exceptions are logged rather than thrown to the caller.
 */
package com.galnotra.sdk.base.report.gdt;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.galnotra.sdk.BaseReporter;
import com.galnotra.sdk.ChannelUtil;
import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.ReportUtil;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.util.LLog;
import com.qq.gdt.action.GDTAction;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GDTReport extends BaseReporter {
    public static final String TAG = "GDTReport";

    @Override
    public void onContextResumed(Context context) {
        // The channel filter runs before the null check, so a filtered build never reads the
        // context at all.
        if(ChannelUtil.isOtherChannel("gdt")) {
            LLog.d(TAG, "onCreateOtherInfo filter: gdt");
            return;
        }
        if(context == null) {
            return;
        }

        // A failure reading or saving the channel is logged and swallowed, so the resume callback
        // never fails because of it.
        try {
            String channel = ChannelReaderUtil.getChannel(context);
            ReportUtil.saveDapChannel(context, channel);
            LLog.reportTraceLog("lilith_dap_channel", channel);
        } catch (Exception e) {
            e.printStackTrace();
            LLog.re(TAG, "onCreateOtherInfo: " + e);
        }

    }

    @Override
    public void onCreate() {
        LLog.d(TAG, "initGdt");

        try {
            if (ChannelUtil.isOtherChannel("gdt")) {
                LLog.d(TAG, "onCreate filter: gdt");
                return;
            }
            Application application = LilithSDK.getInstance().getApplication();
            if (application == null) {
                LLog.d(TAG, "onCreate  ===application is null");
                return;
            }
            // Both values come from the runtime config. If either is null or empty, init is
            // skipped and START_APP is never logged.
            String actionSetID = SDKRuntime.getInstance().getConfigParmsInfo().getGdtAppId();
            String appSecretKey = SDKRuntime.getInstance().getConfigParmsInfo().getGdtAppKey();

            if (TextUtils.isEmpty(actionSetID) || TextUtils.isEmpty(appSecretKey)) {
                LLog.d(TAG, "actionSetID or appSecretKey is null");
                return;
            }

            String channel = "";
            GDTAction.init(application, actionSetID, appSecretKey, channel);
            // START_APP shares the try with init, so an exception from either is caught and logged
            // as an error.
            GDTAction.logAction("START_APP");
        } catch (Exception e) {
            LLog.e(TAG, "e " + e);
        }
    }

    @Override
    public void report(String name, String revenueString, Map<String, String> data) {
        try {
            if (ChannelUtil.isOtherChannel("gdt")) {
                LLog.d(TAG, "report filter: gdt");
                return;
            }

            LLog.d(TAG, "report" + "====" + name);
            if(TextUtils.isEmpty(name)) {
                return;
            }

            // The data map is copied into a JSON object. An empty map gives length 0, so nothing
            // is sent and only a debug line is written.
            JSONObject object = new JSONObject(data);
            if(object.length() > 0) {
                GDTAction.logAction(name, object);
            } else {
                LLog.d(TAG, "report" + " param is null");
            }
        } catch (Exception e) {
            LLog.w(TAG, "e " + e);
            e.printStackTrace();
        }
    }


    @Override
    public void reportRegister(User user) {
        try {
            if (ChannelUtil.isOtherChannel("gdt")) {
                LLog.d(TAG, "reportRegister filter: gdt");
                return;
            }
            // Registration sends only the REGISTER action; the user argument is not read.
            LLog.reportTraceLog(TAG, "reportRegister==main==");
            GDTAction.logAction("REGISTER");
        } catch (Exception e) {
            LLog.w(TAG, "reportRegister=error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void reportWithRevenue(String eventName, String revenueString, String currency, double revenue, Map<String, String> params) {
        if (ChannelUtil.isOtherChannel("gdt")) {
            LLog.d(TAG, "reportWithRevenue filter: gdt");
            return;
        }

        LLog.d(TAG, "reportWithRevenue name: " + eventName);
        if(TextUtils.isEmpty(eventName)) {
            return;
        }

        // content_id is built from every pair whose key and value are both non-empty, each written
        // as "=key=value". For example, {sku: gem, qty: 2} gives "=sku=gem=qty=2", in the map's
        // iteration order.
        StringBuilder sb = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            Iterator it = params.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = params.get(key);

                if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    params.put(key, value);
                    //拼接字符串=key=value
                    sb.append("=").append(key).append("=").append(value);
                }
            }
        }

        // If building a field throws JSONException, it is logged and the partly filled object is
        // still sent below.
        JSONObject json = new JSONObject();
        try {
            json.putOpt("content_type", eventName);
            json.putOpt("content_name", "");
            json.putOpt("content_id", sb.toString());
            json.putOpt("content_number", 1);
            json.putOpt("payment_channel", "");
            json.putOpt("real_currency_type", currency);
            json.putOpt("is_success", true);
            // Revenue is sent in hundredths, rounded to the nearest: 6.0 gives 600 and 0.5
            // gives 50.
            json.putOpt("value", (int) Math.round(revenue * 100));
        } catch (JSONException e) {
            LLog.w(TAG,"reportWithRevenue==error==" + e.getMessage());
            e.printStackTrace();
        }

        try {
            LLog.d(TAG, "json" + "====" + json);
            String contentType;
            // "Purchase" in any letter case is sent as the action PURCHASE, so "purchase" becomes
            // PURCHASE. Other names pass through unchanged.
            if("Purchase".equalsIgnoreCase(eventName)) {
                contentType = "PURCHASE";
            } else {
                contentType = eventName;
            }
            GDTAction.logAction(contentType, json);
        } catch (Exception e) {
            LLog.w(TAG, "e " + e.toString());
        }
    }
}
