/*
 * Maps a gravity to the picker's slide-in or slide-out animation resource, picked by enterAnim;
 * only Gravity.BOTTOM has one, and every other value returns INVALID_ANIM (-1).
 */
package com.galnotra.sdk;

import android.view.Gravity;

public class PickerAnimHelper {

    public static final int INVALID_ANIM = -1;

    public static int getPickerAnimation(int gravity, boolean enterAnim) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return enterAnim ? R.anim.lilith_sdk_pickerview_slide_in_bottom : R.anim.lilith_sdk_pickerview_slide_out_bottom;
        }
        return INVALID_ANIM;
    }

}
