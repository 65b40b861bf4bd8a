/*
 * Walks the user through account deletion as a stack of step fragments or, when started with a
 * "flag" extra, shows a dialog that either reactivates the account or returns to login. A Handler
 * dispatches integer step messages: 1 to 3 push step fragments two to four, 4 submits cancellation
 * with a name and id map, 5 opens the login page and 6 activates the account. Successful
 * cancellation broadcasts a logout event and finishes every BaseActivity. Successful activation
 * logs in again with the stored app uid and token and broadcasts the user update.
 */
package com.galnotra.sdk.special.uiless.domestic;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import com.galnotra.sdk.AccountHelper;
import com.galnotra.sdk.CommonDialog2;
import com.galnotra.sdk.CommonWidgetUtils;
import com.galnotra.sdk.LoginErrorHandler;
import com.galnotra.sdk.R;
import com.galnotra.sdk.UiLessDomesticHelper;
import com.galnotra.sdk.account.AccountServiceFactory;
import com.galnotra.sdk.account.domestic.params.DomesticAutoLoginParams;
import com.galnotra.sdk.account.interfaces.bean.AutoLoginParams;
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo;
import com.galnotra.sdk.base.BaseActivity;
import com.galnotra.sdk.base.NotifyLifeCycle;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.activity.BaseDialogActivity;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.callback.CommonDialogCallback;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.constant.ErrorConstants;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonToast;
import com.galnotra.sdk.core.async.CallResult;
import com.galnotra.sdk.core.async.SimpleResultCallback;
import com.galnotra.sdk.special.uiless.domestic.fragment.DeleteAccountStepFourFragment;
import com.galnotra.sdk.special.uiless.domestic.fragment.DeleteAccountStepOneFragment;
import com.galnotra.sdk.special.uiless.domestic.fragment.DeleteAccountStepThreeFragment;
import com.galnotra.sdk.special.uiless.domestic.fragment.DeleteAccountStepTwoFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

@NotifyLifeCycle
public class UILessDomesticDeleteAccountActivity extends BaseDialogActivity implements View.OnClickListener {
    public final static String TAG =UILessDomesticDeleteAccountActivity.class.getCanonicalName();

    /**
     * When non-null and non-empty, getTodayDate returns this as is instead of computing the date.
     */
    public static String cachedDate;

