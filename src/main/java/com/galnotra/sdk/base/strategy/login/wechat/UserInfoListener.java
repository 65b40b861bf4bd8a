/*
 * Handles the reply to the WeChat user-info request made after login. It parses the JSON and takes
 * the nickname only when the reply's openid equals the one that was sent. It then names the user
 * with it and completes the after-login callback on the main thread. An empty reply, a parse
 * error, an openid mismatch, an empty nickname or a request error each end in onError. onError
 * also completes the callback with success true, so the user keeps the existing or default name.
 */
package com.galnotra.sdk.base.strategy.login.wechat;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galnotra.sdk.HttpEngine;
import com.galnotra.sdk.R;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy;
import com.galnotra.sdk.common.util.LLog;

import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述:微信用户信息返回
 *
 */
public class UserInfoListener implements HttpEngine.ResponseCallback {

    private final static String TAG = "WeChatLoginStrategy";

    public final WeChatLoginStrategy strategy;
    /**
     * Request parameters as sent. The openid entry is compared with the one in the reply.
     */
    public final Map params;
    public final User user;
    public final BaseLoginStrategy.AfterLoginCallback afterLoginCallback;
    /**
     * Bundle built by executeAfterLogin that carries the ThirdPartyInfo, handed back on success.
     */
    public final Bundle extras;

    public UserInfoListener(WeChatLoginStrategy strategy, Bundle extras, Map params, User baseUser,
                     BaseLoginStrategy.AfterLoginCallback afterLoginCallback) {
        this.strategy = strategy;
        this.extras = extras;
        this.params = params;
        user = baseUser;
        this.afterLoginCallback = afterLoginCallback;
    }


    @Override
    public void onError(int errCode, Exception exception, Bundle resultExtras) {
        LLog.d(TAG, "get weixin userinfo fail, errCode = " + errCode + ", exception = " + exception);
        // Posting to the main looper makes onAfterLogin run on the UI thread, whichever thread
        // reports the error.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new LoginFallbackTask(resultExtras));
    }

    private class LoginFallbackTask implements Runnable {

        private final Bundle resultExtras;

        LoginFallbackTask(Bundle resultExtras) {
            this.resultExtras = resultExtras;
        }

        @Override
        public void run() {
            afterLoginCallback.onAfterLogin(true, user, resultExtras);
        }
    }

    @Override
    public void onResponse(int resCode, String response, Bundle resultExtras) {
        String nickName = null;
        boolean succeed = !TextUtils.isEmpty(response);
        if (!succeed) {
            // Passes this listener's own extras rather than resultExtras, so the fallback still
            // hands back the ThirdPartyInfo bundle.
            onError(10025003, null, extras);
            return;
        }
        // A missing openid parameter casts to null and throws NullPointerException, which is
        // caught below like a JSON error. For example, a sent openid "a" and a reply openid "b"
        // leave nickName null and take the default-name path.
        try {
            JSONObject jsonObject = new JSONObject(response);
            //判断返回的openid和传入的是否一致，一致的话才更新nickname
            if (((String) params.get("openid")).equals(jsonObject.getString("openid"))) {
                nickName = jsonObject.getString("nickname");
            }
        } catch (Exception e) {
            LLog.w(TAG, "requestListener.onSuccess:", e);
        }
        // The default name is set only when the strategy still has an activity; the login still
        // completes through onError either way.
        if (TextUtils.isEmpty(nickName)) {
            Activity activity = strategy.getActivity();
            if (activity != null) {
                //如果没有取到昵称，那应该要有个默认的昵称
                user.setName(activity.getString(R.string.lilith_sdk_domestic_name_wechat_login_default));
            }
            onError(10025004, null, extras);
            return;
        }
        user.setName(nickName);
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new LoginFinishTask());
    }

    private class LoginFinishTask implements Runnable {
        @Override
        public void run() {
            afterLoginCallback.onAfterLogin(true, user, extras);
        }
    }
}
