/*
 * Decides from the runtime's readable config bundle and configured app credentials which login,
 * share and payment types are switched on, and keeps static registries mapping each type to the
 * strategy class that implements it. Strategies can be registered by Class or by class name
 * through reflection; the name-based paths skip types that are switched off and only log a class
 * that cannot be found. Getters look up the registered class, re-check that it extends the
 * expected base strategy, and hand it to that base class's createStrategy factory with the
 * activity and callback. Login and pay lookups also repeat the enabled check, so switching a type
 * off in config hides it even after registration.
 */
package com.galnotra.sdk;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy;
import com.galnotra.sdk.base.strategy.pay.BasePayStrategy;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.constant.PayType;
import com.galnotra.sdk.common.util.LLog;

import java.util.HashMap;
import java.util.Map;

public class FeatureSwitch {
    /**
     * Login type to strategy class, filled by registerLoginStrategy and read by getLoginStrategy
     * and hasLoginStrategy; it is static, so it is shared by every instance.
     */
    public static final Map<LoginType, Class> loginStrategyClasses = new HashMap<>();
    /**
     * Share strategies reuse LoginType keys and BaseLoginStrategy subclasses; this map is filled
     * only by registerShareStrategyByName, which needs credentials configured but not the login
     * switch.
     */
    public static final Map<LoginType, Class> shareStrategyClasses = new HashMap<>();
    /**
     * Pay type to strategy class; registerPayStrategy keeps only BasePayStrategy subclasses here.
     */
    public static final Map<PayType, Class> payStrategyClasses = new HashMap<>();
    public static final String TAG = "FeatureSwitch";

    public static volatile FeatureSwitch instance;

    /**
     * Lazily creates the single instance with double-checked locking; the volatile field makes the
     * fully built object visible to threads that skip the lock.
     */
    public static FeatureSwitch getInstance() {
        if (instance == null) {
            synchronized (FeatureSwitch.class) {
                if (instance == null) {
                    instance = new FeatureSwitch();
                }
            }
        }
        return instance;
    }

    private boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public final BasePayStrategy getPayStrategy(Activity context, PayType payType, BasePayStrategy.PayCallback payCallback) {
        // Returns null rather than throwing for a missing activity or type, and for a type whose
        // config switch is off even if a class was registered for it earlier.
        if (context == null || payType == null || !isPayTypeEnabled(payType)) {
            return null;
        }
        Class clazz = payStrategyClasses.get(payType);
        // No registered class, or one not extending BasePayStrategy, also yields null.
        if (clazz == null || !BasePayStrategy.class.isAssignableFrom(clazz)) {
            return null;
        }
        return BasePayStrategy.createStrategy(context, payType, clazz, payCallback);
    }

    public final void unregisterPayStrategy(PayType payType) {
        if (payType == null) {
            return;
        }
        // Removing a type that was never registered leaves the map unchanged.
        payStrategyClasses.remove(payType);
    }

    public final void registerPayStrategy(PayType payType, Class<? extends BasePayStrategy> cls) {
        // Invalid input is dropped silently; a second registration for the same type replaces the
        // first.
        if (payType == null || cls == null || !BasePayStrategy.class.isAssignableFrom(cls)) {
            return;
        }
        payStrategyClasses.put(payType, cls);
    }

    public final void registerPayStrategyByName(PayType payType, String className) {
        // The enabled check runs before reflection, so a disabled type never loads its class.
        if (payType == null || !isPayTypeEnabled(payType)) {
            return;
        }
        try {
            // The cast is unchecked: a loaded class that is not a BasePayStrategy passes here and
            // is then discarded by registerPayStrategy's assignability check.
            registerPayStrategy(payType, (Class<? extends BasePayStrategy>) Class.forName(className));
        } catch (ClassNotFoundException e) {
            // A class absent from the app is only logged at debug level and the type stays
            // unregistered.
            LLog.d(TAG, "there is no " + className);
        }
    }

