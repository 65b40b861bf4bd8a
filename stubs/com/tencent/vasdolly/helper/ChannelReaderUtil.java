// Stand-in for the VasDolly channel reader (not served): it reads the channel written into a
// signed APK. An APK with no channel block gives null, which is what a build here is.
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return null;
    }

    public static String getStringValueById(Context context, int id) {
        return null;
    }
}
