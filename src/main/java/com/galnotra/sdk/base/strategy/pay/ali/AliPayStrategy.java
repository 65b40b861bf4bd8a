/*
 * Alipay payment strategy: doPay merges the order fields into orderParams, registers payObserver
 * on observer slot 3, and sends the order request through request handler 3. payObserver chooses
 * by the response's apply_type: it either reports success at once or takes the order string and
 * runs the Alipay PayTask on a background executor. The PayTask status is mapped to a callback
 * code and reported through notifyResult, which shows any error message on the main thread before
 * the base class delivers the PayCallback. signContract runs a separate Alipay OpenAuthTask deduct
 * authorisation and reports only through its own callback.
 */
package com.galnotra.sdk.base.strategy.pay.ali;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Toast;

import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.galnotra.sdk.CommonWidgetUtils;
import com.galnotra.sdk.DeviceInfoRequestHandler;
import com.galnotra.sdk.FeatureSwitch;
import com.galnotra.sdk.PayResult;
import com.galnotra.sdk.R;
import com.galnotra.sdk.PayObserver;
import com.galnotra.sdk.SpannableBuilder;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.common.constant.PayType;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonToast;
import com.galnotra.sdk.domestic.strategy.pay.BaseDomesticPayStrategy;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付宝渠道
 */
public class AliPayStrategy extends BaseDomesticPayStrategy {

    public static final String TAG = "AliPayStrategy";

    /**
     * Every notifyResult in this class reports this map, so callbacks receive the order fields
     * merged in doPay.
     */
    public final Map<String, String> orderParams = new HashMap<>();

    public AliPayStrategy(Activity act, PayType type, PayCallback pcb) {
        super(act, type, pcb);
    }

    @Override
    public View buildPayButton() {
        // Returns null when there is no activity; the button shows only the Alipay drawable as its
        // radio indicator, with empty text.
        if (getActivity() != null) {
            RadioButton btn = new RadioButton(getActivity());
            btn.setId(R.id.lilith_sdk_domestic_radio_pay_ali);
            btn.setButtonDrawable(R.drawable.lilith_sdk_domestic_ali_pay);
            btn.setText("");
            btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return btn;
        }
        return null;
    }

    @Override
    public void doPay(Map<String, String> extraParams, Map<String, String> initInfo, Map<String, String> payInfo) {
        Map<String, String> tempInitInfo = new LinkedHashMap<>();

        // The agreement-sign flag goes into extraParams before the copy below, so it reaches the
        // order request only for pay type 3 with the sign-contract feature switch enabled.
        if (getType().getPayType() == 3 &&
                extraParams != null && FeatureSwitch.getInstance().isPayTypeEnabled(PayType.TYPE_ALI_SIGN_CONTRACT)) {
            extraParams.put("is_agreement_sign", String.valueOf(1));
        }

        // 该支付类型按 pay_type 3 下单，body 前需加 "ali_"
        String body = "";
        // For example, type 101 with pay_desc "Gems" sends pay_type "3" and body "ali_Gems".
        if (getType().getPayType() == 101) {
            if (extraParams != null) {
                extraParams.put("pay_type", String.valueOf(3));
            }
            body = "ali_";
        }
        // extraParams is copied first, so subject, body, total_fee and open_goods_id from payInfo
        // replace any same keys.
        if (extraParams != null) {
            tempInitInfo.putAll(extraParams);
        }

        if (payInfo != null) {
            tempInitInfo.put("subject", payInfo.get("pay_name"));
            tempInitInfo.put("body", body + payInfo.get("pay_desc"));
            tempInitInfo.put("total_fee", payInfo.get("pay_value"));

            if (!TextUtils.isEmpty(payInfo.get("open_goods_id"))) {
                tempInitInfo.put("open_goods_id", payInfo.get("open_goods_id"));
            }
        }
        // initInfo is read here without a null check, so callers pass a non-null map.
        if (initInfo.containsKey("notify_area")) {
            tempInitInfo.put("notify_area", initInfo.get("notify_area"));
        }
        tempInitInfo.put("env_id", SDKRuntime.getInstance().getParkWayEnvId());
        orderParams.putAll(tempInitInfo);

        // The observer is registered before the request is sent, so the response cannot arrive
        // unobserved; it unregisters itself in both onResponse and onFailure.
        SDKRuntime.getInstance().addObserver(payObserver, 3);

        DeviceInfoRequestHandler handler = (DeviceInfoRequestHandler)SDKRuntime.getInstance().getHandler(3);

        // The result comes back asynchronously through payObserver, not as a return value.
        handler.requestWithDeviceIds(tempInitInfo, null);
    }

