/*
 * Keeps the VIP gift count current for a logged-in user. onCreate registers a response observer
 * and a receiver on the SDK's broadcast action, and a qualifying broadcast starts a timer that
 * requests VIP info at once and then every five minutes. Each response is stored as a VipInfo on
 * the user manager and rebroadcast as a type-35 event with the gift count. onDestroy cancels the
 * task, both registrations and the timer.
 */
package com.galnotra.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.base.model.VipInfo;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.util.LLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * VIP
 *
 * 拉去VIP用户的礼包数量
 */

public class VipRedPointManager extends BaseManager {
    public Context context;

    /**
     * One Timer thread runs every heartbeat, so sendHeartbeatRequest executes off the main thread.
     */
    public final Timer timer = new Timer();

    public TimerTask heartbeatTask;

    /**
     * In seconds; startHeartbeat multiplies it by 1000, giving a 300000 ms period.
     */
    public static final int HEARTBEAT_INTERVAL = 5 * 60;
    public static final String TAG = "VipRedPointManager";
    public RedPointReceiver receiver;

    public final ResponseDispatcher responseListener = new ResponseDispatcher() {
        @Override
        public void onResponse(boolean success, int type, JSONObject response) {
            // Any failure, including a call that succeeds with a result field other than
            // "success", resets VIP info to disabled, zero gifts and empty text, and still
            // broadcasts a count of 0.
            if (success && "success".equals(response.optString("result", ""))) {
                boolean serverEnableVip = response.optInt("enabled", 0) == 1;
                int unReceiveGiftBag = response.optInt("gift_count", 0);
                String showTipText = response.optString("notify_text", "");
                updateVipInfo(serverEnableVip, unReceiveGiftBag, showTipText);
            } else {
                updateVipInfo(false, 0, "");
                LLog.d(TAG, "response -->" + response);
            }
        }
    };

    public final class RedPointReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String broadcastAction = Constants.BroadcastConstants.getRequiredAction(context);
            if (broadcastAction != null && broadcastAction.equals(intent.getAction())) {
                int type = intent.getIntExtra("type", -1);
                LLog.d(TAG, "onReceive" + type);

                boolean success = false;
                // Only type 5 with a true success extra, or type 36, starts the heartbeat; any
                // other type, such as the type-35 broadcast this class sends on the same action,
                // leaves it alone.
                if (type == 5) {
                    success = intent.getBooleanExtra("success", false);
                } else if (type == 36) {
                    success = true;
                }

                if (success) {
                    startHeartbeat();
                }
            }
        }
    }

    private void broadcastGiftCount(int giftCount) {
        String broadcastAction = Constants.BroadcastConstants
                .getRequiredAction(SDKRuntime.getInstance().getApplicationContext());
        Intent intent = new Intent(broadcastAction);
        intent.putExtra("type", 35);
        intent.putExtra("count", giftCount);
        SDKRuntime.getInstance().sendBroadcast(intent);
    }

    private void updateVipInfo(boolean enabled, int unReceiveGiftBag, String showTipText) {
        UserManager userManager = (UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
        VipInfo vipInfo = new VipInfo();
        vipInfo.setServerEnableVip(enabled);
        vipInfo.setUnReceiveGiftBag(unReceiveGiftBag);
        vipInfo.setShowTipText(showTipText);
        userManager.setVipInfo(vipInfo);
        broadcastGiftCount(unReceiveGiftBag);
    }

    private void cancelHeartbeat() {
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }
    }

    private void startHeartbeat() {
        boolean showVipEntrance = SDKRuntime.getInstance()
                .getConfigParmsInfo().isShowVipEntrance();
        if (!showVipEntrance) {
            return;
        }
        // Cancelling first makes repeated start broadcasts replace the running task instead of
        // adding another schedule, so the null check below always passes.
        cancelHeartbeat();
        if (heartbeatTask == null) {
            heartbeatTask = new TimerTask() {
                @Override
                public void run() {
                    sendHeartbeatRequest();
                }
            };
            // Delay 0 sends the first request immediately; fixed-rate timing counts every run from
            // the first start, so a late run is followed by catch-up runs.
            timer.scheduleAtFixedRate(heartbeatTask, 0, HEARTBEAT_INTERVAL * 1000);
        }
    }

    private void sendHeartbeatRequest() {
        Map<String, String> params = new HashMap<>();
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(params);

        UserManager userManager = (UserManager) SDKRuntime.getInstance()
                .getManager(ManagerCenter.MANAGER_USER);
        PlatformAccount currentAccount = userManager.getLoginResult();
        // No request goes out unless the login result has a user, a non-zero platform id and a
        // non-empty platform token; otherwise this run is skipped and the next tick tries again.
        if (currentAccount != null) {
            User user = currentAccount.getUser();
            if (user != null && currentAccount.getPlatformId() != 0
                    && !TextUtils.isEmpty(currentAccount.getPlatformToken())) {
                params.put("app_uid", String.valueOf(user.getAppUid()));
                params.put("app_token", user.getAppToken());
                params.put("uid", currentAccount.getPlatformId()+"");
                params.put("access_token", currentAccount.getPlatformToken());
            } else {
                LLog.d(TAG, " get current User fail, dont go Vip heart beat");
                return;
            }
        } else {
            LLog.d(TAG, " get current UserDetail fail, dont go Vip heart beat");
            return;
        }
        // The handler registered under 9 must be a VipRequestHandler for this cast to succeed.
        VipRequestHandler requestHandler = (VipRequestHandler) SDKRuntime.getInstance()
                .getHandler(9);
        requestHandler.requestVipInfo(params);
    }

    @Override
    public void onCreate() {
        SDKRuntime.getInstance().addObserver(responseListener);
        context = SDKRuntime.getInstance().getApplicationContext();
        this.receiver = new RedPointReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.BroadcastConstants.getRequiredAction(context));
        context.registerReceiver(this.receiver, filter);
    }

    @Override
    public void onDestroy() {
        cancelHeartbeat();
        SDKRuntime.getInstance().deleteObserver(responseListener);
        context.unregisterReceiver(this.receiver);
        this.receiver = null;
        // A cancelled Timer ends its thread for good, so this instance can't schedule heartbeats
        // again afterwards.
        timer.cancel();
    }
}
