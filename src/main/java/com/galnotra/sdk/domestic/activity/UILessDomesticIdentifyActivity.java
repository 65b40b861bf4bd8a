/*
 * Collects a real name and an ID number in a full-screen dialog activity, checks them locally and
 * submits them through the compliance service's identify call. onCreate picks a portrait or
 * landscape layout, routes the submit and switch-account clicks through SingleClickListener to
 * onClick, keeps submit enabled only while both trimmed fields are non-empty, and reads the "from"
 * and "session_id" extras. On success it broadcasts the required action with type 8, may report
 * the session end, broadcasts a login or a user update depending on fromType, and calls
 * BaseActivity.finishAll(). Back and the title's right button open a dialog whose cancel button
 * broadcasts the same action with type 2. fromType is static, so getFromType and later instances
 * share it.
 */
package com.galnotra.sdk.domestic.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galnotra.sdk.CommonDialog2;
import com.galnotra.sdk.CommonWidgetUtils;
import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.R;
import com.galnotra.sdk.UiLessDomesticHelper;
import com.galnotra.sdk.base.BaseActivity;
import com.galnotra.sdk.base.NotifyLifeCycle;
import com.galnotra.sdk.base.activity.BaseDialogActivity;
import com.galnotra.sdk.base.listener.SingleClickListener;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.constant.ErrorConstants;
import com.galnotra.sdk.common.util.CommonReportUtils;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonTitleView;
import com.galnotra.sdk.common.widget.CommonToast;
import com.galnotra.sdk.compliance.ComplianceServiceFactory;
import com.galnotra.sdk.compliance.identify.bean.DomesticIdentifyParams;
import com.galnotra.sdk.compliance.identify.interfaces.IdentifyCallback;
import com.galnotra.sdk.domestic.utils.WidgetUtils;
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticSwitchActivity;

/**
 * The activity is its own View.OnClickListener, so both SingleClickListener wrappers set in
 * onCreate forward to onClick, which tells the views apart by reference.
 */
@NotifyLifeCycle
public class UILessDomesticIdentifyActivity extends BaseDialogActivity implements View.OnClickListener {

