/*
 * Drives the no-UI domestic login screen, which offers QQ, WeChat, Weibo, carrier one-tap and
 * phone-number entry. Every entry except the title and clear icon is blocked by the privacy dialog
 * until the protocol box is checked. Third-party logins first authorize with the platform and then
 * call loginOrRegister, and carrier login follows the same two steps through MnoLoginManager.
 * Phone entry instead hands the number to the verification code screen. All login results converge
 * on handleLoginSuccess or handleLoginError, which use sessionId for the session-end report.
 * onDestroy broadcasts a login error when the screen closes with no logged-in session, unless it
 * was opened with "from" 9.
 */
package com.galnotra.sdk.special.uiless.domestic;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galnotra.sdk.CommonDialog2;
import com.galnotra.sdk.FeatureType;
import com.galnotra.sdk.FeatureSwitch;
import com.galnotra.sdk.InputValidator;
import com.galnotra.sdk.LoginErrorHandler;
import com.galnotra.sdk.LoginFunnelTracker;
import com.galnotra.sdk.MnoLoginManager;
import com.galnotra.sdk.MobileLoginParams;
import com.galnotra.sdk.R;
import com.galnotra.sdk.UiLessDomesticHelper;
import com.galnotra.sdk.account.AccountServiceFactory;
import com.galnotra.sdk.account.domestic.params.DomesticThirdPartyParams;
import com.galnotra.sdk.account.interfaces.bean.AuthorizationParams;
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo;
import com.galnotra.sdk.base.BaseActivity;
import com.galnotra.sdk.base.NotifyLifeCycle;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.listener.SingleClickListener;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.CommonReportUtils;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonTitleView;
import com.galnotra.sdk.common.widget.CommonToast;
import com.galnotra.sdk.core.async.SimpleResultCallback;
import com.galnotra.sdk.domestic.activity.UILessDomesticIdentifyActivity;

import kotlin.Unit;

/**
 * The listener fields are bound in onCreate, and onClick compares views by identity against them.
 */
@NotifyLifeCycle
public class UILessDomesticLoginActivity extends PrivacyCheckStateBaseActivity implements View.OnClickListener {
    public static final String LOG_TAG = "UILessDomesticLoginActivity";
    public Button wechatButton;
    public Button qqButton;
    public Button submitButton;
    public Button weiboButton;

    public EditText phoneEditText;
    public ImageView clearNumberView;
    public CommonTitleView titleView;

    /**
     * Filled only when submit is pressed, holding the trimmed text of phoneEditText.
     */
    public String phoneNumber;

    public View mnoAuthView;

    /**
     * 登录会话 id, 用于埋点上报
     */
    public int sessionId;
    /**
     * 登录页来源
     */
    public int fromSource;

