/*
 * Connects the SDK's customer-service proxy to an external customer-service SDK. onCreate
 * initialises that SDK with the application context and the overseas flag. setUpCustomerService
 * stores the service id, installs a callback that forwards notification codes to the listener,
 * then logs in and starts the red-point timer. setUseRoleInfo repeats the login with the new role.
 * User, role and language fields persist between calls and feed each login.
 */
package com.galnotra.sdk.base.customerservice.psp;

import android.content.Context;
import android.text.TextUtils;

import com.galnotra.sdk.CustomerServiceInterface;
import com.galnotra.sdk.CustomerServiceProxy;
import com.galnotra.sdk.ExtInfoParser;
import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.RoleInfo;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.util.DeviceUtils;

import java.util.Locale;

import sh.lilith.lilithpsp.LLFPSPCallback;
import sh.lilith.lilithpsp.LilithPSP;

public class CustomerService extends CustomerServiceProxy {
    /**
     * Sent to login as the service id; it stays empty until setUpCustomerService sets it.
     */
    public String customerServiceId = "";
    //平台ID
    public String appId = "";
    //平台用户Id
    public String appUid = "";
    //平台用户token
    public String appToken = "";
    // 游戏角色ID
    public long roleId;
    // 游戏角色信息
    public RoleInfo roleInfo = new RoleInfo();
    // 当前语言
    public String languageCode = "en";
    // 预留字段
    public String extraInfo = "";

    @Override
    public void onCreate(Context context) {
        // Init failures are logged and not rethrown.
        try {
            boolean overseas = LilithSDK.getInstance().isForeign();
            LilithPSP.init(context.getApplicationContext(), overseas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setCustomerServiceDebug(boolean isDebug) {
        // The debug flag is passed as 1 or 0.
        LilithPSP.setDebug(isDebug ? 1 : 0);
    }

    /**
     * 设置帕克sdk用户信息
     */
    public void setCustomerServiceUserInfo() {
        // With no current user, appUid and appToken keep their earlier values. A non-numeric role
        // id is logged and resets roleId to 0.
        try {
            // An empty or null role id keeps the previous roleId: setting "42" and then "" leaves
            // 42.
            User user = LilithSDK.getInstance().queryCurrentUser();
            if (user != null) {
                appUid = String.valueOf(user.getAppUid());
                appToken = user.getAppToken();
            }
            if (null != roleInfo && !TextUtils.isEmpty(roleInfo.getRoleId())) {
                roleId = Long.valueOf(roleInfo.getRoleId());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            roleId = 0;
        } catch (Exception e) {
        }
        // These lines run even when the lookups above threw, so login still happens with whatever
        // values the fields hold.
        appId = LilithSDK.getInstance().getAppId();
        LilithPSP.setParkSDKDebug(SDKRuntime.getInstance().getConfigParmsInfo().isSDKDebug());
        LilithPSP.login(appId, appUid, appToken, roleId, languageCode, customerServiceId, "", extraInfo);
    }

    @Override
    public void setLocale(Locale locale) {
        if (locale != null) {
            // languageCode stays "en" until a non-null locale is set; a null locale leaves the
            // current code.
            languageCode = DeviceUtils.getLilithLanguageCode(locale);
        }
    }

    @Override
    public void setUpCustomerService(String id, final CustomerServiceInterface.CustomerServiceListener listener) {
        this.customerServiceId = id;
        LilithPSP.setCallback(new LLFPSPCallback() {
            @Override
            public void callback(int i, String s) {
                if (listener != null) {
                    listener.onReceiveNotification(i);
                }
            }
        });
        // Login runs after the id is stored and the callback is installed, so the login carries
        // this id.
        setCustomerServiceUserInfo();
        LilithPSP.startRedPointTimer();
    }

    @Override
    public void setUseRoleInfo(RoleInfo roleInfo) {
        // Replacing the role info triggers a fresh login; a null roleInfo keeps the previous
        // roleId.
        this.roleInfo = roleInfo;
        setCustomerServiceUserInfo();
        LilithPSP.startRedPointTimer();
    }

    @Override
    public void showCustomerServicePage(String jsonString) {
        // ExtInfoParser converts the JSON string before it is passed to the page.
        LilithPSP.showPageWithExtInfo(ExtInfoParser.parse(jsonString));
    }
}
