/*
 * Keeps a registry of reporter classes keyed by integer id and fans SDK events and lifecycle
 * callbacks out to the reporters that exist. The static block loads each class by name; any class
 * that cannot be loaded leaves its id unmapped. Reporters are fetched through getComponent, and
 * createComponent builds a fresh instance from the map. Most broadcast methods walk ids 1 to 16
 * and skip null reporters. Others target one fixed id, for example 3, 12, 13 or 15. Many calls are
 * wrapped in a Callback2 and handed to ActivityTracker.INSTANCE.send. Generic events first resolve
 * a per-id name and token pair from the config, and the last deep-link Uri is kept and announced
 * to SDK observers.
 */
package com.galnotra.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.ConfigParmsInfo;
import com.galnotra.sdk.base.model.RoleInfo;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.util.AppUtils;
import com.galnotra.sdk.common.util.LLog;

import java.util.HashMap;
import java.util.Map;

public class ReportCenter extends ComponentCenter<BaseReporter> {
    public static final String TAG = "ReporterCenter";

    /**
     * Maps id to reporter class. Ids that are missing here yield null reporters. A later
     * registration for the same id replaces the earlier one.
     */
    public static final Map<Integer, Class<? extends BaseReporter>> REPORTER_CLASSES = new HashMap<>();
    /**
     * The data Uri of the most recently created activity or new intent; null when neither carried
     * one.
     */
    public Uri deepLinkUri;

    static {
        // Each entry is loaded by reflection. A class that fails to load is only logged, and every
        // method below then treats its id as absent.
        addReporterClass(12, "com.galnotra.sdk.base.report.ali.AliTrackInteriorReporter");
        addReporterClass(13, "com.galnotra.sdk.base.report.ali.AliCpReporter");
        addReporterClass(2, "com.galnotra.sdk.base.report.adjust.AdjustReporter");
        addReporterClass(4, "com.galnotra.sdk.base.report.firebase.FirebaseReporter");
        addReporterClass(5, "com.galnotra.sdk.base.report.facebook.FacebookReporter");
        addReporterClass(3, "com.galnotra.sdk.base.report.appsflyer.AppsFlyerReporter");
        addReporterClass(6, "com.galnotra.sdk.base.report.playphone.PlayPhoneReporter");
        addReporterClass(7, "com.galnotra.sdk.base.report.adwords.AdwordsReporter");
        addReporterClass(8, "com.galnotra.sdk.base.report.talkingdata.TalkingDataReporter");
        addReporterClass(16, "com.galnotra.sdk.domestic.reporter.GDTReporter");
        addReporterClass(9, "com.galnotra.sdk.base.report.reyun.ReyunReporter");
        addReporterClass(10, "com.galnotra.sdk.base.report.toutiao.ToutiaoReporter");
        addReporterClass(11, "com.galnotra.sdk.base.report.gdt.GDTReport");
        addReporterClass(14, "com.galnotra.sdk.base.report.kuaishou.KuaishouReporter");
        addReporterClass(15, "com.galnotra.sdk.base.report.baidu.BaiduReporter");
    }

