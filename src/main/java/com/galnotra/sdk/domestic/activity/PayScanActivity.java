/*
 * Shows a scan-to-pay QR code for the requested wallet type, then watches the order until it is
 * paid. onCreate reads the payment parameters from the launching intent, starts a spinner on the
 * QR view and calls requestScanOrder. A successful order response draws the QR bitmap and puts two
 * jobs on the shared Timer: a one-shot re-order after orderTtl, and a status poll once a second
 * through queryOrderStatus. When a poll returns status 1 or 2, onPaySuccess broadcasts the result,
 * records the pay type and closes all activities after half a second. Failed orders restore a
 * tappable placeholder so the user can retry, and onDestroy cancels the Timer, which stops both
 * jobs.
 */
package com.galnotra.sdk.domestic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnotra.sdk.R;
import com.galnotra.sdk.base.BaseActivity;
import com.galnotra.sdk.base.listener.SingleClickListener;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.constant.PayType;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.util.QRCodeUtil;
import com.galnotra.sdk.common.widget.CommonToast;
import com.galnotra.sdk.core.async.CallResult;
import com.galnotra.sdk.CurrencyUtil;
import com.galnotra.sdk.PayContinuityManager;
import com.galnotra.sdk.payment.tpp.TppPaymentRequest;
import com.galnotra.sdk.payment.tpp.TppScanToPayOrder;
import com.galnotra.sdk.payment.tpp.TppServiceFactory;
import com.galnotra.sdk.CommonDialog2;

import java.util.Timer;
import java.util.TimerTask;