    @Override
    public void notifyResult(final boolean success, final int extraCode, final Map<String, String> respondParam) {
        // The error message is queued on the main looper before super.notifyResult queues the
        // callback, so the user sees it first. Codes -1, -41 and -42 show a generic third-party
        // error and log a trace, -45 shows the not-installed message with the Alipay name filled
        // in twice, -40 (user cancel) only logs, and any other failure code shows the common
        // error. Success shows nothing here.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity act = getActivity();
                if (act != null) {
                    if (!success) {
                        String payName = act.getString(R.string.lilith_sdk_ali_name);
                        switch (extraCode) {
                            case -1:
                            case -41:
                            case -42:
                                SpannableStringBuilder ssb = new SpannableBuilder();
                                ssb.append(act.getString(R.string.lilith_sdk_domestic_err_third_party_pay));
                                CommonWidgetUtils.showCommonErrorMessage(act, extraCode, ssb.toString());
                                LLog.reportTraceLog("pay_error", "pay", "errcode=" + extraCode);
                                break;
                            case -45:
                                CommonWidgetUtils.showCommonErrorMessage(act, extraCode, act.getString(R.string.lilith_sdk_domestic_err_third_party_pay_not_installed, payName, payName));
                                break;
                            case -40:
                                LLog.reportTraceLog("pay_user_cancel", "pay", "");
                                break;
                            default:
                                CommonWidgetUtils.showCommonError(act, extraCode);
                                break;
                        }
                    }
                }
            }
        });
        super.notifyResult(success, extraCode, respondParam);
    }

    @Override
    public void signContract(final Activity act, String param, final SignContractCallback callback) {
        // The signing parameters go under "sign_params" to an OpenAuthTask of business type
        // Deduct, identified by this app's package name.
        Map<String, String> temMap = new HashMap<>();
        temMap.put("sign_params", param);

        OpenAuthTask authTask = new OpenAuthTask(act);

        authTask.execute(act.getPackageName(), OpenAuthTask.BizType.Deduct, temMap, (resultCode, resultStatus, result) -> {
            LLog.reportTraceDebugLog(TAG, "signContract, resultCode = " + resultCode);
            switch (resultCode) {
                // Only 9000 reads the response JSON, and success further requires its "code" to be
                // 10000. A parse error leaves code at 0, which is reported as a failure with code
                // 0. Every other resultCode, including 5000 and 4001, is reported as a failure
                // with that code.
                case 9000:
                    String response = result.getString("alipay_user_agreement_page_sign_response");
                    int code = 0;
                    try {
                        JSONObject object = new JSONObject(response);
                        code = object.optInt("code");
                    } catch (Exception e) {
                        LLog.re(TAG, "OpenAuthTask.OK exception : "+ e);
                    }
                    if (code == 10000) {//目前用code=10000来判断是否签约成功
                        callback.onSignContractSuccess();
                    } else {
                        callback.onSignContractFailed(code);
                    }
                    break;
                case 5000:
                case 4001:
                default:
                    callback.onSignContractFailed(resultCode);
                    break;
            }
        }, false);
    }

    private void payAsync(final String order) {
        // An empty order fails at once with 10032102 and no payment is started.
        if (TextUtils.isEmpty(order)) {
            notifyResult(false, 10032102, orderParams);
            return;
        }
        // payV2 blocks until the payment ends, so it runs on the short-task executor rather than
        // on the caller's thread.
        SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doPayV2(order);
            }
        });
    }

    private void doPayV2(String order) {
        try {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(getActivity());
            // 调用支付接口，获取支付结果
            Map<String, String> resultMap = alipay.payV2(order, true);

            PayResult payResult = new PayResult(resultMap);
            LLog.d(TAG, "payV2 result " + payResult);
            // A non-numeric status makes parseInt throw; the catch below reports that as 10032101.
            int resultStatus = Integer.parseInt(payResult.getResultStatus());

            if (9000 == resultStatus) {
                String resultCode = payResult.getResultCode();
                String sign = payResult.getSign();

                LLog.d(TAG, "doDefaultPay v2: success " + resultCode + ", sign = " + sign);

                boolean success = false;
                int code = 0;
                Map<String, String> param = orderParams;
                // Success needs both resultCode "10000" and a non-empty sign. Otherwise resultCode
                // becomes the failure code, so "6004" gives 6004, and a non-numeric value throws
                // and ends as 10032101.
                if (String.valueOf(10000).equals(resultCode) && !TextUtils.isEmpty(sign)) {
                    success = true;
                    code = 0;
                } else {
                    success = false;
                    code = Integer.parseInt(resultCode);
                }
                notifyResult(success, code, param);
            } else {
                handlePayResult(resultStatus, payResult.getResult());
            }
        } catch (Exception e) {
            LLog.re(TAG, "payV2 exception:", e);
            notifyResult(false, 10032101, orderParams);
        }
    }

    // 将支付宝返回的状态码转换为回调的错误码
    private void handlePayResult(int statusCode, String result) {
        // Status 6001 is kept out of both error logs because it maps to the user-cancel code -40.
        if (statusCode != 6001) {
            LLog.reportThirdErrorLog("pay_ali", String.valueOf(statusCode), result);
        }
        int code = statusCode;
        Map<String, String> params = orderParams;
        // The mapping is 4000 to -41, 8000 to -42, 6001 to -40 and 6002 to -2; 5000 and any
        // unlisted status pass through unchanged. For example, 6004 stays 6004 and gets the common
        // error message in notifyResult.
        switch (statusCode) {
            case 4000:
                code = -41;
                params = orderParams;
                break;
            case 5000:
                code = 5000;
                params = orderParams;
                break;
            case 8000:
                code = -42;
                params = orderParams;
                break;
            case 6001:
                code = -40;
                params = orderParams;
                break;
            case 6002:
                code = -2;
                params = orderParams;
                break;
            default:
                break;
        }

        if (statusCode != 6001) {
            LLog.re(getType() == null ? TAG : getType().name(), "Pay failed, errCode = " + statusCode);
        }

        notifyResult(false, code, params);
    }

    private String parseOrder(JSONObject data) {
        try {
            // optString yields "" when "order" is absent, which payAsync then reports as failure
            // 10032102.
            return data.optString("order");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public final PayObserver payObserver = new PayObserver() {

        @Override
        public void onFailure(Map<String, String> reqData, Bundle extras, int errorCode) {
            // The request's error code is passed straight to the callback, and then the observer
            // is removed.
            notifyResult(false, errorCode, orderParams);
            SDKRuntime.getInstance().deleteObserver(this);
        }

        @Override
        public void onResponse(Map<String, String> reqData, Bundle extras, JSONObject data) {
            //取消对请求的监听
            SDKRuntime.getInstance().deleteObserver(this);
            if (data == null) {
                notifyResult(false, 10032102, orderParams);
                return;
            }

            String applyType = data.optString("apply_type");
            LLog.d(TAG, "apply onSuccess: " + data);
            // "downgrade" shows the signing-failed toast and falls through to normal payment.
            // "agreement_sign", "normal" and any other or missing apply_type parse the order and
            // pay. "agreement_pay_already" reports success with code 0 without opening Alipay.
            switch (applyType) {
                case "downgrade":
                    // 提示签约失败后继续按普通订单支付
                    CommonToast.makeCommonText(getActivity(), getActivity().getString(R.string.lilith_sdk_ali_sign_contract_fail), Toast.LENGTH_SHORT).showAtCenter();
                case "agreement_sign":
                case "normal":
                default:
                    String order = parseOrder(data);
                    payAsync(order);
                    break;
                case "agreement_pay_already":
                    notifyResult(true, 0, orderParams);
                    break;
            }
        }
    };
}
