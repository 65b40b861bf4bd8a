/*
 * Collects account state reported by the server: a map from each bound LoginType to its detail
 * strings, flags such as identified or new registration, bound names, ids and a region. The
 * addBoundLoginType variants fill the map, and User.isGuest reads it. from() copies everything
 * except the transient extra Bundle, which getUserExtra recreates lazily when it is missing.
 */
package com.galnotra.sdk.base.model;

import android.os.Bundle;

import com.galnotra.sdk.common.constant.LoginType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** What the server told about the logged-in account: bound login ways, identity, names. */
public class UserInfo implements Serializable {
    /**
     * The key is the login way and the value is that way's details; the addBoundLoginType variants
     * always store a non-null map, while addBoundLoginTypes inserts the maps as given.
     */
    private final HashMap<LoginType, Map<String, String>> boundInfo = new HashMap<>();
    private boolean identified;
    private boolean newReg;
    private boolean hasPass;
    private boolean abusePrevented;
    private String ip;
    private String bindEmail;
    private String bindPGSName;
    private String bindFaceBookName;
    private String bindGoogleName;
    private String lilithId;
    private String lilithToken;
    private String gmOpenId;
    /**
     * Starts as an empty string rather than null, unlike the other strings.
     */
    private String sdkServerRegion = "";
    /**
     * Transient, so Java serialization skips it and it comes back null after deserialization;
     * getUserExtra handles that case.
     */
    private transient Bundle userExtra = new Bundle();

    /** A copy of another user's info (the extra data aside). */
    public static UserInfo from(UserInfo other) {
        UserInfo copy = new UserInfo();
        // A null source yields a blank instance instead of an exception.
        if (other == null) return copy;
        // Copies only the outer map, so each inner detail map is shared with the source, and
        // editing one through getLoginTypeInfo changes both.
        copy.boundInfo.putAll(other.boundInfo);
        copy.identified = other.identified;
        copy.newReg = other.newReg;
        copy.hasPass = other.hasPass;
        copy.abusePrevented = other.abusePrevented;
        copy.ip = other.ip;
        copy.bindEmail = other.bindEmail;
        copy.bindPGSName = other.bindPGSName;
        copy.bindFaceBookName = other.bindFaceBookName;
        copy.bindGoogleName = other.bindGoogleName;
        copy.lilithId = other.lilithId;
        copy.lilithToken = other.lilithToken;
        copy.gmOpenId = other.gmOpenId;
        copy.sdkServerRegion = other.sdkServerRegion;
        return copy;
    }

    public boolean containsLoginType(LoginType type) {
        return boundInfo.containsKey(type);
    }

    public Map<String, String> getLoginTypeInfo(LoginType type) {
        return boundInfo.get(type);
    }

    public void addBoundLoginType(LoginType type) {
        // Keeps an existing entry and its details, and adds an empty map only when the way is new.
        if (!boundInfo.containsKey(type)) boundInfo.put(type, new HashMap<>());
    }

    public void addBoundLoginType(LoginType type, Map<String, String> info) {
        // Always overwrites, storing a fresh copy so later changes to info do not reach this map.
        boundInfo.put(type, info == null ? new HashMap<>() : new HashMap<>(info));
    }

    public void addBoundLoginTypes(Map<LoginType, Map<String, String>> infos) {
        // Merges over existing keys without copying the inner maps; a null argument is ignored.
        if (infos != null) boundInfo.putAll(infos);
    }

    public void removeBoundLoginType(LoginType type) {
        boundInfo.remove(type);
    }

    /**
     * Returns the live map, not a copy, so callers who change it change this object.
     */
    public Map<LoginType, Map<String, String>> getBoundInfoMap() {
        return boundInfo;
    }

    /** Abroad: bound to any way besides the device's quick login. */
    public boolean aboradHasBindAnyOne() {
        // Example: a map holding quick login and email returns true, while a map holding only
        // quick login, or an empty map, returns false.
        for (LoginType t : boundInfo.keySet()) {
            if (t != LoginType.TYPE_QUICK_LOGIN && t != LoginType.TYPE_NONE) return true;
        }
        return false;
    }

    public boolean isIdentified() {
        return identified;
    }

    public void setIdentified(boolean identified) {
        this.identified = identified;
    }

    public boolean isNewReg() {
        return newReg;
    }

    public void setNewReg(boolean newReg) {
        this.newReg = newReg;
    }

    public void setHasPass(boolean hasPass) {
        this.hasPass = hasPass;
    }

    public void setAbusePrevented(boolean abusePrevented) {
        this.abusePrevented = abusePrevented;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public String getBindPGSName() {
        return bindPGSName;
    }

    public void setBindPGSName(String bindPGSName) {
        this.bindPGSName = bindPGSName;
    }

    public void setBindFaceBookName(String name) {
        this.bindFaceBookName = name;
    }

    public void setBindGoogleName(String name) {
        this.bindGoogleName = name;
    }

    public String getLilithId() {
        return lilithId;
    }

    public void setLilithId(String lilithId) {
        this.lilithId = lilithId;
    }

    public String getLilithToken() {
        return lilithToken;
    }

    public void setLilithToken(String lilithToken) {
        this.lilithToken = lilithToken;
    }

    public String getSdkServerRegion() {
        return sdkServerRegion;
    }

    public void setSdkServerRegion(String sdkServerRegion) {
        this.sdkServerRegion = sdkServerRegion;
    }

    public String getGmOpenId() {
        return gmOpenId;
    }

    public Bundle getUserExtra() {
        // Rebuilds the Bundle when deserialization has left it null.
        if (userExtra == null) userExtra = new Bundle();
        return userExtra;
    }

    public void putUserExtra(Bundle extra) {
        // Adds or replaces keys from extra without clearing earlier ones; a null argument is
        // ignored.
        if (extra != null) getUserExtra().putAll(extra);
    }
}