    /**
     * Checks only that a provider's credentials are present in config, without looking at any
     * on/off switch; registerLoginStrategyByName uses it to decide share registration. Types set
     * to true here need no credentials, and any type not listed returns false.
     */
    public boolean isLoginAppConfigured(LoginType type) {
        Bundle bundle = SDKRuntime.getInstance().getReadableConfigInfo();
        boolean configured = false;
        switch (type) {
            case TYPE_WECHAT_LOGIN:
                configured = isNotEmpty(SDKRuntime.getInstance().getConfigParmsInfo().getWechatAppId());
                break;
            case TYPE_TWITTER_LOGIN:
                configured = true;
                break;
            case TYPE_FACEBOOK_LOGIN:
                // This provider is judged by whether its application id key is present in the
                // bundle, not by the key's value.
                configured = bundle.containsKey("com.facebook.sdk.ApplicationId");
                break;
            case TYPE_WEIBO_LOGIN:
                configured = isNotEmpty(SDKRuntime.getInstance().getConfigParmsInfo().getWeiboAppKey()) && isNotEmpty(SDKRuntime.getInstance().getConfigParmsInfo().getWeiboRedirectUrl());
                break;
            case TYPE_QQ_LOGIN:
                configured = isNotEmpty(SDKRuntime.getInstance().getConfigParmsInfo().getQqAppId());
                break;
            case TYPE_DISCORD_LOGIN:
                configured = true;
                break;
            case TYPE_INSTAGRAM_LOGIN:
                configured = true;
                break;
            default:
                break;
        }
        return configured;
    }

    /**
     * whether login strategy is enabled
     *
     * @param type login strategy
     * @return true is enabled
     */
    public boolean isLoginTypeEnabled(LoginType type) {
        // Most types need a boolean switch in the config bundle, which defaults to false when
        // absent, and some also need credentials. For example, a switch set to true with an empty
        // app id still gives false.
        Bundle bundle = SDKRuntime.getInstance().getReadableConfigInfo();
        boolean enabled = false;
        switch (type) {
            case TYPE_WECHAT_LOGIN:
                enabled = bundle.getBoolean("lilith_sdk_switcher_login_wechat", false) && isNotEmpty(SDKRuntime.getInstance().getConfigParmsInfo().getWechatAppId());
                break;
            case TYPE_TWITTER_LOGIN:
                enabled = bundle.getBoolean("lilith_sdk_switcher_login_twitter", false);
                break;
            case TYPE_QUICK_LOGIN:
                enabled = bundle.getBoolean("lilith_sdk_switcher_login_quick", false);
                break;
            case TYPE_EMAIL_LOGIN:
                // Email login has no switch and is always enabled.
                enabled = true;
                break;
            case TYPE_MOBILE_LOGIN:
                enabled = bundle.getBoolean("lilith_sdk_switcher_login_mobile", false);
                break;
            case TYPE_FACEBOOK_LOGIN:
                // Requires API level 15 or higher as well as the switch and the application id
                // key.
                enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && bundle.getBoolean("lilith_sdk_switcher_login_fb", false)
                        && bundle.containsKey("com.facebook.sdk.ApplicationId");
                break;
            case TYPE_WEIBO_LOGIN:
                enabled = bundle.getBoolean("lilith_sdk_switcher_login_weibo", false) && isNotEmpty(SDKRuntime.getInstance().getConfigParmsInfo().getWeiboAppKey())
                        && isNotEmpty(SDKRuntime.getInstance().getConfigParmsInfo().getWeiboRedirectUrl());
                break;
            case TYPE_QQ_LOGIN:
                enabled = bundle.getBoolean("lilith_sdk_switcher_login_qq", false) && isNotEmpty(SDKRuntime.getInstance().getConfigParmsInfo().getQqAppId());
                break;
            case TYPE_LILITH_LOGIN:
                enabled = bundle.getBoolean("lilith_sdk_switcher_login_lilith", false);
                break;
            case TYPE_GOOGLE_LOGIN:
                // Needs the switch, a services version key in the bundle, and a non-empty client
                // id.
                enabled = bundle.getBoolean("lilith_sdk_switcher_login_google", false) && bundle.containsKey("com.google.android.gms.version") && isNotEmpty(SDKRuntime.getInstance().getConfigParmsInfo().getGoogleClientId());
                break;
            case TYPE_GOOGLE_PLAY_GAMES_SERVICES_LOGIN:
                enabled = bundle.getBoolean("lilith_sdk_switcher_login_google_play_games_services", false) && isNotEmpty(SDKRuntime.getInstance().getConfigParmsInfo().getGoogleClientId());
                break;
            case TYPE_STEAM_LOGIN:
                enabled = bundle.getBoolean("lilith_sdk_switcher_login_steam", false);
                break;
            case TYPE_AUTO_LOGIN:
                enabled = bundle.getBoolean("lilith_sdk_switcher_login_auto", false);
                break;
            case TYPE_TIKTOK_LOGIN:
                enabled = bundle.getBoolean("lilith_sdk_switcher_login_tiktok", false);
                break;
            // Any type without a case here reads as disabled.
            default:
                break;
        }
        return enabled;
    }

