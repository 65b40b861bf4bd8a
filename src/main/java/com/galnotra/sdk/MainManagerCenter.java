/*
 * Creates the SDK's managers by reflection from a type number and starts them. createComponent
 * maps types 1 to 4 to class names, loads the class and calls its no-argument constructor.
 * initComponents calls onCreate on every non-null component that getComponent returns for types 0
 * through TYPE_COUNT.
 */
package com.galnotra.sdk;

import com.galnotra.sdk.common.util.LLog;

public class MainManagerCenter extends ComponentCenter<BaseManager> {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_MAIN = 1;
    public static final int TYPE_ABUSE_PREVENTION = 2;
    public static final int TYPE_ABUSE_PREVENTION_L8 = 3;
    public static final int TYPE_ABUSE_DIALOG = 4;

    /**
     * Equals the highest type, not the number of types, which is why the loop in initComponents
     * uses <=.
     */
    public static final int TYPE_COUNT = TYPE_ABUSE_DIALOG;

    public static final String TAG = "MainManagerCenter";

    @SuppressWarnings("rawtypes")
    @Override
    public BaseManager createComponent(int type) {
        // A missing class, a class that is not a BaseManager or a failing constructor all end in
        // the catch, which logs at debug level and returns null; TYPE_NONE and unknown types also
        // return null.
        try {
            Class class1 = null;
            switch (type) {
                case TYPE_MAIN:
                    class1 = Class.forName("com.galnotra.sdk.m8");
                    break;
                case TYPE_ABUSE_PREVENTION:
                    class1 = Class.forName("com.galnotra.sdk.abroad.abuse.AbusePreventionManager");
                    break;
                case TYPE_ABUSE_PREVENTION_L8:
                    class1 = Class.forName("com.galnotra.sdk.l8");
                    break;
                case TYPE_ABUSE_DIALOG:
                    class1 = Class.forName("com.galnotra.sdk.abroad.abuse.AbusePreventionDialogManager");
                    break;
                default:
                    return null;
            }
            return (BaseManager) class1.newInstance();
        } catch (Exception exception) {
            LLog.d(TAG, (new StringBuilder()).append("createComponent fail ").append(exception.getMessage()).toString());
        }
        return null;
    }

    public void initComponents() {
        for (int i = 0; i <= TYPE_COUNT; i++) {
            LifecycleComponent lifecyclecomponent = (BaseManager) getComponent(i);
            if (lifecyclecomponent != null) {
                lifecyclecomponent.onCreate();
            }
        }

    }

}
