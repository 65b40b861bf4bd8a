/*
 * Transparent activity that receives WeChat Open SDK callbacks. It builds an IWXAPI from the
 * configured WeChat app id and passes the launching intent, and any later intent, to handleIntent.
 * Each non-null response goes to SDKRuntime observers under code 200, and then the activity
 * closes. With an empty app id, wxApi stays null and incoming intents are ignored.
 */
package com.galnotra.sdk.base.strategy.login.wechat;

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

/**
 *  接收微信登录和分享的回调，并把结果转发给SDK的观察者
 */
public class BaseWXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        setTransparentOverlay(true);

        super.onCreate(savedInstanceState);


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
        // A WeChat callback delivered to an activity that is already alive is handled the same way
        // as the first intent.
        super.onNewIntent(intent);
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    @Override
    public final void onReq(BaseReq baseReq) {
        //do nothing
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        if (baseResp == null) {
            return;
        }
        dispatchResp(baseResp);

        // The activity closes after each response, whether it came from a login or a share.
        finish();

    }

    private void dispatchResp(BaseResp baseResp) {
        SDKRuntime.getInstance().notifyObservers(200, baseResp);
    }
}
