package com.galnotra.sdk;

import com.galnotra.sdk.common.constant.LoginType;

/** A third party's account bound to a user: its open id and access token. */
public class ThirdPartyInfo implements java.io.Serializable {
    public final long uid;
    public final LoginType loginType;
    public final String openId;
    public final String accessToken;

    public ThirdPartyInfo(long uid, LoginType loginType, String openId, String accessToken) {
        this.uid = uid;
        this.loginType = loginType;
        this.openId = openId;
        this.accessToken = accessToken;
    }
}
