/*
 * Holds a payment result map. resultStatus, result and memo are copied from their keys, and the
 * result string is also parsed as JSON to pull out the response code and signature. A null map
 * leaves every field null.
 */
package com.galnotra.sdk;

import android.text.TextUtils;

import com.galnotra.sdk.common.util.LLog;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Alipay payment result.
 */
public class PayResult {

    public static final String TAG = "PayResult";
    public String resultCode;
    public String resultStatus;
    public String result;
    public String memo;
    public String sign;

    public PayResult(Map<String, String> rawResult) {

        if (rawResult == null) {
            return;
        }
        Set<String> keys = rawResult.keySet();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            // Keys other than these three are ignored, and fields whose keys are absent stay null.
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
                parseResult(result);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }

    }

    private void parseResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            LLog.d(TAG, "doDefaultPay: v2 result = " + object);
            // Both values are read only when the nested response object exists. code comes from
            // inside it while sign comes from the top-level object, and optString gives an empty
            // string for a missing key.
            JSONObject response = object.optJSONObject("alipay_trade_app_pay_response");
            if (response != null) {
                resultCode = response.optString("code");
                sign = object.optString("sign");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={"
                + memo + "};result={" + result + "}";
    }

}
