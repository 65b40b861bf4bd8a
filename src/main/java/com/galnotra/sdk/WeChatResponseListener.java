/*
 * Routes WeChat SDK responses to two overridable hooks. onUpdate is final so subclasses cannot
 * replace the routing. It handles only event 200, sending a SendAuth.Resp to onAuthResp and a
 * SendMessageToWX.Resp to onShareResp.
 */
package com.galnotra.sdk;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public abstract class WeChatResponseListener extends UpdateObserver {
    @Override
    public final void onUpdate(int event, Object[] args) {
        switch (event) {
            case 200:
                if (args != null && args.length > 0) {
                    // args[0] must be a BaseResp or this cast throws; responses of any other
                    // subtype are dropped.
                    BaseResp resp = (BaseResp) args[0];
                    if (resp instanceof SendAuth.Resp) {
                        onAuthResp((SendAuth.Resp) resp);
                    } else if (resp instanceof SendMessageToWX.Resp) {
                        onShareResp((SendMessageToWX.Resp) resp);
                    }
                }
                break;
        }
    }

    public void onAuthResp(SendAuth.Resp resp) {
    }

    public void onShareResp(SendMessageToWX.Resp resp) {
    }
}
