/*
 * Holds the current user, role, VIP info, platform login result and a string-keyed extras Bundle
 * in memory. Setting a non-null user also broadcasts a type 29 status Intent and persists the same
 * four flags to shared preferences. The login result is saved through LoginDataStore, so
 * getLoginResult can restore it when the in-memory field is empty.
 */
package com.galnotra.sdk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.RoleInfo;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.base.model.VipInfo;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.AppUtils;

/**
 *  用户相关信息的管理，包括用户、角色、VIP、登录结果及附加数据
 */
public class UserManager extends BaseManager {

    public PlatformAccount loginResult;
    public User user;
    /**
     * Starts as an empty RoleInfo, so getRoleInfo stays non-null unless setRoleInfo is called with
     * null.
     */
    public RoleInfo roleInfo = new RoleInfo();
    public VipInfo vipInfo;

    public final Bundle extras = new Bundle();

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void setUser(User user) {
        this.user = user;
        // A null user clears the field but sends no broadcast and leaves the persisted flags
        // untouched.
        if (null == user) {
            return;
        }

        // The flag defaults to false, so without that config entry isDomestic is reported as true.
        boolean isForeign = AppUtils.getConfigValue(SDKRuntime.getInstance().getApplicationContext(), "lilith_sdk_is_foreign", false);

        Intent intent = new Intent(Constants.BroadcastConstants.getRequiredAction(SDKRuntime.getInstance().getApplicationContext()));
        intent.putExtra("type", 29);
        intent.putExtra("isGuest", user.isGuest());
        intent.putExtra("isIdentified", user.userInfo.isIdentified());
        intent.putExtra("isBindMobile", user.userInfo.containsLoginType(LoginType.TYPE_MOBILE_LOGIN));
        intent.putExtra("isDomestic", !isForeign);
        SDKRuntime.getInstance().sendBroadcast(intent);

        // 持久化绑定状态
        SharedPreferences.Editor editor = SDKRuntime.getInstance().getApplicationContext()
            .getSharedPreferences("com.galnotra.lilithsdk.user_bind_info", 0)
            .edit();
        // apply writes asynchronously, so the values may not be on disk yet when setUser returns.
        editor.putBoolean("isGuest", user.isGuest())
            .putBoolean("isIdentified", user.userInfo.isIdentified())
            .putBoolean("isBindMobile", user.userInfo.containsLoginType(LoginType.TYPE_MOBILE_LOGIN))
            .putBoolean("isDomestic", !isForeign)
            .apply();
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    public void setLoginResult(PlatformAccount loginResult) {
        // Null is ignored, so the stored login result cannot be cleared through this setter.
        if (null == loginResult) {
            return;
        }
        this.loginResult = loginResult;
        LoginDataStore.saveObject(SDKRuntime.getInstance().getApplicationContext(), "loginResult_detail", loginResult);
    }

    public void putExtra(String key, String value) {
        // Null or empty keys are skipped here, and for such keys hasExtra answers false and
        // getExtra answers null.
        if (!TextUtils.isEmpty(key)) {
            extras.putString(key, value);
        }
    }

    public boolean hasExtra(String key) {
        if (!TextUtils.isEmpty(key)) {
            return extras.containsKey(key);
        }
        return false;
    }

    public String getExtra(String key) {
        if (!TextUtils.isEmpty(key)) {
            return extras.getString(key);
        }
        return null;
    }

    public void removeExtra(String key) {
        if (!TextUtils.isEmpty(key)) {
            extras.remove(key);
        }
    }

    public User getUser() {
       return this.user != null ? this.user : null;
    }

    /**
     * The persisted copy is loaded on every call while the field is null; it is not cached back
     * into loginResult.
     */
    public PlatformAccount getLoginResult() {
        // fall back to the persisted login result
        return this.loginResult != null ? this.loginResult :
                (PlatformAccount) LoginDataStore.loadObject(SDKRuntime.getInstance().getApplicationContext(), "loginResult_detail");
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public VipInfo getVipInfo() {
        return vipInfo != null? vipInfo : null;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
}