    public TextView switchAccountView;
    public Button submitButton;
    public EditText nameInput;
    public EditText numberInput;
    public String sessionId;
    /**
     * Static, so it outlives this instance and is read through getFromType inside the identify
     * callback; it keeps its previous value (0 at first) when an intent has no "from" extra.
     */
    public static int fromType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int orientation;
        // The orientation is passed to applyNotchPadding so the padding matches whichever layout
        // was inflated.
        if (!isLandscape()) {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_identify_portrait);
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_identify_landscape);
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
        applyNotchPadding(orientation);
        nameInput = (EditText) findViewById(R.id.et_domestic_identify_name);
        numberInput = (EditText) findViewById(R.id.et_domestic_identify_number);
        submitButton = (Button) findViewById(R.id.btn_domestic_identify_submit);
        submitButton.setOnClickListener(new SingleClickListener(this));

        CommonTitleView titleView = (CommonTitleView) findViewById(R.id.ctv_identify_title);
        // The title's right button behaves like back, asking for confirmation rather than closing
        // the activity.
        titleView.setOnRightClickListener(view -> showRejectDialog());

        switchAccountView = (TextView) findViewById(R.id.bt_identify_switch_account);
        switchAccountView.setOnClickListener(new SingleClickListener(this));
        TextView notice = (TextView) findViewById(R.id.tv_domestic_identify_noice);
        // The notice string resource is parsed as HTML, so markup in it renders instead of showing
        // as literal tags.
        notice.setText(Html.fromHtml(getString(R.string.lilith_sdk_domestic_guest_pay_notice_identify_v2)));
        // Watchers only react to later edits, so the submit button's state until the first edit is
        // whatever the layout sets.
        addInputWatchers();
        readIntentExtras(getIntent());

    }

    @Override
    public void handleBackPressed() {
        // Back never closes the screen directly; leaving goes through the reject dialog.
        showRejectDialog();
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public boolean isCustomTitle() {
        return true;
    }


    private void showRejectDialog() {
        CommonDialog2 rejectDialog = new CommonDialog2(UILessDomesticIdentifyActivity.this);
        // Not cancelable, so the user must pick a button: cancel dismisses and broadcasts type 2
        // on the same action used on success, while confirm only dismisses and leaves the form
        // open.
        rejectDialog.setCancelable(false)
                .setContentText("\u62d2\u7edd\u5b8c\u6210\u5b9e\u540d\u8ba4\u8bc1\uff0c\u6211\u4eec\u5c06\u65e0\u6cd5\u4e3a\u4f60\u63d0\u4f9b\u670d\u52a1\uff0c\u5e76\u5c06\u7acb\u523b\u9000\u51fa\u6e38\u620f\u3002")
                .setCancelButton("\u62d2\u7edd\u5b9e\u540d\u5e76\u9000\u51fa", dialog -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Intent forceQuitIntent = new Intent(Constants.BroadcastConstants.getRequiredAction(UILessDomesticIdentifyActivity.this));
                    forceQuitIntent.putExtra("type", 2);
                    sendBroadcast(forceQuitIntent);
                })
                .setConfirmButton("\u7ee7\u7eed\u5b9e\u540d\u8ba4\u8bc1", dialog -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void readIntentExtras(Intent intent) {
        // Each extra is read only when present, so a missing "session_id" leaves sessionId null
        // and success then skips the session report.
        if (intent.hasExtra("from")) {
            fromType = intent.getIntExtra("from", 0);
        }

        if (intent.hasExtra("session_id")) {
            sessionId = intent.getStringExtra("session_id");
        }
    }


    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            submitIdentify(false);
        } else if (v == switchAccountView) {
            // The current fromType is forwarded so the switch screen sees the same origin; this
            // activity is not finished here.
            Intent intent = new Intent(UILessDomesticIdentifyActivity.this, UILessDomesticSwitchActivity.class);
            intent.putExtra("from", fromType);
            startActivity(intent);

        }
    }

    private void addInputWatchers() {
        // 身份证号内容监听
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher reads the other field's current text because only one field changes
                // per event; for example a name of "  " trims to empty and disables submit even
                // with a number typed.
                String idNumber = s.toString().trim();
                String idName = nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(idNumber) || TextUtils.isEmpty(idName)) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }

        });

        // 真实姓名内容监听
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the number watcher, so the button state does not depend on which
                // field was edited last.
                String idName = s.toString().trim();
                String idNumber = numberInput.getText().toString().trim();
                if (TextUtils.isEmpty(idNumber) || TextUtils.isEmpty(idName)) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }

        });
    }

    /**
     * 实名认证
     */
    private void submitIdentify(final boolean withNextButton) {
        // The enabled button only guarantees non-empty text; here the name is checked before the
        // ID number, and either failure toasts and returns before the loading dialog, so nothing
        // needs dismissing.
        String realName = nameInput.getText().toString().trim();
        String idNumber = numberInput.getText().toString().trim();
        if (!WidgetUtils.checkNameValid(this, realName)) {
            CommonToast.makeCommonText(this, getString(R.string.lilith_sdk_domestic_err_name_number), Toast.LENGTH_SHORT).showAtCenter();
            return;
        }
        if (!CommonWidgetUtils.isValidIdNumber(idNumber)) {
            CommonToast.makeCommonText(this, getString(R.string.lilith_sdk_domestic_identify_check_unpass), Toast.LENGTH_SHORT).showAtCenter();
            return;
        }
        // Shown before the asynchronous identify call; the failure path hides it through
        // dismissLoadingOnFail except in the cases noted below.
        showLoadingDialog(getString(R.string.lilith_sdk_domestic_loading));
        DomesticIdentifyParams params = new DomesticIdentifyParams(realName, idNumber);
        ComplianceServiceFactory.getInstance().identify(this, params, new IdentifyCallback() {
            @Override
            public void onSuccess(User user) {
                // dismissLoadingOnSuccess only calls saveRootScale; the activity is ended later by
                // BaseActivity.finishAll().
                dismissLoadingOnSuccess(UILessDomesticIdentifyActivity.this);
                Intent forceQuitIntent = new Intent(Constants.BroadcastConstants.getRequiredAction(UILessDomesticIdentifyActivity.this));
                forceQuitIntent.putExtra("type", 8);
                sendBroadcast(forceQuitIntent);
                CommonToast.makeCommonText(UILessDomesticIdentifyActivity.this, R.string.lilith_sdk_domestic_identify_succ, Toast.LENGTH_SHORT).showAtCenter();
                // sessionId must parse as an int; a value such as "abc" throws
                // NumberFormatException, which is caught and printed so the rest of the success
                // path still runs. The report is sent with 0 as its second argument.
                if (!TextUtils.isEmpty(sessionId)) {
                    try {
                        int task = Integer.parseInt(sessionId);
                        int isVerified = 0;
                        CommonReportUtils.sendSessionEndLog(task, isVerified);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // fromType 6 broadcasts a login carrying the returned user, 2 broadcasts an update
                // and reset, and any other value broadcasts neither; finishAll runs in every case.
                if (getFromType() == 6) {
                    UiLessDomesticHelper.broadcastUserLogin(UILessDomesticIdentifyActivity.this, user);
                } else if (getFromType() == 2) {
                    UiLessDomesticHelper.broadcastUserUpdateAndReset(UILessDomesticIdentifyActivity.this);
                }
                BaseActivity.finishAll();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // The error code is logged before branching, so every failure leaves a trace.
                LLog.reportTraceDebugLog("real_name_submit_fail", "errorCode = " + errorCode);
                // This branch calls neither dismissLoadingOnFail nor showCommonError; its dialog's
                // cancel button calls quitGameAllProcess and its confirm button only dismisses the
                // dialog.
                if (errorCode == ErrorConstants.ERR_SERVER_IDENTITY_COUNT_MAX) {
                    (new CommonDialog2(UILessDomesticIdentifyActivity.this))
                            .setCancelable(false)
                            .setContentText("\u6b64\u8eab\u4efd\u8bc1\u53f7\u5df2\u7ecf\u8d85\u8fc7\u9650\u5236\u7ed1\u5b9a\u6570\u91cf")
                            .setCancelButton("\u9000\u51fa\u6e38\u620f", dialog -> LilithSDK.getInstance().quitGameAllProcess())
                            .setConfirmButton("\u7ee7\u7eed\u5b9e\u540d\u8ba4\u8bc1", dialog -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    // For 12013 the loading dialog is left as is, though the common error is still
                    // shown.
                    if (errorCode != 12013) {
                        dismissLoadingOnFail(UILessDomesticIdentifyActivity.this);
                    }
                    CommonWidgetUtils.showCommonError(UILessDomesticIdentifyActivity.this, errorCode);
                }

            }

        });
    }

    /**
     * Static, so callers without an instance see the last "from" value read from any intent.
     */
    public static int getFromType() {
        return fromType;
    }

    /**
     * These static accessors take the activity explicitly and return its fields as they are, which
     * may be null before onCreate has run.
     */
    public static String getSessionId(UILessDomesticIdentifyActivity activity) {
        return activity.sessionId;
    }

    public static EditText getNameInput(UILessDomesticIdentifyActivity activity) {
        return activity.nameInput;
    }

    public static EditText getNumberInput(UILessDomesticIdentifyActivity activity) {
        return activity.numberInput;
    }

    public static Button getSubmitButton(UILessDomesticIdentifyActivity activity) {
        return activity.submitButton;
    }

    public static void dismissLoadingOnSuccess(UILessDomesticIdentifyActivity activity) {
        activity.saveRootScale();
    }
    /**
     * Saves the root scale first, then hides the loading dialog shown in submitIdentify.
     */
    public static void dismissLoadingOnFail(UILessDomesticIdentifyActivity activity) {
        activity.saveRootScale();
        activity.dismissLoadingDialog();
    }


}
