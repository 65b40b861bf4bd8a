/*
 * Forwards the SDK's analytics callbacks to AppLog and GameReportHelper, and each method returns
 * early when ChannelUtil flags "toutiao" as another channel. onContextResumed stores the channel
 * read by HumeSDK through ReportUtil. onCreate builds an InitConfig from the app's channel ID and
 * the configured app ID and initializes AppLog. Generic events become onEventV3 calls carrying the
 * non-empty data pairs. Login, registration and purchase use GameReportHelper's dedicated calls.
 */
package com.galnotra.sdk.base.report.toutiao;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.galnotra.sdk.BaseReporter;
import com.galnotra.sdk.ChannelUtil;
import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.ReportUtil;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.util.AppUtils;
import com.galnotra.sdk.common.util.LLog;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class ToutiaoReporter extends BaseReporter {
    public static final String TAG = "ToutiaoReporter";

    @Override
    public void onContextResumed(Context context) {
        if(ChannelUtil.isOtherChannel("toutiao")) {
            LLog.e(TAG, "onCreateOtherInfo filter: toutiao");
            return;
        }
        if(context == null) {
            return;
        }
        try {
            // A failure reading or saving the channel is logged through LLog.re and swallowed.
            String channel = HumeSDK.getChannel(context);
            LLog.d(TAG, "onCreateOtherInfo: hume channel = " + channel);
            ReportUtil.saveDapChannel(context, channel);
            LLog.reportTraceLog("lilith_dap_channel", channel);

        } catch (Exception e) {
            e.printStackTrace();
            LLog.re(TAG, "onCreateOtherInfo: " + e);
        }
    }

    @Override
    public void onCreate() {
        // Collects the single message logged at the end, recording which branch ran: filtered, no
        // application, or initialized.
        String command = "";
        if(ChannelUtil.isOtherChannel("toutiao")) {
            command = "onCreate filter: toutiao";
        } else {
            Application application = LilithSDK.getInstance().getApplication();
            if(application == null) {
                command = "application is null";
            } else {
                String channelId = AppUtils.getChannelID(application);
                String appId = SDKRuntime.getInstance().getConfigParmsInfo().getToutiaoAppId();
                // Empty values are only logged; the config is still built and AppLog is still
                // initialized with them.
                if(TextUtils.isEmpty(channelId) || TextUtils.isEmpty(appId)) {
                    LLog.d(TAG, "appid or channelId is null");
                }
                final InitConfig config = new InitConfig(appId, channelId);
                config.setUriConfig(0);
                config.setEnablePlay(true);
                config.setAutoTrackEnabled(true);
                // Logging follows the debug flag and encryption follows its opposite: debug builds
                // log and send data unencrypted and uncompressed, and non-debug builds do the
                // reverse.
                config.setLogEnable(LLog.getDebug());

                AppLog.setEncryptAndCompress(!LLog.getDebug());
                AppLog.init(application.getApplicationContext(), config);
                command = "wrapEvent==onCreate";
            }
        }
        LLog.d(TAG, command);
    }

    @Override
    public void report(String name, String context, Map<String, String> data) {
        LLog.d(TAG, "report: ToutiaoReporter:" + name);
        if (ChannelUtil.isOtherChannel("toutiao")) {
            LLog.d(TAG, "report filter: toutiao");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            LLog.d(TAG, "name is null");
            return;
        }

        // Pairs are copied in the order data's iterator returns them, and pairs with an empty key
        // or value are dropped. For example, {a: "1", b: ""} sends {"a": "1"}, and a null or empty
        // map sends an empty object.
        Map<String, Object> map = new LinkedHashMap<>();
        if (data != null && !data.isEmpty()) {
            Iterator iterator = data.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = data.get(key);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    map.put(key, data.get(key));
                }
            }
        }
        AppLog.onEventV3(name, new JSONObject(map));
    }

    @Override
    public void reportLogin(User user) {
        LLog.d(TAG, "reportLogin" );
        if (ChannelUtil.isOtherChannel("toutiao")  ) {
            LLog.d(TAG, "reportLogin filter: toutiao");
            return;
        }
        // Login is always reported as "login" with success true; the user argument is not read.
        GameReportHelper.onEventLogin("login", true);
    }

    @Override
    public void reportRegister(User user) {
        LLog.d(TAG, "reportRegister" );
        if (ChannelUtil.isOtherChannel("toutiao") ) {
            LLog.d(TAG, "reportRegister filter: toutiao");
            return;
        }

        // Registration is always reported with the fixed method string "wechat" and success true.
        GameReportHelper.onEventRegister("wechat", true);
    }

    @Override
    public void reportWithRevenue(String name, String context, String currency, double revenue, Map<String, String> data) {
        LLog.d(TAG, "reportWithRevenue: ToutiaoReporter:" + name);
        if  (ChannelUtil.isOtherChannel("toutiao"))  {
            LLog.d(TAG, "reportWithRevenue filter: toutiao");
            return;
        }

        // Joins every non-empty pair as "=key=value", so {sku: gem} gives "=sku=gem". It is used
        // only as the purchase content id below.
        StringBuilder sb = new StringBuilder();
        if (data != null && !data.isEmpty()) {
            Iterator it = data.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = data.get(key);

                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    //拼接字符串=key=value
                    sb.append("=").append(key).append("=").append(value);
                }
            }
        }

        if ("Purchase".equalsIgnoreCase(name)) {
            // The revenue cast to int drops the fraction, so 6.99 sends 6 and 0.5 sends 0.
            GameReportHelper.onEventPurchase(name, "", sb.toString(), 1, "", currency,true, (int)(revenue));
        } else {
            Map<String, Object> map = new LinkedHashMap<>();
            if (data != null && !data.isEmpty()) {
                Iterator iterator = data.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = data.get(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        map.put(key, data.get(key));
                    }
                }
            }
            // Currency and revenue are added after the data pairs and overwrite any data entries
            // with those keys. Revenue stays a double in the JSON.
            map.put("currency", currency);
            map.put("revenue", revenue);
            AppLog.onEventV3(name, new JSONObject(map));
        }
    }
}
