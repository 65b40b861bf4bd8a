/*
 * Serializable record of one login (uid, account, login type, token and time), with public fields
 * plus getters and setters. Two records are equal and hash alike when their uid matches, whatever
 * the other fields hold.
 */
package com.galnotra.sdk;

import android.text.TextUtils;

import com.galnotra.sdk.common.constant.LoginType;

import java.io.Serializable;
import java.util.Objects;

public class LoginRecord implements Serializable {
    public static final long SERIAL_VERSION_ID = -8491931187190633850L;
    public long uid;
    public String account;
    public LoginType loginType;

    public String getAccount() {
        return account;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getUid() {
        return uid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long time;
    public String token;

    public LoginRecord() {
    }

    public LoginRecord(long uid, String account, LoginType loginType, String token, long time) {
        this.uid = uid;
        this.account = account;
        this.loginType = loginType;
        this.token = token;
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public String getToken() {
        return token;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || LoginRecord.class != obj.getClass()) {
            return false;
        }
        LoginRecord record = (LoginRecord) obj;
        // Same as uid == record.uid; the exact-class check above means a subclass instance never
        // equals a LoginRecord.
        return !(uid != record.uid);
    }

    public boolean isEmpty() {
        // True only when all three hold: blank or null account, uid 0 and no login type. Token and
        // time are not checked, so a record holding only a token still counts as empty.
        return TextUtils.isEmpty(account) && uid == 0 && loginType == null;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid);
    }
}
