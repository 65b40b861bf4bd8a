// Stand-in for ByteDance's channel reader: it reads the channel written into a signed APK. A build here has none: null.
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }
}
