// Stand-in for the Weibo SDK's share listener: Weibo sign-in and share are a sign-in service, not rebuilt.
package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

public interface WbShareCallback {
    void onComplete();

    void onCancel();

    void onError(UiError error);
}
