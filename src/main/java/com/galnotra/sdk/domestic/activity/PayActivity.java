/*
 * Shows a translucent payment dialog that reads an order from the launching Intent, shows the
 * payment channels that the runtime and feature switches allow, and starts payment for the chosen
 * channel. onCreate picks a portrait or landscape layout, then runs readIntentExtras, initViews
 * and querySignStatus in that order, because channel setup and the sign-status callback need the
 * views and amount to exist. Channel taps update the shared payType field, and the pay button
 * turns it into a TppPaymentRequest. Scan types go to PayScanActivity, and the others go through
 * TppServiceFactory with payResultCallback. Success, back, close and dialog errors send a result
 * broadcast and finish the page.
 */
package com.galnotra.sdk.domestic.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnotra.sdk.AliPayLoadingDialog;
import com.galnotra.sdk.BaseDialog;
import com.galnotra.sdk.CommonDialog2;
import com.galnotra.sdk.FeatureType;
import com.galnotra.sdk.CurrencyUtil;
import com.galnotra.sdk.FeatureSwitch;
import com.galnotra.sdk.LoadingDialog;
import com.galnotra.sdk.PayContinuityManager;
import com.galnotra.sdk.R;
import com.galnotra.sdk.base.NotifyLifeCycle;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.activity.BaseDialogActivity;
import com.galnotra.sdk.base.listener.SingleClickListener;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.constant.PayType;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonTitleView;
import com.galnotra.sdk.common.widget.CommonToast;
import com.galnotra.sdk.core.async.CallResult;
import com.galnotra.sdk.core.async.ResultCallback;
import com.galnotra.sdk.payment.tpp.TppPayResult;
import com.galnotra.sdk.payment.tpp.TppPaymentAgreementSignStatus;
import com.galnotra.sdk.payment.tpp.TppPaymentRequest;
import com.galnotra.sdk.payment.tpp.TppServiceFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 应用内独立充值页面
 */
@NotifyLifeCycle
public class PayActivity extends BaseDialogActivity implements View.OnClickListener {

    private static final String TAG = "PayActivity";

    // 是否签约订阅
    private boolean isContractSigned = false;

    /**
     * Order fields are filled once by readIntentExtras and reused for the request, the scan Intent
     * and the fail broadcast. payValue is in hundredths of the shown unit, since initViews divides
     * it by 100.
     */
    private String payCurrency;
    private int payValue;
    private String payName;
    private String payDesc;
    private String context;
    private String notifyArea;
    private String goodsId;

    /**
     * Channel rows and their radio-style icons. onClick treats a match on either the row or the
     * icon of a channel the same way.
     */
    private RelativeLayout aliPayContent; // 支付宝
    private RelativeLayout huabeiPayContent; // 花呗
    private RelativeLayout wechatPayContent; // 微信
    private RelativeLayout aliScanContent; // 支付宝扫码支付
    private RelativeLayout wechatScanContent; // 微信扫码支付
    private RelativeLayout virtualPayContent; // 虚拟支付
    private ImageView aliPayIcon; // 支付宝
    private ImageView huabeiPayIcon; // 花呗
    private ImageView wechatPayIcon; // 微信
    private ImageView virtualPayIcon; // 虚拟支付
    private ImageView wechatScanIcon; // 微信扫码
    private ImageView aliScanIcon; // 支付宝扫码

    private TextView moreChannelView;
    private Button payButton;

    /**
     * Filled in initViews in a fixed order. selectChannel walks this list to draw one icon as
     * pressed, so a new channel icon must also be added here to take part in selection.
     */
    private final List<ImageView> channelIcons = new ArrayList<>();

    /**
     * At most one of these dialogs is on screen at a time. showLoading dismisses both before it
     * creates a new one, and dismissDialogs closes whichever one is showing.
     */
    private LoadingDialog loadingDialog2;
    private AliPayLoadingDialog cloudGameDialog;

    /**
     * Starts as Alipay and is overwritten by updateChannelVisibility and by channel taps. onClick
     * reads it when the pay button is pressed.
     */
    private PayType payType = PayType.TYPE_ALI;