    /**
     * Time of the last back press that showed the quit toast. Starting at 0 means the first press
     * always shows the toast instead of finishing.
     */
    public long lastBackPressTime = 0;

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public boolean isCustomTitle() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // protocolChecked comes from the base class. The title and the clear icon stay usable
        // without consent, and every other click is redirected to the privacy dialog.
        if (!protocolChecked && v != titleView && v != clearNumberView) {
            showPrivacyDialog(this);
        } else {
            LoginType loginType = null;
            if (v == qqButton) {
                loginType = LoginType.TYPE_QQ_LOGIN;
                startLogin(loginType);
            } else if (v == wechatButton) {
                loginType = LoginType.TYPE_WECHAT_LOGIN;
                startLogin(loginType);
            } else if (v == weiboButton) {
                loginType = LoginType.TYPE_WEIBO_LOGIN;
                startLogin(loginType);
            } else if (v == submitButton) {
                phoneNumber = phoneEditText.getText().toString().trim();
                // The validator sees the trimmed text, so a field holding only spaces enables the
                // button but fails here with a toast.
                if (!InputValidator.isValidPhoneNumber(phoneNumber)) {
                    CommonToast.makeCommonText(v.getContext(), "手机号格式不正确, 请重新输入", Toast.LENGTH_LONG).showAtCenter();
                    return;
                }
                // Mode "1" marks typed-number login, and mode "2" in startMnoAuth marks carrier
                // one-tap.
                LoginFunnelTracker.INSTANCE.trackLoginTypeSelectWithMode(LoginType.TYPE_MOBILE_LOGIN, String.valueOf(1));
                saveRootScale();
                // 跳转到验证码页面
                Intent intent = new Intent(this, UILessDomesticVerificationCodeActivity.class);
                intent.putExtra("phone", phoneNumber);
                // The verification screen receives the number, action_type 3 and this session's
                // id, so its result is reported under the same sessionId.
                intent.putExtra("action_type", 3);
                intent.putExtra("session_id", sessionId);
                startActivity(intent);
            } else if (v == clearNumberView) {
                // Clearing the text also fires afterTextChanged, which hides the clear icon and
                // disables submit as well.
                phoneEditText.setText("");
                submitButton.setEnabled(false);
            } else if (v == mnoAuthView) {
                startMnoAuth();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenType;
        if (!isLandscape()) {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_login_portrait);
            screenType = 1;
        } else {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_login_landscape);
            screenType = 2;
        }
        applyNotchPadding(screenType);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults apply when extras are absent: sessionId becomes -1 and fromSource becomes
            // 0. With no intent at all, both keep the int default 0.
            sessionId = intent.getIntExtra("session_id", -1);
            fromSource = intent.getIntExtra("from", 0);
        }
        qqButton = findViewById(R.id.btn_domestic_login_qq);
        wechatButton = findViewById(R.id.btn_domestic_login_wechat);
        weiboButton = findViewById(R.id.btn_domestic_login_weibo);
        titleView = findViewById(R.id.ctv_domestic_title);
        // The title's right button calls handleBackPress, not handleBackPressed. When no
        // confirmation is configured, it finishes at once without the double-press toast.
        titleView.setOnRightClickListener(click -> handleBackPress());

        phoneEditText = findViewById(R.id.et_domestic_phone_number);
        submitButton = findViewById(R.id.btn_domestic_submit);
        submitButton.setOnClickListener(new SingleClickListener(this));

        clearNumberView = findViewById(R.id.iv_domestic_clear_number);
        clearNumberView.setOnClickListener(new SingleClickListener(this));

        initMnoAuthView();

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, including spaces, shows the clear icon and enables submit.
                // The real format check runs in onClick.
                if (s.toString().length() > 0) {
                    clearNumberView.setVisibility(View.VISIBLE);
                    submitButton.setEnabled(true);
                } else {
                    clearNumberView.setVisibility(View.GONE);
                    submitButton.setEnabled(false);
                }
            }
        });

        // Each third-party button receives a click listener only when its login type is enabled,
        // so hidden buttons never reach onClick.
        if (!FeatureSwitch.getInstance().isLoginTypeEnabled(LoginType.TYPE_QQ_LOGIN)) {
            qqButton.setVisibility(View.GONE);
        } else {
            qqButton.setVisibility(View.VISIBLE);
            qqButton.setOnClickListener(new SingleClickListener(this));
        }
        if (!FeatureSwitch.getInstance().isLoginTypeEnabled(LoginType.TYPE_WECHAT_LOGIN)) {
            wechatButton.setVisibility(View.GONE);
        } else {
            wechatButton.setVisibility(View.VISIBLE);
            wechatButton.setOnClickListener(new SingleClickListener(this));
        }
        if (!FeatureSwitch.getInstance().isLoginTypeEnabled(LoginType.TYPE_WEIBO_LOGIN)) {
            weiboButton.setVisibility(View.GONE);
        } else {
            weiboButton.setVisibility(View.VISIBLE);
            weiboButton.setOnClickListener(new SingleClickListener(this));
            // The Weibo service is initialised here, and only when Weibo login is enabled.
            AccountServiceFactory.getInstance().initWeibo(this);
        }
        LinearLayout thirdPartyLayout = findViewById(R.id.lilith_sdk_sp_uiless_domestic_login_third);
        // This flag hides the whole third-party row, whatever visibility the individual buttons
        // were given above.
        if (FeatureSwitch.getInstance().isConfigFlagEnabled(FeatureType.TYPE_INFO_SDK_IS_VEST)) {
            thirdPartyLayout.setVisibility(View.GONE);
        }

        protocolCheckBox = findViewById(R.id.widget_protocol);
        initProtocolCheckBox();
    }

    @Override
    public void onDestroy() {
        // Closing the screen by any route without a logged-in session reports error -6 with
        // TYPE_NONE. Screens opened with "from" 9 are exempt.
        if (fromSource != 9 && !SDKRuntime.getInstance().isLogin()) {
            UiLessDomesticHelper.broadcastLoginError(this, LoginType.TYPE_NONE, -6);
        }
        super.onDestroy();
    }

    @Override
    public void handleBackPressed() {
        // When the "lilith_sdk_show_login_exit_sec_confirm" config is set, the exit dialog is
        // shown. Otherwise two presses within 1000 ms are needed. For example, a press at t=5000
        // shows the toast and stores 5000. A press at 5600 (600 ≤ 1000) finishes, while a press at
        // 6200 (1200 > 1000) shows the toast again and stores 6200.
        if (fromSource != 9) {
            boolean needConfirm = SDKRuntime.getInstance().getReadableConfigInfo().getBoolean("lilith_sdk_show_login_exit_sec_confirm", false);
            if (needConfirm) {
                showExitConfirmDialog();
            } else {
                if (System.currentTimeMillis() - lastBackPressTime > 1000) {
                    lastBackPressTime = System.currentTimeMillis();
                    CommonToast.makeCommonText(this, getString(R.string.lilith_sdk_sp_uiless_domestic_click_again_and_quit),
                            Toast.LENGTH_SHORT).showAtCenter();
                } else {
                    finish();
                }
            }
            return;
        }
        // With "from" 9, the base class behaviour applies instead.
        super.handleBackPressed();
    }

    private void handleLoginSuccess(User user) {
        LLog.d(LOG_TAG, "Login onSuccess");
        saveRootScale();
        // A non-null user without identification is sent to the identify screen with "from" 6, and
        // this session stays open. A null user skips this check and goes straight to the
        // broadcast.
        if (user != null && !user.userInfo.isIdentified()) {
            Intent intent = new Intent(this, UILessDomesticIdentifyActivity.class);
            intent.putExtra("from", 6);
            // Unlike the other screens, which receive session_id as an int, here it is put as a
            // String.
            intent.putExtra("session_id", String.valueOf(sessionId));
            startActivity(intent);
        } else {
            // Only a successful broadcast ends the session with code 0 and closes every
            // BaseActivity. Otherwise only this screen closes, and no session-end log is sent.
            boolean success = UiLessDomesticHelper.broadcastUserLogin(this, user);
            if (success) {
                CommonReportUtils.sendSessionEndLog(sessionId, 0);
                BaseActivity.finishAll();
            } else {
                finish();
            }
        }
    }

    private void handleLoginError(int errCode, String errMsg, ExtraInfo extraInfo) {
        LLog.d(LOG_TAG, "Login failed, errCode = " + errCode);
        dismissLoadingDialog();
        saveRootScale();
        // The session-end log is sent only when the handler returns false, with the error code as
        // the result.
        boolean showError = LoginErrorHandler.handleLoginError(this, errCode, extraInfo, true);
        if (!showError) {
            CommonReportUtils.sendSessionEndLog(sessionId, errCode);
        }
    }

    private void initMnoAuthView() {
        mnoAuthView = findViewById(R.id.btn_domestic_mno_auth);
        mnoAuthView.setOnClickListener(new SingleClickListener(this));
        MnoLoginManager mnoLoginManager = MnoLoginManager.getInstance();
        boolean isMnoAvailable = mnoLoginManager.isAvailable();
        // The one-tap button appears only if the carrier check succeeds. The manager is released
        // right after that check, and startReAuth runs again on click.
        if (isMnoAvailable) {
            mnoAuthView.setVisibility(View.VISIBLE);
            mnoLoginManager.release();
        } else {
            mnoAuthView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading dialog and tracks the chosen type before authorizing. A successful
     * authorization feeds straight into loginOrRegister, whose result is tracked and then routed
     * to the shared success or error handler.
     */
    private void startLogin(final LoginType loginType) {
        showLoadingDialog(getString(R.string.lilith_sdk_domestic_loading));
        LoginFunnelTracker.INSTANCE.trackLoginTypeSelect(loginType);
        // An authorization error only closes the spinner and calls saveRootScale. It tracks nothing,
        // handles no error and does not end the session.
        AccountServiceFactory.getInstance().authorize(this, loginType, new SimpleResultCallback<AuthorizationParams, Unit>() {
            @Override
            public void onError(int errorCode, String msg, Unit unit) {
                dismissLoadingDialog();
                saveRootScale();
            }

            @Override
            public void onSuccess(AuthorizationParams authorizationParams) {
                DomesticThirdPartyParams params = new DomesticThirdPartyParams(loginType, authorizationParams);
                // Attaching sessionId here ties the server-side login to the same session used for
                // the funnel and session-end reports.
                params.setSessionId(sessionId);
                AccountServiceFactory.getInstance().loginOrRegister(
                        UILessDomesticLoginActivity.this, params, new SimpleResultCallback<User, ExtraInfo>() {
                            @Override
                            public void onError(int errCode, String msg, ExtraInfo extraInfo) {
                                LoginFunnelTracker.INSTANCE.trackAccLogin(loginType, false);
                                handleLoginError(errCode, msg, extraInfo);
                            }

                            @Override
                            public void onSuccess(User user) {
                                LoginFunnelTracker.INSTANCE.trackAccLogin(loginType, true);
                                handleLoginSuccess(user);
                            }
                        }
                );
            }
        });
    }

    private void startMnoAuth() {
        LoginFunnelTracker.INSTANCE.trackLoginTypeSelectWithMode(LoginType.TYPE_MOBILE_LOGIN, String.valueOf(2));
        showLoadingDialog(getString(R.string.lilith_sdk_domestic_loading));
        MnoLoginManager manager = MnoLoginManager.getInstance();
        // A carrier auth failure is handled like a third-party one: the spinner closes and nothing
        // is tracked or ended.
        manager.startReAuth(this, new SimpleResultCallback<AuthorizationParams, Unit>() {
            @Override
            public void onError(int errorCode, String msg, Unit unit) {
                dismissLoadingDialog();
                saveRootScale();
            }

            @Override
            public void onSuccess(AuthorizationParams authorizationParams) {
                MobileLoginParams params = new MobileLoginParams(authorizationParams);
                loginWithMobile(params);
            }
        });
    }

    private void loginWithMobile(MobileLoginParams params) {
        // Shared by the carrier path only, and it always tracks the result as TYPE_MOBILE_LOGIN.
        AccountServiceFactory.getInstance().loginOrRegister(this, params, new SimpleResultCallback<User, ExtraInfo>() {
            @Override
            public void onError(int errCode, String msg, ExtraInfo extraInfo) {
                LoginFunnelTracker.INSTANCE.trackAccLogin(LoginType.TYPE_MOBILE_LOGIN, false);
                handleLoginError(errCode, msg, extraInfo);
            }

            @Override
            public void onSuccess(User user) {
                LoginFunnelTracker.INSTANCE.trackAccLogin(LoginType.TYPE_MOBILE_LOGIN, true);
                handleLoginSuccess(user);
            }
        });
    }

    private void showExitConfirmDialog() {
        String cancelText = getResources().getString(R.string.lilith_sdk_sp_uiless_domestic_return);
        String confirmText = getResources().getString(R.string.lilith_sdk_sp_uiless_domestic_quit_game);
        String content = getResources().getString(R.string.lilith_sdk_sp_uiless_domestic_login_page_exit_title);
        // The dialog cannot be dismissed by back or outside touch. The cancel slot carries the
        // quit text and sends the broadcast, while the confirm slot carries the return text and
        // only dismisses.
        CommonDialog2 dialog = new CommonDialog2(this).setCancelable(false).setContentText(content);
        dialog.setCancelButton(confirmText, dialog1 -> {
            if (dialog1 != null) {
                dialog1.dismiss();
            }
            // The broadcast action comes from Constants for this context, and "type" 2 is sent
            // with it. The dialog does not finish this screen itself.
            Intent intent = new Intent(Constants.BroadcastConstants.getRequiredAction(UILessDomesticLoginActivity.this));
            intent.putExtra("type", 2);
            sendBroadcast(intent);
        }).setConfirmButton(cancelText, dialog12 -> {
            if (dialog12 != null) {
                dialog12.dismiss();
            }
        }).show();
    }

    /**
     * Used only by the title button. Without the config flag, or when opened with "from" 9, it
     * finishes immediately.
     */
    private void handleBackPress() {
        if (fromSource != 9) {
            boolean needConfirm = SDKRuntime.getInstance().getReadableConfigInfo().getBoolean("lilith_sdk_show_login_exit_sec_confirm", false);
            if (needConfirm) {
                showExitConfirmDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
