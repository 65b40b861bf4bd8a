/*
 * Maps fixed integer ids to manager instances. Some managers are built directly, and others are
 * loaded by class name through reflection, so one whose class is absent yields null instead of
 * failing. getPayManagers and getLoginManagers collect the non-null managers for the ids in their
 * arrays, in array order. createAllManagers walks every id from MANAGER_ROOT through
 * MANAGER_SLOT_16_ALIAS and calls onCreate on each component it obtains.
 */
package com.galnotra.sdk;

import com.galnotra.sdk.common.util.LLog;

import java.util.ArrayList;
import java.util.List;

public class ManagerCenter  extends ComponentCenter<BaseManager> {

    public static final String TAG = "ManagerCenter";
    public static final int MANAGER_USER = 0;
    /**
     * Used as the first id of the createAllManagers loop, so any id below 0 is never created
     * there.
     */
    public static final int MANAGER_ROOT = MANAGER_USER;

    public static final int MANAGER_GOOGLE_PAY = 1;
    public static final int MANAGER_CHANNEL = 2;
    public static final int MANAGER_PLAYPHONE_PAY = 3;
    public static final int MANAGER_FACEBOOK_LOGIN = 4;
    public static final int MANAGER_MYCARD_PAY = 5;
    public static final int MANAGER_GOOGLE_GAMES_LOGIN = 6;

    public static final int MANAGER_SAMSUNG_PAY = 7;

    public static final int MANAGER_SLOT_8 = 8;

    public static final int MANAGER_SERVER_ERROR_CODE = 9;

    public static final int MANAGER_GPG_LOGIN = 10;

    public static final int MANAGER_STATISTICS = 11;
    public static final int MANAGER_NOTIFICATION = 12;
    public static final int MANAGER_REQUEST = 13;
    /**
     * Ids 14 and 15 have no case in createComponent, so it returns null for them.
     */
    public static final int MANAGER_SLOT_14 = 14;
    public static final int MANAGER_SLOT_15 = 15;
    public static final int MANAGER_SLOT_16 = 16;
    /**
     * Used as the inclusive upper bound of the createAllManagers loop.
     */
    public static final int MANAGER_SLOT_16_ALIAS = MANAGER_SLOT_16;


    /**
     * These arrays are public, static and not final, so they can be reassigned; the getters guard
     * against null or empty arrays.
     */
    public static int[] payManagerIds = new int[]{MANAGER_GOOGLE_PAY,MANAGER_PLAYPHONE_PAY,MANAGER_MYCARD_PAY,MANAGER_SAMSUNG_PAY};
    /**
     * Only the id 4 login manager is listed, so getLoginManagers returns at most one entry.
     */
    public static int[] loginManagerIds = new int[]{MANAGER_FACEBOOK_LOGIN};

    public List<BaseManager> getLoginManagers(){
        List<BaseManager> loginManagers = new ArrayList<>();
        if(loginManagerIds!=null && loginManagerIds.length>0) {
            for (int loginManagerId : loginManagerIds) {
                // An id whose component is null is skipped, so the list can be shorter than the
                // array.
                BaseManager component = getComponent(loginManagerId);
                if (component != null) {
                    loginManagers.add(component);
                }
            }
        }
        return loginManagers;
    }

    public List<BaseManager> getPayManagers(){
        List<BaseManager> payManagers = new ArrayList<>();
        if(payManagerIds!=null && payManagerIds.length>0){
            for(int payManagerId : payManagerIds){
                BaseManager component = getComponent(payManagerId);
                if(component!=null){
                    payManagers.add(component);
                }
            }
        }
        return payManagers;
    }

    @Override
    public BaseManager createComponent(int managerId) {
        // Stays null for an id with no case and after a caught exception.
        BaseManager manager = null;
        try {
            Class<?> mClass;
            switch (managerId) {
                case MANAGER_USER: {
                    return new UserManager();
                }
                case MANAGER_GOOGLE_PAY:
                    // Needs an accessible no-arg constructor. Any exception, including a failed
                    // cast to BaseManager, is logged and null is returned.
                    mClass = Class.forName("com.galnotra.sdk.base.strategy.pay.google.GooglePayManager");
                    // newInstance also passes on any exception thrown by the constructor, which
                    // the catch below logs.
                    return (BaseManager) mClass.newInstance();
                case MANAGER_CHANNEL:
                    return new VersionCheckManager();
                case MANAGER_PLAYPHONE_PAY: {
                    mClass = Class.forName("com.galnotra.sdk.base.strategy.pay.playphone.PlayPhonePayManager");
                    return (BaseManager) mClass.newInstance();
                }
                case MANAGER_FACEBOOK_LOGIN:
                    mClass = Class.forName("com.galnotra.sdk.base.strategy.login.facebook.FacebookLoginManager");
                    return (BaseManager) mClass.newInstance();
                case MANAGER_MYCARD_PAY:
                    mClass = Class.forName("com.galnotra.sdk.base.strategy.pay.mycard.MyCardPayManager");
                    return (BaseManager) mClass.newInstance();
                case MANAGER_GOOGLE_GAMES_LOGIN:
                    mClass = Class.forName("com.galnotra.sdk.base.strategy.login.google_games.GoogleGamesLoginManager");
                    return (BaseManager) mClass.newInstance();
                case MANAGER_SAMSUNG_PAY:
                    mClass = Class.forName("com.galnotra.sdk.base.strategy.pay.samsung.SamsungPayManager");
                    return (BaseManager) mClass.newInstance();
                case MANAGER_GPG_LOGIN:
                    mClass = Class.forName("com.galnotra.sdk.base.strategy.login.gps.GooglePlayGamesLoginManager");
                    return (BaseManager) mClass.newInstance();
                case MANAGER_SLOT_8:
                    mClass = Class.forName("com.galnotra.sdk.l6");
                    return (BaseManager) mClass.newInstance();
                case MANAGER_SLOT_16:
                    mClass = Class.forName("com.galnotra.sdk.z5");
                    return (BaseManager) mClass.newInstance();
                case MANAGER_SERVER_ERROR_CODE:
                    mClass = Class.forName("com.galnotra.sdk.abroad.manager.ServerErrorCodeManager");
                    return (BaseManager) mClass.newInstance();
                case MANAGER_STATISTICS:
                    return new MobileScoreManager();
                case MANAGER_NOTIFICATION:
                    return new ThirdUserInfoManager();
                case MANAGER_REQUEST:
                    return new IpV6Manager();
            }
        } catch (Exception e) {
            LLog.w(TAG, "createComponent fail " + e.getMessage());
        }
        return manager;
    }

    public void createAllManagers(){
        // Example: ids 0 to 16 inclusive, 17 calls in all; ids 14 and 15 come back null and are
        // skipped.
        for(int i=MANAGER_ROOT; i<=MANAGER_SLOT_16_ALIAS ; i++){
            // Every non-null manager must also be a LifecycleComponent, or this cast throws
            // ClassCastException.
            LifecycleComponent component = (LifecycleComponent) getComponent(i);
            if(component!=null){
                component.onCreate();
            }
        }
    }
}
