/*
 * Shows the signed-in account's info screen in the UI-less domestic flow. From here the user can
 * bind third-party logins, verify identity, bind a phone, open VIP, scan, or switch accounts.
 * onCreate reads the "from" and "session_id" extras, inflates the portrait or landscape layout,
 * wires the listeners and registers a receiver. onResume redraws each item's bound state from the
 * current User, then reapplies the feature-switch visibility rules. Binding runs authorizeLogin,
 * then bind, then bindCallback. Switching goes through the auto-login dialog: a chosen LoginRecord
 * is stored in credential and autoLogin runs with sessionId; any other choice opens the switch
 * screen.
 */
package com.galnotra.sdk.special.uiless.domestic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotra.sdk.AutoLoginDialogBuilder;
import com.galnotra.sdk.AutoLoginUtil;
import com.galnotra.sdk.CommonDialog2;
import com.galnotra.sdk.CommonWidgetUtils;
import com.galnotra.sdk.FeatureType;
import com.galnotra.sdk.FeatureSwitch;
import com.galnotra.sdk.LoginCallback;
import com.galnotra.sdk.LoginErrorHandler;
import com.galnotra.sdk.LoginRecord;
import com.galnotra.sdk.ManagerCenter;
import com.galnotra.sdk.R;
import com.galnotra.sdk.UiLessDomesticHelper;
import com.galnotra.sdk.UserManager;
import com.galnotra.sdk.account.AccountServiceFactory;
import com.galnotra.sdk.account.domestic.params.DomesticAutoLoginParams;
import com.galnotra.sdk.account.domestic.params.DomesticThirdPartyParams;
import com.galnotra.sdk.account.interfaces.bean.AuthorizationParams;
import com.galnotra.sdk.account.interfaces.bean.AutoLoginParams;
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo;
import com.galnotra.sdk.base.BaseActivity;
import com.galnotra.sdk.base.NotifyLifeCycle;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.activity.BaseDialogActivity;
import com.galnotra.sdk.base.listener.SingleClickListener;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy;
import com.galnotra.sdk.base.vip.LilithVipActivity;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.constant.ErrorConstants;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.CommonReportUtils;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonTitleView;
import com.galnotra.sdk.common.widget.CommonToast;
import com.galnotra.sdk.common.widget.PassItemView;
import com.galnotra.sdk.core.async.SimpleResultCallback;
import com.galnotra.sdk.domestic.activity.UILessDomesticIdentifyActivity;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

/**
 * One onClick handles every item tap by comparing view references, and showSwitchDialog overrides
 * the LoginCallback hook so login errors can reopen the account picker.
 */
@NotifyLifeCycle
public class UILessDomesticUserInfoActivity extends BaseDialogActivity implements View.OnClickListener, LoginCallback {

    /**
     * Tag for every LLog.d call here, including those in the anonymous callback and the inner
     * receiver.
     */
    public final String logTag = "UILessDomesticUserInfoActivity";

    /**
     * Item views are assigned once in onCreate, and onClick tells them apart by reference, so
     * these fields must keep pointing at the inflated instances.
     */
    public PassItemView scanItem;
    public PassItemView identifyItem;
    public PassItemView qqItem;
    public PassItemView wechatItem;
    public PassItemView weiboItem;
    public PassItemView moreItem;
    public PassItemView vipItem;
    public PassItemView phoneItem;
    public LinearLayout userInfoLayout;
    public TextView switchButton;
    public TextView thirdDescription;

    /**
     * Stays 0 unless the launching intent carries "from"; a value of 1 makes a successful bind
     * close this screen instead of refreshing it.
     */
    public int fromType;
    /**
     * Registered in onCreate, then unregistered and cleared in onDestroy.
     */
    public BroadcastActionReceiver receiver;

    /**
     * Kept so showSwitchDialog can skip creating a second auto-login dialog while one is still
     * showing.
     */
    public AutoLoginDialogBuilder dialog;
    /**
     * Set by the auto-login dialog just before autoLogin reads it; autoLogin dereferences it
     * without a null check.
     */
    public LoginRecord credential;
    /**
     * -1 when the intent lacks "session_id"; passed on to auto-login params, the switch screen and
     * the session-end reports.
     */
    public int sessionId;

