// Stand-in for the Alipay SDK's pay task: a billing service, not rebuilt. Every payment answers
// unpaid (result status 4000, order not paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String STATUS_FAILED = "4000";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_FAILED);
        result.put("memo", "order not paid");
        result.put("result", "");
        return result;
    }
}
