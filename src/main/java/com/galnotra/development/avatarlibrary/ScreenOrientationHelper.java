/*
 * Tracks the device orientation and the display rotation in static fields, so every listener
 * created here writes to the same two values. The plain listener only records the raw sensor
 * angle. LocalOrientationEventListener also reads the display rotation on each sensor event or
 * configuration change. It notifies NotchScreenHandler only when that rotation differs from the
 * stored one. getDeviceOrientation maps the stored angle to one of four quadrants. A returned
 * listener receives nothing until the caller enables it.
 */
package com.galnotra.development.avatarlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.lanrinia.sandbox.screen.NotchScreenHandler;

import java.lang.ref.WeakReference;

public class ScreenOrientationHelper {
    /**
     * Holds the last sensor angle in degrees, or -1 when unknown; it stays -1 until a listener
     * reports.
     */
    static int s_orientation = -1;
    static int s_rotation =0;



    /**
     * Reads the auto-rotate system setting, where 0 means rotation is off. If the read throws, the
     * result stays false, so a failure counts as unlocked.
     */
    static boolean isRotationLocked(Activity activity) {
        boolean result = false;
        try {
            result = (android.provider.Settings.System.getInt(
                    activity.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 0);
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * Returns the display's rotation constant (0 to 3), not the sensor angle.
     */
    static int getOrientation(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    /**
     * Each band is 90 degrees wide, shifted 20 degrees from the axes: 345 gives 0, 100 gives 1,
     * 200 gives 2, and anything from 250 to 339, such as 300, falls through to 3.
     */
    static int getDeviceOrientation() {
        // -1 means unknown
        if(s_orientation == -1) return -1;

        // 0 = portrait
        // 1 = landscape
        // 2 = inverted portrait
        // 3 = inverted landscape

        if(s_orientation >= 340 || s_orientation <  70) return 0;
        if(s_orientation >=  70 && s_orientation < 160) return 1;
        if(s_orientation >= 160 && s_orientation < 250) return 2;
        return 3;
    }



    static OrientationEventListener createOrientationEventListener(Context context) {
        return new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                s_orientation = orientation;
            }
        };
    }


    static LocalOrientationEventListener createOrientationEventListener(Context context, Activity activity) {
        return new LocalOrientationEventListener(context, activity);
    }

    public static class LocalOrientationEventListener extends OrientationEventListener {
        WeakReference<Activity> mActivity;


        public LocalOrientationEventListener(Context context, Activity activity){
            super(context);
            mActivity = new WeakReference<>(activity);
            // Seeds the stored rotation from the current display, so the first updateRotation
            // notifies only on a real change.
            s_rotation = mActivity.get().getWindowManager().getDefaultDisplay().getRotation();
        }

        @Override
        public void onOrientationChanged(int orientation) {
            s_orientation = orientation;
            updateRotation();
        }

        public void onConfigurationChanged(Configuration newConfig) {
            updateRotation();
        }

        void updateRotation(){
            int newRotation = mActivity.get().getWindowManager().getDefaultDisplay().getRotation();
            // Comparing first keeps repeated sensor events at the same rotation from reaching
            // NotchScreenHandler.
            if(s_rotation != newRotation) {
                s_rotation = newRotation;
                NotchScreenHandler.onOrientationChanged(s_rotation);
            }
        }
    }

}
