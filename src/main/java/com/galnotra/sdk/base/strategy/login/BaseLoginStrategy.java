/*
 * Lets subclasses supply a provider-specific button and performLogin step, while this class runs
 * the shared flow around them. The start methods (login, re-auth and bind) each clear extraInfo,
 * record the mode in mStrategyType, build a fresh map from the configured loginInfo plus the
 * LoginType codes, and pass it to beginLogin. beginLogin adds device info, registers the optional
 * lifecycle observer and calls performLogin. The subclass later reports through onLoginResult,
 * which posts the listener callback to the main thread and, on success, hands the map and
 * extraInfo to the login handler, the bind handler or onActionCompleted according to the recorded
 * mode. Because extraInfo and mStrategyType are shared fields, onLoginResult must follow the start
 * call of the same attempt; the createStrategy factories build subclasses by reflection.
 */
package com.galnotra.sdk.base.strategy.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.galnotra.sdk.ActivityLifecycleHandler;
import com.galnotra.sdk.BindHandler;
import com.galnotra.sdk.ExtendParamsEncoder;
import com.galnotra.sdk.LoadingDialog;
import com.galnotra.sdk.LoginHandler;
import com.galnotra.sdk.ManagerCenter;
import com.galnotra.sdk.StrategyBase;
import com.galnotra.sdk.UserManager;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.listener.SingleClickListener;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.exception.LilithSDKException;
import com.galnotra.sdk.common.util.LLog;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * loginType, loginCallback and getActivity() are not declared here and come from StrategyBase.
 */
public abstract class BaseLoginStrategy extends StrategyBase<BaseLoginStrategy.LoginListener, LoginType> {
    /**
     * Values of mStrategyType: startLogin sets TYPE_LOGIN (1), startBind sets TYPE_BIND (2) and
     * startActionReAuth sets TYPE_ACTION_REAUTH (3); onLoginResult picks its success branch from
     * them.
     */
    public static final int TYPE_BIND = 2;
    public static final String TAG = "BaseLoginStrategy";
    public static final int TYPE_ACTION_REAUTH = 3;
    public static final int TYPE_LOGIN = 1;
    /**
     * Only one dialog is kept: showLoadingDialog dismisses a showing one before creating a new
     * one, and dismissLoadingDialog does nothing when no dialog is showing.
     */
    public LoadingDialog loadingDialog;
    public ExternalClickListener externalClickListener;
    /**
     * Not read in this class; it defaults to true and is left for subclasses to check when a login
     * fails, as QQLoginStrategy does before showing an error message.
     */
    public boolean handlePreLoginError = true;
    /**
     * Caller-supplied base entries; every start method copies them into a new HashMap, so
     * additions made by beginLogin such as device_info never land in this map.
     */
    public Map<String, String> loginInfo;
    /**
     * Null unless a subclass sets it; beginLogin registers it with SDKRuntime before every
     * performLogin call.
     */
    public ActivityLifecycleHandler observer = null;
    /**
     * Per-attempt context that lives until onLoginResult: every start method clears it, then it is
     * filled with session_id, action_id/action_bundle, user_extra or subclass keys, and it is
     * passed to the handlers on success.
     */
    public final Bundle extraInfo = new Bundle();
    /**
     * Zero until a start method runs; with zero, onLoginResult matches no switch case, so a
     * success only notifies the listener.
     */
    public int mStrategyType;

    public BaseLoginStrategy(Activity activity, LoginType loginType, BaseLoginStrategy.LoginListener loginListener) {
        super(activity, loginType, loginListener);
    }

    /**
     * Calls the (Activity, LoginType, LoginListener) constructor even when it is not public,
     * because of setAccessible. A null class yields null. Any failure, such as a missing
     * constructor, an abstract class or a constructor that throws, is logged and also yields null,
     * so callers must check the result.
     */
    public static BaseLoginStrategy createStrategy(Activity activity, LoginType type, Class<? extends BaseLoginStrategy> strategyType, BaseLoginStrategy.LoginListener loginListener) {
        BaseLoginStrategy strategy = null;
        if (strategyType != null) {
            try {
                Constructor<? extends BaseLoginStrategy> constructor = strategyType.getDeclaredConstructor(Activity.class, LoginType.class, LoginListener.class);
                constructor.setAccessible(true);
                strategy = constructor.newInstance(activity, type, loginListener);
            } catch (Exception exception) {
                LLog.w(TAG, "createStrategy:", exception);
            }
        }
        return strategy;
    }

