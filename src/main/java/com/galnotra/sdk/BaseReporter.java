/*
 * Defines a reporting back end in which most hooks have empty bodies, so a subclass overrides only
 * the events it forwards to its own service. Lifecycle, activity, login, payment, trace and
 * download events all arrive through these overridable hooks. A ReportCenter reference is kept in
 * owner through setOwner. The final varargs report and reportWithRevenue overloads turn up to five
 * tracker strings into an ordered map with toEventMap, then pass it to the overridable map-taking
 * versions. doOnPause and doOnResume route to reportPause and reportResume.
 */
package com.galnotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galnotra.sdk.base.model.RoleInfo;
import com.galnotra.sdk.base.model.User;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseReporter implements LifecycleComponent {
    /**
     * Key names for the five tracker slots. toEventMap writes the same strings as literals, so a
     * change here must be made there too.
     */
    public static final String eventValue1Key = "event_value1";
    public static final String eventValue2Key = "event_value2";
    public static final String eventValue3Key = "event_value3";
    public static final String eventValue4Key = "event_value4";

    public static final String eventValue5Key = "event_value5";
    public static final String eventNameKey = "new_event_name";
    public static final String purchaseEvent = "Purchase";

    /**
     * Null until setOwner is called; within this class only getOwner reads it.
     */
    public ReportCenter owner;

    public BaseReporter() {
    }

    public void onAttachContext(Context context) {
    }

    public void onContextResumed(Context context) {
    }

    public void onContextDestroyed(Context context) {
    }

    public void reportRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    public void reportInit() {
    }

    public void reportLogin(User user) {
    }

    public void reportRegister(User user) {
    }

    public void reportBeginLogin(int step, String tracker) {
    }

    public void reportEndLogin(int step, String tracker, String extId, boolean isVip) {

    }

    public void reportErrorLog(String reason) {

    }

    public void reportAccountTraceLog(String traceName, String data, String reason, HashMap<String, String> logMap) {
    }

    public void reportTraceLog(String state, String traceName, int reason, String reasonInfo, boolean isLog) {
    }

    public void reportGetVersion() {
    }

    public void reportPrePay() {
    }

    public void reportPaySuccess() {
    }

    public void reportPayFailed() {
    }

    public void reportPause(Activity activity) {
    }

    public void reportResume(Activity activity) {
    }

    /**
     * A call with just a name and tracker binds here rather than to the varargs overload, because
     * Java prefers a non-varargs match. Subclasses therefore receive it without any map.
     */
    public void report(String eventName, String tracker) {

    }

    public void report(String eventName, String tracker, Map<String, String> trackerMap) {
    }

    public void reportWithRevenue(String eventName, String trackerJson, String country, double revenue, Map<String, String> trackerMap) {

    }

    public void reportDownload(String traceType, int downloadType, String downloadUrl, String path, boolean isFinished) {

    }

    public void reportGameDebugLog(String dbName, String desc, int errorType) {

    }

    public void reportExtraId(String name, ExtraIdCallback callback) {

    }

    public void reportWithRoleInfo(RoleInfo roleInfo) {
    }

    public void initBaiduForOnCreate(Context context) {
    }

    public void setAccountInfoToAli(String key, String value) {
    }

    public void onSessionChanged(ExtraIdCallback callback) {}

    public String getAliLogSessionId() {
        return "";
    }

    public void onActivityCreated(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityNewIntent(Activity activity, Intent intent) {
    }

    /**
     * Final so the routing cannot change; subclasses override reportPause instead.
     */
    public final void doOnPause(Activity activity) {
        this.reportPause(activity);
    }

    public final void doOnResume(Activity activity) {
        this.reportResume(activity);
    }

    /**
     * Maps tracker index 0 to 4 onto event_value1 to event_value5 and skips null or empty entries.
     * The LinkedHashMap keeps slot order. For example, {"a", "", "c"} gives event_value1=a and
     * event_value3=c. A null or empty array gives an empty map, never null.
     */
    public Map<String, String> toEventMap(String[] tracker) {
        Map<String, String> map = new LinkedHashMap<>();
        if (tracker != null && tracker.length > 0) {
            for(int i = 0; i < tracker.length; ++i) {
                String value = tracker[i];
                switch(i) {
                    case 0:
                        if (!TextUtils.isEmpty(value)) {
                            map.put("event_value1", value);
                        }
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(value)) {
                            map.put("event_value2", value);
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(value)) {
                            map.put("event_value3", value);
                        }
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(value)) {
                            map.put("event_value4", value);
                        }
                        break;
                    case 4:
                        if (!TextUtils.isEmpty(value)) {
                            map.put("event_value5", value);
                        }
                        break;
                    // At index 5 the method returns at once, so the sixth element and everything
                    // after it are dropped.
                    default:
                        return map;
                }
            }
        }

        return map;
    }

    public final ReportCenter getOwner() {
        return this.owner;
    }

    public final void setOwner(ReportCenter owner) {
        this.owner = owner;
    }

    /**
     * A null varargs array reaches the map-taking overload as an empty map, not null.
     */
    public final void report(String eventName, String tracker, String... trackers) {
        this.report(eventName, tracker, this.toEventMap(trackers));
    }

    /**
     * Forwards its first four arguments unchanged in position to the map-taking overload and
     * replaces the varargs with the toEventMap result.
     */
    public final void reportWithRevenue(String eventName, String revenue, String currencyCode, double amount, String... trackers) {
        this.reportWithRevenue(eventName, revenue, currencyCode, amount, this.toEventMap(trackers));
    }
}
