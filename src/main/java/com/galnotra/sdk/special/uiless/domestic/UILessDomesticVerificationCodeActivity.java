/*
 * Collects an SMS verification code for a phone number passed in the launching intent, then
 * submits it to log in or register. onCreate reads session_id, phone and action_type from the
 * intent and builds a PhoneVerifyView presenter over the code input and buttons. It requests a
 * code at once when the intent was present. The presenter calls back onSubmit, which sends phone,
 * code and session ID through the account service. On success it broadcasts the result or opens
 * the identity activity; on error it hands off to LoginErrorHandler. actionType decides the funnel
 * tracking and which broadcast is sent.
 */
package com.galnotra.sdk.special.uiless.domestic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.galnotra.sdk.LoginErrorHandler;
import com.galnotra.sdk.LoginFunnelTracker;
import com.galnotra.sdk.PhoneVerifyView;
import com.galnotra.sdk.R;
import com.galnotra.sdk.UiLessDomesticHelper;
import com.galnotra.sdk.account.AccountServiceFactory;
import com.galnotra.sdk.account.domestic.params.PhoneParams;
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo;
import com.galnotra.sdk.base.BaseActivity;
import com.galnotra.sdk.base.NotifyLifeCycle;
import com.galnotra.sdk.base.activity.BaseDialogActivity;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.constant.ErrorConstants;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.CommonReportUtils;
import com.galnotra.sdk.common.widget.CommonTitleView;
import com.galnotra.sdk.core.async.SimpleResultCallback;
import com.galnotra.sdk.domestic.activity.UILessDomesticIdentifyActivity;

import java.util.Map;

@NotifyLifeCycle
public class UILessDomesticVerificationCodeActivity extends BaseDialogActivity implements PhoneVerifyView.PhoneVerifyListener {
    /**
     * Created in onCreate and driven through the PhoneVerifyListener callbacks below; onResume
     * checks it for null before use.
     */
    public PhoneVerifyView presenter;
    // 手机号码
    public String phone;

    // actionType 为 3 代表登录
    public int actionType;
    /**
     * Read from the intent with -1 when the extra is absent, and left at 0 when there is no
     * intent. It goes into the request, the session-end logs and the identity activity's extras.
     */
    public int sessionId;

