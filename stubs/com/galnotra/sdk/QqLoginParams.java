// Stand-in for the QQ open SDK's token (renamed into this package): app id, open id and access token of a QQ sign-in.
package com.galnotra.sdk;

public class QqLoginParams {
    public final String appId;
    public String openId;
    public String accessToken;
    public long expireAt;

    public QqLoginParams(String appId) {
        this.appId = appId;
    }
}
