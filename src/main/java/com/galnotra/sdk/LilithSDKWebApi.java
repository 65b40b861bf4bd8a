package com.galnotra.sdk;

import android.app.Activity;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** The SDK's web API: the JS interfaces an SDK web page gets, each with the name it is added under. */
public class LilithSDKWebApi {
    /** The web view an interface answers into. */
    public interface ILilithWebView {
        void evaluateJavascript(String script);
    }

    public List<Pair<BaseJSInterface, String>> getJSInterfaces(Activity activity, ILilithWebView webView) {
        return new ArrayList<>();
    }
}