    /**
     * whether payment strategy is enabled
     *
     * @param type payment strategy
     * @return true is enabled
     */
    public boolean isPayTypeEnabled(PayType type) {
        // Unlike login, some pay types have no switch: the virtual type follows the runtime's
        // publication flag and another depends only on a non-empty API key.
        Bundle bundle = SDKRuntime.getInstance().getReadableConfigInfo();
        boolean switchOn = false;
        switch (type) {
            // Both of these types read the same switch, so they are turned on or off together.
            case TYPE_ALI:
            case TYPE_ALI_ACL:
                switchOn = bundle.getBoolean("lilith_sdk_switch_p_ali", false);
                break;
            case TYPE_GOOGLE:
                switchOn = bundle.getBoolean("lilith_sdk_switch_p_g", false);
                break;
            case TYPE_WECHAT:
                switchOn = bundle.getBoolean("lilith_sdk_switch_p_wt", false) && isNotEmpty(SDKRuntime.getInstance().getConfigParmsInfo().getWechatAppId());
                break;
            case TYPE_MY_CARD:
                switchOn = bundle.getBoolean("lilith_sdk_switch_p_my_card", false);
                break;
            case TYPE_HUAWEI_ABROAD:
                switchOn = bundle.getBoolean("lilith_sdk_switch_p_hw", false) && isNotEmpty(SDKRuntime.getInstance().getConfigParmsInfo().getHuaweiAbroadAppId());
                break;
            case TYPE_VIRTUAL:
                switchOn = SDKRuntime.getInstance().isPublication();
                break;
            case TYPE_PAYSSION:
                switchOn = isNotEmpty(SDKRuntime.getInstance().getConfigParmsInfo().getPaySsionApiKey());
                break;
            case TYPE_PAYPAL:
                switchOn = bundle.getBoolean("lilith_sdk_switcher_pay_paypal", false);
                break;
            case TYPE_UNION:
                switchOn = bundle.getBoolean("lilith_sdk_switcher_pay_union", false);
                break;
            case TYPE_ALI_SIGN_CONTRACT:
                switchOn = bundle.getBoolean("lilith_sdk_switcher_pay_ali_sign_contract", false);
                break;
            default:
                break;
        }
        return switchOn;
    }

    /**
     * whether a config flag is enabled
     *
     * @param flag config flag
     * @return true is enabled
     */
    public boolean isConfigFlagEnabled(FeatureType flag) {
        Bundle bundle = SDKRuntime.getInstance().getReadableConfigInfo();
        boolean enabled = false;
        switch (flag) {
            case TYPE_DEBUG:
                enabled = bundle.getBoolean("lilith_sdk_is_debug", false);
                break;
            case TYPE_SHOW_SCAN:
                enabled = bundle.getBoolean("lilith_sdk_switcher_scan_login", false);
                break;
            case TYPE_IS_VIETNAM:
                enabled = bundle.getBoolean("lilith_sdk_is_vietnam", false);
                break;
            case TYPE_INFO_SDK_HIDE_LOGO:
                // The three branding flags are mutually exclusive: hide-logo holds only when none
                // of the three keys is true, and each of the other two holds only when its own key
                // is the sole one set. For example, with the logo key and the original-protocol
                // key both true, all three return false.
                enabled = !bundle.getBoolean("lilith_sdk_lilith_logo", false)
                        && !bundle.getBoolean("lilith_sdk_show_ori_protocol", false)
                        && !bundle.getBoolean("lilith_sdk_is_far_light", false);
                break;
            case TYPE_INFO_SDK_SHOW_ORI_PROTOCOL:
                enabled = bundle.getBoolean("lilith_sdk_show_ori_protocol", false)
                        && !bundle.getBoolean("lilith_sdk_is_far_light", false)
                        && !bundle.getBoolean("lilith_sdk_lilith_logo", false);
                break;
            case TYPE_INFO_SDK_SHOW_PROTOCOL_EN:
                enabled = bundle.getBoolean("lilith_sdk_show_protocol_en", false);
                break;
            case TYPE_INFO_SDK_FAR_LIGHT_LOGO:
                enabled = bundle.getBoolean("lilith_sdk_is_far_light", false)
                        && !bundle.getBoolean("lilith_sdk_show_ori_protocol", false)
                        && !bundle.getBoolean("lilith_sdk_lilith_logo", false);
                break;
            case TYPE_INFO_SDK_SHOW_TERM_VIEW_BY_SERVER:
                enabled = bundle.getBoolean("", false);
                break;
            case TYPE_INFO_SDK_IS_VEST:
                enabled = bundle.getBoolean("lilith_sdk_is_vest", false);
                break;
            case TYPE_LOGIN_INTERFACE_SDK_SHOW_PROTOCOL:
                // The only flag that defaults to true, so the protocol shows unless the key is
                // present and set to false.
                enabled = bundle.getBoolean("lilith_sdk_show_protocol", true);
                break;
            case TYPE_IS_VIETNAM_PB:
                enabled = bundle.getBoolean("lilith_sdk_is_vietnam_pb", false);
                break;
            case TYPE_HIDE_CANCEL_ACCOUNT:
                enabled = bundle.getBoolean("lilith_sdk_switcher_hide_cancel_account", false);
                break;
            default:
                break;
        }
        return enabled;
    }

