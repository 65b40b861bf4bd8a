/*
 * Base for transparent screens that sign the user in automatically as soon as they are created.
 * onCreate reads the session id and calls startAutoLogin with no user. The request goes to
 * AccountServiceFactory with abroad or domestic parameters, chosen by LilithSDK.isForeign. The
 * callback lands in onLoginSuccess or onLoginFailed, which subclasses extend, and both paths
 * dismiss the loading dialog through refreshSystemUi.
 */
package com.galnotra.sdk.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.LoadingDialog;
import com.galnotra.sdk.account.AccountServiceFactory;
import com.galnotra.sdk.account.abroad.bean.AbroadAutoLoginParams;
import com.galnotra.sdk.account.domestic.params.DomesticAutoLoginParams;
import com.galnotra.sdk.account.interfaces.bean.AutoLoginParams;
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.util.CommonReportUtils;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.core.async.SimpleResultCallback;

public abstract class CommonAutoLoginActivity extends com.galnotra.sdk.base.BaseActivity {


    public final String TAG = "CommonAutoLoginActivity";
    public LoadingDialog loadingDialog;
    /**
     * -1 when the launching Intent has no "session_id" extra; this value is put into every
     * auto-login request.
     */
    public int sessionId;
    public User currentUser;

    /**
     * 登录失败
     */
    public void onLoginFailed(int errCode, ExtraInfo extraInfo) {
        refreshSystemUi();
        LLog.reportErrorLog(TAG, "onLoginFail, errCode =" + errCode);
    }

    /**
     * A null user leaves the parameters without one, which is how onCreate starts the login.
     */
    public void startAutoLogin(User user) {
        AutoLoginParams params;
        if (LilithSDK.getInstance().isForeign()) {
            params = new AbroadAutoLoginParams();
        } else {
            params = new DomesticAutoLoginParams();
        }
        params.setSessionId(sessionId);
        if (user != null) {
            params.setUser(user);
        }
        AccountServiceFactory.getInstance().loginOrRegister(this, params, new SimpleResultCallback<User, ExtraInfo>() {
            @Override
            public void onSuccess(User data) {
                CommonAutoLoginActivity.this.onLoginSuccess(data);
            }

            @Override
            public void onError(int errCode, String errMsg, ExtraInfo payload) {
                CommonAutoLoginActivity.this.onLoginFailed(errCode, payload);
            }
        });
    }

    /**
     * Replaces any showing dialog; 5000 ms later, the dialog held in the field at that moment is
     * dismissed if it is still showing.
     */
    public void showLoadingDialog(String content) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(this);
        if (!TextUtils.isEmpty(content)) {
            loadingDialog.setMessage(content);
        }
        loadingDialog.show();
        try {
            new Handler().postDelayed(() -> {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录成功操作
     */
    public void onLoginSuccess(User data) {
        refreshSystemUi();
    }

    /**
     * Does nothing unless SDKRuntime reports auto-login support; when it does, the type is
     * reported first and then a type 50 broadcast is sent.
     */
    public void sendAutoLoginBroadcast(int autoLoginType) {
        if (SDKRuntime.getInstance().isAutoLoginSupported()) {
            CommonReportUtils.sendUnexpectedLoginType(autoLoginType);
            Intent intent = new Intent(Constants.BroadcastConstants.getRequiredAction(this));
            intent.putExtra("type", 50);
            sendBroadcast(intent);
        }
    }

    public void refreshSystemUi() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Back presses are ignored while the login runs, so the user cannot leave this screen that
     * way.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTransparentOverlay(true);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            sessionId = intent.getIntExtra("session_id", -1);
        }
        this.startAutoLogin(null);
    }
}
