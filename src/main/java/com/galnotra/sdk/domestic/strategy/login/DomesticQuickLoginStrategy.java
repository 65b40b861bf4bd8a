/*
 * Quick-login variant that builds one of two styled buttons by index and, before the base
 * QuickLoginStrategy login runs, stores a display name from a string resource in extraInfo. Both
 * buttons share the same label but use different icons, widget classes and layout heights.
 */
package com.galnotra.sdk.domestic.strategy.login;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.galnotra.sdk.R;
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy;
import com.galnotra.sdk.base.strategy.login.QuickLoginStrategy;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.domestic.widget.CommonLoginButton1;
import com.galnotra.sdk.domestic.widget.CommonLoginButton2;

import java.util.Map;

public class DomesticQuickLoginStrategy extends QuickLoginStrategy {
    public DomesticQuickLoginStrategy(Activity activity, LoginType type, BaseLoginStrategy.LoginListener callBack) {
        super(activity, type, callBack);
    }

    @Override
    public View createButtonView(int index) {
        // Resources come from the activity, so without one no button can be built and null is
        // returned.
        final Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        final Resources res = activity.getResources();
        View buttonView = null;
        // Index 0 gives a CommonLoginButton1 with wrap_content height, index 1 a
        // CommonLoginButton2 with match_parent height; any other index falls through and returns
        // null.
        switch (index) {
            case 0:
                CommonLoginButton1 loginButton1 = new CommonLoginButton1(getActivity());
                // The setIcon and setLabel chain returns the view itself, which is then assigned
                // to buttonView.
                buttonView = loginButton1.setIcon(res.getDrawable(R.drawable.lilith_sdk_domestic_quick_login_icon1))
                        .setLabel(res.getString(R.string.lilith_sdk_domestic_quick_login));
                buttonView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case 1:
                CommonLoginButton2 loginButton2 = new CommonLoginButton2(getActivity());
                buttonView = loginButton2.setIcon(res.getDrawable(R.drawable.lilith_sdk_domestic_quick_login_icon2))
                        .setLabel(res.getString(R.string.lilith_sdk_domestic_quick_login));
                buttonView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;
        }
        return buttonView;
    }

    @Override
    public void performLogin(Map<String, String> params) {
        // The user name comes from a string resource, not from the params; if the activity is null
        // it is not set, but the base login still runs.
        if(getActivity() != null){
            extraInfo.putString("user_name", getActivity().getString(R.string.lilith_sdk_domestic_name_quick_login));
        }
        super.performLogin(params);
    }
}