    /**
     * Receives the outcome of requestPayAsync. It first closes the loading dialog and re-enables
     * the pay button, so a failed attempt can be retried. On success it hands the paid type and
     * price to notifyPaySuccess, which finishes the page.
     */
    private final ResultCallback<TppPayResult, Unit> payResultCallback = result -> {
        try {
            dismissDialogs();
            payButton.setEnabled(true);

            if (result instanceof CallResult.Success) {
                notifyPaySuccess(((CallResult.Success<TppPayResult>) result).getData().getType(), ((CallResult.Success<TppPayResult>) result).getData().getPrice());
            } else if (result instanceof CallResult.Error) {
                final int errCode = ((CallResult.Error) result).getErrCode();
                String errMsg = getString(R.string.lilith_sdk_domestic_err_unknown, String.valueOf(errCode));

                // The three listed codes get a blocking dialog that shows the server's message,
                // and its confirm button reports failure and closes the page. Any other code only
                // shows a toast and leaves the page open. For example, code 7 toasts the generic
                // error string formatted with "7".
                final boolean needDialog;
                if (errCode == 50000001 || errCode == 50000002 || errCode == 50000003) {
                    needDialog = true;
                    errMsg = ((CallResult.Error) result).getErrMsg();
                } else {
                    needDialog = false;
                }

                if (needDialog) {
                    new CommonDialog2(this)
                            .setContentText(errMsg)
                            .setCancelable(false)
                            .setSingleButton("确认", dialog -> {
                                sendFailBroadcast();
                                finishWithAnimation();
                            }).show();

                } else {
                    // Code -2 swaps the generic text for the network error string. It is only
                    // reached in the toast branch.
                    if (errCode == -2) {
                        errMsg = getString(R.string.lilith_sdk_domestic_err_network);
                    }
                    CommonToast.makeCommonText(this, errMsg, Toast.LENGTH_SHORT).showAtCenter();
                }
            }
        } catch (Exception e) {
            // Any exception while handling the result reports failure and closes the page.
            e.printStackTrace();
            sendFailAndFinish();
        }
    };

    @Override
    public boolean isTranslucentWindow() {
        return true;
    }

    @Override
    public boolean clearFixedOrientation() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait uses its own layout with a dimmed background colour, while landscape uses
        // another layout with only notch padding. Both layouts must provide every view id that
        // initViews looks up.
        if (!isLandscape()) {
            setContentView(R.layout.lilith_sdk_domestic_activity_pay);
            applyNotchAndBackground(1, Color.parseColor("#60000000"));

        } else {
            setContentView(R.layout.lilith_sdk_domestic_activity_pay_landscape);
            applyNotchPadding(2);
        }

        readIntentExtras();
        initViews();
        querySignStatus(payValue);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from PayScanActivity or a payment app lands here, so any leftover loading
        // dialog is closed and the pay button, which onClick disabled, is enabled again.
        dismissDialogs();

        if (payButton != null) {
            payButton.setEnabled(true);
        }

