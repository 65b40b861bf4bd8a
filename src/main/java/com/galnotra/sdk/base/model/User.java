/*
 * Holds the account's uid, token and login way as public fields, together with a UserInfo that
 * tracks bound login ways. Each constructor registers the login way as bound unless it is null or
 * TYPE_NONE, and the four-argument form then replaces that entry with the given details. isGuest
 * reads the size of that bound map.
 */
package com.galnotra.sdk.base.model;

import com.galnotra.sdk.common.constant.LoginType;

import java.io.Serializable;
import java.util.Map;

/** The logged-in account: its uid and token, the way it logged in, and what it is bound to. */
public class User implements Serializable {
    public long appUid;
    public String appToken;
    public LoginType loginType;
    public String name;
    public boolean safe;
    public int limitDeviceCount;
    /**
     * Set from the wall clock when the object is built; no setter exists, though the field is
     * public.
     */
    public long lastLoginTime = System.currentTimeMillis();
    /**
     * Final, so the bound-way map stays with this User for its whole life.
     */
    public final UserInfo userInfo = new UserInfo();

    public User(long appUid, String appToken, LoginType loginType) {
        this.appUid = appUid;
        this.appToken = appToken;
        this.loginType = loginType;
        if (loginType != null && loginType != LoginType.TYPE_NONE) {
            userInfo.addBoundLoginType(loginType);
        }
    }

    public User(long appUid, String appToken, LoginType loginType, Map<String, String> boundInfo) {
        this(appUid, appToken, loginType);
        // Overwrites the empty entry that the delegated constructor added, storing a copy of
        // boundInfo, or an empty map when it is null.
        if (loginType != null && loginType != LoginType.TYPE_NONE) {
            userInfo.addBoundLoginType(loginType, boundInfo);
        }
    }

    public long getAppUid() {
        return appUid;
    }

    public void setAppUid(long appUid) {
        this.appUid = appUid;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** A guest: logged in quickly, with nothing bound but the device. */
    public boolean isGuest() {
        // Example: a quick login whose map holds only its own entry has size 1 and counts as a
        // guest; once another way is bound, the size is 2 and the check fails.
        return loginType == LoginType.TYPE_QUICK_LOGIN && userInfo.getBoundInfoMap().size() <= 1;
    }

    public boolean isSafe() {
        return safe;
    }

    public void setSafe(boolean safe) {
        this.safe = safe;
    }

    public int getLimitDeviceCount() {
        return limitDeviceCount;
    }

    public void setLimitDeviceCount(int limitDeviceCount) {
        this.limitDeviceCount = limitDeviceCount;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }
}
