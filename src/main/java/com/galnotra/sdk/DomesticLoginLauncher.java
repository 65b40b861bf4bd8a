package com.galnotra.sdk;

import android.app.Activity;
import android.content.Intent;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticAutoLoginActivity;
import com.galnotra.sdk.special.uiless.domestic.UILessDomesticLoginActivity;

/**
 * The domestic login: with an account stored from an earlier login, the automatic login screen;
 * without one, the phone login screen.
 */
public class DomesticLoginLauncher implements LoginLauncher {
    @Override
    public void launch(Activity activity) {
        if (activity == null) {
            return;
        }
        boolean hasStored = SDKRuntime.getInstance().getAutoLoginUser() != null;
        Class<?> screen = hasStored ? UILessDomesticAutoLoginActivity.class : UILessDomesticLoginActivity.class;
        activity.startActivity(new Intent(activity, screen));
    }
}
