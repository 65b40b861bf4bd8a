/*
 * Static helpers that report login, bind, logout and user-update outcomes from UI-less domestic
 * screens by sending broadcast Intents. Internal events go to the action from getRequiredAction
 * and carry a numeric "type" extra of 3, 4 or 6, plus success, uid, token and login type where
 * known. Outside events go to getRequiredOutsideAction with type 1001. Methods that take a restart
 * or reset flag end by calling BaseActivity.finishAll, and those that need the user read it from
 * the UserManager held by SDKRuntime.
 */
package com.galnotra.sdk;

import android.app.Activity;
import android.content.Intent;

import com.galnotra.sdk.account.interfaces.bean.ExtraInfo;
import com.galnotra.sdk.base.BaseActivity;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.domestic.utils.WidgetUtils;
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticDeleteAccountActivity;

import java.util.Map;

public final class UiLessDomesticHelper {

    public static final String TAG = "UiLessDomesticHelper";

    // ==================== 广播分发 ====================

    public static void broadcastLoginFailure(Activity activity) {
        // Sends a type 4 failure tagged as mobile login and then closes the calling screen;
        // activity must be non-null because it is used with no check.
        Intent intent = new Intent(Constants.BroadcastConstants.getRequiredAction(activity));
        intent.putExtra("type", 4);
        intent.putExtra("success", false);
        intent.putExtra("login_type", LoginType.TYPE_MOBILE_LOGIN);
        activity.sendBroadcast(intent);
        activity.finish();
    }

    public static void openDeleteAccount(Activity activity, ExtraInfo extraInfo) {
        // Any exception, such as a ClassCastException when endTime is not a String, is only
        // logged, and the calling screen then stays open.
        try {
            // A missing ExtraInfo and a missing extra map are reported with different codes, -4
            // and -3, and neither case navigates anywhere.
            if (extraInfo == null) {
                WidgetUtils.handleCommonError(activity, -4);
                return;
            }
            Map<String, Object> extra = extraInfo.getExtra();
            if (extra == null) {
                WidgetUtils.handleCommonError(activity, -3);
                return;
            }
            String endTime = (String) extra.get("endTime");
            // The current screen finishes only after the delete-account screen has been started.
            Intent intent = new Intent(activity, UILessDomesticDeleteAccountActivity.class);
            intent.putExtra("endTime", endTime);
            intent.putExtra("flag", "flag");
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            LLog.e(TAG, e.toString());
        }
    }

    public static void broadcastLoginError(Activity activity, LoginType loginType, int errorCode) {
        // Unlike broadcastLoginFailure, this does not finish the activity, and it passes the
        // caller's login type and error code.
        Intent intent = new Intent(Constants.BroadcastConstants.getRequiredAction(activity));
        intent.putExtra("type", 3);
        intent.putExtra("success", false);
        intent.putExtra("login_type", loginType);
        intent.putExtra("", errorCode);
        activity.sendBroadcast(intent);
    }

    public static void broadcastLoginErrorAndReset(Activity activity, LoginType loginType, int errorCode, boolean resetSdk) {
        // A null activity makes this a no-op, so neither the broadcast nor the reset happens.
        if (null == activity) {
            return;
        }
        Intent intent = new Intent(Constants.BroadcastConstants.getRequiredAction(activity));
        intent.putExtra("type", 6);
        intent.putExtra("success", false);
        intent.putExtra("login_type", loginType);
        intent.putExtra("", errorCode);
        activity.sendBroadcast(intent);
        if (resetSdk) {
            BaseActivity.finishAll();
        }
    }

    public static void broadcastLogoutResult(Activity activity, boolean restart) {
        if (null == activity) {
            return;
        }
        // Logout reports failure on both channels: first a type 4 internal broadcast without a
        // login type, then the outside type 1001 failure.
        Intent intent = new Intent(Constants.BroadcastConstants.getRequiredAction(activity));
        intent.putExtra("type", 4);
        intent.putExtra("success", false);
        activity.sendBroadcast(intent);
        broadcastOutsideFailure(activity);
        if (restart) {
            BaseActivity.finishAll();
        }
    }

    public static void broadcastOutsideLoginSuccess(Activity activity, User user) {
        // user must be non-null; its uid, token and login type are copied onto the outside action.
        Intent intent = new Intent(Constants.BroadcastConstants.getRequiredOutsideAction(activity));
        intent.putExtra("type", 1001);
        intent.putExtra("success", true);
        intent.putExtra("uid", user.getAppUid());
        intent.putExtra("token", user.getAppToken());
        intent.putExtra("login_type", user.getLoginType());
        activity.sendBroadcast(intent);
    }

    public static void broadcastOutsideFailure(Activity activity) {
        Intent intent = new Intent(Constants.BroadcastConstants.getRequiredOutsideAction(activity));
        intent.putExtra("type", 1001);
        intent.putExtra("success", false);
        activity.sendBroadcast(intent);
    }

    public static void broadcastBindSuccess(Activity activity, boolean restart) {
        LLog.e(TAG, "sendBindSuccessBroadcast-->" + restart);
        if (null == activity) {
            return;
        }
        // When no user is stored, nothing is sent and finishAll is skipped even if restart is
        // true.
        User user = ((UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER)).getUser();
        if (null != user) {
            // Success goes out twice, first as internal type 4 and then as outside type 1001,
            // before the optional reset.
            Intent intent = new Intent(Constants.BroadcastConstants.getRequiredAction(activity));
            intent.putExtra("type", 4);
            intent.putExtra("success", true);
            intent.putExtra("uid", user.getAppUid());
            intent.putExtra("token", user.getAppToken());
            intent.putExtra("login_type", user.getLoginType());
            activity.sendBroadcast(intent);
            broadcastOutsideLoginSuccess(activity, user);
            if (restart) {
                BaseActivity.finishAll();
            }
        }
    }

    public static void broadcastBindSuccessAndReset(Activity activity) {
        broadcastBindSuccess(activity, true);
    }

    public static boolean broadcastUserLogin(Activity activity, User user) {
        // The return value tells the caller whether a user was present; with null, a type 3
        // failure with TYPE_NONE and code 10020002 is sent instead.
        if (null != user) {
            Intent intent = new Intent(Constants.BroadcastConstants.getRequiredAction(activity));
            intent.putExtra("type", 3);
            intent.putExtra("uid", user.getAppUid());
            intent.putExtra("success", true);
            intent.putExtra("token", user.getAppToken());
            intent.putExtra("login_type", user.getLoginType());
            activity.sendBroadcast(intent);
            return true;
        } else {
            broadcastLoginError(activity, LoginType.TYPE_NONE, 10020002);
            return false;
        }
    }

    public static void broadcastUserUpdate(Activity activity, boolean restart) {
        if (null == activity) {
            return;
        }
        User user = ((UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER)).getUser();
        if (null != user) {
            // Type 6 here carries no success extra, unlike the error path, which sets success to
            // false.
            Intent intent = new Intent(Constants.BroadcastConstants.getRequiredAction(activity));
            intent.putExtra("type", 6);
            intent.putExtra("uid", user.getAppUid());
            intent.putExtra("token", user.getAppToken());
            intent.putExtra("login_type", user.getLoginType());
            activity.sendBroadcast(intent);
            if (restart) {
                BaseActivity.finishAll();
            }
        } else {
            // The restart flag still applies on this path, so a missing user can also finish all
            // activities.
            broadcastLoginErrorAndReset(activity, LoginType.TYPE_NONE, 10020002, restart);
        }
    }

    public static void broadcastUserUpdateAndReset(Activity activity) {
        broadcastUserUpdate(activity, true);
    }

}
