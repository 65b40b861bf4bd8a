/*
 * Implements QQ login and QQ/Qzone sharing on top of BaseLoginStrategy through QQShareApi.
 * performLogin copies the request map into loginParams and starts QQ authorization. The result
 * returns through this object's TaskCallback methods, routed from onActivityResult by the
 * lifecycle observer: they store the openid and token, fetch the nickname, and completeLogin hands
 * player_id and pass to onLoginResult. requestTime marks an outstanding login so that only the
 * first result of each request is acted on. doAction starts share requests whose results go to the
 * separate uiListener and from there to the saved ActionCallback.
 */
package com.galnotra.sdk.base.strategy.login.qq;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.galnotra.sdk.ActivityLifecycleHandler;
import com.galnotra.sdk.CommonWidgetUtils;
import com.galnotra.sdk.QQError;
import com.galnotra.sdk.QQShareApi;
import com.galnotra.sdk.QqUserInfoClient;
import com.galnotra.sdk.R;
import com.galnotra.sdk.TaskCallback;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy;
import com.galnotra.sdk.common.constant.ErrorConstants;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.domestic.widget.CommonLoginButton1;
import com.galnotra.sdk.domestic.widget.CommonLoginButton2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the TaskCallback for the QQ login request itself; share results use uiListener
 * instead.
 */
public class QQLoginStrategy extends BaseLoginStrategy implements TaskCallback {
    public static final String TAG = "QQLoginStrategy";

    /**
     * Accumulates request entries across attempts: putAll adds and overwrites entries but nothing
     * clears the map, so keys from an earlier attempt stay unless they are replaced.
     */
    public final Map<String, String> loginParams = new HashMap<>();

    /**
     * Holds the callback of the latest doAction call; uiListener reports to it, so a second share
     * started before the first finishes takes over the first one's result.
     */
    public ActionCallback actionCallback;
    public QQShareApi shareApi;
    /**
     * Non-zero while a login request is outstanding. The first of onComplete, onCancel or onError
     * resets it to 0, and later callbacks for the same request are then ignored; onWarning leaves
     * it unchanged.
     */
    public volatile long requestTime = 0;

    /**
     * With a null activity, shareApi and observer stay null, so performLogin starts nothing and
     * doAction fails with -1. The file provider authority is the activity's package name plus
     * ".fileprovider".
     */
    public QQLoginStrategy(Activity activity, LoginType loginType, LoginListener loginListener) {
        super(activity, loginType, loginListener);
        if (activity != null) {
            shareApi = QQShareApi.create(
                    SDKRuntime.getInstance().getConfigParmsInfo().getQqAppId(),
                    SDKRuntime.getInstance().getApplicationContext(),
                    activity.getPackageName() + ".fileprovider");
            QQShareApi.setEnabled(true);
            // Routes activity results to handleResult and removes itself from SDKRuntime when the
            // watched activity is destroyed. It is added here and again by beginLogin before each
            // login, and onLoginResult removes it.
            observer = new ActivityLifecycleHandler(activity.getClass().getName()) {

                @Override
                public void onDestroy() {
                    SDKRuntime.getInstance().deleteObserver(QQLoginStrategy.this.observer);
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    handleResult(requestCode, resultCode, data);
                }

            };
            SDKRuntime.getInstance().addObserver(observer, 1);
        }
    }

    /**
     * @param requestCode 请求码
     * @param resultCode  响应码
     * @param data        intent数据
     */
    private void handleResult(int requestCode, int resultCode, Intent data) {
        LLog.d(TAG, "handleResult: requestCode = " + requestCode);
        // Results with request code 11101 go to this strategy's login callbacks; every other code
        // goes to uiListener for shares.
        if (requestCode == 11101) {
            QQShareApi.handleResultData(requestCode, resultCode, data, this);
        } else {
            QQShareApi.handleResultData(requestCode, resultCode, data, uiListener);
        }
    }

