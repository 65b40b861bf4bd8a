// Stand-in for the customer service (PSP) library: its server and web pages are not rebuilt. It
// keeps the signed-in user it is given and logs each page request with that user and the page's
// extra info; no server is asked, so no unread-message notification ever comes.
package sh.lilith.lilithpsp;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class LilithPSP {
    private static final String TAG = "LilithPSP";
    private static Context context;
    private static boolean overseas;
    private static int debug;
    private static boolean parkSdkDebug;
    private static String user;
    private static LLFPSPCallback callback;
    private static boolean redPointTimer;

    public static synchronized void init(Context appContext, boolean isOverseas) {
        context = appContext;
        overseas = isOverseas;
    }

    public static void setDebug(int value) {
        debug = value;
    }

    public static void setParkSDKDebug(boolean value) {
        parkSdkDebug = value;
    }

    public static synchronized void login(String appId, String appUid, String appToken, long roleId, String language,
                                          String customerServiceId, String reserved, String extraInfo) {
        user = "app " + appId + ", uid " + appUid + ", role " + roleId + ", language " + language + ", service " + customerServiceId;
    }

    public static synchronized void setCallback(LLFPSPCallback pspCallback) {
        callback = pspCallback;
    }

    public static synchronized void startRedPointTimer() {
        redPointTimer = true;
    }

    public static synchronized void showPageWithExtInfo(Map<String, String> extInfo) {
        if (context == null) {
            Log.w(TAG, "page not shown: not initialised");
            return;
        }
        Log.i(TAG, "customer service page for " + user + ": " + extInfo);
    }
}
