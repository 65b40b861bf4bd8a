/*
 * Full-screen account menu of the UI-less domestic SDK with three rows: delete account, local
 * accounts and reset login. onCreate picks a portrait or landscape layout and routes the rows to
 * one click handler through SingleClickListener. It hides local accounts when no auto-login users
 * are stored, and hides delete when the hide-cancel-account flag is on. onClick compares the
 * clicked view with the stored rows to decide which screen to open.
 */
package com.galnotra.sdk.special.uiless.domestic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnotra.sdk.AutoLoginUtil;
import com.galnotra.sdk.CommonDialog2;
import com.galnotra.sdk.FeatureSwitch;
import com.galnotra.sdk.FeatureType;
import com.galnotra.sdk.ManagerCenter;
import com.galnotra.sdk.UserManager;
import com.galnotra.sdk.R;
import com.galnotra.sdk.base.NotifyLifeCycle;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.activity.BaseDialogActivity;
import com.galnotra.sdk.base.activity.LocalAccountsActivity;
import com.galnotra.sdk.base.listener.SingleClickListener;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonTitleView;
import com.galnotra.sdk.common.widget.PassItemView;

@NotifyLifeCycle
public class UILessDomesticAccountFunctionActivity extends BaseDialogActivity implements View.OnClickListener {
    public RelativeLayout deleteAccountLayout;

    public PassItemView localAccountsItem;
    public RelativeLayout resetLoginLayout;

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
        // Delete needs a current user, because the target screen receives its uid and token. With
        // no user, only an error is logged.
        if(v == deleteAccountLayout) {
            UserManager userManager = (UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
            User user = userManager.getUser();
            if (user != null) {
                Intent intent = new Intent(this, UILessDomesticDeleteAccountActivity.class);
                intent.putExtra("appUid", user.getAppUid());
                intent.putExtra("appToken", user.getAppToken());
                startActivity(intent);
            } else
                LLog.re("UILessDomesticFunctionActivity", "currentUser is null");
        } else if(v == localAccountsItem) {
            startActivity(new Intent(this, LocalAccountsActivity.class));
        } else if(v == resetLoginLayout) {
            UserManager userManager = (UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
            User currentUser = userManager.getUser();
            // Reset login opens when there is no user or the user has any of the four listed login
            // types. Otherwise a single-button dialog shows the condition hint. The null check
            // comes first, so userInfo is only read for an existing user.
            if (currentUser == null || currentUser.userInfo.containsLoginType(LoginType.TYPE_WECHAT_LOGIN) || currentUser.userInfo.containsLoginType(LoginType.TYPE_QQ_LOGIN) || currentUser.userInfo.containsLoginType(LoginType.TYPE_WEIBO_LOGIN) || currentUser.userInfo.containsLoginType(LoginType.TYPE_MOBILE_LOGIN)) {
                startActivity(new Intent(this, UILessDomesticResetLoginActivity.class));
            } else {
                CommonDialog2 dialog = new CommonDialog2(this);
                dialog.setContentText(getString(R.string.lilith_sdk_sp_uiless_domestic_reset_login_hint_condition));
                dialog.setCancelable(false);
                dialog.setSingleButton(getString(R.string.lilith_sdk_domestic_quit_cancel), (dlg) -> {
                    if(dlg != null){
                        dlg.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orientation is 1 for portrait and 2 for landscape, and is passed to applyNotchPadding
        // after the matching layout is set.
        int orientation = 1;
        if(!this.isLandscape()) {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_account_function_portrait);
        } else {
            orientation = 2;
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_account_function_landscape);
        }
        applyNotchPadding(orientation);

        CommonTitleView commonTitleView = (CommonTitleView) findViewById(R.id.ctv_more_title);
        resetLoginLayout = (RelativeLayout) findViewById(R.id.piv_more_reset_login);
        deleteAccountLayout = (RelativeLayout) findViewById(R.id.piv_more_delete_login);
        localAccountsItem = (PassItemView) findViewById(R.id.piv_more_local_accounts);
        // SingleClickListener wraps this activity as the handler, and onClick then tells the rows
        // apart by identity.
        deleteAccountLayout.setOnClickListener(new SingleClickListener(this));
        resetLoginLayout.setOnClickListener(new SingleClickListener(this));
        commonTitleView.setOnLeftClickListener((v) -> {
            finish();
        });
        // The local accounts row gets a listener only when it is visible, that is, when at least
        // one auto-login user is stored.
        if (AutoLoginUtil.INSTANCE.getAutoLoginUserList().size() == 0) {
            localAccountsItem.setVisibility(View.GONE);
        } else {
            localAccountsItem.setVisibility(View.VISIBLE);
            localAccountsItem.setOnClickListener(new SingleClickListener(this));
        }

        if(FeatureSwitch.getInstance().isConfigFlagEnabled(FeatureType.TYPE_HIDE_CANCEL_ACCOUNT)){
            deleteAccountLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleBackPressed() {
        finish();
    }
}
