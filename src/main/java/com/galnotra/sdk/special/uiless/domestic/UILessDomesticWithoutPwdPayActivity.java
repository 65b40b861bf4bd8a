/*
 * A screen that shows and toggles the password-free payment agreement through the third-party
 * payment service. The switch starts from the "checked" intent extra and cannot be flipped
 * directly. Tapping its container sends a cancel request when the switch is on and a sign request
 * when it is off. Each callback then sets the switch to the resulting state and shows a toast or
 * an error. A loading dialog covers every request. The first onResume after creation is skipped,
 * and each later resume re-queries the signing status.
 */
package com.galnotra.sdk.special.uiless.domestic;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.galnotra.sdk.CommonWidgetUtils;
import com.galnotra.sdk.R;
import com.galnotra.sdk.base.NotifyLifeCycle;
import com.galnotra.sdk.base.activity.BaseDialogActivity;
import com.galnotra.sdk.base.listener.SingleClickListener;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonTitleView;
import com.galnotra.sdk.common.widget.CommonToast;
import com.galnotra.sdk.core.async.CallResult;
import com.galnotra.sdk.payment.tpp.TppPaymentAgreementSignStatus;
import com.galnotra.sdk.payment.tpp.TppServiceFactory;

/**
 * Desc: 无密支付界面
 */
@NotifyLifeCycle
public class UILessDomesticWithoutPwdPayActivity extends BaseDialogActivity {
    public static final String TAG = "UILessDomesticWithoutPwdPayActivity";

    /**
     * Service error codes that the sign callback treats on their own, each with its own message.
     */
    public static final int ERR_TOO_FREQUENT = 5000;
    public static final int ERR_ALIPAY_NOT_INSTALLED = 4001;
    /**
     * Starts true so the onResume that follows onCreate does not query the status, since the
     * initial state comes from the intent.
     */
    public boolean skipNextResume=true;
    public Switch contractSwitch;