    /**
     * Resolves the class by name first. A null or empty name gives null without logging. An
     * unknown class, or one that does not extend BaseLoginStrategy, raises an exception that is
     * caught here, logged, and also turned into null.
     */
    public static BaseLoginStrategy createStrategy(Activity activity, LoginType type, String strClz, BaseLoginStrategy.LoginListener loginListener) {
        BaseLoginStrategy strategy = null;
        if (!TextUtils.isEmpty(strClz)) {
            try {
                Class<?> clz = Class.forName(strClz);
                if (clz != null && BaseLoginStrategy.class.isAssignableFrom(clz)) {
                    // The unchecked cast is guarded by the isAssignableFrom test just above.
                    strategy = createStrategy(activity, type, (Class<? extends BaseLoginStrategy>) clz, loginListener);
                } else {
                    throw new LilithSDKException(strClz + " is not a subclass of BaseLoginStrategy..");
                }
            } catch (Exception exception) {
                LLog.w(TAG, "createStrategy:", exception);
            }
        }
        return strategy;
    }

    public final int getStrategyType() {
        return mStrategyType;
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The msg text is applied only when it is non-empty; otherwise the dialog is shown without a
     * setMessage call. A dialog that is already showing is dismissed first, so repeated calls
     * never stack dialogs.
     */
    public void showLoadingDialog(Activity activity, String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(activity);
        if (!TextUtils.isEmpty(msg)) {
            loadingDialog.setMessage(msg);
        }
        loadingDialog.show();
    }


    /**
     * Both methods run on the main thread, posted from onLoginResult with the same errCode and map
     * it received.
     */
    public interface LoginListener {
        void onLoginSucceeded(int errCode, Map<String, String> loginInfo, BaseLoginStrategy strategy);

        void onLoginFailed(int errCode, Map<String, String> loginInfo, BaseLoginStrategy strategy);
    }

    public interface ActionCallback {
        void onResult(boolean success, int errCode, Bundle extra);
    }

    public interface AfterLoginCallback {
        void onAfterLogin(boolean needContinue, User user, Bundle bundle);
    }

    public interface ExternalClickListener {
        /**
         * @param view the login button
         * @param strategy current login strategy
         * @return true if you handle the click event, else the login strategy will handle it
         */
        boolean onExternalClick(View view, BaseLoginStrategy strategy);
    }

    /**
     * The index is the style passed to createLoginButton; returning null makes createLoginButton
     * return null without attaching a click listener.
     */
    public abstract View createButtonView(int index);

    /**
     * @param loginInfo login information map
     */
    public abstract void performLogin(Map<String, String> loginInfo);

    /**
     * Null or empty names are ignored. Every start method clears extraInfo, so values put before a
     * start call are discarded; they must be put during the attempt to reach the handlers.
     */
    public void putUserExtra(String name, String value) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        getUserExtra().putString(name, value);
    }

    /**
     * Mutates the map it is given, which is always a fresh copy made by a start method. The
     * observer is added before performLogin so that activity results during the login flow reach
     * it. The trace log is written after performLogin returns and reads player_id and type from
     * the map at that time, printing null for a missing key.
     */
    private void beginLogin(final Map<String, String> loginInfo) {
        loginInfo.put("device_info", ExtendParamsEncoder.encodeDeviceInfo(SDKRuntime.getInstance().getApplicationContext()));
        if (observer != null) {
            SDKRuntime.getInstance().addObserver(observer, 1);
        }
        performLogin(loginInfo);
        LLog.reportTraceLog("begin_login", "login", "playerId=" + loginInfo.get("player_id") + ",type=" + loginInfo.get("type"));
    }

    /**
     * Creates the nested user_extra bundle on first use and stores it in extraInfo, so changes
     * made to the returned bundle are seen by anything that later reads extraInfo.
     */
    public Bundle getUserExtra() {
        if (extraInfo.containsKey("user_extra")) {
            return extraInfo.getBundle("user_extra");
        } else {
            Bundle ret = new Bundle();
            extraInfo.putBundle("user_extra", ret);
            return ret;
        }
    }

    /**
     * The completed action callback for action
     *
     * @param success result
     * @param errCode error code
     * @param actionId saved action id
     * @param actionExtra saved action bundle
     */
    public void  onActionCompleted(boolean success, int errCode, int actionId, Bundle actionExtra) {
    }

