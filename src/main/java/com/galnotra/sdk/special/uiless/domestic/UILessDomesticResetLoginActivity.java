/*
 * Lets the signed-in user reset how they log in by proving ownership again, either with a phone
 * number and SMS code through PhoneVerifyView or with a QQ, WeChat or Weibo authorization.
 * onCreate picks a portrait or landscape layout, wires PhoneVerifyView, then shows only the
 * third-party rows the account already has bound and the feature switch enables; the vest flag
 * hides all of them. Both paths open the same confirmation dialog before calling
 * AccountServiceFactory.resetLogin, and both report to the shared loginCallback. A loading dialog
 * is shown for each attempt, and every result path dismisses it and saves the root scale.
 */
package com.galnotra.sdk.special.uiless.domestic;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotra.sdk.CommonDialog2;
import com.galnotra.sdk.CommonWidgetUtils;
import com.galnotra.sdk.FeatureType;
import com.galnotra.sdk.FeatureSwitch;
import com.galnotra.sdk.LoginErrorHandler;
import com.galnotra.sdk.ManagerCenter;
import com.galnotra.sdk.PhoneVerifyView;
import com.galnotra.sdk.UiLessDomesticHelper;
import com.galnotra.sdk.UserManager;
import com.galnotra.sdk.R;
import com.galnotra.sdk.account.AccountServiceFactory;
import com.galnotra.sdk.account.domestic.params.DomesticThirdPartyParams;
import com.galnotra.sdk.account.domestic.params.PhoneParams;
import com.galnotra.sdk.account.interfaces.bean.AuthorizationParams;
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo;
import com.galnotra.sdk.base.BaseActivity;
import com.galnotra.sdk.base.NotifyLifeCycle;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.activity.BaseDialogActivity;
import com.galnotra.sdk.base.listener.SingleClickListener;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy;
import com.galnotra.sdk.common.constant.ErrorConstants;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonTitleView;
import com.galnotra.sdk.core.async.ResultCallback;
import com.galnotra.sdk.core.async.SimpleResultCallback;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

