// Stand-in for the Weibo SDK's authorization listener: Weibo sign-in and share are a sign-in service, not rebuilt.
package com.sina.weibo.sdk.auth;

import com.sina.weibo.sdk.common.UiError;

public interface WbAuthListener {
    void onComplete(Oauth2AccessToken token);

    void onError(UiError error);

    void onCancel();
}