    /**
     * Kept in push order; the last entry is the step on screen.
     */
    public final List<Fragment> fragmentStack = new ArrayList<>();
    /**
     * Set when the activity starts with a "flag" extra; onClick opens the login page only when it
     * is set.
     */
    public boolean flag = false;

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public boolean isCustomTitle() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isLandscape()) {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_delete_account_portrait);
            applyNotchAndBackground(1, Color.parseColor("#50000000"));
        } else {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_delete_account_landscape);
            applyNotchPadding(2);
        }
        // Only the presence of the "flag" extra matters, not its value; with it, no step fragment
        // is pushed and the dialog is shown instead.
        if(getIntent().hasExtra( "flag")){
            flag=true;
            // Characters 13 to 23 of the formatted text, which embeds today's date, get the color
            // span.
            SpannableStringBuilder builder = buildColoredText(getResources().getString(
                    R.string.lilith_sdk_sp_uiless_domestic_delete_account_login_context, getTodayDate()),13,24,"#FFED2E35");
            new CommonDialog2(this)
                    .setTitleText("账号登录")
                    .setContentText(builder.toString())
                    .setCancelable(false)

                    .setConfirmButton("激活账号", new CommonDialogCallback() {
                        @Override
                        public void onResult(AlertDialog dialog) {
                            // Both buttons post to stepHandler rather than acting directly, so the
                            // work runs in the handler's message dispatch.
                            stepHandler.sendEmptyMessage(6);
                        }
                    })
                    .setCancelButton("取消登录", new CommonDialogCallback() {
                        @Override
                        public void onResult(AlertDialog dialog) {
                            stepHandler.sendEmptyMessage(5);
                        }
                    })
                    .show();
        }else{
            pushFragment(new DeleteAccountStepOneFragment());
        }


    }

    /**
     * Appending before showing keeps the list's last entry equal to the displayed fragment.
     */
    private void pushFragment(Fragment fragment) {
        fragmentStack.add(fragment);
        showFragment(fragment);
    }

    /**
     * Needs at least two entries: it shows the previous step, then drops the top. With only one
     * entry, get(size - 2) throws IndexOutOfBoundsException.
     */
    public void popFragment() {
        showFragment(fragmentStack.get(fragmentStack.size() - 2));
        fragmentStack.remove(fragmentStack.size() - 1);
    }

    /**
     * replace swaps whatever occupies fl_delete_account, so only one step fragment is attached at
     * a time.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_delete_account, fragment);
        transaction.commit();
    }

    /**
     * Created during field initialization with the no-argument constructor, so it dispatches on
     * the looper of the thread that builds the activity.
     */
    public Handler stepHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LLog.d(TAG,"=="+msg.what);
            if (1 == msg.what) {
                pushFragment(new DeleteAccountStepTwoFragment());
            } else if (2 == msg.what) {
                pushFragment(new DeleteAccountStepThreeFragment());
            } else if (3 == msg.what) {
                pushFragment(new DeleteAccountStepFourFragment());
            } else if (4 == msg.what) {
                // Message 4 must carry a HashMap<String, String> in obj holding the "name" and
                // "id" keys.
                requestCancelAccount(msg.obj);

            }else if(5==msg.what){
                //取消登录
                startLoginActivity();
            }else if(6==msg.what){
                //激活账号
                activateAccount();
            }
        }
    };

    private void requestCancelAccount(Object obj) {
        showLoadingDialog(getString(R.string.lilith_sdk_domestic_loading));
        // Any other obj type makes this cast throw ClassCastException, and a missing key passes
        // null to cancelAccount.
        HashMap<String, String> map = (HashMap<String, String>) obj;
        AccountServiceFactory.getInstance().cancelAccount(map.get("name"), map.get("id"), new SimpleResultCallback<Unit, Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                // On success the toast shows first, then sendLogoutBroadcast closes the activities
                // BaseActivity tracks.
                saveRootScale();
                CommonToast.makeCommonText(UILessDomesticDeleteAccountActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                sendLogoutBroadcast();
            }

            @Override
            public void onError(int errCode, String errMsg, Unit extraInfo) {
                dismissLoadingDialog();
                saveRootScale();
                try {
                    // Only the cancel-fail code finishes this page after the error; other codes
                    // show the server message and leave the current step open. If showing the
                    // error throws, the exception message is shown instead.
                    if (errCode == ErrorConstants.ERR_SERVER_CANCELLATION_CANCEL_FAIL) {
                        CommonWidgetUtils.showCommonError(UILessDomesticDeleteAccountActivity.this, errCode);
                        finish();
                    } else {
                        CommonWidgetUtils.showCommonErrorMessage(UILessDomesticDeleteAccountActivity.this, errCode, errMsg);
                    }

                } catch (Exception ex) {
                    CommonWidgetUtils.showCommonErrorMessage(UILessDomesticDeleteAccountActivity.this, errCode, ex.getMessage());
                    LLog.e(TAG, ex.toString());
                }

            }
        });
    }

    private void sendLogoutBroadcast() {
        // The action is derived from the application context and the intent carries "type" 40;
        // finishAll runs once sendBroadcast returns.
        String action = Constants.BroadcastConstants.getRequiredAction(SDKRuntime.getInstance().getApplicationContext());
        Intent intent = new Intent(action);
        intent.putExtra("type", 40);
        SDKRuntime.getInstance().sendBroadcast(intent);

        BaseActivity.finishAll();
    }

    private void activateAccount() {
        showLoadingDialog(getString(R.string.lilith_sdk_domestic_loading));
        // Success logs in again with the stored account before the toast; an Error shows the
        // generic error for its code, and any other result type is ignored.
        AccountServiceFactory.getInstance().activeAccount(result -> {
            dismissLoadingDialog();
            saveRootScale();
            if (result instanceof CallResult.Success) {
                loginWithStoredAccount();
                CommonToast.makeCommonText(this, "激活成功", Toast.LENGTH_SHORT).show();
            } else if (result instanceof CallResult.Error) {
                int errCode = ((CallResult.Error) result).getErrCode();
                CommonWidgetUtils.showCommonError(this, errCode);
            }
        });
    }

    private void loginWithStoredAccount() {
        showLoadingDialog(getString(R.string.lilith_sdk_domestic_loading));
        // A uid that is null or not a valid long falls back to id 0, so "12ab" gives 0 while
        // "12345" gives 12345.
        String uid = AccountHelper.INSTANCE.getAppUid();
        long id;
        try {
            id = Long.parseLong(uid);
        } catch (Exception e) {
            e.printStackTrace();
            id = 0;
        }
        User user = new User(id, AccountHelper.INSTANCE.getAppToken(), LoginType.TYPE_AUTO_LOGIN);
        AutoLoginParams params = new DomesticAutoLoginParams();
        params.setUser(user);
        AccountServiceFactory.getInstance().loginOrRegister(UILessDomesticDeleteAccountActivity.this, params, new SimpleResultCallback<User, ExtraInfo>() {
            @Override
            public void onSuccess(User user) {
                saveRootScale();
                UiLessDomesticHelper.broadcastUserUpdateAndReset(UILessDomesticDeleteAccountActivity.this);
            }

            @Override
            public void onError(int errCode, String errMsg, ExtraInfo extraInfo) {
                dismissLoadingDialog();
                saveRootScale();
                // Errors the handler does not take care of are broadcast as a login error under
                // TYPE_NONE with the server's code.
                boolean handled = LoginErrorHandler.handleLoginError(UILessDomesticDeleteAccountActivity.this, errCode, extraInfo, true);
                if (!handled) {
                    UiLessDomesticHelper.broadcastLoginError(UILessDomesticDeleteAccountActivity.this,
                            LoginType.TYPE_NONE,
                            errCode);
                }
            }
        });
    }

    /**
     * Opens the login page with no extras; this activity stays beneath it.
     */
    private void startLoginActivity() {
        Intent intent = new Intent(this, UILessDomesticLoginActivity.class);
        startActivity(intent);
    }
    /**
     * startIndex is inclusive and endIndex exclusive. The range must lie inside text or setSpan
     * throws, and colorStr must be #RRGGBB or #AARRGGBB or parseColor throws
     * IllegalArgumentException.
     */
    public SpannableStringBuilder buildColoredText(String text, int startIndex, int endIndex, String colorStr) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);

        int color = Color.parseColor(colorStr);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        builder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
    /**
     * Without a cached value, the calendar is shifted back by the zone and daylight offsets so its
     * fields read as the UTC date, printed as yyyy-MM-dd with zero-based MONTH plus one. At 07:00
     * local time in UTC+8, for example, the shift lands on 23:00 the previous day, so that earlier
     * date is returned. The computed value is not stored back.
     */
    public String getTodayDate() {
        String date = cachedDate;
        if (date == null || TextUtils.isEmpty(date)) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MILLISECOND, -(c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)));
            int year = c.get(Calendar.YEAR);
            String month = String.format("%02d", c.get(Calendar.MONTH) + 1);
            String day = String.format("%02d", c.get(Calendar.DAY_OF_MONTH));
            StringBuffer sb = new StringBuffer();
            sb.append(year).append("-").append(month).append("-").append(day);
            date = sb.toString();
        }
        return date;
    }

    @Override
    public void onClick(View v) {
        // Clicks lead to the login page only in flag mode; in the step flow this handler ignores
        // them.
        if(flag){
            startLoginActivity();
        }
    }
}
