/*
 * Receives the safe-area insets that NotchScreenHandler reports and publishes them. init passes
 * the shared s_listener to NotchScreenHandler.initNotchScreenParam; when it reports a Rect, the
 * listener stores it in static fields and sets it on notchSizeData on the main thread.
 * registerObject stores the C# object name that onOrientationChanged checks.
 */
package com.lanrinia.sandbox.screen;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.GsonBuilder;

public class NotchScreenUnityBridge {

    private static String s_objectName;         //C#携带。
    public static MutableLiveData<Rect> notchSizeData = new MutableLiveData<>();
    private static boolean s_notchSizeInitialized = false;
    static Rect s_safeAreaInset;

    private static String convertNotchSizeToJson() {
        try {
            // If s_safeAreaInset has never been set, Gson writes "null". Any exception gives an
            // empty string instead.
            return new GsonBuilder().create().toJson(s_safeAreaInset);
        } catch (Exception e) {
        }
        return "";
    }

    // 注册得到C#端对象的命名
    public static void registerObject(String objectName) {
        s_objectName = objectName;
    }

    /**
     * @param context 参数
     * @param window  窗口
     */
    public static void init(Context context, Window window) {
        // s_listener is created during class initialization, so it already exists when init runs,
        // even though it is declared further down.
        NotchScreenHandler.initNotchScreenParam(context, window, s_listener);
    }

    public static void onOrientationChanged(String parameter) {
        // 防止调用时候C#还没准备好。
        if (s_objectName == null || s_objectName.isEmpty()) {
            return;
        }
    }

    private static NotchScreenHandler.INotchAreaListener s_listener = new NotchScreenHandler.INotchAreaListener() {
        @Override
        public void onNotchSize(final Rect safeAreaInset) {
            // These fields change at once on the reporting thread, before notchSizeData receives
            // the value.
            s_notchSizeInitialized = true;
            s_safeAreaInset = safeAreaInset;
            // setValue must run on the main thread, so the update is posted through a Handler
            // bound to the main looper; that lets onNotchSize be called from any thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notchSizeData.setValue(safeAreaInset);
                }
            });
        }
    };
}