        applyImmersiveMode();
    }

    @Override
    public void onBackPressed() {
        // Back counts as a cancel, so a failure broadcast is sent before the page finishes.
        super.onBackPressed();
        // 取消支付
        sendFailBroadcast();
        finishWithAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v == payButton) {
            // Disabled to block repeat requests. payResultCallback, onResume or the cloud-game
            // timeout enables it again.
            payButton.setEnabled(false);

            final TppPaymentRequest request = new TppPaymentRequest(payType, payValue, payCurrency, payName, payDesc, context, notifyArea, goodsId);
            // Scan types are handed to PayScanActivity with the order copied into extras. This
            // page stays open and sends no broadcast on this path.
            if (payType == PayType.TYPE_ALI_SCAN || payType == PayType.TYPE_WECHAT_SCAN) {
                final Intent intent = new Intent(this, PayScanActivity.class);
                intent.putExtra("pay_type", payType.getPayType());
                intent.putExtra("pay_value", payValue);
                intent.putExtra("pay_name", payName);
                intent.putExtra("pay_desc", payDesc);
                intent.putExtra("context", context);
                intent.putExtra("notify_area", notifyArea);
                intent.putExtra("goods_id", goodsId);
                startActivity(intent);
            } else {
                // The flag is true only when an agreement is signed and Alipay is selected. In
                // that case showLoading uses AliPayLoadingDialog, and every other case gets the
                // plain LoadingDialog.
                showLoading(isContractSigned && payType == PayType.TYPE_ALI);

                try {
                    // An exception thrown while starting the request is only printed. The dialog
                    // and the disabled button stay as they are until onResume or the cloud-game
                    // timeout resets them.
                    TppServiceFactory.getInstance().requestPayAsync(this, request, payResultCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (v == aliPayContent || v == aliPayIcon) {
            // The Alipay label depends on isContractSigned, which querySignStatus may set after
            // the page has opened.
            selectChannel(aliPayIcon);
            this.payType = PayType.TYPE_ALI;
            if (isContractSigned) {
                payButton.setText(R.string.lilith_sdk_domestic_pay_contract);
            } else {
                payButton.setText(R.string.lilith_sdk_domestic_pay_pay);
            }
        } else if (v == huabeiPayContent || v == huabeiPayIcon) {
            selectChannel(huabeiPayIcon);
            this.payType = PayType.TYPE_ALI_ACL;
            payButton.setText(R.string.lilith_sdk_domestic_pay_pay);
        } else if (v == wechatPayContent || v == wechatPayIcon) {
            selectChannel(wechatPayIcon);
            this.payType = PayType.TYPE_WECHAT;
            payButton.setText(R.string.lilith_sdk_domestic_pay_pay);
        } else if (v == wechatScanContent || v == wechatScanIcon) {
            selectChannel(wechatScanIcon);
            this.payType = PayType.TYPE_WECHAT_SCAN;
            payButton.setText(R.string.lilith_sdk_domestic_pay_pay);
        } else if (v == aliScanContent || v == aliScanIcon) {
            selectChannel(aliScanIcon);
            this.payType = PayType.TYPE_ALI_SCAN;
            payButton.setText(R.string.lilith_sdk_domestic_pay_pay);
        } else if (v == moreChannelView) {
            // The extra channels appear only after the out animation ends, and each is gated again
            // by the runtime or a feature switch. The more link is then removed so it cannot be
            // used twice.
            final Animation animation = AnimationUtils.loadAnimation(this, R.anim.lilith_sdk_domestic_button_out);
            moreChannelView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (SDKRuntime.getInstance().isPublication()) {
                        virtualPayContent.setVisibility(View.VISIBLE);
                    }
                    if (FeatureSwitch.getInstance().isPayTypeEnabled(PayType.TYPE_WECHAT)) {
                        wechatPayContent.setVisibility(View.VISIBLE);
                        wechatScanContent.setVisibility(View.VISIBLE);
                    }
                    if (FeatureSwitch.getInstance().isPayTypeEnabled(PayType.TYPE_ALI)) {
                        aliScanContent.setVisibility(View.VISIBLE);
                    }
                    moreChannelView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void readIntentExtras() {
        final Intent intent = getIntent();
        if (intent != null) {
            // Currency falls back to CNY only when the extra is absent, so a present but null
            // extra stays null. A missing amount reads as 0.
            payCurrency = intent.hasExtra("pay_currency") ? intent.getStringExtra("pay_currency") : "CNY";
            payValue = intent.getIntExtra("pay_value", 0);
            payName = intent.getStringExtra("pay_name");
            payDesc = intent.getStringExtra("pay_desc");
            context = intent.getStringExtra("context");
            notifyArea = intent.getStringExtra("notify_area");
            goodsId = intent.getStringExtra("goods_id");
        } else {
            // finish() does not return from onCreate, so initViews and querySignStatus still run
            // with the default field values.
            finishWithAnimation();
        }
    }

    private void initViews() {
        final CommonTitleView commonTitleView = findViewById(R.id.ctv_domestic_pay_title);
        final TextView payValueView = findViewById(R.id.tv_domestic_pay_show_amount);
        aliPayContent = findViewById(R.id.rl_domestic_pay_ali_pay_content);
        huabeiPayContent = findViewById(R.id.rl_domestic_pay_huabei_pay_content);
        wechatPayContent = findViewById(R.id.rl_domestic_pay_wechat_content);
        virtualPayContent = findViewById(R.id.rl_domestic_pay_virtual_content);
        wechatScanContent = findViewById(R.id.rl_domestic_pay_wechat_scan);
        aliScanContent = findViewById(R.id.rl_domestic_pay_ali_scan);
        moreChannelView = findViewById(R.id.tv_domestic_pay_show_more_channel);
        virtualPayIcon = findViewById(R.id.rb_domestic_pay_virtual_pay);
        aliPayIcon = findViewById(R.id.rb_domestic_pay_ali_pay);
        huabeiPayIcon = findViewById(R.id.rb_domestic_pay_huabei_pay);
        wechatPayIcon = findViewById(R.id.rb_domestic_pay_wechat_pay);
        wechatScanIcon = findViewById(R.id.rb_domestic_pay_wechat_scan);
        aliScanIcon = findViewById(R.id.rb_domestic_pay_ali_scan);

        channelIcons.add(aliPayIcon);
        channelIcons.add(huabeiPayIcon);
        channelIcons.add(wechatPayIcon);
        channelIcons.add(virtualPayIcon);
        channelIcons.add(wechatScanIcon);
        channelIcons.add(aliScanIcon);

        payButton = findViewById(R.id.btn_domestic_pay_pay);
        // Each row, the more link and the pay button route clicks through SingleClickListener to
        // onClick.
        wechatScanContent.setOnClickListener(new SingleClickListener(this));
        aliScanContent.setOnClickListener(new SingleClickListener(this));
        moreChannelView.setOnClickListener(new SingleClickListener(this));
        virtualPayContent.setOnClickListener(new SingleClickListener(this));

        // The title's right button acts as a cancel, the same way back does.
        commonTitleView.setOnRightClickListener(v -> {
            sendFailBroadcast();
            finishWithAnimation();
        });

        aliPayContent.setOnClickListener(new SingleClickListener(this));
        huabeiPayContent.setOnClickListener(new SingleClickListener(this));
        wechatPayContent.setOnClickListener(new SingleClickListener(this));
        payButton.setOnClickListener(new SingleClickListener(this));

        // The amount is shown divided by 100 with the currency symbol, so a payValue of 648
        // displays as 6.48.
        payValueView.setText(getString(R.string.lilith_sdk_domestic_pay_value, CurrencyUtil.getCurrencySymbol(payCurrency), payValue * 1.0 / 100));

        updateChannelVisibility();
    }

    /**
     * Checks in priority order. Publication shows virtual pay and selects it, cloud game shows
     * only Alipay, and the vest flag shows only Alipay. Otherwise the types reported by
     * TppServiceFactory decide. Rows not made visible here keep the visibility set by the layout.
     */
    private void updateChannelVisibility() {
        if (SDKRuntime.getInstance().isPublication()) {
            virtualPayContent.setVisibility(View.VISIBLE);
            selectChannel(virtualPayIcon);
            payType = PayType.TYPE_VIRTUAL;

        } else if (SDKRuntime.getInstance().isCloudGame()) {
            // 云游戏仅显示支付宝
            aliPayContent.setVisibility(View.VISIBLE);
            selectChannel(aliPayIcon);
            payType = PayType.TYPE_ALI;

        } else if (FeatureSwitch.getInstance().isConfigFlagEnabled(FeatureType.TYPE_INFO_SDK_IS_VEST)) {
            // 马甲包仅显示支付宝
            aliPayContent.setVisibility(View.VISIBLE);
            aliPayContent.setVisibility(View.VISIBLE);
        } else {
            final List<PayType> availablePayTypes = TppServiceFactory.getInstance().getAvailablePayTypes();
            if (availablePayTypes.contains(PayType.TYPE_ALI)) {
                aliPayContent.setVisibility(View.VISIBLE);
                huabeiPayContent.setVisibility(View.VISIBLE);

                // When PayContinuityManager reports continuity and WeChat is also available, all
                // extra channels are shown at once and the more link is hidden. Otherwise the link
                // reveals them on tap.
                if (PayContinuityManager.getInstance().isContinuous()
                        && availablePayTypes.contains(PayType.TYPE_WECHAT)) {
                    moreChannelView.setVisibility(View.GONE);
                    wechatPayContent.setVisibility(View.VISIBLE);
                    aliScanContent.setVisibility(View.VISIBLE);
                    wechatScanContent.setVisibility(View.VISIBLE);
                } else {
                    moreChannelView.setVisibility(View.VISIBLE);
                }
            } else if (availablePayTypes.contains(PayType.TYPE_WECHAT)) {
                wechatPayContent.setVisibility(View.VISIBLE);
                wechatScanContent.setVisibility(View.VISIBLE);
                selectChannel(wechatPayIcon);
                payType = PayType.TYPE_WECHAT;
            }
        }
    }

    private void selectChannel(ImageView imageView) {
        // Stops at the first null icon, so icons after it in channelIcons keep their old drawable.
        for (final ImageView view : channelIcons) {
            if (view == null) {
                LLog.e(TAG, "setChecked is null");
                return;
            }

            // The passed icon gets the pressed drawable and every other icon the unpressed one. An
            // icon that is not in the list leaves all of them unpressed.
            view.setImageDrawable(getResources().getDrawable(view == imageView ?
                    R.drawable.lilith_sdk_domestic_payactivity_press :
                    R.drawable.lilith_sdk_domestic_payactivity_unpress));
        }
    }

    private void showLoading(boolean cloudGame) {
        dismissDialogs();

        final BaseDialog dialog;
        // A true flag picks AliPayLoadingDialog, and false picks LoadingDialog with the loading
        // text. The chosen dialog is kept in its field so dismissDialogs can close it later.
        if (cloudGame) {
            final AliPayLoadingDialog cloudGameDialog = new AliPayLoadingDialog(this);
            dialog = this.cloudGameDialog = cloudGameDialog;

        } else {
            // 显示加载对话框
            final LoadingDialog loadingDialog = new LoadingDialog(this).setMessage(R.string.lilith_sdk_domestic_loading);
            dialog = loadingDialog2 = loadingDialog;
        }
        dialog.show();

        try {
            // In cloud game, a main-thread timer closes the dialog and re-enables the button after
            // 10 seconds, whether or not the payment has answered.
            if (SDKRuntime.getInstance().isCloudGame()) {
                // 超过 10s 自动关闭该加载窗口
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    dismissDialogs();
                    payButton.setEnabled(true);
                }, 10 * 1000L);
            }
        } catch (Exception e) {
            LLog.e(TAG, "dismiss cloud game loading: fail ", e);
        }
    }

    private void dismissDialogs() {
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }

        if (cloudGameDialog != null && cloudGameDialog.isShowing()) {
            cloudGameDialog.dismiss();
        }
    }

    /**
     * 检测是否签约
     */
    private void querySignStatus(int payValue) {
        // The query runs only when the sign-contract type is enabled and the amount is at most
        // 20000, which is 200.00 after the divide by 100. Larger amounts keep isContractSigned
        // false.
        if (FeatureSwitch.getInstance().isPayTypeEnabled(PayType.TYPE_ALI_SIGN_CONTRACT)
                && payValue <= 20000) {
            try {
                // SIGNED sets the flag but relabels the button only if Alipay is still selected.
                // Any other successful status resets the label to pay, and an error result changes
                // nothing.
                TppServiceFactory.getInstance().queryAgreementPaySignStatusAsync(result -> {
                    if (result instanceof CallResult.Success) {
                        if (((CallResult.Success<TppPaymentAgreementSignStatus>) result).getData() == TppPaymentAgreementSignStatus.SIGNED) {
                            isContractSigned = true;
                            if (payType == PayType.TYPE_ALI) {
                                payButton.setText(R.string.lilith_sdk_domestic_pay_contract);
                            }
                        } else {
                            payButton.setText(R.string.lilith_sdk_domestic_pay_pay);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void finishWithAnimation() {
        // finish() runs first, and overridePendingTransition then sets the exit animation for this
        // closing page.
        finish();
        overridePendingTransition(0, R.anim.lilith_sdk_domestic_button_out);
    }

    private void sendFailAndFinish() {
        sendFailBroadcast();
        finishWithAnimation();
    }

    private void sendFailBroadcast() {
        // The failure broadcast carries success false, the order's payValue as price, an empty
        // item id and TYPE_NONE as the pay type. type is the fixed value 5, which the success
        // broadcast also uses.
        final Intent intent = new Intent(Constants.BroadcastConstants.getRequiredAction(this));
        intent.putExtra("type", 5);
        intent.putExtra("success", false);
        intent.putExtra("price", payValue);
        intent.putExtra("item_id", "");
        intent.putExtra("pay_type", PayType.TYPE_NONE);
        sendBroadcast(intent);
    }

    /**
     * 支付成功
     */
    public void notifyPaySuccess(PayType type, int price) {
        dismissDialogs();

        // Records the paid type, which updateChannelVisibility later reads back through
        // isContinuous. The success broadcast then uses the price from the result rather than
        // payValue, and the page closes.
        PayContinuityManager.getInstance().recordPay(type);

        final Intent intent = new Intent(Constants.BroadcastConstants.getRequiredAction(this));
        intent.putExtra("type", 5);
        intent.putExtra("success", true);
        intent.putExtra("price", price);
        intent.putExtra("item_id", "");
        intent.putExtra("pay_type", type);
        sendBroadcast(intent);
        finishWithAnimation();
    }
}
