// Stand-in for Kuaishou's channel reader: it reads the channel written into a signed APK. A build here has none: null.
package com.kwai.monitor.payload;

import android.content.Context;

public final class TurboHelper {
    public static String getChannel(Context context) {
        return null;
    }
}
