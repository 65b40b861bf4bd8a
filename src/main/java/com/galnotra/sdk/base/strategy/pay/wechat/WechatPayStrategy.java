/*
 * Runs a WeChat in-app payment in two round trips. doPay merges the order fields into payParams
 * and sends them through the device-info request handler. paymentObserver turns the server's
 * signed order reply into a PayReq for the WeChat app, and payResultCallback checks the app's
 * reply against it by prepay id and maps the code. Every outcome, success or failure, goes through
 * notifyResult with the same payParams map. lifecycleHandler unregisters the result callback when
 * the host activity is destroyed.
 */
package com.galnotra.sdk.base.strategy.pay.wechat;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.galnotra.sdk.CommonWidgetUtils;
import com.galnotra.sdk.DeviceInfoRequestHandler;
import com.galnotra.sdk.PayObserver;
import com.galnotra.sdk.PayResultCallback;
import com.galnotra.sdk.R;
import com.galnotra.sdk.ActivityLifecycleHandler;
import com.galnotra.sdk.SpannableBuilder;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.strategy.pay.BasePayStrategy;
import com.galnotra.sdk.common.constant.PayType;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.domestic.strategy.pay.BaseDomesticPayStrategy;
import com.galnotra.sdk.domestic.utils.WidgetUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatPayStrategy extends BaseDomesticPayStrategy {

    public static final String TAG = "WechatPayStrategy";

    /**
     * Read from the SDK config in the constructor; an empty value leaves wxApi null, which doPay
     * reports as 10032000.
     */
    public String appId;

    /**
     * Created and registered only when the constructor gets an activity and a non-empty app id.
     */
    public IWXAPI wxApi;

    /**
     * Filled by putAll in doPay, so keys from an earlier call stay unless overwritten, and handed
     * to every notifyResult call.
     */
    public final Map<String, String> payParams = new HashMap<>();

    /**
     * The request last sent to WeChat; payResultCallback compares its prepayId with the app's
     * reply, and null means no server order reply has been processed yet.
     */
    public PayReq payReq;

    public ActivityLifecycleHandler lifecycleHandler;

    /**
     * Receives the server reply to the order request sent in doPay. A null body or missing wxApi
     * gives 10032008; otherwise the six signing fields are copied into a new PayReq, and each
     * absent field reports its own code, 10032001 through 10032006.
     */
    public final PayObserver paymentObserver = new PayObserver() {

        @Override
        public void onResponse(Map<String, String> reqData, Bundle rspHead, JSONObject respData) {
            if (respData == null || wxApi == null) {
                notifyResult(false, 10032008, payParams);
            } else {
                payReq = new PayReq();
                payReq.appId = appId;
                try {
                    if (respData.has("partnerid")) {
                        payReq.partnerId = respData.getString("partnerid");
                    } else {
                        notifyResult(false, 10032001, payParams);
                    }
                    if (respData.has("prepayid")) {
                        payReq.prepayId = respData.getString("prepayid");
                    } else {
                        notifyResult(false, 10032002, payParams);
                    }
                    if (respData.has("package")) {
                        payReq.packageValue = respData.getString("package");
                    } else {
                        notifyResult(false, 10032003, payParams);
                    }
                    if (respData.has("noncestr")) {
                        payReq.nonceStr = respData.getString("noncestr");
                    } else {
                        notifyResult(false, 10032004, payParams);
                    }
                    if (respData.has("timestamp")) {
                        payReq.timeStamp = respData.getString("timestamp");
                    } else {
                        notifyResult(false, 10032005, payParams);
                    }
                    if (respData.has("sign")) {
                        payReq.sign = respData.getString("sign");
                    } else {
                        notifyResult(false, 10032006, payParams);
                    }
                    // Registered before sendReq so the callback is already listening when the
                    // WeChat app reports back.
                    SDKRuntime.getInstance().addObserver(payResultCallback, 0);
                    wxApi.sendReq(payReq);
                } catch (JSONException e) {
                    LLog.w(TAG, "e:", e);
                    notifyResult(false, 10032007, payParams);
                }
            }
            // Unregistered after the reply is handled, so one registration in doPay serves exactly
            // one server response.
            SDKRuntime.getInstance().deleteObserver(this);
        }

        @Override
        public void onFailure(Map<String, String> reqData, Bundle rspHead, int errCode) {
            notifyResult(false, errCode, payParams);
            SDKRuntime.getInstance().deleteObserver(this);
        }
    };

    /**
     * Receives the WeChat app's PayResp; the reply only counts when its prepayId equals the one
     * sent, otherwise 10032010 is reported and logged as a third-party error.
     */
    public final PayResultCallback payResultCallback = new PayResultCallback() {

        @Override
        public void onPayResult(PayResp resp) {
            if (payReq == null) {
                notifyResult(false, 10032009, payParams);
                return;
            }
            if (resp == null || !resp.prepayId.equals(payReq.prepayId)) {
                notifyResult(false, 10032010, payParams);
                LLog.reportThirdErrorLog(
                        "pay_wechat",
                        String.valueOf(10032010),
                        "");
            } else {
                // A WeChat code of 0 succeeds. A code of -2 (user cancelled) is rewritten to -40,
                // which notifyResult records as a user-cancel trace without showing a dialog. Any
                // other code is logged and passed on unchanged; for example, -1 then shows the
                // generic third-party payment error.
                switch (resp.errCode) {
                    case 0:
                        notifyResult(true, 0, payParams);
                        break;
                    case -2:
                        notifyResult(false, -40, payParams);
                        break;
                    default:
                        if(getType() != null) {
                            LLog.re(getType().name(), "Pay failed, errCode = " + resp.errCode + ", errMsg = " + resp.errStr);
                        }
                        LLog.reportThirdErrorLog(
                                "pay_wechat",
                                String.valueOf(resp.errCode),
                                resp.errStr);
                        notifyResult(false, resp.errCode, payParams);
                        break;

                }
            }
            SDKRuntime.getInstance().deleteObserver(payResultCallback);
        }
    };

    /**
     * The base constructor runs before the null check, so a null activity still yields a strategy,
     * just without wxApi or lifecycleHandler; doPay then reports 10032000.
     */
    public WechatPayStrategy(
            Activity activity,
            PayType payType,
            BasePayStrategy.PayCallback payCallback) {
        super(activity, payType, payCallback);

        if (activity == null) return;

        appId = SDKRuntime.getInstance().getConfigParmsInfo().getWechatAppId();
        if (!TextUtils.isEmpty(appId)) {
            wxApi = WXAPIFactory.createWXAPI(activity, appId);
            wxApi.registerApp(appId);
        }

        // Keyed by the host activity's class name; on its destroy, the pending result callback and
        // this handler are both unregistered, so a later WeChat reply no longer reaches this
        // strategy.
        lifecycleHandler = new ActivityLifecycleHandler(activity.getClass().getName()) {

            @Override
            public void onDestroy() {
                SDKRuntime.getInstance().deleteObserver(payResultCallback);
                SDKRuntime.getInstance().deleteObserver(lifecycleHandler);
            }
        };
        SDKRuntime.getInstance().addObserver(lifecycleHandler, 1);
    }

    @Override
    public View buildPayButton() {
        // Without an activity no button is built and callers receive null.
        if (getActivity() == null) return null;
        RadioButton rbtn_pay_wechat = new RadioButton(getActivity());
        rbtn_pay_wechat.setId(R.id.lilith_sdk_domestic_radio_pay_wechat);
        rbtn_pay_wechat.setButtonDrawable(R.drawable.lilith_sdk_domestic_wechat_pay);
        rbtn_pay_wechat.setText("");
        rbtn_pay_wechat.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return rbtn_pay_wechat;
    }

    /**
     * Builds the order request in insertion order: jsonParams first, then body, detail and
     * total_fee from paymentData, then env_id and notify_area, with later puts overwriting equal
     * keys. For example, pay_name "Gems" and pay_value "600" become body=Gems and total_fee=600.
     * queryParams is read directly, so it must not be null.
     */
    @Override
    public void doPay(
            Map<String, String> jsonParams,
            Map<String, String> queryParams,
            Map<String, String> paymentData) {
        Map<String, String> params = new LinkedHashMap<>();
        if(jsonParams != null)
            params.putAll(jsonParams);
        if(paymentData != null) {
            params.put("body", paymentData.get("pay_name"));
            params.put("detail", paymentData.get("pay_desc"));
            params.put("total_fee", paymentData.get("pay_value"));
        }
        params.put("env_id", SDKRuntime.getInstance().getParkWayEnvId());
        if(queryParams.containsKey("notify_area")) {
            params.put("notify_area", queryParams.get("notify_area"));
        }
        payParams.putAll(params);
        // payParams is filled before these checks, so even early failures carry the order fields.
        // A missing wxApi gives 10032000 and a missing WeChat app gives -45; paymentObserver is
        // registered only after both checks pass.
        if (wxApi == null) {
            notifyResult(false, 10032000, payParams);
        } else {
            if(!wxApi.isWXAppInstalled()) {
                notifyResult(false, -45, payParams);
                return;
            }
            SDKRuntime.getInstance().addObserver(paymentObserver, 3);
            ((DeviceInfoRequestHandler) SDKRuntime.getInstance().getHandler(3)).requestWithDeviceIds(
                    params,
                    null);
        }
    }

    /**
     * The failure UI is posted to the main thread, while super.notifyResult runs at once on the
     * calling thread; on success nothing is shown here. Codes -41, -42 and -1 share the generic
     * third-party error text, and -45 shows the not-installed text with the wallet name filled in
     * twice. -40 only records a trace, and any other code goes to WidgetUtils.handleCommonError.
     */
    @Override
    public void notifyResult(final boolean success, final int errCode, final Map<String, String> params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null && !success) {
                    String wechat = activity.getString(R.string.lilith_sdk_domestic_wechat_pay_name);
                    LLog.re(TAG, "wechat pay failed, errCode = " + errCode);
                    switch (errCode) {
                        case -40:
                            LLog.reportTraceLog("pay_user_cancel", "pay", "");
                            break;
                        case -42:
                        case -41:
                        case -1:
                            SpannableStringBuilder stringBuilder = new SpannableBuilder();
                            stringBuilder.append(activity.getString(R.string.lilith_sdk_domestic_err_third_party_pay));
                            CommonWidgetUtils.showCommonErrorMessage(activity, errCode, stringBuilder.toString());
                            LLog.reportTraceLog("pay_error", "pay", "errcode=" + errCode);
                            break;
                        case -45:
                            CommonWidgetUtils.showCommonErrorMessage(activity, errCode, activity.getString(R.string.lilith_sdk_domestic_err_third_party_pay_not_installed, wechat, wechat));
                            break;
                        default:
                            WidgetUtils.handleCommonError(activity, errCode);
                            break;
                    }

                }
            }
        });
        super.notifyResult(success, errCode, params);
    }
}
