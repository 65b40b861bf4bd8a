/*
 * Binds a phone number to the current account from a full-screen page, either by typed phone
 * number and SMS code or by a one-tap operator authorization. PhoneVerifyView owns the input
 * widgets and calls back into onSubmit and canSendCode. Both paths end in
 * AccountServiceFactory.bind with the shared bindCallback, which broadcasts success and closes the
 * page or shows the matching error. The presenter is built in onCreate, before onResume resumes
 * its countdown.
 */
package com.galnotra.sdk.special.uiless.domestic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.galnotra.sdk.CommonDialog2;
import com.galnotra.sdk.CommonWidgetUtils;
import com.galnotra.sdk.MnoLoginManager;
import com.galnotra.sdk.MobileLoginParams;
import com.galnotra.sdk.PhoneVerifyView;
import com.galnotra.sdk.R;
import com.galnotra.sdk.UiLessDomesticHelper;
import com.galnotra.sdk.account.AccountServiceFactory;
import com.galnotra.sdk.account.domestic.params.PhoneParams;
import com.galnotra.sdk.account.interfaces.bean.AuthorizationParams;
import com.galnotra.sdk.base.listener.SingleClickListener;
import com.galnotra.sdk.common.constant.ErrorConstants;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonTitleView;
import com.galnotra.sdk.core.async.SimpleResultCallback;

import java.util.Map;

import kotlin.Unit;

public class UILessDomesticBindPhoneActivity extends PrivacyCheckStateBaseActivity implements PhoneVerifyView.PhoneVerifyListener {
    public static final String TAG = UILessDomesticBindPhoneActivity.class.getSimpleName();

    /**
     * Created in onCreate and used by onResume, onSubmit and the bind error path.
     */
    public PhoneVerifyView bindPresenter;

    /**
     * Counts send-code requests over this activity's lifetime; the count goes out with each trace
     * log.
     */
    public int clickCount = 0;

    public Button mnoAuthButton;

    /** Handles the result of binding a phone number. */
    public SimpleResultCallback<Unit, Unit> bindCallback = new SimpleResultCallback<Unit, Unit>() {
        // Serves both the SMS path and the operator path; success broadcasts the bind and closes
        // the page.
        @Override
        public void onSuccess(Unit unit) {
            saveRootScale();
            UiLessDomesticHelper.broadcastBindSuccess(UILessDomesticBindPhoneActivity.this, false);
            finish();
        }

        @Override
        public void onError(int errCode, String errMsg, Unit extraInfo) {
            dismissLoadingDialog();
            saveRootScale();
            LLog.d(TAG, "Bind failed, errCode = " + errCode);
            // Already-bound errors get a dedicated dialog and leave the inputs as they are.
            // Verification-code failures clear the code field so a fresh code must be typed. Every
            // error that is not an already-bound one then falls through to the generic error
            // display.
            if (errCode == ErrorConstants.ERR_SERVER_UIN_HAS_BOUND
                    || errCode == ErrorConstants.ERR_SERVER_PHONE_HAS_BOUND
                    || errCode == ErrorConstants.ERR_SERVER_UIN_HAS_BOUND_NEW) {
                showPhoneBoundDialog();
            } else {
                if (errCode == ErrorConstants.ERR_SERVER_VERIFY_CODE_FAIL_1
                        || errCode == ErrorConstants.ERR_SERVER_VERIFY_CODE_FAIL_2) {
                    bindPresenter.setCodeInput("");
                }
                CommonWidgetUtils.showCommonError(UILessDomesticBindPhoneActivity.this, errCode);
            }
        }
    };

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

        // Portrait and landscape use separate layouts, each with its own notch padding mode. Both
        // layouts must contain every id looked up below, since the results are used without null
        // checks.
        if (!isLandscape()) {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_bind_phone_portrait);
            applyNotchPadding(1);
        } else {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_bind_phone_landscape);
            applyNotchPadding(2);
        }
        CommonTitleView cctTitle = findViewById(R.id.ctv_domestic_title);
        // The title's right button only closes the page and broadcasts nothing.
        cctTitle.setOnRightClickListener(view -> finish());

        PhoneVerifyView.PhoneVerifyViews views = new PhoneVerifyView.PhoneVerifyViews();
        views.phoneInput = findViewById(R.id.et_domestic_phone_number);
        views.codeInput = findViewById(R.id.et_domestic_vercode);
        views.sendButton = findViewById(R.id.btn_domestic_get_vercode);
        views.submitButton = findViewById(R.id.btn_domestic_submit);
        views.clearButton = findViewById(R.id.iv_domestic_clear_number);

        bindPresenter = new PhoneVerifyView(this, views, this);

        initMnoAuthButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        bindPresenter.resumeCountdown();
    }

    private void initMnoAuthButton() {
        mnoAuthButton = findViewById(R.id.btn_domestic_mno_auth);
        // The operator path first re-authorizes, then wraps the authorization in MobileLoginParams
        // and binds through bindCallback. A failed re-auth only drops the loading dialog and shows
        // no error.
        mnoAuthButton.setOnClickListener(new SingleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog(getString(R.string.lilith_sdk_domestic_loading));
                MnoLoginManager.getInstance().startReAuth(UILessDomesticBindPhoneActivity.this,
                        new SimpleResultCallback<AuthorizationParams, Unit>() {
                            @Override
                            public void onSuccess(AuthorizationParams params) {
                                MobileLoginParams mobileParams = new MobileLoginParams(params);
                                AccountServiceFactory.getInstance().bind(UILessDomesticBindPhoneActivity.this,
                                        mobileParams,
                                        bindCallback);
                            }

                            @Override
                            public void onError(int i, String s, Unit params) {
                                dismissLoadingDialog();
                                saveRootScale();
                            }
                        });
            }
        }));

        // The button is shown only when the manager reports availability, and release is called
        // only on that branch, right after the check.
        MnoLoginManager manager = MnoLoginManager.getInstance();
        if (manager.isAvailable()) {
            mnoAuthButton.setVisibility(View.VISIBLE);
            manager.release();
        } else {
            mnoAuthButton.setVisibility(View.GONE);
        }

    }

    /**
     * Used for the three already-bound error codes; it offers only a dismiss button.
     */
    private void showPhoneBoundDialog() {
        new CommonDialog2(this)
                .setContentText("手机号码已被绑定，请使用其他手机号码进行绑定。")
                .setDismissButton()
                .show();
    }

    //region Interfaces
    @Override
    public void onSubmit(Map<String, String> inputs) {

        showLoadingDialog(getString(R.string.lilith_sdk_domestic_loading));

        // Values come from the presenter's fields, not from the inputs map this callback receives.
        PhoneParams phoneParams = new PhoneParams(bindPresenter.getPhoneInput(),
                bindPresenter.getCodeInput());

        AccountServiceFactory.getInstance().bind(this, phoneParams, bindCallback);
    }

    @Override
    public boolean canSendCode() {
        // Each request bumps the counter and logs "count=N", so the third tap reports count=3.
        // Returning true lets the presenter send the code every time.
        clickCount++;
        String eventType = "click_bind_account_getsms_verifycode";
        String eventId = "";
        String detail = "count=" + clickCount;
        LLog.reportTraceLog(eventType, eventId, detail);
        return true;
    }
    //endregion
}
