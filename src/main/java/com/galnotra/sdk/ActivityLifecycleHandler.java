/*
 * Turns update events with code 100 into activity lifecycle callbacks. onUpdate reads each event
 * array as a target name, an action number and an optional argument array. When targetName is set,
 * it drops events for any other name, then calls the hook that matches the action. The hooks are
 * empty for subclasses to override, and because onUpdate is final, subclasses cannot change the
 * dispatch itself.
 */
package com.galnotra.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * activity生命周期接收器
 */
public abstract class ActivityLifecycleHandler extends UpdateObserver {
    public static final String TAG = "LifeCycleObserver";
    /**
     * When null or empty, events for any name are delivered; otherwise only events whose first
     * element equals it exactly are delivered.
     */
    public String targetName;

    public ActivityLifecycleHandler(String targetName) {
        this.targetName = targetName;
    }

    @Override
    public final void onUpdate(int eventCode, Object[] results) {
        // Only event code 100 carries lifecycle data; every other code is ignored.
        if( eventCode != 100) {
            return;
        }
        if( results == null ) {
            return;
        }
        if( results!= null && results.length >= 2) {
            String name = (String) results[0];
            if( !TextUtils.isEmpty(targetName) ) {
                if( name == null || !name.equals(targetName) ) {
                    return;
                }
            }
            // These defaults reach the hooks whenever the argument array is missing or too short.
            int requestCode = 0;
            int resultCode = 0;
            Intent intent = null;
            int[] grantResults = null;
            String[] permissionsStr = null;

            // results[1] must be a boxed Integer; action values outside 0 to 8 match no case and
            // call no hook.
            int action = (int) results[1];
            Object[] args = null;
            // The argument array is optional, so a two-element event still dispatches, with args
            // left null.
            if( results.length >= 3 ) {
                args = (Object[]) results[2];
            }
            switch (action) {
                case 0 :
                    // With no arguments, onCreate receives a null Bundle.
                    onCreate( args != null && args.length > 0 ? (Bundle) args[0] : null);
                    break;

                case 1:
                    onStart();
                    break;

                case 2:
                    onResume();
                    break;

                case 3:
                    onPause();
                    break;

                case 4:
                    onStop();
                    break;

                case 5:
                    onDestroy();
                    break;

                case 6:
                    onNewIntent(args != null && args.length > 0 ? (Intent) args[0] : null);
                    break;

                case 7:
                    // Needs at least three arguments; with fewer, onActivityResult still runs with
                    // requestCode 0, resultCode 0 and a null intent.
                    if( args != null && args.length > 2 ) {
                        requestCode = (int) args[0];
                        resultCode = (int) args[1];
                        intent = (Intent) args[2];
                    }
                    onActivityResult(requestCode, resultCode, intent);
                    break;

                case 8:
                    // Needs at least three arguments; with fewer, onRequestPermissionsResult still
                    // runs with requestCode 0 and null arrays.
                    if( args != null && args.length > 2 ) {
                        requestCode = (int) args[0];
                        permissionsStr = (String[]) args[1];
                        grantResults = (int[]) args[2];
                    }
                    onRequestPermissionsResult(requestCode, permissionsStr, grantResults);
                    break;
            }
        }
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
