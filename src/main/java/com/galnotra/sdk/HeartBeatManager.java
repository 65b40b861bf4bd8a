/*
 * Runs a once-a-minute heartbeat for the logged-in user and turns each heartbeat reply into a
 * HeartBeatType for the callback given at construction. Nothing happens until registerObservers is
 * called. After that, login success cancels any running task and restarts it, and the second
 * dispatcher starts it. startHeartBeatIfEligible skips the heartbeat for identified users in the
 * Vietnam build and for foreign builds that are not Vietnam. Otherwise it schedules the heartbeat
 * while a user is present, and the single TimerTask field blocks duplicate schedules.
 */
package com.galnotra.sdk;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.constant.AreaCodeType;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.compliance.abuse.HeartBeatCallback;
import com.galnotra.sdk.compliance.abuse.HeartBeatType;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Heart beat manager.
 */
public class HeartBeatManager {

    public static final String TAG = "HeartBeatManager";

    public final LoginFailObserver loginObserver = new LoginFailObserver() {
        @Override
        public void onSuccess(int statusCode, Map<String, String> params, JSONObject data) {
            // Cancelling first and then rescheduling gives the new login an immediate beat,
            // because scheduling is skipped while a task exists.
            cancelHeartBeat();
            LLog.d(TAG, "onSuccess: login success");
            if (((UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER)).getUser() != null) {
                startHeartBeatIfEligible();
            }
        }
    };

    public final ResultDispatcher failureObserver = new ResultDispatcher() {
        @Override
        public void onSuccess(int sdkType, int code, Map<String, String> extras) {
            // Starts the heartbeat on this dispatcher's onSuccess, subject to the same eligibility
            // checks; a repeat call keeps the existing task.
            startHeartBeatIfEligible();
        }
    };

    public final ResponseDispatcher heartBeatObserver = new ResponseDispatcher() {
        @Override
        public void onResponseWithMap(boolean successful, int errCode, Map<String, String> extras, JSONObject data) {
            LLog.d(TAG, "heartbeat response = " + data);
            if (successful) {
                // Replies without online_limit produce no callback. The normal fallback applies
                // only when the key holds JSON null, and values outside the four listed cases are
                // ignored.
                if (data.has("online_limit")) {
                    String type = data.optString("online_limit", "normal");
                    switch (type) {
                        case "normal":
                            callback.onResult(HeartBeatType.TYPE_NORMAL);
                            break;
                        case "guest_timeout":
                            callback.onResult(HeartBeatType.TYPE_GUEST_TIMEOUT);
                            break;
                        case "children_timeout":
                            callback.onResult(HeartBeatType.TYPE_CHILDREN_TIMEOUT);
                            break;
                        case "children_forbidden":
                            callback.onResult(HeartBeatType.TYPE_CHILDREN_FORBIDDEN);
                            break;
                        default:
                    }
                }
            } else {
                LLog.re(TAG, "heartbeat request failed, " + data);
            }
        }
    };

    /**
     * Null when no heartbeat is scheduled; scheduleHeartBeat and cancelHeartBeat use it as the
     * on/off flag.
     */
    public TimerTask heartBeatTask;
    /**
     * One Timer thread serves the manager's whole life; cancelling a task leaves the Timer usable
     * for the next schedule.
     */
    public final Timer timer = new Timer();
    public final HeartBeatCallback callback;

    public HeartBeatManager(HeartBeatCallback callback) {
        this.callback = callback;
    }


    private void scheduleHeartBeat() {
        if (heartBeatTask == null) {
            heartBeatTask = new TimerTask() {
                @Override
                public void run() {
                    sendHeartBeat();
                }
            };
            // The first beat runs immediately, then every 60,000 ms (one minute); at fixed rate,
            // delayed runs are caught up in quick succession.
            timer.scheduleAtFixedRate(heartBeatTask, 0, 1000 * 60);
        }
    }


    private void sendHeartBeat() {
        // Everything is caught so that no exception escapes run, which would end the Timer thread
        // and stop all later beats.
        try {
            Map<String, String> params = new HashMap<>();
            SDKRuntime.getInstance().wrapIdentifierInfoToParams(params);
            User currentUser = ((UserManager) SDKRuntime.getInstance().getManager
                    (0)).getUser();
            // Without a user nothing is sent on this tick, but the task keeps running.
            if (currentUser != null) {
                params.put("app_uid", String.valueOf(currentUser.getAppUid()));
                params.put("app_token", currentUser.getAppToken());
                // lang is VIETNAM when the Vietnam feature flag is on and CN otherwise.
                params.put("lang", FeatureSwitch.getInstance().isConfigFlagEnabled(FeatureType.TYPE_IS_VIETNAM) ? "VIETNAM" : "CN");

                ((VipRequestHandler) SDKRuntime.getInstance().getHandler(9)).requestAccountInfo(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelHeartBeat() {
        try {
            if (heartBeatTask != null) {
                heartBeatTask.cancel();
                heartBeatTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when a user exists and its userInfo reports identified.
     */
    public boolean isIdentified() {
        User currentUser = ((UserManager) SDKRuntime.getInstance().getManager
                (0)).getUser();
        if (currentUser != null && currentUser.userInfo.isIdentified()) {
            LLog.e(TAG, "currentUser.userInfo.isIdentified() = " + "onRequestCallback =" + currentUser.userInfo.isIdentified());
            return true;
        }
        return false;
    }

    /**
     * Requires both the Vietnam feature flag and a Vietnam area code type; if either is missing it
     * logs why and returns false.
     */
    public boolean isVietnam() {
        if (!FeatureSwitch.getInstance().isConfigFlagEnabled(FeatureType.TYPE_IS_VIETNAM)) {
            LLog.e(TAG, "Not Vietnam Version");
            return false;
        }
        if (AreaCodeType.TYPE_VIETNAM == LilithSDK.getInstance().getAreaCodeType()) {
            return true;
        } else {
            LLog.e(TAG, "AreaCodeType Not Vietnam");
            return false;
        }
    }

    public void startHeartBeatIfEligible() {
        // Example: a Vietnam build and area with an identified user logs and returns, a foreign
        // non-Vietnam build returns, and any other case with a user schedules.
        if (isVietnam() && isIdentified()) {
            LLog.d(TAG, "vietnam already identify");
        } else if (LilithSDK.getInstance().isForeign() && !isVietnam()) {
            LLog.d(TAG, "abroad but not vietnam");
        } else {
            if (((UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER)).getUser() != null) {
                scheduleHeartBeat();
            }
        }
    }

    /**
     * Pair with unregisterObservers; unregistering does not cancel a running task.
     */
    public void registerObservers() {
        LLog.d(TAG, "start HeartBeatManager");
        SDKRuntime.getInstance().addObserver(loginObserver);
        SDKRuntime.getInstance().addObserver(failureObserver);
        SDKRuntime.getInstance().addObserver(heartBeatObserver);
    }

    public void unregisterObservers() {
        SDKRuntime.getInstance().deleteObserver(loginObserver);
        SDKRuntime.getInstance().deleteObserver(failureObserver);
        SDKRuntime.getInstance().deleteObserver(heartBeatObserver);
    }

}
