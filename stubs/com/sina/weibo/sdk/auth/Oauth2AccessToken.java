// Stand-in for the Weibo SDK's access token: Weibo sign-in and share are a sign-in service, not rebuilt.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private final String uid;
    private final String accessToken;
    private final String screenName;

    public Oauth2AccessToken(String uid, String accessToken, String screenName) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.screenName = screenName;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getScreenName() {
        return screenName;
    }
}
