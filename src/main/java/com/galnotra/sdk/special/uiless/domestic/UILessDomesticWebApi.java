/*
 * A lazily created, process-wide web API that takes the JS interfaces from its parent and adds the
 * domestic UI-less interface under the name "lilith".
 */
package com.galnotra.sdk.special.uiless.domestic;

import android.app.Activity;

import androidx.core.util.Pair;

import com.galnotra.sdk.BaseJSInterface;
import com.galnotra.sdk.LilithSDKWebApi;
import com.galnotra.sdk.special.uiless.domestic.js.UILessDomesticJSInterface;

import java.util.List;

public class UILessDomesticWebApi extends LilithSDKWebApi {

    public static volatile UILessDomesticWebApi instance;

    /**
     * Uses double-checked locking; the volatile field makes the instance built inside the lock
     * visible to other threads.
     */
    public static UILessDomesticWebApi getInstance() {
        if (instance == null) {
            synchronized (UILessDomesticWebApi.class) {
                if (instance == null) {
                    instance = new UILessDomesticWebApi();
                }
            }
        }
        return instance;

    }

    @Override
    public List<Pair<BaseJSInterface, String>> getJSInterfaces(Activity activity, ILilithWebView webView) {
        // Raw List and Pair types let the new pair be added straight to the list returned by
        // super.
        List listWrapper = super.getJSInterfaces(activity, webView);
        listWrapper.add(new Pair(new UILessDomesticJSInterface(activity, webView), "lilith"));
        return listWrapper;
    }
}