    @Override
    public void onSubmit(Map<String, String> authMap) {
        showLoadingDialog(getString(R.string.lilith_sdk_domestic_loading));
        // The code comes from the presenter's input field, not from authMap, and the phone is the
        // one read in onCreate.
        PhoneParams param = new PhoneParams(phone, presenter.getCodeInput());
        param.setSessionId(sessionId);
        AccountServiceFactory.getInstance().loginOrRegister(this, param,
                new SimpleResultCallback<User, ExtraInfo>() {
                    @Override public void onSuccess(User user) {
                        // user could be null
                        if (UILessDomesticVerificationCodeActivity.this.actionType == 3) {
                            // The funnel is tracked only for actionType 3, before the loading
                            // dialog is dismissed.
                            LoginFunnelTracker.INSTANCE.trackAccLogin(LoginType.TYPE_MOBILE_LOGIN, true);
                        }
                        dismissLoadingDialog();

                        // A null user short-circuits before user.userInfo is read. Null or
                        // identified users end the session with result 0 here; other users go to
                        // the identity screen.
                        if (user == null || user.userInfo.isIdentified()) {
                            CommonReportUtils.sendSessionEndLog(sessionId, 0);
                            // actionType 6 broadcasts an update and reset but leaves this screen
                            // open, while actionType 3 broadcasts the login and finishes every
                            // activity. Any other value only logs the session end.
                            if (UILessDomesticVerificationCodeActivity.this.actionType == 6) {
                                UiLessDomesticHelper.broadcastUserUpdateAndReset(
                                        UILessDomesticVerificationCodeActivity.this);
                            } else if (UILessDomesticVerificationCodeActivity.this.actionType == 3) {
                                UiLessDomesticHelper.broadcastUserLogin(
                                        UILessDomesticVerificationCodeActivity.this, user);
                                BaseActivity.finishAll();
                            }
                        } else {
                            // This path sends no session-end log and does not finish this
                            // activity, so going back from the identity screen returns here.
                            Intent intent = new Intent(UILessDomesticVerificationCodeActivity.this,
                                    UILessDomesticIdentifyActivity.class);
                            // The "from" extra is set only for actionTypes 6 and 3; for other
                            // values it is left out.
                            if (UILessDomesticVerificationCodeActivity.this.actionType == 6) {
                                intent.putExtra("from", 2);
                            } else if (UILessDomesticVerificationCodeActivity.this.actionType == 3) {
                                intent.putExtra("from", 6);
                            }
                            // The session ID is forwarded as a String, although this activity
                            // reads it as an int extra.
                            intent.putExtra("session_id",
                                    String.valueOf(sessionId));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg, ExtraInfo extraInfo) {
                        if (UILessDomesticVerificationCodeActivity.this.actionType == 3) {
                            LoginFunnelTracker.INSTANCE.trackAccLogin(LoginType.TYPE_MOBILE_LOGIN, false);
                        }
                        dismissLoadingDialog();
                        if (errCode == ErrorConstants.ERR_SERVER_VERIFY_CODE_FAIL_1 || errCode == ErrorConstants.ERR_SERVER_VERIFY_CODE_FAIL_2) {
                            // Only these two verification failures clear the typed code. Other
                            // errors keep the input.
                            presenter.setCodeInput("");
                        }
                        // The session is closed with the error code only when the handler returns
                        // false. Otherwise it stays open so the user can retry.
                        boolean fieldError = LoginErrorHandler.handleLoginError(UILessDomesticVerificationCodeActivity.this, errCode, extraInfo, true);
                        if (!fieldError) {
                            CommonReportUtils.sendSessionEndLog(sessionId, errCode);
                        }
                    }
                });
    }

    @Override
    public boolean canSendCode() {
        // The presenter is always allowed to send a code from this screen.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            sessionId = intent.getIntExtra("session_id", -1);
        }
        // Stays empty when there is no intent, which skips both the hint text and the automatic
        // code request below.
        String hint = "";
        // 1 for the portrait layout and 2 for landscape, passed to applyNotchPadding.
        int orientation = 1;
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            actionType = intent.getIntExtra("action_type", 0);
            // The hint is built whenever an intent exists, even if the phone extra is missing and
            // phone is null.
            hint = getString(R.string.lilith_sdk_sp_uiless_domestic_verification_code_send_num, phone);
        }
        if (!isLandscape()) {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_verification_code_portrait);
        } else {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_verification_code_landscape);
            orientation = 2;
        }
        applyNotchPadding(orientation);

        // The views can only be looked up after setContentView above has inflated the chosen
        // layout.
        PhoneVerifyView.PhoneVerifyViews views = new PhoneVerifyView.PhoneVerifyViews();
        views.codeInput = findViewById(R.id.et_domestic_vercode);
        views.sendButton = findViewById(R.id.btn_domestic_get_vercode);
        views.submitButton = findViewById(R.id.btn_domestic_submit);
        CommonTitleView titleView = findViewById(R.id.ctv_code_title);
        titleView.setOnLeftClickListener(view -> finish());

        presenter = new PhoneVerifyView(this, views, this);
        presenter.setPhoneNumber(phone);

        TextView hintView = findViewById(R.id.tv_domestic_bind_content_text);
        // Opening the screen with a hint sends the first code request automatically, so the user
        // does not need to press send.
        if (!TextUtils.isEmpty(hint)) {
            hintView.setText(hint);
            presenter.requestVerifyCode(phone);
        }
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public boolean isCustomTitle() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Any loading dialog still showing for a pending request is dismissed before the activity
        // is torn down.
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Lets the presenter pick up its countdown again when the screen comes back to the
            // foreground.
            presenter.resumeCountdown();
        }
    }
}