    /**
     * May be called from any thread. Listener callbacks are posted to the main looper, but the
     * handler or onActionCompleted call runs synchronously on the calling thread, so it can start
     * before the listener hears of the result. Example: a success while mStrategyType is TYPE_BIND
     * and isForeign() is true goes to bindThirdPartyAccount; the same call on a non-foreign
     * runtime goes to bindAccount.
     */
    public void onLoginResult(final boolean state, final int errCode, final Map<String, String> loginInfo) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (state) {
            if (loginCallback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loginCallback.onLoginSucceeded(errCode, loginInfo, BaseLoginStrategy.this);
                    }
                });
            }
            // login success.
            switch (mStrategyType) {
                // Handler slot 0 is cast to LoginHandler and given the map, extraInfo and this
                // strategy; a handler of another type in that slot would throw ClassCastException.
                case TYPE_LOGIN:
                    ((LoginHandler) SDKRuntime.getInstance().getHandler(0)).login(loginInfo, extraInfo, BaseLoginStrategy.this);
                    break;
                case TYPE_BIND:
                    BindHandler bindHandler = (BindHandler) SDKRuntime.getInstance().getHandler(1);
                    if (SDKRuntime.getInstance().isForeign()) {
                        bindHandler.bindThirdPartyAccount(loginInfo, extraInfo);
                    } else {
                        bindHandler.bindAccount(loginInfo, extraInfo);
                    }

                    break;
                // Reports errCode 0 rather than the incoming value. action_id reads as 0 when
                // absent, and action_bundle is null when startActionReAuth received a null bundle.
                case TYPE_ACTION_REAUTH:
                    onActionCompleted(true, 0, extraInfo.getInt("action_id"),
                            extraInfo.getBundle("action_bundle"));
                    break;
            }
        } else {
            // On failure only a re-auth attempt gets a follow-up call; login and bind attempts
            // just log and notify the listener.
            if (loginType != null) {
                LLog.reportTraceDebugLog(loginType.name(), "pre login failed, strategy type = "
                        + mStrategyType + ", errcode = " + errCode);
            }
            if (loginCallback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loginCallback.onLoginFailed(errCode, loginInfo, BaseLoginStrategy.this);
                    }
                });
            }

            if (mStrategyType == TYPE_ACTION_REAUTH) {
                onActionCompleted(false, errCode, extraInfo.getInt("action_id"),
                        extraInfo.getBundle("action_bundle"));
            }
        }



    }

    /**
     * Performs a strategy specific action.
     *
     * @param actionId action id
     * @param actionExtra action extra data
     * @param actionCallback result callback
     */
    public void doAction(int actionId, Bundle actionExtra, ActionCallback actionCallback) {
    }

    /**
     * The default does no work, never runs the callback and returns false.
     */
    public boolean executeAfterLogin(User user, JSONObject json, AfterLoginCallback callback) {
        return false;
    }

    public ExternalClickListener getExternalClickListener() {
        return externalClickListener;
    }

    public BaseLoginStrategy setExternalClickListener(ExternalClickListener externalClickListener) {
        this.externalClickListener = externalClickListener;
        return this;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /**
     * Returns the configured base map, not the per-attempt copy that reached performLogin.
     */
    public Map<String, String> getLoginInfo() {
        return loginInfo;
    }

    public String getLoginName() {
        return null;
    }

    public BaseLoginStrategy setHandlePreLoginError(boolean handlePreLoginError) {
        this.handlePreLoginError = handlePreLoginError;
        return this;
    }

    /**
     * Set login info that is merged into each login request.
     *
     * @param loginInfo login info
     */
    public BaseLoginStrategy setLoginInfo(Map<String, String> loginInfo) {
        // Keeps the caller's map by reference, so later changes to it show up in the next start
        // call; null means no base entries.
        this.loginInfo = loginInfo;
        return this;
    }

    public final View createLoginButton() {
        return createLoginButton(0);
    }

    /**
     * The view's tag is set to loginType. A click goes to externalClickListener first, and
     * startLogin runs only when that listener is absent or returns false.
     */
    public final View createLoginButton(int loginBtnStyle) {
        View ret = createButtonView(loginBtnStyle);
        if (ret != null) {
            ret.setTag(loginType);
            // To avoid double click.
            ret.setOnClickListener(new SingleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean intercept = externalClickListener != null && externalClickListener.onExternalClick(view, BaseLoginStrategy.this);
                    if (!intercept) {
                        startLogin();
                    }
                }
            }));
        }
        return ret;
    }

    public final void startLogin() {
        startLogin(null);
    }

    /**
     * Precedence, lowest first: session_id from extra, then the configured loginInfo, then type
     * and auth_type from loginType. Example: extra session_id "5" with loginInfo session_id "x"
     * sends "x". A non-null extra without session_id still puts the key with a null value, which
     * HashMap allows.
     */
    public final void startLogin(Bundle extra) {

        extraInfo.clear();
        if (extra != null) {
            extraInfo.putAll(extra);
        }
        // login
        mStrategyType = TYPE_LOGIN;
        Map<String, String> loginInfo = new HashMap<>();
        if (extra != null) {
            loginInfo.put("session_id", extra.getString("session_id"));
        }
        if (this.loginInfo != null) {
            loginInfo.putAll(this.loginInfo);
        }
        if (loginType != null) {
            // -1 marks a code the LoginType does not have; the key is then left out, or kept from
            // loginInfo if it is present there.
            if (loginType.getLoginType() != -1) {
                loginInfo.put("type", loginType.getLoginType() + "");
            }
            if (loginType.getAuthType() != -1) {
                loginInfo.put("auth_type", loginType.getAuthType() + "");
            }
        }
        beginLogin(loginInfo);
    }

    /**
     * Unlike startLogin(Bundle), session_id is not copied from extra into the map, and the
     * caller's loginInfo is applied last, so it can override even type and auth_type.
     */
    public final void startLogin(Bundle extra, Map<String, String> loginInfo) {
        extraInfo.clear();
        if (extra != null) {
            extraInfo.putAll(extra);
        }
        // login
        mStrategyType = TYPE_LOGIN;
        Map<String, String> newLoginInfo = new HashMap<>();
        if (this.loginInfo != null) {
            newLoginInfo.putAll(this.loginInfo);
        }
        if (loginType != null) {
            if (loginType.getLoginType() != -1) {
                newLoginInfo.put("type", loginType.getLoginType() + "");
            }
            if (loginType.getAuthType() != -1) {
                newLoginInfo.put("auth_type", loginType.getAuthType() + "");
            }
        }
        if (loginInfo != null) {
            newLoginInfo.putAll(loginInfo);
        }
        beginLogin(newLoginInfo);
    }

    /**
     * The third-party type becomes session_id as text, so 4 gives "4". Through startLogin(Bundle)
     * it ends up both in extraInfo and in the request map.
     */
    public final void startThirdLogin(int thirdType) {
        Bundle extraInfo = new Bundle();
        extraInfo.putString("session_id", String.valueOf(thirdType));
        startLogin(extraInfo);
    }

    /**
     * Start re-auth. The result call back {@link #onActionCompleted(boolean, int, int, android.os.Bundle)}
     *
     * @param actionId    action id saved
     * @param actionExtra bundle for action, so you can restore the action context
     */
    public final void startActionReAuth(int actionId, Bundle actionExtra) {
        // Clearing first drops any earlier action context; action_id is always stored, but
        // action_bundle only when one is given.
        extraInfo.clear();
        mStrategyType = TYPE_ACTION_REAUTH;
        extraInfo.putInt("action_id", actionId);
        if (actionExtra != null) {
            extraInfo.putBundle("action_bundle", actionExtra);
        }
        Map<String, String> loginInfo = new HashMap<>();
        if (this.loginInfo != null) {
            loginInfo.putAll(this.loginInfo);
        }
        if (loginType != null) {
            if (loginType.getLoginType() != -1) {
                loginInfo.put("type", loginType.getLoginType() + "");
            }
            if (loginType.getAuthType() != -1) {
                loginInfo.put("auth_type", loginType.getAuthType() + "");
            }
        }
        beginLogin(loginInfo);
    }

    /**
     * Marks the request with is_reg "0" and fills type from getBindType(), though whether type is
     * written depends on getLoginType() not being -1.
     */
    public final void startBind() {
        LLog.reportTraceLog("bind_s", "bind", "");
        extraInfo.clear();
        mStrategyType = TYPE_BIND;
        Map<String, String> bindInfo = new HashMap<>();
        if (this.loginInfo != null) {
            bindInfo.putAll(this.loginInfo);
        }
        bindInfo.put("is_reg", "0");
        if (loginType != null) {
            if (loginType.getLoginType() != -1) {
                bindInfo.put("type", loginType.getBindType() + "");
            }
            if (loginType.getAuthType() != -1) {
                bindInfo.put("auth_type", loginType.getAuthType() + "");
            }
        }
        // binding needs the currently logged-in user
        UserManager userManager = (UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
        // Without a logged-in user, performLogin is never reached. The attempt fails at once with
        // -3 through onLoginResult, so the listener gets onLoginFailed and the observer is not
        // registered.
        User user = userManager.getUser();
        if (user != null) {
            bindInfo.put("app_uid", user.getAppUid() + "");
            bindInfo.put("app_token", user.getAppToken());
            beginLogin(bindInfo);
        } else {
            onLoginResult(false, -3, bindInfo);
        }
    }
}
