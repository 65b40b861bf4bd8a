// Stand-in for Tencent Matrix (not served): the members the app's performance code calls; it monitors nothing.
package com.tencent.matrix.lifecycle;

import android.app.Application;

public class MatrixLifecycleOwnerInitializer {
    public static void init(Application application, MatrixLifecycleConfig config) {
    }
}
