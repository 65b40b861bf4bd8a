package com.galnotra.sdk.common.constant;

import static com.galnotra.sdk.common.constant.Constants.LoginConstants.*;

/** A login way: the server's login type and, for platform logins, its auth type. */
public enum LoginType {
    TYPE_NONE(TYPE_VALUE_NONE, AUTH_TYPE_VALUE_NONE),
    TYPE_QUICK_LOGIN(TYPE_VALUE_QUICK_LOGIN, AUTH_TYPE_VALUE_NONE),
    TYPE_LILITH_LOGIN(TYPE_VALUE_PLATFORM_LOGIN, AUTH_TYPE_VALUE_LILITH_LOGIN),
    TYPE_MOBILE_LOGIN(TYPE_VALUE_PLATFORM_LOGIN, AUTH_TYPE_VALUE_MOBILE_LOGIN),
    TYPE_EMAIL_LOGIN(TYPE_VALUE_PLATFORM_LOGIN, 2),
    TYPE_FACEBOOK_LOGIN(TYPE_VALUE_FACEBOOK_LOGIN, AUTH_TYPE_VALUE_NONE),
    TYPE_GOOGLE_PLUS_OR_GAMES_LOGIN(TYPE_VALUE_GOOGLE_PLUS_LOGIN, AUTH_TYPE_VALUE_NONE),
    TYPE_WECHAT_LOGIN(TYPE_VALUE_WECHAT_LOGIN, AUTH_TYPE_VALUE_NONE),
    TYPE_QQ_LOGIN(TYPE_VALUE_QQ_LOGIN, AUTH_TYPE_VALUE_NONE),
    TYPE_AUTO_LOGIN(TYPE_VALUE_AUTO_LOGIN, AUTH_TYPE_VALUE_NONE),
    TYPE_GOOGLE_LOGIN(TYPE_VALUE_GOOGLE_LOGIN, AUTH_TYPE_VALUE_NONE),
    TYPE_LINE_LOGIN(TYPE_VALUE_LINE_LOGIN, AUTH_TYPE_VALUE_NONE),
    TYPE_TWITTER_LOGIN(TYPE_VALUE_TWITTER_LOGIN, AUTH_TYPE_VALUE_NONE),
    TYPE_WEIBO_LOGIN(TYPE_VALUE_WEIBO_LOGIN, AUTH_TYPE_VALUE_NONE),
    TYPE_GOOGLE_PLAY_GAMES_SERVICES_LOGIN(Constants.LoginConstants.TYPE_GOOGLE_PLAY_GAMES_SERVICES_LOGIN, AUTH_TYPE_VALUE_NONE),
    TYPE_TIKTOK_LOGIN(TYPE_VALUE_TIKTOK_LOGIN, AUTH_TYPE_VALUE_NONE),
    TYPE_STEAM_LOGIN(TYPE_VALUE_STEAM_LOGIN, AUTH_TYPE_VALUE_NONE),
    TYPE_DISCORD_LOGIN(TYPE_VALUE_DISCORD_LOGIN, AUTH_TYPE_VALUE_NONE),
    TYPE_INSTAGRAM_LOGIN(TYPE_VALUE_INSTAGRAM_LOGIN, AUTH_TYPE_VALUE_NONE);

    private final int loginType;
    private final int authType;

    LoginType(int loginType, int authType) {
        this.loginType = loginType;
        this.authType = authType;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getAuthType() {
        return authType;
    }

    /** The type sent when binding this way to an account. */
    public int getBindType() {
        return loginType;
    }

    /** A login through another platform's account (not quick, platform or auto login). */
    public boolean isThirdParty() {
        return loginType > TYPE_VALUE_PLATFORM_LOGIN && loginType != TYPE_VALUE_AUTO_LOGIN;
    }

    /** The type for a server's type and auth type; TYPE_NONE when none matches. */
    public static LoginType parseValue(int type, int authType) {
        LoginType byType = TYPE_NONE;
        for (LoginType t : values()) {
            if (t.loginType == type) {
                if (t.authType == authType) return t;
                if (byType == TYPE_NONE) byType = t;
            }
        }
        return byType;
    }
}