    public final Map<LoginType, Pair<BaseLoginStrategy, Map<String, String>>> loginStrategies = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset before the intent is read, so a null intent or a missing extra leaves 0.
        fromType = 0;
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("from")) {
                fromType = intent.getIntExtra("from", 0);
            }
            sessionId = intent.getIntExtra("session_id", -1);
        }

        // 1 for the portrait layout and 2 for landscape are passed to applyNotchPadding. Both
        // layouts must define every id looked up below, or the later setters fail.
        int notchFrom;
        if (!isLandscape()) {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_userinfo_portrait);
            notchFrom = 1;
        } else {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_userinfo_landscape);
            notchFrom = 2;
        }
        applyNotchPadding(notchFrom);

        userInfoLayout = findViewById(R.id.ll_domestic_userinfo);
        switchButton = findViewById(R.id.bt_pass_switch);
        CommonTitleView title = findViewById(R.id.ctv_domestic_title);

        identifyItem = findViewById(R.id.piv_pass_identify);
        scanItem = findViewById(R.id.piv_pass_scan);
        thirdDescription = findViewById(R.id.tv_pass_third_description);
        qqItem = findViewById(R.id.piv_pass_qq);
        wechatItem = findViewById(R.id.piv_pass_wechat);
        weiboItem = findViewById(R.id.piv_pass_weibo);
        vipItem = findViewById(R.id.piv_pass_vip);
        moreItem = findViewById(R.id.piv_pass_more);
        phoneItem = findViewById(R.id.piv_pass_phone);

        // Without the scan flag the item keeps its layout visibility and gets no listener, so it
        // cannot be tapped.
        if (FeatureSwitch.getInstance().isConfigFlagEnabled(FeatureType.TYPE_SHOW_SCAN)) {
            scanItem.setVisibility(View.VISIBLE);
            scanItem.setOnClickListener(this);
        }
        // SingleClickListener wraps this activity so taps still reach onClick; identify and scan
        // are registered on this directly.
        vipItem.setOnClickListener(new SingleClickListener(this));

        // The close button on the title ends every activity through BaseActivity.finishAll, not
        // only this one.
        title.setOnRightClickListener(v -> BaseActivity.finishAll());
        switchButton.setOnClickListener(new SingleClickListener(this));
        moreItem.setOnClickListener(new SingleClickListener(this));
        phoneItem.setOnClickListener(new SingleClickListener(this));

        // The filter uses the context-specific action from BroadcastConstants, and onReceive
        // recomputes and checks the same action before acting.
        receiver = new BroadcastActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.BroadcastConstants.getRequiredAction(UILessDomesticUserInfoActivity.this));
        registerReceiver(receiver, intentFilter);

        updateLoginButtons();
    }

    @Override
    public void onDestroy() {
        // Scale is saved before super.onDestroy; the receiver is released afterwards so a late
        // broadcast cannot reach a nulled field.
        saveRootScale();
        super.onDestroy();
        unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // updateLoginButtons runs after refreshUi, so visibility decided by feature switches wins
        // over anything refreshUi made visible.
        refreshUi();
        updateLoginButtons();
    }

    /**
     * Each third-party item is shown only when its login type is enabled. Two overrides can then
     * hide all three plus the description. For example, with the vest flag on, QQ, WeChat and
     * Weibo are hidden even when all three types are enabled.
     */
    private void updateLoginButtons() {

        if (!FeatureSwitch.getInstance().isLoginTypeEnabled(LoginType.TYPE_QQ_LOGIN)) {
            qqItem.setVisibility(View.GONE);
        } else {
            qqItem.setVisibility(View.VISIBLE);
        }

        if (!FeatureSwitch.getInstance().isLoginTypeEnabled(LoginType.TYPE_WECHAT_LOGIN)) {
            wechatItem.setVisibility(View.GONE);
        } else {
            wechatItem.setVisibility(View.VISIBLE);
        }

        if (!FeatureSwitch.getInstance().isLoginTypeEnabled(LoginType.TYPE_WEIBO_LOGIN)) {
            weiboItem.setVisibility(View.GONE);
        } else {
            weiboItem.setVisibility(View.VISIBLE);
            // Weibo is initialised on each pass where it is enabled, so on create and on every
            // resume.
            AccountServiceFactory.getInstance().initWeibo(this);
        }

        if (!SDKRuntime.getInstance().getConfigParmsInfo().isShowVipEntrance()) {
            vipItem.setVisibility(View.GONE);
        } else {
            vipItem.setVisibility(View.VISIBLE);
        }

        if (FeatureSwitch.getInstance().isConfigFlagEnabled(FeatureType.TYPE_INFO_SDK_IS_VEST)) {
            thirdDescription.setVisibility(View.GONE);
            weiboItem.setVisibility(View.GONE);
            wechatItem.setVisibility(View.GONE);
            qqItem.setVisibility(View.GONE);
        }

        // With none of the three types enabled, the description header is hidden too; otherwise it
        // keeps its layout default.
        if (!FeatureSwitch.getInstance().isLoginTypeEnabled(LoginType.TYPE_WEIBO_LOGIN)
                && !FeatureSwitch.getInstance().isLoginTypeEnabled(LoginType.TYPE_WECHAT_LOGIN)
                && !FeatureSwitch.getInstance().isLoginTypeEnabled(LoginType.TYPE_QQ_LOGIN)) {
            thirdDescription.setVisibility(View.GONE);
            weiboItem.setVisibility(View.GONE);
            wechatItem.setVisibility(View.GONE);
            qqItem.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isTransparentBackground() {
        return true;
    }

    /**
     * Rebuilds a User from the saved LoginRecord, with the token carried in the name field, and
     * logs in under this screen's session id. The caller shows the loading dialog first.
     */
    private void autoLogin() {
        User user = new User(credential.getUid(), credential.getAccount(), credential.getLoginType());
        user.setName(credential.getToken());
        AutoLoginParams params = new DomesticAutoLoginParams();
        params.setUser(user);
        params.setSessionId(sessionId);
        AccountServiceFactory.getInstance().loginOrRegister(this, params, new SimpleResultCallback<User, ExtraInfo>() {

            @Override
            public void onSuccess(User result) {
                saveRootScale();
                // A null result is treated like an identified user: a user-update broadcast goes
                // out and the session ends with code 0. An unidentified user is sent to identity
                // verification with from 6 instead.
                if (result == null || result.userInfo.isIdentified()) {
                    UiLessDomesticHelper.broadcastUserUpdateAndReset(UILessDomesticUserInfoActivity.this);
                    CommonReportUtils.sendSessionEndLog(sessionId, 0);
                } else {
                    Intent identifyIntent = new Intent(UILessDomesticUserInfoActivity.this, UILessDomesticIdentifyActivity.class);
                    identifyIntent.putExtra("from", 6);
                    identifyIntent.putExtra("session_id", String.valueOf(sessionId));
                    startActivity(identifyIntent);
                }
            }

            @Override
            public void onError(int error, String message, ExtraInfo extraInfo) {
                dismissLoadingDialog();
                saveRootScale();
                // A server-validation failure shows a toast and reopens the account picker so
                // another saved account can be chosen.
                if (error == ErrorConstants.ERR_SERVER_VALID_FAILED) {
                    CommonToast.makeCommonText(UILessDomesticUserInfoActivity.this, getString(R.string.lilith_sdk_login_fail), 0)
                            .showAtCenter();
                    showSwitchDialog();
                } else if (!LoginErrorHandler.handleLoginError(UILessDomesticUserInfoActivity.this, error, extraInfo, true)) {
                    CommonReportUtils.sendSessionEndLog(sessionId, error);
                }
            }
        });
    }

    /**
     * Changes nothing when no user is signed in. Otherwise each item is set to status true with a
     * click listener when that binding is missing, or to status false when it is already present.
     */
    private void refreshUi() {
        LLog.d(logTag, "refresh ui");
        UserManager userManager = (UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
        User user = userManager.getUser();
        LLog.d(logTag, "current user = " + user);
        if (user != null) {
            userInfoLayout.setVisibility(View.VISIBLE);
            if (user.userInfo.isIdentified()) {
                identifyItem.setStatus(false);
            } else {
                identifyItem.setOnClickListener(this);
                identifyItem.setStatus(true);
            }

            if (user.userInfo.containsLoginType(LoginType.TYPE_QQ_LOGIN)) {
                qqItem.setStatus(false);
            } else {
                // QQ uses the variant with a 1000 ms interval; the other items use the default
                // SingleClickListener interval.
                qqItem.setOnClickListener(new SingleClickListener(this, 1000L));
                qqItem.setStatus(true);
            }

            LLog.d(logTag, "userInfo = " + user.userInfo);
            if (user.userInfo.containsLoginType(LoginType.TYPE_WECHAT_LOGIN)) {
                wechatItem.setStatus(false);
            } else {
                wechatItem.setStatus(true);
                wechatItem.setOnClickListener(new SingleClickListener(this));
            }

            if (user.userInfo.containsLoginType(LoginType.TYPE_WEIBO_LOGIN)) {
                weiboItem.setStatus(false);
            } else {
                weiboItem.setStatus(true);
                weiboItem.setOnClickListener(new SingleClickListener(this));
            }

            // A bound phone shows the "bound_id" value of its login-type info as the disabled
            // label and hides the arrow.
            if (user.userInfo.getLoginTypeInfo(LoginType.TYPE_MOBILE_LOGIN) != null) {
                String phoneNumber = (String) user.userInfo.getLoginTypeInfo(LoginType.TYPE_MOBILE_LOGIN).get("bound_id");
                phoneItem.setStatus(false);
                phoneItem.setDisabledStatusName(phoneNumber);
                phoneItem.setArrowVisible(false);
            } else {
                phoneItem.setStatus(true);
                phoneItem.setArrowVisible(true);
            }

            if (SDKRuntime.getInstance().getConfigParmsInfo().isShowVipEntrance()) {
                vipItem.setVisibility(View.VISIBLE);
                // The red dot appears only when VIP info exists and its unreceived gift-bag count
                // is above zero; for example, a count of 0 or missing info hides it.
                boolean hasGiftBag = userManager.getVipInfo() != null && userManager.getVipInfo().getUnReceiveGiftBag() > 0;
                vipItem.setRedDotVisible(hasGiftBag);
            }
        }
    }

    /**
     * The loading dialog stays up through both authorize and bind, and bindCallback dismisses it.
     * An authorization error only dismisses it, with no message.
     */
    private void authorizeLogin(final LoginType type) {
        showLoadingDialog(getString(R.string.lilith_sdk_domestic_loading));
        AccountServiceFactory.getInstance().authorize(UILessDomesticUserInfoActivity.this, type, new SimpleResultCallback<AuthorizationParams, Unit>() {
            @Override
            public void onSuccess(AuthorizationParams result) {
                AccountServiceFactory.getInstance().bind(UILessDomesticUserInfoActivity.this, new DomesticThirdPartyParams(type, result), bindCallback);
            }

            @Override
            public void onError(int error, String message, Unit result) {
                dismissLoadingDialog();
                saveRootScale();
            }
        });
    }

    /**
     * Shared by all three third-party types, since authorizeLogin passes this same instance to
     * every bind call.
     */
    public final SimpleResultCallback<Unit, Unit> bindCallback = new SimpleResultCallback<Unit, Unit>() {
        @Override
        public void onSuccess(Unit result) {
            LLog.d(logTag, "bind success");
            dismissLoadingDialog();
            saveRootScale();
            // From 1 the screen closes; otherwise it redraws. The bind-success broadcast with
            // false goes out in both cases.
            if (fromType == 1) {
                UILessDomesticUserInfoActivity.this.finish();
            } else {
                refreshUi();
            }
            UiLessDomesticHelper.broadcastBindSuccess(UILessDomesticUserInfoActivity.this, false);
        }

        @Override
        public void onError(int error, String message, Unit result) {
            dismissLoadingDialog();
            saveRootScale();
            LLog.d(logTag, "Bind failed, errCode = " + error);
            // Both already-bound codes lead to the same explanatory dialog; any other code goes to
            // the shared error display.
            switch (error) {
                // the third-party account is already bound
                case ErrorConstants.ERR_SERVER_UIN_HAS_BOUND:
                case ErrorConstants.ERR_SERVER_UIN_HAS_BOUND_NEW:
                    showBindAccountDialog();
                    break;
                default:
                    CommonWidgetUtils.showCommonError(UILessDomesticUserInfoActivity.this, error);
                    break;
            }
        }
    };

    /**
     * The switch screen gets from 2 and the session id as an int, so it can continue the same
     * session.
     */
    private void openSwitchActivity() {
        Intent intent = new Intent(this, UILessDomesticSwitchActivity.class);
        intent.putExtra("from", 2);
        intent.putExtra("session_id", sessionId);
        startActivity(intent);
    }

    /**
     * Has only a dismiss button and no follow-up action.
     */
    private void showBindAccountDialog() {
        new CommonDialog2(this)
                .setContentRes(R.string.lilith_sdk_new_bind_account_dialog_content_has_bind_tips)
                .setDismissButton()
                .show();
    }

    /**
     * Views are matched by reference against the fields assigned in onCreate; a tap on any other
     * view falls through and does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == qqItem) {
            authorizeLogin(LoginType.TYPE_QQ_LOGIN);
        } else if (v == wechatItem) {
            authorizeLogin(LoginType.TYPE_WECHAT_LOGIN);
        } else if (v == weiboItem) {
            authorizeLogin(LoginType.TYPE_WEIBO_LOGIN);
        } else if (v == switchButton) {
            showSwitchDialog();
        } else if (v == identifyItem) {
            Intent intent = new Intent(UILessDomesticUserInfoActivity.this, UILessDomesticIdentifyActivity.class);
            intent.putExtra("from", 3);
            startActivity(intent);
        } else if (v == moreItem) {
            startActivity(new Intent(UILessDomesticUserInfoActivity.this, UILessDomesticFunctionActivity.class));
        } else if (v == vipItem) {
            // VIP needs a bound mobile login; without one the tap opens phone binding instead.
            // This reads getUser() without the null check used in refreshUi.
            UserManager userManager = (UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
            if (userManager.getUser().userInfo.containsLoginType(LoginType.TYPE_MOBILE_LOGIN)) {
                startActivity(new Intent(UILessDomesticUserInfoActivity.this, LilithVipActivity.class));
            } else {
                startActivity(new Intent(UILessDomesticUserInfoActivity.this, UILessDomesticBindPhoneActivity.class));
            }
        } else if (v == phoneItem) {
            startActivity(new Intent(UILessDomesticUserInfoActivity.this, UILessDomesticBindPhoneActivity.class));
        } else if (v == scanItem) {
            // Scanning starts only through the runtime's permission check on this activity.
            SDKRuntime.getInstance().checkScanPermission(this);
        }
    }

    /**
     * Reached from the switch button and from a failed auto-login server validation. It opens the
     * dialog only when none exists or the last one has closed.
     */
    @Override
    public void showSwitchDialog() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = AutoLoginUtil.INSTANCE.showAutoLoginDialog(this, getString(R.string.lilith_sdk_go_switch),
                    true, new AutoLoginUtil.AutoLoginDialogListener() {
                        @Override
                        public void onDismiss() {
                            // Dismissing the dialog and choosing a new login both lead to the
                            // switch screen.
                            openSwitchActivity();
                        }

                        @Override
                        public void onAutoLoginUserSelected(LoginRecord credential) {
                            // The outer field must be set before autoLogin runs, because autoLogin
                            // reads credential, not this parameter.
                            UILessDomesticUserInfoActivity.this.credential = credential;
                            showLoadingDialog(getString(R.string.lilith_sdk_domestic_loading));
                            autoLogin();
                        }

                        @Override
                        public void onNewLoginSelected() {
                            openSwitchActivity();
                        }
                    });
        }
    }

    /**
     * Inner (non-static) class so onReceive can call the activity's refreshUi directly.
     */
    public final class BroadcastActionReceiver extends BroadcastReceiver {
        public BroadcastActionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = Constants.BroadcastConstants.getRequiredAction(context);

            // The computed action is null-checked and used as the receiver of equals, so an intent
            // with no action simply fails the match.
            if (action != null && action.equals(intent.getAction())) {
                // A missing "type" extra gives -1, which is ignored; only type 35 triggers
                // refreshUi.
                int privateType = intent.getIntExtra("type", -1);
                LLog.d(logTag, "onReceive" + privateType);
                switch (privateType) {
                    case 35:
                        refreshUi();
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
