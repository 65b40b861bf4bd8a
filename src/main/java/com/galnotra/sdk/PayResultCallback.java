/*
 * Filters updates down to observable id 201 and passes the first argument to onPayResult only when
 * it is a PayResp. Subclasses override onPayResult, while onUpdate stays final.
 */
package com.galnotra.sdk;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * 对外分发微信支付结果
 */
public abstract class PayResultCallback extends UpdateObserver {

    @Override
    public final void onUpdate(int observableId, Object[] args) {
        if (observableId == 201) { // 微信平台支付结果
            if (args == null || args.length <= 0) {
                return;
            }

            BaseResp base = (BaseResp) args[0];
            if (base instanceof PayResp) {
                onPayResult((PayResp) base);
            }

        }
    }

    public void onPayResult(PayResp resp) {
    }
}