    /**
     * Style 0 gives a CommonLoginButton1 sized to its content, and style 1 gives a
     * CommonLoginButton2 that fills the parent's height. Any other style, or a null activity,
     * gives null.
     */
    @Override
    public View createButtonView(int loginBtnStyle) {
        Activity activity = getActivity();
        if (activity != null) {
            Resources resources = activity.getResources();
            View view = null;
            switch (loginBtnStyle) {
                case 0: {
                    view = new CommonLoginButton1(getActivity()).setIcon(resources.getDrawable(R.drawable.
                            lilith_sdk_domestic_qq_login_icon1))
                            .setLabel(resources.getString(R.string.lilith_sdk_domestic_qq_login));
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
                case 1: {
                    view = new CommonLoginButton2(getActivity()).setIcon(resources.getDrawable(R.drawable.
                            lilith_sdk_domestic_qq_login_icon2))
                            .setLabel(resources.getString(R.string.lilith_sdk_domestic_qq_login));
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                break;
            }
            return view;
        }
        return null;
    }

    @Override
    public void performLogin(Map<String, String> loginInfo) {
        // The caller's entries are merged into loginParams, which later also collects the QQ
        // credentials. If shareApi or the activity is missing, no request is made and requestTime
        // is not set.
        if (loginInfo != null) {
            loginParams.putAll(loginInfo);
        }
        if (shareApi != null && getActivity() != null) {
            // Set before the login call so that the callbacks pass their requestTime check.
            requestTime = System.currentTimeMillis();
            shareApi.login(getActivity(), "get_simple_userinfo", this);
        }
    }

    /**
     * On failure with handlePreLoginError set, posts an error message to the main thread unless
     * the user cancelled; the text is the localized auth-failure string with ":" and the code
     * appended. The observer is removed on every result before the base class dispatches it.
     */
    @Override
    public void onLoginResult(boolean state, final int errCode, final Map<String, String> loginInfo) {
        if (!state && handlePreLoginError) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (activity != null && errCode != ErrorConstants.ERR_LOGIN_THIRD_PARTY_USER_CANCELED) {
                        CommonWidgetUtils.showCommonErrorMessage(activity, errCode, activity.getString(R.string
                                .lilith_sdk_domestic_err_third_party_auth, activity.getString(R.string
                                .lilith_sdk_domestic_qq_name)) + ":" + errCode);
                    }
                }
            });
        }
        SDKRuntime.getInstance().deleteObserver(observer);
        super.onLoginResult(state, errCode, loginInfo);
    }

    /**
     * The callback is saved before any check. A null actionExtra, a null shareApi or an unknown id
     * fails at once with -1. Ids 9, 10, 12, 13 and 14 go to qqShare and 15 goes to qzoneShare,
     * whose outcome arrives later through uiListener.
     */
    @Override
    public void doAction(int actionId, Bundle actionExtra, ActionCallback actionCallback) {
        // The share strategy use the QQ share and qzone share.
        this.actionCallback = actionCallback;
        if (actionExtra == null || shareApi == null) {
            if (actionCallback != null) {
                actionCallback.onResult(false, -1, null);
            }
            return;
        }
        switch (actionId) {
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
                qqShare(actionId, actionExtra);
                break;
            case 15:
                qzoneShare(actionExtra);
                break;
            default:
                if (actionCallback != null) {
                    actionCallback.onResult(false, -1, null);
                }
                break;
        }
    }

    /**
     * Requests the profile with the token just stored. Cancel, error and completion all continue
     * to completeLogin, so a failed nickname lookup does not fail the login, while a warning only
     * logs.
     */
    private void requestUserNick() {
        new QqUserInfoClient(getActivity(),
                shareApi.getToken()).getSimpleUserInfo(new TaskCallback() {
            @Override
            public void onWarning(int i) {
                LLog.e(TAG, "onWarning: " + i);
            }

            @Override
            public void onCancel() {
                LLog.d(TAG, "qq get user nick cancel");
                completeLogin();
            }

            @Override
            public void onComplete(Object o) {
                String nickName = null;
                // A non-JSON reply, or a missing or empty nickname, falls back to the default name
                // resource; with no activity the stored user_name stays null.
                if (o instanceof JSONObject) {
                    JSONObject json = (JSONObject) o;
                    try {
                        nickName = json.getString("nickname");
                    } catch (Exception e) {
                        LLog.w(TAG, "getUserNick:", e);
                        nickName = null;
                    }
                }
                if (TextUtils.isEmpty(nickName)) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        nickName = activity.getString(R.string.lilith_sdk_domestic_name_qq_login_default);
                    }
                }
                extraInfo.putString("user_name", nickName);
                completeLogin();
            }

            @Override
            public void onError(QQError error) {
                LLog.d(TAG, "qq get user nick error = " + error);
                completeLogin();
            }

        });
    }

    /**
     * Reads the openid and token back from shareApi rather than from the response, and fails with
     * 10025100 if either is empty. On success they become player_id and pass in loginParams and
     * are also copied into extraInfo for the handlers.
     */
    private void completeLogin() {
        String openId = shareApi.getOpenId();
        String accessToken = shareApi.getAccessToken();
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken)) {
            onLoginResult(false, 10025100, loginParams);
        } else {
            loginParams.put("player_id", openId);
            loginParams.put("pass", accessToken);
            loginParams.put("os_type", "android");
            extraInfo.putString("third_party_open_id", openId);
            extraInfo.putString("third_party_access_token", accessToken);
            onLoginResult(true, 0, loginParams);
        }
    }

    /**
     * Reports a user cancellation only for an outstanding request; its error code is the one
     * onLoginResult exempts from the error message.
     */
    @Override
    public void onCancel() {
        if (requestTime > 0) {
            requestTime = 0;
            onLoginResult(false, ErrorConstants.ERR_LOGIN_THIRD_PARTY_USER_CANCELED, loginParams);
        }
    }

    /**
     * A non-JSON response fails with 10025101, and a missing openid, access_token or expires_in
     * throws and fails with 10025102. Otherwise the token is stored with its lifetime as text, so
     * expires_in 7776000 becomes "7776000", and login continues with the nickname lookup.
     */
    @Override
    public void onComplete(Object response) {
        if (requestTime > 0) {
            requestTime = 0;
            if (response instanceof JSONObject) {
                JSONObject login_loadjson = (JSONObject) response;
                try {
                    String openid = login_loadjson.getString("openid");
                    String token = login_loadjson.getString("access_token");
                    long expires_time = login_loadjson.getLong("expires_in");
                    shareApi.setOpenId(openid);
                    shareApi.setAccessToken(token, "" + expires_time);
                    requestUserNick();
                } catch (Exception e) {
                    LLog.w(TAG, "onComplete:", e);
                    onLoginResult(false, 10025102, loginParams);
                }
            } else {
                onLoginResult(false, 10025101, loginParams);
            }
        }
    }

    /**
     * Only logs and reports; the request stays outstanding.
     */
    @Override
    public void onWarning(int i) {
        LLog.e(TAG, "onWarning: " + i);
        LLog.reportThirdErrorLog("login_qq",
                String.valueOf(i), "onWarning");
    }

    /**
     * The QQ error code is passed on unchanged as errCode, and a null error fails with 10025103.
     * The failure is dispatched before the third-party error report is sent.
     */
    @Override
    public void onError(QQError qqError) {
        if (requestTime > 0) {
            requestTime = 0;
            if (qqError != null) {
                if (loginType != null) {
                    LLog.re(loginType.name(), "Login failed, " + "errCode = " + qqError.code
                            + ", errMsg = " + qqError.message + ", errDetail = " + qqError.detail);
                }
                onLoginResult(false, qqError.code, loginParams);
                LLog.reportThirdErrorLog("login_qq", String.valueOf(qqError.code), qqError.message);
            } else {
                onLoginResult(false, 10025103, loginParams);
                LLog.reportThirdErrorLog("login_qq", String.valueOf(10025103), "");
            }
        }
    }

    /**
     * Turns share outcomes into ActionCallback results: completion gives success with 0, cancel
     * gives -20, and an error gives -66 with a Bundle holding the QQ code and, when present,
     * err_msg. With no saved callback the outcome is only logged.
     */
    public final TaskCallback uiListener = new TaskCallback() {
        @Override
        public void onComplete(Object o) {
            LLog.d(TAG, "IUiListener onComplete");
            if (actionCallback != null) {
                actionCallback.onResult(true, 0, null);
            }
        }

        @Override
        public void onCancel() {
            LLog.d(TAG, "IUiListener onCancel");
            if (actionCallback != null) {
                actionCallback.onResult(false, -20, null);
            }
        }

        @Override
        public void onError(QQError error) {
            LLog.d(TAG, "IUiListener onError");
            if (actionCallback != null) {
                Bundle extra = new Bundle();
                if (error != null) {
                    extra.putInt("", error.code);
                    if (error.message != null) {
                        extra.putString("err_msg", error.message);
                    }
                    LLog.reportThirdErrorLog("share_qq",
                            String.valueOf(error.code), error.message);
                }
                actionCallback.onResult(false, -66, extra);
            }
        }

        @Override
        public void onWarning(int i) {
            // -19 gets an extra local log line; every warning is reported.
            if (i == -19) {
                LLog.e(TAG, "onWarning: ");
            }
            LLog.reportThirdErrorLog("share_qq",
                    String.valueOf(i), "onWarning");
        }
    };

    /**
     * Builds the share Bundle from the action extras: title and targetUrl fall back to fixed
     * defaults, and share_file_path fills both imageLocalUrl and imageUrl. Type 9 sets req_type 1
     * and type 10 sets req_type 5; types 12, 13 and 14 only log and are shared without req_type.
     * The share is sent in every case.
     */
    public void qqShare(int type, Bundle extraInfo) {
        Bundle params = new Bundle();
        params.putString("title", extraInfo.containsKey("share_title") ?
                extraInfo.getString("share_title") : "标题");
        params.putString("targetUrl", extraInfo.containsKey("share_url") ?
                extraInfo.getString("share_url") : "");
        if (extraInfo.containsKey("share_desc")) {
            params.putString("summary", extraInfo.getString("share_desc"));
        }
        if (extraInfo.containsKey("back_appname")) {
            params.putString("appName",
                    extraInfo.getString("back_appname"));
        }
        if (extraInfo.containsKey("share_file_path")) {
            params.putString("imageLocalUrl",
                    extraInfo.getString("share_file_path"));
            params.putString("imageUrl",
                    extraInfo.getString("share_file_path"));
        }
        if (extraInfo.containsKey("request_ext")) {
            params.putInt("cflag",
                    extraInfo.getInt("request_ext"));
        }

        switch (type) {
            case 9: {
                params.putInt("req_type", 1);
            }
            break;
            case 10: {
                //分享图片
                params.putInt("req_type", 5);
                // An image share without share_file_path is only logged, not stopped.
                if (!params.containsKey("imageLocalUrl")) {
                    LLog.e(TAG, "sharePhoto fileUrl is null");
                }
            }
            break;

            default: {
                LLog.e(TAG, "Share type not clear");
            }
            break;
        }
        shareApi.shareToQQ(getActivity(), params, uiListener);
    }

    /**
     * Sends the title, the targetUrl and, when share_arryimg is present, its string list as
     * imageUrl; the result reaches uiListener.
     */
    public void qzoneShare(Bundle extraInfo) {
        Bundle params = new Bundle();
        params.putString("title", extraInfo.containsKey("share_title") ?
                extraInfo.getString("share_title") : "标题");
        params.putString("targetUrl", extraInfo.containsKey("share_url") ?
                extraInfo.getString("share_url") : "");
        if (extraInfo.containsKey("share_arryimg")) {
            params.putStringArrayList("imageUrl",
                    extraInfo.getStringArrayList("share_arryimg"));
        }
        shareApi.shareToQzone(getActivity(), params, uiListener);
    }
}
