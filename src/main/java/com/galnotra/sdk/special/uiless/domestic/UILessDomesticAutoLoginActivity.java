/*
 * Runs the automatic-login step of the domestic flow from a full-width window of zero height,
 * while a picker dialog of saved login records drives the choice. Picking a record builds a User
 * and hands it to startAutoLogin; dismissing the picker or choosing a new login opens
 * UILessDomesticLoginActivity instead. Results come back through onLoginSuccess and onLoginFailed.
 * These either send the user to identity verification, broadcast the result and end the session,
 * or reopen the picker or the login page. The session id read in onCreate travels with the pages
 * this activity opens and with the session end log.
 */
package com.galnotra.sdk.special.uiless.domestic;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.galnotra.sdk.AutoLoginDialogBuilder;
import com.galnotra.sdk.AutoLoginUtil;
import com.galnotra.sdk.LoginCallback;
import com.galnotra.sdk.LoginErrorHandler;
import com.galnotra.sdk.LoginRecord;
import com.galnotra.sdk.ManagerCenter;
import com.galnotra.sdk.R;
import com.galnotra.sdk.UiLessDomesticHelper;
import com.galnotra.sdk.UserManager;
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo;
import com.galnotra.sdk.base.NotifyLifeCycle;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.activity.CommonAutoLoginActivity;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.constant.ErrorConstants;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.CommonReportUtils;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.domestic.activity.UILessDomesticIdentifyActivity;

@NotifyLifeCycle
public class UILessDomesticAutoLoginActivity extends CommonAutoLoginActivity implements LoginCallback {
    public static String TAG = UILessDomesticAutoLoginActivity.class.getSimpleName();

    /**
     * Read from the "session_id" extra in onCreate; it is -1 when the extra is absent and stays 0
     * when there is no intent at all.
     */
    public int sessionId;

    /**
     * startLogin builds a new picker only when this is null or no longer showing, and onDestroy
     * dismisses and clears it.
     */
    public AutoLoginDialogBuilder loginDialog;

    private void isTranslucentWindow() {

        startLogin(getString(R.string.lilith_sdk_domestic_login_login));

    }

    @Override
    public void onSwitchAccount() {
        startLogin(getString(R.string.lilith_sdk_new_switch_account));
    }

    private void startLogin(String title) {

        // Keeps a second picker from stacking over one that is still on screen.
        if (loginDialog == null || !loginDialog.isShowing()) {
            loginDialog = AutoLoginUtil.INSTANCE.showAutoLoginDialog(this,
                    title,
                    false,
                    new AutoLoginUtil.AutoLoginDialogListener() {
                        @Override
                        public void onDismiss() {
                            // Dismissing without a choice replaces this activity with the login
                            // page.
                            openLoginPage(true);
                        }

                        @Override
                        public void onAutoLoginUserSelected(LoginRecord record) {

                            showLoadingDialog(getString(R.string.lilith_sdk_domestic_loading));

                            // The saved token travels in the User's name field alongside uid,
                            // account and login type.
                            currentUser = new User(record.getUid(), record.getAccount(), record.getLoginType());
                            currentUser.setName(record.getToken());
                            startAutoLogin(currentUser);
                        }

                        @Override
                        public void onNewLoginSelected() {
                            // A new login keeps this activity underneath and tags the intent with
                            // "from" 9, which the finishing path leaves out.
                            openLoginPage(false);
                        }
                    });
        }
    }

    private void openLoginPage(boolean finishSelf) {
        Intent intent = new Intent(this, UILessDomesticLoginActivity.class);
        intent.putExtra("session_id", sessionId);
        if (!finishSelf) {
            intent.putExtra("from", 9);
        }
        startActivity(intent);
        if (finishSelf)
            finish();
    }

    private void clearFixedOrientation() {
        // Broadcast the login result, then report the end of the session.
        int errCode = 0;
        // The user comes from the user manager, not from the onLoginSuccess argument. A null user
        // becomes error 10020002 in both the broadcast and the session end log; otherwise the log
        // gets 0.
        User currentUser = ((UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER)).getUser();
        if (currentUser == null) {
            errCode = 10020002;
            UiLessDomesticHelper.broadcastLoginError(this,
                    LoginType.TYPE_NONE,
                    10020002);
        } else {
            UiLessDomesticHelper.broadcastUserLogin(this, currentUser);
        }

        CommonReportUtils.sendSessionEndLog(sessionId, errCode);
        finish();
    }

    //region Interfaces and utilities
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Full width but zero height at the top, not focusable and not touch-modal, so input goes
        // to the windows behind while the picker dialog carries the interaction.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, 0);
            window.setGravity(Gravity.TOP);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            sessionId = intent.getIntExtra("session_id", -1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a picker that is still showing and drops the reference; any exception is only
        // logged so teardown carries on.
        try {
            if (loginDialog != null) {
                if (loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                loginDialog = null;
            }
        } catch (Exception ex) {
            LLog.e(TAG, ex.toString());
        }
    }

    @Override
    public void onLoginSuccess(User user) {
        super.onLoginSuccess(user);
        if (user != null) {
            if (!user.userInfo.isIdentified()) {
                // Not yet identified: open the identity verification page.
                Intent intent = new Intent(this, UILessDomesticIdentifyActivity.class);
                intent.putExtra("from", 6);
                // Unlike the login-page intents, the session id goes in here as a String.
                intent.putExtra("session_id", String.valueOf(sessionId));

                startActivity(intent);
            } else {
                // Identified users end the session here only for TYPE_AUTO_LOGIN; other types get
                // nothing beyond the superclass call.
                if (user.getLoginType() == LoginType.TYPE_AUTO_LOGIN) {
                    clearFixedOrientation();
                }
            }
        }
    }

    @Override
    public void onLoginFailed(int errCode, ExtraInfo extraInfo) {
        super.onLoginFailed(errCode, extraInfo);

        // The handler runs for every error. Network and server-validation failures reopen the
        // picker or login page even when reported handled, while any other handled error stops
        // here.
        boolean handled = LoginErrorHandler.handleLoginError(this, errCode, extraInfo);
        if (errCode == ErrorConstants.ERR_NETWORK ||
                errCode == ErrorConstants.ERR_SERVER_VALID_FAILED ||
                !handled) {

            if (AutoLoginUtil.INSTANCE.isAutoLoginEnabled()) {
                isTranslucentWindow();
            } else {
                openLoginPage(true);
            }
        }
    }
    //endregion
}