    private void initView() {
        contractSwitch = findViewById(R.id.switch_domestic_pay_contract);
        LinearLayout containerRl = findViewById(R.id.ll_domestic_pay_contract_switch_container);
        boolean checked = getIntent().getBooleanExtra("checked", false);
        contractSwitch.setChecked(checked);
        // The switch is not clickable so the user cannot change it locally. Only service results
        // change its state, and taps land on the container.
        contractSwitch.setClickable(false);
        containerRl.setOnClickListener(new SingleClickListener(v -> {
            LLog.d(TAG, "initView: switch checked = " + contractSwitch.isChecked());
            showLoadingDialog(getString(R.string.lilith_sdk_domestic_loading));
            // The current state picks the request: on means cancel the agreement, off means sign
            // it.
            boolean contractChecked = contractSwitch.isChecked();
            try {
                if (contractChecked) {
                    TppServiceFactory.getInstance().cancelAgreementPaySignAsync(callResult -> {
                        // Dismissed before branching, so the dialog closes for every result,
                        // including types other than Success or Error, which leave the switch
                        // unchanged.
                        dismissLoadingDialog();
                        if (callResult instanceof CallResult.Success) {
                            contractSwitch.setChecked(false);
                            dismissLoadingDialog();
                            CommonToast.makeCommonText(this, getString(R.string.lilith_sdk_sp_uiless_domestic_without_pwd_pay_unsign_success), Toast.LENGTH_LONG).showAtCenter();
                        } else if (callResult instanceof CallResult.Error) {
                            CallResult.Error error = (CallResult.Error) callResult;
                            int errCode = error.getErrCode();
                            // For 13026 the switch is turned off and the common error is shown.
                            // Any other cancel error puts the switch back on with the
                            // unsign-failure message.
                            if (errCode == 13026) {
                                contractSwitch.setChecked(false);
                                CommonWidgetUtils.showCommonError(this, errCode);
                            } else {
                                contractSwitch.setChecked(true);
                                CommonWidgetUtils.showCommonErrorMessage(this, errCode,
                                        getString(R.string.lilith_sdk_sp_uiless_domestic_without_pwd_pay_unsign_fail));
                            }
                        }
                    });
                } else {
                    TppServiceFactory.getInstance().requestAgreementPaySignAsync(this, callResult -> {
                        dismissLoadingDialog();
                        if (callResult instanceof CallResult.Success) {
                            contractSwitch.setChecked(true);
                            CommonToast.makeCommonText(this, getString(R.string.lilith_sdk_sp_uiless_domestic_without_pwd_pay_sign_sucess), Toast.LENGTH_LONG).showAtCenter();
                            LLog.reportTraceLog(TAG, "ali sign contract success");
                        } else if (callResult instanceof CallResult.Error) {
                            CallResult.Error error = (CallResult.Error) callResult;
                            int errCode = error.getErrCode();
                            // For 13028 the switch is turned on. Too-frequent, not-installed and
                            // all other sign errors leave it off, each with a different message.
                            if (errCode == 13028) {
                                contractSwitch.setChecked(true);
                                CommonWidgetUtils.showCommonError(this, errCode);
                            } else if (errCode == ERR_TOO_FREQUENT) {//操作频繁
                                // This message is inline text rather than a string resource like
                                // the other messages.
                                String errMsg = "操作过于频繁，请稍后再试。";
                                CommonToast.makeCommonText(this, errMsg, Toast.LENGTH_LONG).showAtCenter();
                                contractSwitch.setChecked(false);
                            } else if (errCode == ERR_ALIPAY_NOT_INSTALLED) { //未安装支付宝
                                String errMsg = getString(R.string.lilith_sdk_sp_uiless_domestic_without_pwd_pay_not_install_ali_pay);
                                CommonToast.makeCommonText(this, errMsg, Toast.LENGTH_LONG).showAtCenter();
                                contractSwitch.setChecked(false);
                            } else {
                                CommonWidgetUtils.showCommonErrorMessage(this, errCode,
                                        getString(R.string.lilith_sdk_sp_uiless_domestic_without_pwd_pay_sign_fail));
                                contractSwitch.setChecked(false);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Covers only exceptions thrown while issuing the request. The dialog is closed
                // and the switch keeps its current state.
                e.printStackTrace();
                dismissLoadingDialog();
            }

        },1000));

        CommonTitleView titleView = findViewById(R.id.ctv_without_pwd_pay_title);
        // The title's left button closes this screen.
        titleView.setOnLeftClickListener(view -> finish());
    }



    private void queryContractStatus() {
        showLoadingDialog(getResources().getString(R.string.lilith_sdk_domestic_loading));
        // Only a Success result updates the switch, which is on exactly when the status is SIGNED.
        // A failure is only logged and leaves the switch as it was.
        TppServiceFactory.getInstance().queryAgreementPaySignStatusAsync(callResult -> {
            dismissLoadingDialog();
            if (callResult instanceof CallResult.Success) {
                // An unchecked cast: the data type is assumed to be the sign status.
                CallResult.Success<TppPaymentAgreementSignStatus> success = (CallResult.Success<TppPaymentAgreementSignStatus>) callResult;
                TppPaymentAgreementSignStatus signStatus = success.getData();
                LLog.d(TAG, "queryContractStatus = " + signStatus);
                contractSwitch.setChecked(signStatus == TppPaymentAgreementSignStatus.SIGNED);
            } else {
                LLog.e(TAG, "queryContractStatus failed ");
            }
        });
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int orientation;
        // Portrait uses orientation 1 and landscape 2, and the value is passed to
        // applyNotchPadding.
        if (!isLandscape()) {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_without_pwd_pay_portrait);
            orientation = 1;
        } else {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_without_pwd_pay_landscape);
            orientation = 2;
        }
        applyNotchPadding(orientation);
        // Must run after setContentView, because initView looks up views in the inflated layout.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: onCreate, then onResume, only clears the flag. Leaving the app and coming back
        // runs onResume again, which queries the status.
        if (skipNextResume) {
            skipNextResume = false;
        } else {
            queryContractStatus();
        }
    }


    @Override
    public void handleBackPressed() {
        // Back closes the screen the same way as the title's left button.
        finish();
    }


}
