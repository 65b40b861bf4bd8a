// Stand-in for the QQ open SDK's global context holder (com.tencent.open.utils.g): set when the QQ API is created.
package com.tencent.open.utils;

import android.content.Context;

public final class g {
    public static Context context;

    public static Context a() {
        return context;
    }
}