@NotifyLifeCycle
public class UILessDomesticResetLoginActivity extends BaseDialogActivity
        implements View.OnClickListener, PhoneVerifyView.PhoneVerifyListener {

    public static final String STR_TAG = "ResetLoginActivity";

    /* 手机号重置登陆方式辅助 */
    public PhoneVerifyView resetHelper = null;

    /* qq登陆 */
    public LinearLayout qqLoginLayout = null;
    /* 微信登陆 */
    public LinearLayout wechatLoginLayout = null;
    /* 微博登陆 */
    public LinearLayout weiboLoginLayout = null;
    /* 登陆结果回调 */
    public final ResultCallback<User, ExtraInfo> loginCallback = new SimpleResultCallback<User, ExtraInfo>() {
        // Shared by the phone path (onSubmit) and the third-party path (startResetLogin), so a
        // change here affects both. Loading is dismissed first. The code field is then emptied
        // only for the two server verify-code failures, so the user types a new code while the
        // phone number stays.
        @Override
        public void onError(int code, String message, final ExtraInfo extra) {
            hideLoadingAfterError();
            LLog.d(STR_TAG, "onResLoginFail " + code);
            // 验证没通过，验证码进行清空
            if (code == ErrorConstants.ERR_SERVER_VERIFY_CODE_FAIL_1 || code == ErrorConstants.ERR_SERVER_VERIFY_CODE_FAIL_2) {
                resetHelper.setCodeInput("");
            }
            // LoginErrorHandler gets the first chance at the code. The generic message with the
            // reset-failure text appears only when the handler returns false.
            if (!LoginErrorHandler.handleLoginErrorWithoutFallback(UILessDomesticResetLoginActivity.this, code, extra)) {
                CommonWidgetUtils.showCommonErrorMessage(
                        UILessDomesticResetLoginActivity.this,
                        code, getString(R.string.lilith_sdk_sp_uiless_domestic_reset_login_fail));
            }
        }

        @Override
        public void onSuccess(User data) {
            // On success the loading dialog goes first, then the user-update broadcast is sent
            // with this activity as context, and only after that is BaseActivity.finishAll()
            // called.
            hideLoadingAfterSuccess();
            LLog.d(STR_TAG, "onResLoginSuccess ");
            UiLessDomesticHelper.broadcastUserUpdateAndReset(UILessDomesticResetLoginActivity.this);
            BaseActivity.finishAll();
        }
    };
    /* 登陆策略及参数映射表 */
    public final Map<LoginType, Pair<BaseLoginStrategy, Map<String, String>>> strategyMap =
            new HashMap<LoginType, Pair<BaseLoginStrategy, Map<String, String>>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置不同横竖屏的布局文件，1 为竖屏，2 为横屏
        int orientation;
        // Every id looked up below must exist in both layouts, because the findViewById results
        // are used without null checks.
        if (!isLandscape()) {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_reset_login_portrait);
            orientation = 1;
        } else {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_reset_login_landscape);
            orientation = 2;
        }
        applyNotchPadding(orientation);

        /* Layout 注册 */
        PhoneVerifyView.PhoneVerifyViews views = new PhoneVerifyView.PhoneVerifyViews();
        // The helper gets the phone and code inputs and the send, submit and clear buttons. This
        // activity is passed as its PhoneVerifyListener, whose onSubmit and canSendCode overrides
        // appear below.
        views.phoneInput = findViewById(R.id.et_domestic_phone_number);
        views.codeInput = findViewById(R.id.et_domestic_vercode);
        views.sendButton = findViewById(R.id.btn_domestic_get_vercode);
        views.submitButton = findViewById(R.id.btn_domestic_submit);
        views.clearButton = findViewById(R.id.iv_domestic_clear_number);
        resetHelper = new PhoneVerifyView(this, views, this);

        CommonTitleView titleView = findViewById(R.id.ctv_reset_title);
        TextView otherWay = findViewById(R.id.tv_domestic_reset_login_other_type);
        qqLoginLayout = findViewById(R.id.ll_domestic_reset_login_phone_qq);
        wechatLoginLayout = findViewById(R.id.ll_domestic_reset_login_phone_wechat);
        weiboLoginLayout = findViewById(R.id.ll_domestic_reset_login_phone_weibo);
        LinearLayout verification = findViewById(R.id.ll_domestic_phone_verification);
        /* 点击事件注册 */
        qqLoginLayout.setOnClickListener(new SingleClickListener(this));
        // Each third-party row sends its clicks to onClick through a SingleClickListener. The
        // title's left button only finishes this screen.
        wechatLoginLayout.setOnClickListener(new SingleClickListener(this));
        weiboLoginLayout.setOnClickListener(new SingleClickListener(this));
        titleView.setOnLeftClickListener(v -> finish());
        /* 获取user对象,看是否需要隐藏某些登陆方式 */
        UserManager userManager = ((UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER));
        User user = userManager.getUser();
        // With no current user the visibility rules below are skipped, and every row keeps the
        // visibility its layout gives it.
        if (user == null) {
            LLog.re(STR_TAG, "currentUser is null");
            return;
        }
        // 是否显示微信登陆
        if (user.userInfo.containsLoginType(LoginType.TYPE_WECHAT_LOGIN) && FeatureSwitch.getInstance().isLoginTypeEnabled(LoginType.TYPE_WECHAT_LOGIN)) {
            // A third-party row is shown only when the account contains that login type and
            // FeatureSwitch enables it. For example, an account with QQ bound but the QQ switch
            // off gets the QQ row hidden.
            wechatLoginLayout.setVisibility(View.VISIBLE);
        } else {
            wechatLoginLayout.setVisibility(View.GONE);
        }
        // 是否显示qq登陆
        if (user.userInfo.containsLoginType(LoginType.TYPE_QQ_LOGIN) && FeatureSwitch.getInstance().isLoginTypeEnabled(LoginType.TYPE_QQ_LOGIN)) {
            qqLoginLayout.setVisibility(View.VISIBLE);
        } else {
            qqLoginLayout.setVisibility(View.GONE);
        }
        // 是否显示微博登陆
        if (user.userInfo.containsLoginType(LoginType.TYPE_WEIBO_LOGIN) && FeatureSwitch.getInstance().isLoginTypeEnabled(LoginType.TYPE_WEIBO_LOGIN)) {
            // Weibo is initialized only in the branch that shows its row.
            weiboLoginLayout.setVisibility(View.VISIBLE);
            // 初始化微博
            AccountServiceFactory.getInstance().initWeibo(this);
        } else {
            weiboLoginLayout.setVisibility(View.GONE);
        }
        // 是否显示手机验证
        if (user.userInfo.containsLoginType(LoginType.TYPE_MOBILE_LOGIN)) {
            verification.setVisibility(View.VISIBLE);
        } else {
            // An account without mobile login loses the phone verification block and also the
            // "other way" label.
            verification.setVisibility(View.GONE);
            otherWay.setVisibility(View.GONE);
        }
        // 第三方登陆方式均未启用
        if (!FeatureSwitch.getInstance().isLoginTypeEnabled(LoginType.TYPE_WECHAT_LOGIN)
                && !FeatureSwitch.getInstance().isLoginTypeEnabled(LoginType.TYPE_QQ_LOGIN)
                && !FeatureSwitch.getInstance().isLoginTypeEnabled(LoginType.TYPE_WEIBO_LOGIN)) {
            // The label is hidden by several independent checks, and nothing below makes it
            // visible again, so one hit is enough. For example, mobile and QQ bound but all three
            // switches off hides it here.
            otherWay.setVisibility(View.GONE);
        }
        // 第三方登陆方式都没有
        if (!user.userInfo.containsLoginType(LoginType.TYPE_QQ_LOGIN)
                && !user.userInfo.containsLoginType(LoginType.TYPE_WECHAT_LOGIN)
                && !user.userInfo.containsLoginType(LoginType.TYPE_WEIBO_LOGIN)) {
            otherWay.setVisibility(View.GONE);
        }
        // vest包隐藏切换方式
        if (FeatureSwitch.getInstance().isConfigFlagEnabled(FeatureType.TYPE_INFO_SDK_IS_VEST)) {
           // The vest flag overrides every earlier decision for the label and the three rows. The
           // phone block keeps the visibility chosen above.
           otherWay.setVisibility(View.GONE);
           qqLoginLayout.setVisibility(View.GONE);
           wechatLoginLayout.setVisibility(View.GONE);
           weiboLoginLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubmit(Map<String, String> map) {

        // The phone and code are read from resetHelper when confirm is pressed, not when the
        // dialog opens. Cancel only dismisses the dialog. setCancelable(false) is set, so the
        // dialog is meant to close through one of its two buttons.
        CommonDialog2 confitm = new CommonDialog2(this);
        confitm.setContentText(getString(R.string.lilith_sdk_sp_uiless_domestic_reset_login_hint))
                .setCancelable(false)
                .setCancelButton(getString(R.string.lilith_sdk_domestic_quit_cancel), (dialog) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .setConfirmButton(getString(R.string.lilith_sdk_domestic_common_confirm), (dialog) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // This loading dialog is dismissed by loginCallback on both success and error.
                    showLoadingDialog((getString(R.string.lilith_sdk_domestic_loading)));
                    PhoneParams params = new PhoneParams(resetHelper.getPhoneInput(), resetHelper.getCodeInput());
                    AccountServiceFactory.getInstance().resetLogin(UILessDomesticResetLoginActivity.this,
                            params, loginCallback);
                })
                .show();
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public boolean isCustomTitle() {
        return true;
    }

    /**
     * This screen puts no condition on sending a code and always returns true.
     */
    @Override
    public boolean canSendCode() {
        return true;
    }

    /**
     * 登陆方式点击响应事件
     *
     * @param view 点击的登陆方式
     */
    @Override
    public void onClick(final View view) {
        // A row click never starts a login directly. It only opens the confirmation dialog, and
        // onLoginTypeClick runs from its confirm button.
        showConfirmDialog(view);
    }

    @Override
    public void onDestroy() {
        // The root scale is saved on destroy as well as after each loading dismissal in this
        // class.
        saveRootScale();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to the foreground the helper's code-send countdown is resumed.
        if (resetHelper != null) {
            resetHelper.resumeCountdown();
        }
    }

    private void onLoginTypeClick(final View view) {
        LLog.d(STR_TAG, "clickEvent");
        showLoadingDialog("加载中，请稍后");
        /* 选择点击的登陆方式 */
        LoginType type = LoginType.TYPE_NONE;
        // The clicked view is matched to a LoginType by identity against the three row fields. Any
        // other view returns before startResetLogin is reached.
        if (view == qqLoginLayout) {
            type = LoginType.TYPE_QQ_LOGIN;
        } else if (view == wechatLoginLayout) {
            type = LoginType.TYPE_WECHAT_LOGIN;
        } else if (view == weiboLoginLayout) {
            type = LoginType.TYPE_WEIBO_LOGIN;
        } else {
            return;
        }

        /* 执行对应的登陆方式策略 */
        startResetLogin(type);
    }

    private void startResetLogin(final LoginType loginType) {
        // There are two steps. First, authorize with the chosen third party. Then, on success,
        // wrap the type and the authorization result in DomesticThirdPartyParams and call
        // resetLogin with the shared loginCallback.
        showLoadingDialog(getString(R.string.lilith_sdk_domestic_loading));
        AccountServiceFactory.getInstance().authorize(this, loginType, new SimpleResultCallback<AuthorizationParams, Unit>() {
            @Override
            public void onError(int code, String message, Unit unit) {
                // An authorization failure only dismisses loading. No message is shown, and the
                // code is not used.
                hideLoadingAfterAuthError();
            }

            @Override
            public void onSuccess(AuthorizationParams authorizationParams) {
                DomesticThirdPartyParams thirdPartyParams = new DomesticThirdPartyParams(loginType, authorizationParams);
                AccountServiceFactory.getInstance().resetLogin(UILessDomesticResetLoginActivity.this, thirdPartyParams, loginCallback);
            }
        });
    }

    private void showConfirmDialog(final View view) {
        // This uses the same hint text as the phone confirmation. The clicked view is captured so
        // that confirm can pass it on and the row can be identified later.
        CommonDialog2 confitm = new CommonDialog2(this);
        confitm.setContentText(getString(R.string.lilith_sdk_sp_uiless_domestic_reset_login_hint))
                .setCancelable(false)
                .setCancelButton(getString(R.string.lilith_sdk_domestic_quit_cancel), (dialog) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .setConfirmButton(getString(R.string.lilith_sdk_domestic_common_confirm), (dialog) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    onLoginTypeClick(view);
                })
                .show();
    }

    /**
     * The three hide helpers have identical bodies and differ only in which outcome calls them.
     */
    private void hideLoadingAfterError() {
        dismissLoadingDialog();
        saveRootScale();
    }

    private void hideLoadingAfterAuthError() {
        dismissLoadingDialog();
        saveRootScale();
    }

    private void hideLoadingAfterSuccess() {
        dismissLoadingDialog();
        saveRootScale();
    }
}
