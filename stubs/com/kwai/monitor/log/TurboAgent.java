// Stand-in for Kuaishou's ad report SDK: an ad and report service, not rebuilt: nothing is sent; the actions are kept in memory and logged.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class TurboAgent {
    private static final List<String> events = new ArrayList<>();
    private static TurboConfig config;

    public static synchronized void init(TurboConfig turboConfig) {
        config = turboConfig;
    }

    private static synchronized void log(String event) {
        if (config != null) {
            events.add(event);
            if (config.enableDebug) {
                Log.d("TurboAgent", event);
            }
        }
    }

    public static void onAppActive() {
        log("app_active");
    }

    public static void onRegister() {
        log("register");
    }

    public static void onNextDayStay() {
        log("next_day_stay");
    }

    public static void onWeekStay() {
        log("week_stay");
    }

    public static void onPay(double amount) {
        log("pay " + amount);
    }

    public static void onGameCreateRole(String roleId) {
        log("create_role " + roleId);
    }

    public static void onGameUpgradeRole(int level) {
        log("upgrade_role " + level);
    }

    public static void reportMainCityUpgrade(int level) {
        log("main_city_upgrade " + level);
    }

    public static void reportKeyPathOptimization(String name) {
        log("key_path " + name);
    }

    public static void onPageResume(Activity activity) {
        log("page_resume " + activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        log("page_pause " + activity.getClass().getSimpleName());
    }
}