    /**
     * register dependencies
     *
     * @param type  login type
     * @param clazz login strategy
     */
    public final void registerLoginStrategy(LoginType type, Class<? extends BaseLoginStrategy> clazz) {
        if (type == null || clazz == null) {
            return;
        }
        // Repeats the bound check at run time, because raw or reflectively loaded classes can get
        // past the generic bound.
        if (!BaseLoginStrategy.class.isAssignableFrom(clazz)) {
            return;
        }
        loginStrategyClasses.put(type, clazz);
    }

    /**
     * unregister dependencies
     *
     * @param type login type
     */
    public final void unregisterLoginStrategy(LoginType type) {
        if (type == null) {
            return;
        }
        loginStrategyClasses.remove(type);
    }

    /**
     * get login strategy
     *
     * @param context activity
     * @param type    login type
     * @param l       login callback
     * @return login strategy
     */
    public final BaseLoginStrategy getLoginStrategy(Activity context, LoginType type, BaseLoginStrategy.LoginListener l) {
        if (context == null || type == null) {
            return null;
        }
        // A registered strategy is still withheld while its login switch is off.
        if (!isLoginTypeEnabled(type)) {
            return null;
        }
        Class clazz = loginStrategyClasses.get(type);
        if (clazz == null || !BaseLoginStrategy.class.isAssignableFrom(clazz)) {
            return null;
        }
        // createStrategy receives the raw class; the assignability check above is what guards that
        // call.
        return BaseLoginStrategy.createStrategy(context, type, clazz, l);
    }

    public final void registerLoginStrategyByName(LoginType loginType, String className) {
        // Share registration comes first and depends only on configured credentials, so a provider
        // whose login switch is off can still be used for sharing.
        if (isLoginAppConfigured(loginType)) {
            registerShareStrategyByName(loginType, className);
        }

        if (loginType == null || !isLoginTypeEnabled(loginType)) {
            return;
        }

        try {
            // As with pay, the unchecked cast lets any loaded class through, and
            // registerLoginStrategy drops ones not extending BaseLoginStrategy.
            this.registerLoginStrategy(loginType, (Class<? extends BaseLoginStrategy>) Class.forName(className));
        } catch (ClassNotFoundException e) {
            LLog.d(TAG, "there is no " + className);
        }
    }

    /**
     * register Share strategy
     *
     * @param type      login type
     * @param className login strategy
     */
    public final void registerShareStrategyByName(LoginType type, String className) {
        // Catches every Exception, not just ClassNotFoundException, and logs the name; a failed
        // load leaves any earlier registration for the type in place.
        try {
            Class clazz = Class.forName(className);
            if (type != null && clazz != null && BaseLoginStrategy.class.isAssignableFrom(clazz)) {
                shareStrategyClasses.put(type, clazz);
            }
        } catch (Exception e) {
            LLog.d(TAG, "there is no " + className);
        }
    }

    /**
     * get share strategy
     *
     * @param context activity
     * @param type    login type
     * @param l       login callback
     * @return login strategy
     */
    public final BaseLoginStrategy getShareStrategy(Activity context, LoginType type, BaseLoginStrategy.LoginListener l) {
        if (context == null || type == null) {
            return null;
        }
        // There is no enabled check here, unlike getLoginStrategy; any exception while building
        // the strategy is logged and turned into null.
        try {
            Class clazz = shareStrategyClasses.get(type);
            if (clazz == null || !BaseLoginStrategy.class.isAssignableFrom(clazz)) {
                return null;
            }
            return BaseLoginStrategy.createStrategy(context, type, clazz, l);
        } catch (Exception e) {
            LLog.d(TAG, "getShareStrategy " + e.getMessage());
            return null;
        }
    }

    /**
     * Whether a login strategy is registered for the login type
     *
     * @param loginType login type
     * @return true if a login strategy is registered
     */
    public boolean hasLoginStrategy(LoginType loginType) {
        // Ignores the login switch; a null type finds nothing in the HashMap and gives false.
        Class clazz = loginStrategyClasses.get(loginType);
        return (clazz != null) && BaseLoginStrategy.class.isAssignableFrom(clazz);
    }

}