    /**
     * Needs an accessible no-argument constructor. Any instantiation failure, like a null class,
     * returns null rather than throwing.
     */
    public static BaseReporter newReporter(Class<? extends BaseReporter> cls) {
        if (cls != null) {
            try {
                return cls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * A null class is ignored, so a failed lookup never stores a null entry.
     */
    public static void registerReporter(int id, Class<? extends BaseReporter> cls) {
        if (cls != null) {
            REPORTER_CLASSES.put(Integer.valueOf(id), cls);
        }
    }

    /**
     * An empty or null name returns without logging. A load failure is logged as a warning and
     * otherwise ignored.
     */
    public static void addReporterClass(int id, String className) {
        if (TextUtils.isEmpty(className)) {
            return;
        }
        try {
            registerReporter(id, (Class) Class.forName(className));
        } catch (Exception e) {
            LLog.w("TAG", "addReporterClass fail: " + className);
        }
    }

    /**
     * Any exception thrown by send is printed and swallowed, so callers never see it.
     */
    private void runAsync(Callback2 callback2) {
        try {
            ActivityTracker.INSTANCE.send(callback2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Class<? extends BaseReporter> getReporterClass(int id) {
        return REPORTER_CLASSES.get(Integer.valueOf(id));
    }

    /**
     * Returns false when the application or config is missing. Most ids need a non-empty
     * credential from the config and their report flag: for example, id 11 needs both app key and
     * app id non-empty plus isGDTReport. Id 4 needs only its flag, and ids 12 and 13 are always
     * enabled. Ids 8, 9, 16 and any unlisted id fall to default and return false.
     */
    public static boolean isReporterEnabled(int id) {
        Application application = LilithSDK.getInstance().getApplication();
        ConfigParmsInfo configParmsInfo = SDKRuntime.getInstance().getConfigParmsInfo();
        if (application == null || configParmsInfo == null) {
            LLog.e(TAG, "=== configParmsInfo is null");
            return false;
        }
        boolean enabled = false;
        switch (id) {
            case 2:
                if (isNotEmpty(configParmsInfo.getAdjustAppToken()) && configParmsInfo.isAdjustReport()) {
                    enabled = true;
                }
                return enabled;
            case 3:
                if (isNotEmpty(configParmsInfo.getAppFlyerToken()) && configParmsInfo.isAppsFlyerReport()) {
                    enabled = true;
                }
                return enabled;
            case 4:
                return configParmsInfo.isFireBaseReport();
            case 5:
                // Id 5 additionally requires API level 15 or higher.
                if (Build.VERSION.SDK_INT >= 15 && isNotEmpty(configParmsInfo.getFacebookAppId()) && configParmsInfo.isFacebookReport()) {
                    enabled = true;
                }
                return enabled;
            case 6:
                if (isNotEmpty(configParmsInfo.getPaySsionSecretKey()) && configParmsInfo.isPlayPhoneReport()) {
                    enabled = true;
                }
                return enabled;
            case 7:
                if (isNotEmpty(configParmsInfo.getGoogleConversionId()) && configParmsInfo.isAdwordsReport()) {
                    enabled = true;
                }
                return enabled;
            case 10:
                if (isNotEmpty(configParmsInfo.getToutiaoAppId()) && configParmsInfo.isTouTiaoReport()) {
                    enabled = true;
                }
                return enabled;
            case 11:
                if (isNotEmpty(configParmsInfo.getGdtAppKey()) && isNotEmpty(configParmsInfo.getGdtAppId()) && configParmsInfo.isGDTReport()) {
                    enabled = true;
                }
                return enabled;
            case 12:
            case 13:
                return true;
            case 14:
                if (isNotEmpty(configParmsInfo.getKuaishouAppId()) && isNotEmpty(configParmsInfo.getKuaishouAppName()) && configParmsInfo.isKuaishouReport()) {
                    enabled = true;
                }
                return enabled;
            case 15:
                // Id 15 reads its key from the application's config values rather than from
                // ConfigParmsInfo. It is enabled only when that value is non-empty and
                // isBaiduReport is set.
                return (TextUtils.isEmpty(AppUtils.getConfigValue(application, "lilith_sdk_baidu_app_secret_key", String.class, null)) || TextUtils.isEmpty(AppUtils.getConfigValue(application, "lilith_sdk_baidu_app_secret_key", String.class, null)) || !configParmsInfo.isBaiduReport()) ? false : true;
            default:
                return false;
        }
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * Does nothing when no reporter exists for the id; the revenue and currency are passed through
     * unchanged.
     */
    private void doReportWithRevenue(int id, String eventName, String tracker, String currency, double revenue, String... trackers) {
        BaseReporter reporter = getComponent(id);
        if (reporter != null) {
            reporter.reportWithRevenue(eventName, tracker, currency, revenue, trackers);
        }
    }

    private void doReport(int id, String eventName, String tracker, String... trackers) {
        BaseReporter reporter = getComponent(id);
        if (reporter != null) {
            reporter.report(eventName, tracker, trackers);
        }
    }

    /**
     * An id with no class in the map gives newReporter a null class, which returns null.
     */
    @Override
    public BaseReporter createComponent(int id) {
        return newReporter(REPORTER_CLASSES.get(Integer.valueOf(id)));
    }

    /**
     * Resolves the "activation" event for id 2 and returns the pair's second element. It returns
     * null when no pair resolves or when resolving throws.
     */
    public String getActivationCode() {
        try {
            Pair pair = ForceUpdateHelper.resolveReportEvent(getConfig(), "activation", 2);
            if (pair != null) {
                return (String) pair.second;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void beginLoginReport(int id, int step, String tracker) {
        BaseReporter reporter = getComponent(id);
        if (reporter != null) {
            reporter.reportBeginLogin(step, tracker);
        }
    }

    public void endLoginReport(int id, int step, String tracker, String extId, boolean isVip) {
        BaseReporter reporter = getComponent(id);
        if (reporter != null) {
            reporter.reportEndLogin(step, tracker, extId, isVip);
        }
    }

    public void downloadReport(int id, String traceType, int downloadType, String downloadUrl, String path, boolean isFinished) {
        BaseReporter reporter = getComponent(id);
        if (reporter != null) {
            reporter.reportDownload(traceType, downloadType, downloadUrl, path, isFinished);
        }
    }

    public void report(int id, String eventName, String tracker) {
        BaseReporter reporter = getComponent(id);
        if (reporter != null) {
            reporter.report(eventName, tracker);
        }
    }

    /**
     * Captures the arguments as finals, and the lookup and report happen only when the callback is
     * invoked.
     */
    public void reportRevenueAsync(final int id, final String name, final String withCallback, final String currency, final double revenue, final String... json) {
        runAsync(new Callback2() {
            @Override
            public final void invoke() {
                ReportCenter.this.doReportWithRevenue(id, name, withCallback, currency, revenue, json);
            }
        });
    }

    public void reportAsync(final int id, final String name, final String withCallback, final String... json) {
        runAsync(new Callback2() {
            @Override
            public final void invoke() {
                ReportCenter.this.doReport(id, name, withCallback, json);
            }
        });
    }

    /**
     * Only reporter 15 receives permission results. Exceptions are printed, not rethrown.
     */
    public void reportPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            BaseReporter reporter = getComponent(15);
            if (reporter != null) {
                reporter.reportRequestPermissionsResult(requestCode, permissions, grantResults);
                LLog.d(TAG, "reportRequestPermissionsResult");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The deep link is stored, and observers are notified, before any reporter hears of the
     * activity. A null activity clears the stored Uri.
     */
    public void reportActivityCreated(Activity activity) {
        setDeepLinkUri(activity != null ? activity.getIntent().getData() : null);
        for (int i = 1; i <= 16; i++) {
            BaseReporter reporter = getComponent(i);
            if (reporter != null) {
                reporter.onActivityCreated(activity);
            }
        }
    }

    /**
     * Same order as creation: the intent's data replaces the stored Uri first, and a null intent
     * clears it.
     */
    public void reportActivityNewIntent(Activity activity, Intent intent) {
        setDeepLinkUri(intent != null ? intent.getData() : null);
        for (int i = 1; i <= 16; i++) {
            BaseReporter reporter = getComponent(i);
            if (reporter != null) {
                reporter.onActivityNewIntent(activity, intent);
            }
        }
    }

    public void reportAppCreate(Context context) {
        for (int i = 1; i <= 16; i++) {
            BaseReporter reporter = getComponent(i);
            if (reporter != null) {
                reporter.onContextDestroyed(context);
            }
        }
    }

    /**
     * Observers are notified only for a non-null Uri, with the code 14 and the Uri string.
     * Clearing to null is silent.
     */
    public final void setDeepLinkUri(Uri uri) {
        this.deepLinkUri = uri;
        if (uri != null) {
            LilithSDK.getInstance().notifySDKObservers(new Object[]{14, uri.toString()});
        }
    }

    public final Uri getDeepLinkUri() {
        return this.deepLinkUri;
    }

    /**
     * Role info goes only to reporter 12.
     */
    public void reportRoleInfo(RoleInfo roleInfo) {
        BaseReporter reporter = getComponent(12);
        if (reporter != null) {
            reporter.reportWithRoleInfo(roleInfo);
        }
    }

    public void reportLogin(final User user) {
        runAsync(new Callback2() {
            @Override
            public final void invoke() {
                for (int i = 1; i <= 16; i++) {
                    BaseReporter reporter = ReportCenter.this.getComponent(i);
                    if (reporter != null) {
                        reporter.reportLogin(user);
                    }
                }
            }
        });
    }

    /**
     * Sent only to reporter 12, with an empty string as the second argument.
     */
    public void reportTraceLog(final String state, final int reason, final String reasonInfo, final boolean isLog) {
        runAsync(new Callback2() {
            @Override
            public final void invoke() {
                BaseReporter reporter = ReportCenter.this.getComponent(12);
                if (reporter != null) {
                    reporter.reportTraceLog(state, "", reason, reasonInfo, isLog);
                }
            }
        });
    }

    /**
     * Only reporter 12 handles extra ids; when it is absent the callback is never passed on.
     */
    public void reportExtraId(String name, ExtraIdCallback extraIdCallback) {
        BaseReporter reporter = getComponent(12);
        if (reporter != null) {
            reporter.reportExtraId(name, extraIdCallback);
        }
    }

    public void setAliAccountInfo(String key, String value) {
        BaseReporter reporter = getComponent(12);
        if (reporter != null) {
            reporter.setAccountInfoToAli(key, value);
        }
    }

    /**
     * Debug logs go only to reporter 13.
     */
    public void reportGameDebugLog(final String dbName, final String desc, final int errorType) {
        runAsync(new Callback2() {
            @Override
            public final void invoke() {
                BaseReporter reporter = ReportCenter.this.getComponent(13);
                if (reporter != null) {
                    reporter.reportGameDebugLog(dbName, desc, errorType);
                }
            }
        });
    }

    /**
     * An empty name stops the whole call before any id runs. The config null check sits inside the
     * loop, so a null config returns at the first non-skipped id and nothing is sent to any
     * reporter. For example, if name resolves to ("", "t") for id 2, id 2 is skipped and logged,
     * while a (null, "t") pair for id 4 is still forwarded with a null name.
     */
    public void reportRevenueEvent(final String name, final String withCallback, final String currency, final double revenue, final String... json) {
        runAsync(new Callback2() {
            @Override
            public final void invoke() {
                if (TextUtils.isEmpty(name)) {
                    LLog.re(TAG, "=== reportWithRevenue name is null cant report ===");
                    return;
                }
                LLog.d(TAG, "reportWithRevenue name = " + name);
                for (int i = 1; i <= 16; i++) {
                    // the Ali reporters (12, 13) are not fed by generic events
                    if (i != 12 && i != 13) {
                        if (ReportCenter.this.getConfig() == null) {
                            LLog.e("ReportCenter", "reportJson is null,cant report any");
                            return;
                        }
                        Pair pair = ForceUpdateHelper.resolveReportEvent(ReportCenter.this.getConfig(), name, i);
                        // For ids 2 and 3 the event is sent only when the resolved pair has a
                        // non-empty first element. Every other id is passed on whenever a pair resolves.
                        if (pair != null && (!TextUtils.isEmpty((CharSequence) pair.first) || i != 2 && i != 3)) {
                            ReportCenter.this.doReportWithRevenue(i, (String) pair.first, (String) pair.second, currency, revenue, json);
                        } else {
                            LLog.e("ReportCenter", "Event " + name + ", realToken or realName is null,cant report  " + i);
                        }
                    }
                }
            }
        });
    }

    /**
     * Account traces go only to reporter 12, with the map passed through as given.
     */
    public void reportAccountTrace(final String traceName, final String data, final String reason, final HashMap<String, String> hashMap) {
        runAsync(new Callback2() {
            @Override
            public final void invoke() {
                BaseReporter reporter = ReportCenter.this.getComponent(12);
                if (reporter != null) {
                    reporter.reportAccountTraceLog(traceName, data, reason, hashMap);
                }
            }
        });
    }

    /**
     * Works like reportRevenueEvent without the revenue fields: an empty name, a null config or an
     * unresolved pair ends or skips the call in the same way.
     */
    public void reportEvent(final String name, final String withCallback, final String... json) {
        runAsync(new Callback2() {
            @Override
            public final void invoke() {
                if (TextUtils.isEmpty(name)) {
                    LLog.re(TAG, "=== report name is null cant report ===");
                    return;
                }
                for (int i = 1; i <= 16; i++) {
                    // the Ali reporters (12, 13) are not fed by generic events
                    if (i != 12 && i != 13) {
                        if (ReportCenter.this.getConfig() == null) {
                            LLog.e("ReportCenter", "configParmsInfo is null,cant report any");
                            return;
                        }
                        Pair pair = ForceUpdateHelper.resolveReportEvent(ReportCenter.this.getConfig(), name, i);
                        // For ids 2 and 3 the event is sent only when the resolved pair has a
                        // non-empty first element. Every other id is passed on whenever a pair resolves.
                        if (pair != null && (!TextUtils.isEmpty((CharSequence) pair.first) || i != 2 && i != 3)) {
                            ReportCenter.this.doReport(i, (String) pair.first, (String) pair.second, json);
                        } else {
                            LLog.e("ReportCenter", "Event " + name + ", realToken or realName is null,cant report  " + i);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns an empty string, not null, when reporter 12 is absent.
     */
    public String getAliLogSessionId() {
        BaseReporter reporter = getComponent(12);
        if (reporter != null) {
            return reporter.getAliLogSessionId();
        }
        return "";
    }

    /**
     * Every reporter from 1 to 16 receives the pause, inside one callback.
     */
    public void reportPause(final Activity activity) {
        runAsync(new Callback2() {
            @Override
            public final void invoke() {
                for (int i = 1; i <= 16; i++) {
                    BaseReporter reporter = ReportCenter.this.getComponent(i);
                    if (reporter != null) {
                        reporter.doOnPause(activity);
                    }
                }
            }
        });
    }

    /**
     * Only reporter 3 is attached to the context. Failures are printed and swallowed.
     */
    public void initAppsFlyer(Context context) {
        try {
            BaseReporter reporter = getComponent(3);
            if (reporter != null) {
                reporter.onAttachContext(context);
                LLog.d(TAG, "af init");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs every lookup, including null ones, before forwarding the user to each existing
     * reporter.
     */
    public void reportRegister(final User user) {
        runAsync(new Callback2() {
            @Override
            public void invoke() {
                for (int i = 1; i <= 16; i++) {
                    BaseReporter reporter = ReportCenter.this.getComponent(i);
                    LLog.d("reportCenter", "report->" + reporter);
                    if (reporter != null) {
                        LLog.d("reportCenter", "report->" + reporter.getClass().getSimpleName() + " go report register");
                        reporter.reportRegister(user);
                    }
                }
            }
        });
    }

    /**
     * Any failure while reading the runtime config is logged and returns null; the event loops
     * treat null as "report nothing".
     */
    public ConfigParmsInfo getConfig() {
        try {
            return SDKRuntime.getInstance().getConfigParmsInfo();
        } catch (Exception e) {
            LLog.e(TAG, "getConfigParamsInfo fail " + e);
            return null;
        }
    }

    /**
     * Each of the single-id methods below is a no-op when that id has no reporter.
     */
    public void reportVersion(int id) {
        BaseReporter reporter = getComponent(id);
        if (reporter != null) {
            reporter.reportGetVersion();
        }
    }

    /**
     * Mirrors reportPause for resume, walking all ids inside one callback.
     */
    public void reportResume(final Activity activity) {
        runAsync(new Callback2() {
            @Override
            public final void invoke() {
                for (int i = 1; i <= 16; i++) {
                    BaseReporter reporter = ReportCenter.this.getComponent(i);
                    if (reporter != null) {
                        reporter.doOnResume(activity);
                    }
                }
            }
        });
    }

    /**
     * Only reporter 15 gets this create-time init. Exceptions are printed, not rethrown.
     */
    public void initBaiduOnCreate(Context context) {
        try {
            BaseReporter reporter = getComponent(15);
            if (reporter != null) {
                reporter.initBaiduForOnCreate(context);
                LLog.d(TAG, "baidu init");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportInit(int id) {
        BaseReporter reporter = getComponent(id);
        if (reporter != null) {
            reporter.reportInit();
        }
    }

    /**
     * Calls only reporter 3's onActivityCreated. If reportActivityCreated also runs for the same
     * activity, reporter 3 receives it twice.
     */
    public void initAppsFlyerOnActivity(Activity activity) {
        LLog.d(TAG, "initAppFlyerOnMainActCreate");
        try {
            BaseReporter reporter = getComponent(3);
            if (reporter != null) {
                reporter.onActivityCreated(activity);
                LLog.d("afReport", "init afReport");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the context to each existing reporter's onContextResumed.
     */
    public void initReportersOnContext(Context context) {
        for (int i = 1; i <= 16; i++) {
            BaseReporter reporter = getComponent(i);
            if (reporter != null) {
                reporter.onContextResumed(context);
            }
        }
    }

    /**
     * Delegates entirely to ActivityTracker.INSTANCE.initReporters; no state in this class is
     * touched.
     */
    public void flush() {
        ActivityTracker.INSTANCE.initReporters();
    }

    /**
     * The id selects the single reporter that receives the payment failure.
     */
    public void reportPayFailed(int i) {
        BaseReporter reporter = getComponent(i);
        if (reporter != null) {
            reporter.reportPayFailed();
        }
    }

    /**
     * The id selects the single reporter that receives the payment success.
     */
    public void reportPaySuccess(int i) {
        BaseReporter reporter = getComponent(i);
        if (reporter != null) {
            reporter.reportPaySuccess();
        }
    }

    /**
     * The id selects the single reporter that is told a payment is about to start.
     */
    public void reportPrePay(int i) {
        BaseReporter reporter = getComponent(i);
        if (reporter != null) {
            reporter.reportPrePay();
        }
    }
}