public class PayScanActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "PayScanActivity";

    public TextView payTitleText, refreshText, titleText;
    public ImageView qrCodeView, payIcon,backButton;
    /**
     * Stays at the Alipay type when there is no intent or no "pay_type" extra.
     */
    public int payType = PayType.TYPE_ALI.getPayType();
    /**
     * Amount in hundredths of the currency unit: 1999 is shown as 19.99 and is also broadcast
     * unchanged as "price" on success.
     */
    public int payAmount;
    public String currency;
    public String payName;
    public String payDesc;
    public String payContext;
    public String notifyArea;
    public String goodsId;
    /**
     * Replaced by each successful order response; queryOrderStatus always sends whatever value is
     * current at poll time.
     */
    public String orderNo="";

    /**
     * One Timer is shared by the expiry refresh and the status poll. It is created lazily by
     * whichever starts first and cancelled in onDestroy.
     */
    public Timer timer;
    /**
     * Default lifetime of 20 minutes (1,200,000 ms), used as the millisecond delay before
     * re-ordering; a positive ttl from the server replaces it.
     */
    public long orderTtl = 20*60*1000L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = isLandscape() ? R.layout.lilith_sdk_domestic_widget_scan_dialog_landscape
                : R.layout.lilith_sdk_domestic_widget_scan_dialog;
        setContentView(layout);

        Intent intent = getIntent();
        if (intent != null) {
            payType = intent.getIntExtra("pay_type", PayType.TYPE_ALI.getPayType());
            // Falls back to CNY only when the extra is absent; an extra present with a null value
            // leaves currency null.
            currency = intent.hasExtra("pay_currency") ? intent.getStringExtra("pay_currency") : "CNY";
            payAmount = intent.getIntExtra("pay_value", 0);
            payName = intent.getStringExtra("pay_name");
            payDesc = intent.getStringExtra("pay_desc");
            payContext = intent.getStringExtra("context");
            notifyArea = intent.getStringExtra("notify_area");
            goodsId = intent.getStringExtra("goods_id");
        }

        TextView text = (TextView) findViewById(R.id.tv_domestic_pay_text);
        payIcon = (ImageView) findViewById(R.id.iv_domestic_pay_icon);
        payTitleText = (TextView) findViewById(R.id.tv_domestic_pay_title_text);
        refreshText = (TextView) findViewById(R.id.tv_domestic_refresh);
        qrCodeView = (ImageView) findViewById(R.id.iv_domestic_qrcode);
        backButton = findViewById(R.id.btn_left);
        titleText = findViewById(R.id.tv_domestic_title);

        qrCodeView.setOnClickListener(new SingleClickListener(this));
        refreshText.setOnClickListener(new SingleClickListener(this));
        backButton.setOnClickListener(new SingleClickListener(this));

        // Converts to whole units for display, so a pay_value of 1999 with CNY is formatted with
        // the currency's symbol and 19.99.
        text.setText(getString(R.string.lilith_sdk_domestic_pay_value,
                CurrencyUtil.getCurrencySymbol(currency),
                (double) payAmount * 1.0 / 100));

        // Branding and the spinner are set up before the first order request, whose callback later
        // clears the spinner.
        initPayTypeViews(payType);
        requestScanOrder(PayType.parseValue(payType));
    }

    /**
     * Hides the refresh link and title while a valid QR code is shown, and shows them again
     * whenever the user has to retry.
     */
    private void setPayViewsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        refreshText.setVisibility(visibility);
        titleText.setVisibility(visibility);
    }

    private void initPayTypeViews(int payType) {
        // The rotating animation serves as a loading indicator on the QR view until a response
        // arrives and clearAnimation is called.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.lilith_sdk_domestic_circle_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        qrCodeView.startAnimation(operatingAnim);

        // Only the WeChat scan type gets WeChat branding; every other value, including unknown
        // ones, gets Alipay branding.
        if (payType == PayType.TYPE_WECHAT_SCAN.getPayType()) {
            payIcon.setImageDrawable(getResources().getDrawable(R.drawable.lilith_sdk_domestic_payactivity_wechat));
            payTitleText.setText(R.string.lilith_sdk_domestic_pay_wxchat);
        } else {
            payIcon.setImageDrawable(getResources().getDrawable(R.drawable.lilith_sdk_domestic_payactivity_alipay));
            payTitleText.setText(R.string.lilith_sdk_domestic_pay_ali);
        }
    }

    /**
     * 二维码过期后重新下单
     */
    private void scheduleOrderRefresh() {
        // Runs once, orderTtl ms after scheduling, and places a fresh order with the current
        // payType.
        if (timer == null) {
            timer = new Timer();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                requestScanOrder(PayType.parseValue(PayScanActivity.this.payType));
            }
        };
        timer.schedule(task, orderTtl);
    }

    /**
     * 定时轮询
     */
    private void startOrderPolling() {
        if (timer == null) {
            timer = new Timer();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                queryOrderStatus();
            }
        };

        // The first poll runs immediately, then each later poll runs 1000 ms after the previous
        // one finishes, with fixed-delay scheduling.
        timer.schedule(task, 0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // cancel() discards every pending task on the Timer. The field is then cleared because a
        // cancelled Timer cannot accept new tasks.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        LLog.d(TAG, "onDestroy");
    }

    @Override
    public void onClick(View v) {
        // Back closes the page. The refresh link or the QR image places a new order, but the QR
        // view is disabled while a valid code is shown, so tapping it only works after a failure.
        if (v == backButton){
            finish();
        }else if (v==refreshText||v==qrCodeView){
            requestScanOrder(PayType.parseValue(payType));
        }
    }

    private void requestScanOrder(final PayType payType) {
        // The request is built entirely from the fields read out of the intent in onCreate.
        TppPaymentRequest request = new TppPaymentRequest(payType,payAmount, currency,payName,payDesc,payContext,notifyArea,goodsId);
        TppServiceFactory.getInstance().requestScanToPayOrderAsync(this,request,result -> {
            if (result instanceof CallResult.Success) {
                try {
                    String qrCode = ((TppScanToPayOrder) ((CallResult.Success) result).getData()).getQrCode();
                    orderNo = ((TppScanToPayOrder) ((CallResult.Success) result).getData()).getOrderNo();
                    // A ttl of zero or less keeps the previous value, which is either the
                    // 20-minute default or the last positive ttl.
                    if (((TppScanToPayOrder) ((CallResult.Success) result).getData()).getTtl()>0){
                        orderTtl = ((TppScanToPayOrder) ((CallResult.Success) result).getData()).getTtl();
                    }
                    qrCodeView = (ImageView) findViewById(R.id.iv_domestic_qrcode);
                    // Builds a 200 x 200 pixel bitmap from the QR content before moving to the UI
                    // thread.
                    Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(qrCode, 200, 200);
                    runOnUiThread(() -> {
                        qrCodeView.setEnabled(false);
                        // The expiry refresh and the polling start only once a QR code has been
                        // obtained; then the view is locked and the bitmap replaces the spinner.
                        scheduleOrderRefresh();
                        startOrderPolling();
                        setPayViewsVisible(false);
                        qrCodeView.clearAnimation();
                        qrCodeView.setImageBitmap(bitmap);
                    });
                }catch (Exception e) {
                    // Any exception while reading the response or building the bitmap, such as a
                    // failed cast, puts the page in the same retry state as an error result.
                    qrCodeView.clearAnimation();
                    qrCodeView.setEnabled(true);
                    qrCodeView.setImageResource(R.drawable.lilith_sdk_domestic_scan_code);
                    setPayViewsVisible(true);
                    LLog.re(TAG, "preCheckObserver="+e);
                    e.printStackTrace();
                }

            } else if (result instanceof CallResult.Error) {
                qrCodeView.clearAnimation();
                qrCodeView.setEnabled(true);
                qrCodeView.setImageResource(R.drawable.lilith_sdk_domestic_scan_code);
                setPayViewsVisible(true);
                int errCode = ((CallResult.Error)result).getErrCode();
                // These three error codes open a non-cancelable dialog with the server's message,
                // and its confirm button closes the page. All other codes show a toast and leave
                // the page open for retry.
                if (50000001==errCode||50000002==errCode||50000003==errCode){
                    String errMsg = ((CallResult.Error)result).getErrMsg();
                    new CommonDialog2(PayScanActivity.this)
                            .setContentText(errMsg)
                            .setCancelable(false)
                            .setConfirmButton("确认",dialog -> finish())
                            .show();
                }else {
                    String errorMsg;
                    // Code -2 maps to the network error text; any other code is placed into the
                    // unknown-error text, for example "7" for errCode 7.
                    if (errCode == -2){
                        errorMsg = getString(R.string.lilith_sdk_domestic_err_network);
                    }else {
                        errorMsg = getString((R.string.lilith_sdk_domestic_err_unknown), String.valueOf(errCode));
                    }
                    CommonToast.makeCommonText(PayScanActivity.this,errorMsg,Toast.LENGTH_SHORT).showAtCenter();
                }
                LLog.re(TAG, "failed, errCode=" + ((CallResult.Error)result).getErrCode());
            }
        });
    }

    /**
     * 支付成功：广播结果并关闭页面
     */
    private void onPaySuccess() {
        // The result broadcast carries type 5, success true, the amount in hundredths as price,
        // and an empty item_id.
        Intent intentRst = new Intent(Constants.BroadcastConstants.getRequiredAction(this));
        intentRst.putExtra("type", 5);
        intentRst.putExtra("success", true);
        intentRst.putExtra("price", payAmount);
        intentRst.putExtra("item_id", "");

        // Maps the scan type back to a wallet type: WeChat scan becomes TYPE_WECHAT, and anything
        // else becomes TYPE_ALI. The mapped value is both recorded and attached to the broadcast.
        PayType  payType = PayType.TYPE_ALI;
        if (this.payType == PayType.TYPE_WECHAT_SCAN.getPayType()) {
            payType = PayType.TYPE_WECHAT;
        }
        PayContinuityManager.getInstance().recordPay(payType);
        intentRst.putExtra("pay_type", payType);

        sendBroadcast(intentRst);

        qrCodeView.setImageDrawable(getResources().getDrawable(R.drawable.lilith_sdk_domestic_scan_success));
        refreshText.setVisibility(View.GONE);
        titleText.setText(R.string.lilith_sdk_domestic_pay_success);
        // The 500 ms delay keeps the success image visible before finishAll closes every activity.
        new Handler(Looper.getMainLooper()).postDelayed(BaseActivity::finishAll, 500);

    }

    private void queryOrderStatus() {
        // Status 1 or 2 triggers onPaySuccess. Any other status does nothing, so polling
        // continues. Error results are only logged, and exceptions such as a failed cast to int
        // are printed and swallowed.
        TppServiceFactory.getInstance().queryOrderStatusAsync(orderNo, result -> {
            try {
                if (result instanceof CallResult.Success) {
                    int status = (int)((CallResult.Success<?>) result).getData();
                    if (status==1||status==2){
                        onPaySuccess();
                    }
                } else if (result instanceof CallResult.Error) {
                    LLog.re(TAG,"errCode==" + ((CallResult.Error)result).getErrCode());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }
}
