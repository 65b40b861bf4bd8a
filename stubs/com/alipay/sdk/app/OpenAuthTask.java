// Stand-in for the Alipay SDK's authorization task (agreement sign-up for deductions): a billing
// service, not rebuilt. No Alipay app is here: every request answers 4001 (not installed), unsigned.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {
    public static final int NOT_INSTALLED = 4001;

    public enum BizType {
        Deduct
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle result);
    }

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, final Callback callback, boolean isShowLoading) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(NOT_INSTALLED, "Alipay is not installed", new Bundle());
            }
        });
    }
}
