/*
 * Forwards the SDK's analytics callbacks to TurboAgent, gated by isEnabled, which every public
 * method checks. onContextResumed stores the channel read by TurboHelper through ReportUtil.
 * onCreate builds a TurboConfig, calls TurboAgent.init and then onAppActive. Page pause and
 * resume, registration, named game events and revenue each map to specific TurboAgent calls.
 * Non-purchase revenue events are routed back through report, so only the event names report
 * recognizes reach TurboAgent. Apart from onCreate, exceptions are caught and logged instead of
 * thrown.
 */
package com.galnotra.sdk.base.report.kuaishou;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.kwai.monitor.payload.TurboHelper;
import com.galnotra.sdk.BaseReporter;
import com.galnotra.sdk.ChannelUtil;
import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.ReportUtil;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.util.LLog;

import java.util.Map;

public class KuaishouReporter extends BaseReporter {
    public static final String TAG = "KuaishouReporter";

    /**
     * Returns the negation of ChannelUtil.isOtherChannel("kuaishou"), so reporting is on unless
     * this build is flagged as another channel.
     */
    private boolean isEnabled() {
        return !ChannelUtil.isOtherChannel("kuaishou");
    }

    @Override
    public void onContextResumed(Context context) {
        if (!isEnabled()) {
            LLog.e(TAG, "onCreateOtherInfo filter: kuaishou");
            return;
        }
        if(context == null) {
            return;
        }
        try {
            // The channel is read from the installed package and saved for later reporting. Any
            // failure is logged through LLog.re and swallowed.
            String channel = TurboHelper.getChannel(context);
            LLog.d(TAG, "onCreateOtherInfo: kuaishou channel = " + channel);
            ReportUtil.saveDapChannel(context, channel);
            LLog.reportTraceLog("lilith_dap_channel", channel);
        } catch (Exception e) {
            LLog.re(TAG, "onCreateOtherInfo: " + e);
        }
    }

    @Override
    public void onCreate() {
        if(!isEnabled()) {
            LLog.d(TAG, "onCreate filter: kuaishou");
            return;
        }
        Application application = LilithSDK.getInstance().getApplication();
        if(application == null) {
            LLog.d(TAG, "application is null");
            return;
        }
        String ksAppId = SDKRuntime.getInstance().getConfigParmsInfo().getKuaishouAppId();
        String appName = SDKRuntime.getInstance().getConfigParmsInfo().getKuaishouAppName();

        // The turbo config's debug mode follows the SDK's own log debug flag.
        boolean enableDebug = LLog.getDebug();
        // Missing values are only logged here; init below still runs with whatever the config
        // returned.
        if(TextUtils.isEmpty(ksAppId) || TextUtils.isEmpty(appName)) {
            LLog.d(TAG, "appid or appName is null");
        }

        // init turbo.
        TurboAgent.init(
                TurboConfig.TurboConfigBuilder.create(application)
                        .setAppId(ksAppId)
                        .setAppName(appName)
                        .setAppChannel(appName)
                        .setEnableDebug(enableDebug)
                        .build());

        // when app launch.
        TurboAgent.onAppActive();

    }

    @Override
    public void report(String name, String context, Map<String, String> data) {
        LLog.d(TAG, "report name = " + name);

        try{
            if (!isEnabled()) {
                LLog.d(TAG, "report filter: kuaishou");
                return;
            }
            // Names are matched exactly and case-sensitively. A name that matches no branch is
            // dropped without any call or log beyond the debug line above.
            if(name.equals("event_nextday_stay")) {
                TurboAgent.onNextDayStay();
            } else if (name.equals("event_week_stay")) {
                TurboAgent.onWeekStay();
            } else if (name.equals("event_levelup")) {
                // The level comes from event_value1 and is parsed as an integer. "12" reports
                // level 12, while "12a" throws NumberFormatException, which the catch below logs,
                // so nothing is sent.
                String level = data.get("event_value1");
                if(!TextUtils.isEmpty(level)) {
                    TurboAgent.onGameUpgradeRole(Integer.valueOf(level));
                }
            } else if (name.equals("event_role_create")) {
                // The role id is passed through as a string, with no parsing.
                String roleId = data.get("event_value1");
                if(!TextUtils.isEmpty(roleId)) {
                    TurboAgent.onGameCreateRole(roleId);
                }
            } else if ("event_city_levelup".equals(name)) {
                // Parsed the same way as the player level. A non-numeric value is caught and
                // logged, and no upgrade is reported.
                String city_level = data.get("event_value1");
                if(!TextUtils.isEmpty(city_level)) {
                    TurboAgent.reportMainCityUpgrade( Integer.valueOf(city_level));
                }
            } else if ("event_vip_levelup".equals(name)
                    || "event_attack_player".equals(name)
                    || "event_join_alliance".equals(name)
                    || "event_key_path1".equals(name)
                    || "event_key_path2".equals(name)
                    || "event_key_path3".equals(name)
                    || "event_key_path4".equals(name)
                    || "event_key_path5".equals(name)) {
                // These eight names are sent as key-path events with the "event_" prefix removed.
                // For example, "event_key_path3" becomes "key_path3" and "event_vip_levelup"
                // becomes "vip_levelup".
                TurboAgent.reportKeyPathOptimization(name.replace("event_", ""));
            }
        }catch (Exception e){
            LLog.w(TAG, "report error!!!" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void reportPause(Activity activity) {
        LLog.d(TAG, "reportPause: kuaishou");
        try{
            if (!isEnabled()) {
                LLog.d(TAG, "reportPause filter: kuaishou");
                return;
            }
            // The activity is forwarded as-is for page tracking and pairs with onPageResume in
            // reportResume.
            TurboAgent.onPagePause(activity);
        }catch (Exception e){
            LLog.w(TAG, "reportPause error!!!" + e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void reportRegister(User user) {
        LLog.d(TAG, "reportRegister: kuaishou");
        try{
            if (!isEnabled()) {
                LLog.d(TAG, "reportRegister filter: kuaishou");
                return;
            }
            // Only the registration itself is reported; the user argument is not read.
            TurboAgent.onRegister();
        }catch (Exception e){
            LLog.w(TAG, "reportRegister error!!!" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void reportResume(Activity activity) {
        LLog.d(TAG, "reportResume: kuaishou");
        try{
            if (!isEnabled()) {
                LLog.d(TAG, "reportResume filter: kuaishou");
                return;
            }
            TurboAgent.onPageResume(activity);
        }catch (Exception e){
            LLog.w(TAG, "reportResume error!!!" + e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void reportWithRevenue(String eventName, String revenueString, String currency, double revenue, Map<String, String> params) {
        LLog.d(TAG, "reportWithRevenue: kuaishou");
        try{
            if (!isEnabled()) {
                LLog.d(TAG, "reportWithRevenue filter: kuaishou");
                return;
            }
            // A purchase, matched in any letter case, sends only the revenue amount. Currency and
            // params are not passed to onPay.
            if("Purchase".equalsIgnoreCase(eventName)) {
                TurboAgent.onPay(revenue);
            } else {
                // Currency and revenue are written into the caller's params map as strings, so 4.5
                // becomes "4.5", and the map then goes through report. A revenue event whose name
                // report does not recognize therefore sends nothing.
                params.put("currency", currency);
                params.put("revenue", String.valueOf(revenue));
                report(eventName, revenueString, params);
            }
        }catch (Exception e) {
            LLog.w(TAG, "reportWithRevenue error!!!" + e.getMessage());
            e.printStackTrace();
        }
    }
}
