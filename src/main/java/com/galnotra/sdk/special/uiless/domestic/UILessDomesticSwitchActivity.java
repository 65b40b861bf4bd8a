/*
 * Switch-account screen that offers QQ, WeChat and Weibo authorization, phone-number entry and
 * operator (Mno) re-authentication. onCreate reads error, session and origin extras from the
 * intent, picks a layout, and shows each third-party button only when its feature switch is on.
 * Every login entry is blocked until the inherited protocolChecked flag is true. Third-party
 * logins run authorize then loginOrRegister, while the Mno path runs startReAuth then
 * loginOrRegister with MobileLoginParams, and both end in onLoginSuccess or onLoginFailed. The
 * phone path only validates the number and hands off to the verification-code screen. Closing
 * through the title or Back may send login-error broadcasts depending on those extras.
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

import com.galnotra.sdk.CommonWidgetUtils;
import com.galnotra.sdk.FeatureType;
import com.galnotra.sdk.FeatureSwitch;
import com.galnotra.sdk.LoginErrorHandler;
import com.galnotra.sdk.MnoLoginManager;
import com.galnotra.sdk.MobileLoginParams;
import com.galnotra.sdk.ProtocolView;
import com.galnotra.sdk.UiLessDomesticHelper;
import com.galnotra.sdk.R;
import com.galnotra.sdk.account.AccountServiceFactory;
import com.galnotra.sdk.account.domestic.params.DomesticThirdPartyParams;
import com.galnotra.sdk.account.interfaces.bean.AuthorizationParams;
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo;
import com.galnotra.sdk.base.NotifyLifeCycle;
import com.galnotra.sdk.base.listener.SingleClickListener;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.CommonReportUtils;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonTitleView;
import com.galnotra.sdk.common.widget.CommonToast;
import com.galnotra.sdk.core.async.SimpleResultCallback;
import com.galnotra.sdk.domestic.activity.UILessDomesticIdentifyActivity;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

@NotifyLifeCycle
public class UILessDomesticSwitchActivity extends PrivacyCheckStateBaseActivity
        implements View.OnClickListener {
    public static final String STR_TAG = "UILessDomesticSwitchActivity";
    public Button qqButton = null;
    public Button wechatButton = null;
    public Button submitButton = null;
    public Button weiboButton = null;
    public EditText phoneEditText = null;
    public String phoneNumber = null;
    public ImageView clearNumberView = null;
    /* Sdk Session ID */
    public int sessionId;
    /* 是否从异常信息过来 */
    public boolean fromError;
    /* 错误码 */
    public int errCode;
    /* 登陆策略映射表 */
    public final Map<LoginType, BaseLoginStrategy> strategyMap =
            new HashMap<LoginType, BaseLoginStrategy>();
    /**
     * Defaults to 0 and is overwritten from the "from" extra. Only the value 8 is tested, in the
     * close and back handlers.
     */
    public int from = 0;
    /**
     * Assigned in initMnoAuthView and compared by identity in onClick.
     */
    public View mnoAuthView;
    public int fromState = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置不同横竖屏的布局文件，1 为竖屏，2 为横屏
        int orientation;
        // The orientation value, 1 for portrait and 2 for landscape, is passed to
        // applyNotchPadding.
        if (!isLandscape()) {
            orientation = 1;
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_switch_portrait);
        } else {
            orientation = 2;
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_switch_landscape);
        }

        /* 处理刘海屏适配 */
        applyNotchPadding(orientation);

        /* 解析Extra参数 */
        Intent intent = getIntent();
        // When extras are missing, the defaults are errCode -1, fromError false and sessionId -1.
        // If the intent itself were null, the fields would keep Java's defaults of 0, false and 0.
        if (intent != null) {
            errCode = intent.getIntExtra("err_code", -1);
            fromError = intent.getBooleanExtra("from_err", false);
            sessionId = intent.getIntExtra("session_id", -1);

        }

        /* 注册第三方登陆按钮 */
        CommonTitleView titleView = findViewById(R.id.ctv_domestic_title);
        qqButton = findViewById(R.id.btn_domestic_switch_qq);
        wechatButton = findViewById(R.id.btn_domestic_switch_wechat);
        weiboButton = findViewById(R.id.btn_domestic_switch_weibo);
        /* 点击事件注册 */
        titleView.setOnRightClickListener(v -> {
            // Mirrors onBackPressed, so the two must stay in step. With from_err true and from 8,
            // both broadcasts are sent: the login error first, then the reset broadcast.
            if (fromError) {
                UiLessDomesticHelper.broadcastLoginError(
                        this,
                        LoginType.TYPE_AUTO_LOGIN, errCode);
            }
            if (from == 8) {
                UiLessDomesticHelper.broadcastLoginErrorAndReset(
                        this,
                        LoginType.TYPE_NONE, 10020014, false);
            }
            finish();
        });

        /* 注册手机号登录方式和点击事件 */
        phoneEditText = findViewById(R.id.et_domestic_phone_number);
        submitButton = findViewById(R.id.btn_domestic_submit);
        clearNumberView = findViewById(R.id.iv_domestic_clear_number);
        clearNumberView.setOnClickListener(new SingleClickListener(this));
        submitButton.setOnClickListener(new SingleClickListener(this));
        // Only afterTextChanged acts. Non-empty text shows the clear icon and enables submit, and
        // empty text reverses both. Spaces alone count as non-empty here, but the number is
        // trimmed and validated on submit.
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    clearNumberView.setVisibility(View.VISIBLE);
                    submitButton.setEnabled(true);
                } else {
                    clearNumberView.setVisibility(View.GONE);
                    submitButton.setEnabled(false);
                }
            }
        });

        // hasExtra guards keep the field defaults of 0 and -1 when these keys are absent.
        if (getIntent().hasExtra("from")) {
            from = getIntent().getIntExtra("from", 0);
        }

        if (getIntent().hasExtra("from_state")) {
            fromState = getIntent().getIntExtra("from_state", -1);
        }

        /* 读取flag, 是否要隐藏某些登陆方式 */
        if (!FeatureSwitch.getInstance().isLoginTypeEnabled(LoginType.TYPE_QQ_LOGIN)) {
            // A disabled login type is hidden and gets no click listener. Only enabled buttons are
            // wired to onClick.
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
            // Weibo is initialized only when its button is enabled.
            AccountServiceFactory.getInstance().initWeibo(this);
        }

        /* vest包隐藏切换方式 */
        LinearLayout third = findViewById(R.id.lilith_sdk_sp_uiless_domestic_switch_thrid);
        if (FeatureSwitch.getInstance().isConfigFlagEnabled(FeatureType.TYPE_INFO_SDK_IS_VEST)) {
            // The vest flag hides the whole third-party container. The buttons' own visibility and
            // listeners stay as set above.
            third.setVisibility(View.GONE);
        }
        // 注册协议选择
        protocolCheckBox = (ProtocolView) findViewById(R.id.widget_protocol);
        // protocolCheckBox is inherited from PrivacyCheckStateBaseActivity and is assigned just
        // before initProtocolCheckBox is called.
        initProtocolCheckBox();

        initMnoAuthView();
    }

    /**
     * Loading is hidden first. The session end log with the failure code is sent only when
     * handleLoginError returns false. For example, an unhandled code of 500 leads to
     * sendSessionEndLog(sessionId, 500).
     */
    private void onLoginFailed(int code, String msg, ExtraInfo extraInfo) {
        LLog.d(STR_TAG, "Login failed, errCode = " + code);
        hideLoadingAfterLoginError();

        if (!LoginErrorHandler.handleLoginError(this, code, extraInfo, true)) {
            // 发送错误大结局日志
            CommonReportUtils.sendSessionEndLog(sessionId, code);
        }
    }

    private void onLoginSuccess(User resultUser) {
        hideLoadingAfterLoginSuccess();

        // A non-null user who is not identified goes to the identify screen with from 2, and no
        // end log is sent here. Note that session_id is put as a String in that intent, unlike the
        // int used elsewhere. In every other case, null user included, the update broadcast is
        // sent and the session is closed with code 0.
        if (resultUser != null && !resultUser.userInfo.isIdentified()) {
            Intent intent = new Intent(this,
                    UILessDomesticIdentifyActivity.class);
            intent.putExtra("from", 2);
            intent.putExtra("session_id",
                    String.valueOf(sessionId));
            startActivity(intent);
        } else {
            // 广播更新登录状态
            UiLessDomesticHelper.broadcastUserUpdateAndReset(this);
            // 发送大结局日志
            CommonReportUtils.sendSessionEndLog(sessionId, 0);
        }
    }

    @Override
    public void onClick(final View view) {
        // The five login entries require protocolChecked. When it is false a privacy dialog is
        // shown and nothing else runs. The clear button is not gated.
        if ((view == qqButton || view == wechatButton || view == submitButton
                || view == weiboButton || view == mnoAuthView) && !protocolChecked) {
            showPrivacyDialog(this);
            return;
        }

        /* 选择点击的登陆方式 */
        LoginType type = LoginType.TYPE_NONE;
        if (view == qqButton) {
            type = LoginType.TYPE_QQ_LOGIN;
        } else if (view == wechatButton) {
            type = LoginType.TYPE_WECHAT_LOGIN;
        } else if (view == weiboButton) {
            type = LoginType.TYPE_WEIBO_LOGIN;
        } else if (view == submitButton) {
            /* 手机验证码登陆 */
            /* 检查手机号 */
            phoneNumber = phoneEditText.getText().toString().trim();
            // The number is trimmed before validation. An invalid number shows a centered toast
            // and stays on this screen. A valid one opens the verification-code screen with the
            // phone, action_type 6 and the int session id.
            if (!CommonWidgetUtils.isValidPhoneNumber(phoneNumber)) {
                CommonToast commonToast = CommonToast.makeCommonText(view.getContext(),
                        "手机号格式不正确, 请重新输入",
                        1);
                commonToast.showAtCenter();
                return;
            }
            /* 进入验证码页面 */
            Intent intent = new Intent(UILessDomesticSwitchActivity.this,
                    UILessDomesticVerificationCodeActivity.class);
            intent.putExtra("phone", phoneNumber);
            intent.putExtra("action_type", 6);
            intent.putExtra("session_id", sessionId);
            startActivity(intent);
            return;
        } else if (view == clearNumberView) {
            // Clearing the text also fires the watcher, which hides this icon and disables submit.
            phoneEditText.setText("");
            return;
        } else if (view == mnoAuthView) {
            startMnoAuth();
            return;
        } else {
            return;
        }

        /* 执行对应的登陆方式策略 */
        startLogin(type, null);
    }

    private void startLogin(final LoginType loginType, Map<String, String> params) {

        showLoadingDialog(getString(R.string.lilith_sdk_domestic_loading));
        // Runs authorize, then builds DomesticThirdPartyParams carrying this session id, then
        // calls loginOrRegister, whose results go to onLoginFailed or onLoginSuccess. An
        // authorization error only hides loading.
        AccountServiceFactory.getInstance().authorize(this, loginType, new SimpleResultCallback<AuthorizationParams, Unit>() {
            @Override
            public void onError(int code, String message, Unit unit) {
                hideLoadingOnAuthorizeError();
            }

            @Override
            public void onSuccess(AuthorizationParams authorizationParams) {
                DomesticThirdPartyParams thirdPartyParams = new DomesticThirdPartyParams(loginType, authorizationParams);
                thirdPartyParams.setSessionId(sessionId);
                LLog.d("AuthorizationImpl", "onSuccess: startLogin");
                AccountServiceFactory.getInstance().loginOrRegister(UILessDomesticSwitchActivity.this, thirdPartyParams, new SimpleResultCallback<User, ExtraInfo>() {
                    @Override
                    public void onError(int code, String message, ExtraInfo extra) {
                        onLoginFailed(code, message, extra);
                    }

                    @Override
                    public void onSuccess(User data) {
                        onLoginSuccess(data);
                    }
                });
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent empties the phone field. Through the text watcher this also hides the clear
        // icon and disables submit.
        if (phoneEditText != null) {
            phoneEditText.setText("");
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
    public void onBackPressed() {
        // Sends the same broadcasts as the title's right button before the default Back handling.
        if (fromError) {
            UiLessDomesticHelper.broadcastLoginError(this,
                    LoginType.TYPE_AUTO_LOGIN, errCode);
        }
        if (from == 8) {
            UiLessDomesticHelper.broadcastLoginErrorAndReset(
                    this,
                    LoginType.TYPE_NONE, 10020014, false);
        }
        super.onBackPressed();
    }

    /**
     * The four hide helpers share one body. They are split only by which failure or success path
     * calls them.
     */
    private void hideLoadingAfterLoginError() {
        dismissLoadingDialog();
        saveRootScale();
    }

    private void hideLoadingAfterLoginSuccess() {
        dismissLoadingDialog();
        saveRootScale();
    }

    private void hideLoadingOnAuthorizeError() {
        dismissLoadingDialog();
        saveRootScale();
    }

    private void hideLoadingOnMnoError() {
        dismissLoadingDialog();
        saveRootScale();
    }

    private void loginWithParams(MobileLoginParams params) {
        // Used by the Mno path. It reports to the same onLoginFailed and onLoginSuccess handlers
        // as the third-party path.
        AccountServiceFactory.getInstance().loginOrRegister(this, params, new SimpleResultCallback<User, ExtraInfo>() {
            @Override
            public void onError(int code, String message, ExtraInfo extra) {
                onLoginFailed(code, message, extra);
            }

            @Override
            public void onSuccess(User data) {
                onLoginSuccess(data);
            }
        });
    }

    private void startMnoAuth() {
        showLoadingDialog(getString(R.string.lilith_sdk_domestic_loading));
        // The loading dialog shown here stays up through loginWithParams and is dismissed by the
        // login result. A re-auth error dismisses it directly.
        MnoLoginManager.getInstance().startReAuth(this, new SimpleResultCallback<AuthorizationParams, Unit>() {
            @Override
            public void onError(int code, String message, Unit unit) {
                hideLoadingOnMnoError();
            }

            @Override
            public void onSuccess(AuthorizationParams result) {
                UILessDomesticSwitchActivity.this.loginWithParams(new MobileLoginParams(result));
            }
        });
    }

    private void initMnoAuthView() {
        mnoAuthView = findViewById(R.id.btn_domestic_mno_auth);
        // The click listener is attached before visibility is decided. isAvailable is checked only
        // once, at creation, and release() is called right after a positive check.
        mnoAuthView.setOnClickListener(new SingleClickListener(this));
        MnoLoginManager mnoLoginManager = MnoLoginManager.getInstance();
        if (mnoLoginManager.isAvailable()) {
            mnoAuthView.setVisibility(View.VISIBLE);
            mnoLoginManager.release();
        } else {
            mnoAuthView.setVisibility(View.GONE);
        }
    }
}
