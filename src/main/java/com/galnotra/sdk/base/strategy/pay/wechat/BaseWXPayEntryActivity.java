/*
 * Receives WeChat payment callback intents, passes them to the WeChat SDK's IWXAPI, and forwards
 * each non-null response to SDKRuntime observers under event code 201 before closing. The API
 * object exists only when a WeChat app id is configured. Without one, no handler runs and this
 * class never calls finish. onCreate, onNewIntent and both handler methods are final, so
 * subclasses cannot change this flow.
 */
package com.galnotra.sdk.base.strategy.pay.wechat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnotra.sdk.base.BaseActivity;
import com.galnotra.sdk.base.SDKRuntime;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseWXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setTransparentOverlay(true);
        super.onCreate(savedInstanceState);
        // The app id comes from the runtime config. When it is empty, wxApi stays null and the
        // intent is ignored.
        String appId = SDKRuntime.getInstance().getConfigParmsInfo().getWechatAppId();
        if (!TextUtils.isEmpty(appId)) {
            wxApi = WXAPIFactory.createWXAPI(this, appId);
            wxApi.registerApp(appId);
        }
        if (wxApi != null) {
            wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (wxApi != null) {
            // setIntent comes first so that getIntent returns the new intent rather than the one
            // from creation.
            setIntent(intent);
            wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public final void onReq(BaseReq req) {

    }

    @Override
    public final void onResp(BaseResp resp) {
        // A null response returns early, which also skips finish.
        if (resp == null) {
            return;
        }
        notifyPayResult(resp);
        // Observers are notified before the activity closes.
        finish();
    }

    // 201: WeChat pay response event
    private void notifyPayResult(BaseResp resp) {
        SDKRuntime.getInstance().notifyObservers(201, resp);
    }
}
