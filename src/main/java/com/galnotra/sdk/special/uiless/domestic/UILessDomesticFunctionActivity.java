/*
 * Shows a two-entry menu: one entry opens the password-free payment screen, the other opens the
 * account function screen. onCreate picks the portrait or landscape layout, routes both entries
 * through SingleClickListener to onClick, and hides the payment entry when FeatureSwitch reports
 * that pay type as disabled. For the payment entry, checkAgreementStatus shows a loading dialog
 * and asks the payment service for the agreement sign status. Its async callback dismisses the
 * dialog and hands a boolean to openWithoutPwdPay, which passes it on as the "checked" extra.
 */
package com.galnotra.sdk.special.uiless.domestic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnotra.sdk.FeatureSwitch;
import com.galnotra.sdk.R;
import com.galnotra.sdk.base.NotifyLifeCycle;
import com.galnotra.sdk.base.activity.BaseDialogActivity;
import com.galnotra.sdk.base.listener.SingleClickListener;
import com.galnotra.sdk.common.constant.PayType;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonTitleView;
import com.galnotra.sdk.core.async.CallResult;
import com.galnotra.sdk.payment.tpp.TppPaymentAgreementSignStatus;
import com.galnotra.sdk.payment.tpp.TppServiceFactory;

/**
 * 无 UI 国内站 功能页
 */
@NotifyLifeCycle
public class UILessDomesticFunctionActivity extends BaseDialogActivity implements View.OnClickListener {

    public static final String LOG_TAG = "UILessDomesticFunctionActivity";
    public View withoutPwdPayItem;
    public RelativeLayout accountItem;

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
        // Views are matched by identity against the fields set in onCreate, so clicks from any
        // other view fall through both branches and do nothing.
        if (v == withoutPwdPayItem) {
            checkAgreementStatus();
        } else if (v == accountItem) {
            Intent intent = new Intent(this, UILessDomesticAccountFunctionActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 for portrait and 2 for landscape; applyNotchPadding receives it only after the
        // matching layout is in place.
        int screenType;
        if (!isLandscape()) {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_function_portrait);
            screenType = 1;
        } else {
            setContentView(R.layout.lilith_sdk_sp_uiless_domestic_function_landscape);
            screenType = 2;
        }
        applyNotchPadding(screenType);
        CommonTitleView titleView = findViewById(R.id.ctv_more_title);
        withoutPwdPayItem = findViewById(R.id.piv_more_without_pwd_pay);
        accountItem = findViewById(R.id.piv_more_account);
        titleView.setOnLeftClickListener(v -> finish());
        withoutPwdPayItem.setOnClickListener(new SingleClickListener(this));
        accountItem.setOnClickListener(new SingleClickListener(this));
        // The listener is still attached, but a GONE view cannot be clicked, so
        // checkAgreementStatus is unreachable while this pay type is off.
        if (!FeatureSwitch.getInstance().isPayTypeEnabled(PayType.TYPE_ALI_SIGN_CONTRACT)) {
            withoutPwdPayItem.setVisibility(View.GONE);
        }
    }

    private void checkAgreementStatus() {
        showLoadingDialog(getResources().getString(R.string.lilith_sdk_domestic_loading));
        TppServiceFactory.getInstance().queryAgreementPaySignStatusAsync(result -> {
            dismissLoadingDialog();
            saveRootScale();
            // Stays false on a failed query and on any status other than SIGNED, so the payment
            // screen opens either way, only with "checked" set to false.
            boolean signed = false;
            if (result instanceof CallResult.Success) {
                // Unchecked cast that assumes a successful query always carries a
                // TppPaymentAgreementSignStatus.
                TppPaymentAgreementSignStatus status = ((CallResult.Success<TppPaymentAgreementSignStatus>) result).getData();
                LLog.d(LOG_TAG, "queryContractStatus = " + status);
                if (status == TppPaymentAgreementSignStatus.SIGNED) {
                    signed = true;
                }
            } else {
                LLog.e(LOG_TAG, "queryContractStatus failed ");
            }
            openWithoutPwdPay(signed);
        });
    }

    private void openWithoutPwdPay(boolean signed) {
        Intent intent = new Intent(this, UILessDomesticWithoutPwdPayActivity.class);
        intent.putExtra("checked", signed);
        startActivity(intent);
    }

    @Override
    public void handleBackPressed() {
        // Back closes this menu at once, with none of the confirmation or double-press handling
        // the login screen uses.
        finish();
    }
}
