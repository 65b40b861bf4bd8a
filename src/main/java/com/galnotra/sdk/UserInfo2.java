/*
 * Gson model of a user account response: each field's @SerializedName gives its JSON key, and the
 * nested ChargeLimit, Identity2 and binding classes map nested objects and array elements. It has
 * no logic; the getters and setters read and write the public fields directly.
 */
package com.galnotra.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfo2 {
    @SerializedName("access_token")
    public String  accessToken;
    /**
     * Primitive long, so a missing app_uid key leaves 0 instead of null; uid behaves the same way.
     */
    @SerializedName("app_uid")
    public long appUid;
    @SerializedName("phone")
    public String  phone;
    /**
     * Boxed Boolean: null means the key was absent, which is distinct from false, so check for
     * null before unboxing.
     */
    @SerializedName("is_reg")
    public Boolean isReg;
    @SerializedName("region")
    public String  region;
    @SerializedName("sdk_region")
    public String  sdkRegion;
    /**
     * Boxed Integer that stays null when rest_points is absent; unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("rest_points")
    public Integer restPoints;
    @SerializedName("identity")
    public Identity2 identity;
    @SerializedName("uid")
    public long    uid;
    /**
     * Gson fills this from a JSON array of objects; it is null, not an empty list, when the key is
     * absent.
     */
    @SerializedName("lilith_bindings")
    public List<LilithBinding> lilithBindings;
    /**
     * Integer, so a number beyond 2^31-1 makes Gson parsing fail instead of wrapping.
     */
    @SerializedName("svr_time")
    public Integer svrTime;
    @SerializedName("email")
    public String  email;
    /**
     * List of integer codes built from a JSON array, or null when the key is missing.
     */
    @SerializedName("bindings")
    public List<Integer> bindings;
    @SerializedName("open_id")
    public String  openId;
    @SerializedName("app_token")
    public String  appToken;
    @SerializedName("gm_openid")
    public String  gmOpenid;
    @SerializedName("ip")
    public String  ip;
    /**
     * Nested object that is null when charge_limit is absent, so callers of getChargeLimit must
     * check before reading its fields.
     */
    @SerializedName("charge_limit")
    public ChargeLimit chargeLimit;
    @SerializedName("qq_nickname")
    public String qqNickname;
    @SerializedName("wb_nickname")
    public String wbNickname;
    @SerializedName("wx_nickname")
    public String wxNickname;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAppUid(long uid) {
        this.appUid = uid;
    }

    public void setChargeLimit(ChargeLimit chargeLimit) {
        this.chargeLimit = chargeLimit;
    }

    public void setIdentity(Identity2 identity) {
        this.identity = identity;
    }

    public void setIsReg(Boolean isReg) {
        this.isReg = isReg;
    }

    public void setRestPoints(Integer restPoints) {
        this.restPoints = restPoints;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setBindings(List<Integer> bindings) {
        this.bindings = bindings;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setSvrTime(Integer svrTime) {
        this.svrTime = svrTime;
    }

    public void setLilithBindings(List<LilithBinding> lilithBindings) {
        this.lilithBindings = lilithBindings;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Returns 0 rather than null when app_uid was absent, so absence cannot be told apart from a
     * real zero.
     */
    public long getAppUid() {
        return appUid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller change this
     * object.
     */
    public List<Integer> getBindings() {
        return bindings;
    }

    public void setGmOpenid(String gmOpenid) {
        this.gmOpenid = gmOpenid;
    }

    public ChargeLimit getChargeLimit() {
        return chargeLimit;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getEmail() {
        return email;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getGmOpenid() {
        return gmOpenid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Identity2 getIdentity() {
        return identity;
    }

    public void setQqNickname(String qqNickname) {
        this.qqNickname = qqNickname;
    }

    public String getIp() {
        return ip;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * May return null; assigning it to a boolean auto-unboxes and throws when is_reg was missing.
     */
    public Boolean getIsReg() {
        return isReg;
    }

    public void setSdkRegion(String sdkRegion) {
        this.sdkRegion = sdkRegion;
    }

    /**
     * Returns the stored list reference directly, which may be null when the key was absent.
     */
    public List<LilithBinding> getLilithBindings() {
        return lilithBindings;
    }

    public void setWbNickname(String wbNickname) {
        this.wbNickname = wbNickname;
    }

    public String getOpenId() {
        return openId;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getQqNickname() {
        return qqNickname;
    }

    public String getRegion() {
        return region;
    }

    public Integer getRestPoints() {
        return restPoints;
    }

    public String getSdkRegion() {
        return sdkRegion;
    }

    public Integer getSvrTime() {
        return svrTime;
    }

    public long getUid() {
        return uid;
    }

    public String getWbNickname() {
        return wbNickname;
    }

    public String getWxNickname() {
        return wxNickname;
    }


    /**
     * Maps the charge_limit object; the is_safe key is stored in the field named safe, and both
     * values are boxed so absence stays null.
     */
    public static class ChargeLimit {

        @SerializedName("limit_devices")
        public Integer limitDevices;
        @SerializedName("is_safe")
        public Integer safe;

        public Integer getSafe() {
            return safe;
        }

        public void setSafe(Integer safe) {
            this.safe = safe;
        }

        public Integer getLimitDevices() {
            return limitDevices;
        }

        public void setLimitDevices(Integer limitDevices) {
            this.limitDevices = limitDevices;
        }

    }

    /**
     * Maps the identity object; the JSON keys is_rn and is_adult fill the fields rn and adult,
     * each null when absent.
     */
    public static class Identity2 {
        @SerializedName("is_rn")
        public Boolean rn;
        @SerializedName("is_adult")
        public Boolean adult;

        public Boolean getAdult() {
            return adult;
        }

        public void setAdult(Boolean adult) {
            this.adult = adult;
        }

        public Boolean getRn() {
            return rn;
        }

        public void setRn(Boolean rn) {
            this.rn = rn;
        }

    }

    /**
     * Element of the bindings array of objects, with a token, a boxed type, a string id and a
     * primitive long id that defaults to 0 when missing.
     */
    public static class LilithBinding {
        @SerializedName("access_token")
        public String accessToken;
        @SerializedName("type")
        public Integer type;
        @SerializedName("id")
        public String  id;
        @SerializedName("lilith_id")
        public long    lilithId;

        public String getAccessToken() {
            return accessToken;
        }

        public void setLilithId(long lilithId) {
            this.lilithId = lilithId;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getLilithId() {
            return lilithId;
        }

        public Integer getType() {
            return type;
        }
    }

}
