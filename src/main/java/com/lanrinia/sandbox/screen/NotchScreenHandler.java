/*
 * Detects whether the display has a cutout along an edge, works out a safe inset Rect, and reports
 * it through one static INotchAreaListener. initNotchScreenParam stores the listener. On API 28
 * and above it registers an inset callback on the decor view that reads the DisplayCutout safe
 * insets. Below 28 it identifies the system from build properties read through getprop and runs
 * one of five per-system routines; each probes for a notch by reflection, a system feature or a
 * property, builds a top-only safeInset, copies it into notchSafeInset and sets the public flags.
 * onOrientationChanged later rotates those stored insets for the same listener, and since all
 * state is static, each new init call overwrites the listener and results of the previous one.
 */
package com.lanrinia.sandbox.screen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 屏幕参数获取类，目前只适配刘海屏
 */
public class NotchScreenHandler {
    // 基础信息
    private static final String TAG = "NotchScreenHandler";

    /**
     * Set by initNotchScreenParam and read by every init routine, the inset callback and
     * onOrientationChanged. While it is null, results are only kept in the static fields below.
     */
    private static INotchAreaListener sNotchAreaListener;
    // 系统版本类型
    private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
    /**
     * Each key is passed to getProperty by the matching isXxx check. Any non-empty first line of
     * output makes that check true.
     */
    private static final String KEY_VERSION_EMUI = "ro.build.version.emui";
    private static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
    private static final String KEY_VERSION_SMARTISAN = "ro.smartisan.version";
    private static final String KEY_VERSION_VIVO = "ro.vivo.os.version";

    /**
     * getSystemType returns one of these or an empty string, and initNotchScreenParamByDevice
     * switches on the result. SYS_FLYME, SYS_QIKU and the empty string have no case there, so they
     * get no notch handling. SYS_ANDROID_P_OR_MORE is never returned by getSystemType.
     */
    public static final String SYS_MIUI = "MIUI";
    public static final String SYS_EMUI = "EMUI";
    public static final String SYS_FLYME = "FLYME";
    public static final String SYS_OPPO = "OPPO";
    public static final String SYS_SMARTISAN = "SMARTISAN";
    public static final String SYS_VIVO = "VIVO";
    public static final String SYS_QIKU = "QIKU";
    public static final String SYS_ANDROID_P_OR_MORE = "SYS_ANDROID_P_OR_MORE";

    // 是否为刘海屏
    public static boolean isNotchScreen = false;
    // 系统刘海屏模式是否打开显示
    public static boolean isSystemNotchAreaShowing = false;
    // 华为是否在设置中打开了刘海屏显示
    public static boolean isNotchSettingsOn_HW = true;
    // 刘海屏的显示范围，也就是安全区的大小
    public static Rect safeInset = new Rect();

    /**
     * Holds safeInset as {left, top, right, bottom} and is written by each pre-P routine that
     * finds a notch. onOrientationChanged indexes into it to rotate the insets. It stays all zeros
     * until such a routine has run.
     */
    private static int[] notchSafeInset = new int[]{0, 0, 0, 0};
    /**
     * Passed to addHwFlags on the LayoutParamsEx wrapper in initScreenParam_HW, and used only on
     * the pre-28 path.
     */
    private final static int FLAG_NOTCH_SUPPORT = 0x00010000;

    /**
     * 刘海屏处理接口
     */
    public interface INotchAreaListener {
        /**
         * The argument is the static safeInset object itself, not a copy. Its left, top, right and
         * bottom fields hold inset widths from each edge, not corner coordinates.
         */
        void onNotchSize(Rect safeInset);
    }

    /**
     * 初始化刘海屏信息
     *
     * @param context  上下文
     * @param window 窗体
     * @param callback 回调处理尺寸
     */
    public static void initNotchScreenParam(Context context, Window window, INotchAreaListener callback) {
        // The listener is stored before either branch runs, so both the synchronous per-system
        // routines and the later inset callback can find it.
        sNotchAreaListener = callback;
        // 28 is Android P. At or above it the cutout API is used whatever the system type; below
        // it the routine is chosen by getSystemType.
        if (Build.VERSION.SDK_INT >= 28) {
            //如果是Android P及以上，直接按照Android P的方式获取尺寸
            initScreenParam_P(context, window);
        } else {
            //如果是Android P以下，不同手机需要做不同的适配处理
            initNotchScreenParamByDevice(context, window);
        }

    }

    /**
     * 刘海屏处理，针对不同的厂商设置刘海屏处理方式
     *
     * @param context
     * @param window
     */
    public static void initNotchScreenParamByDevice(Context context, Window window) {
        // An empty sysType falls to the default case and leaves every flag and safeInset as it
        // was.
        String sysType = getSystemType();
        Log.i(TAG, "sysType:" + sysType);
        switch (sysType) {
            case NotchScreenHandler.SYS_MIUI:
                initScreenParam_MIUI(context, window);
                break;
            case NotchScreenHandler.SYS_SMARTISAN:
                initScreenParam_SmartisanOS(context, window);
                break;
            case NotchScreenHandler.SYS_OPPO:
                initScreenParam_OPPO(context, window);
                break;
            case NotchScreenHandler.SYS_EMUI:
                initScreenParam_HW(context, window);
                break;
            case NotchScreenHandler.SYS_VIVO:
                initScreenParam_VIVO(context, window);
                break;
            default:
                break;
        }
    }

    /**
     * 获取系统类型
     *
     * @return
     */
    public static String getSystemType() {
        // The probes run in a fixed order, and the first match wins: a device reporting both the
        // MIUI and EMUI keys gets SYS_MIUI. Up to five of these checks start a getprop process
        // each, so this call is not cheap on devices that match none of them.
        String sysType = "";
        if (isMIUI()) {
            sysType = SYS_MIUI;
        } else if (isEMUI()) {
            sysType = SYS_EMUI;
        } else if (isFLYME()) {
            sysType = SYS_FLYME;
        } else if (isOPPO()) {
            sysType = SYS_OPPO;
        } else if (isSMARTISAN()) {
            sysType = SYS_SMARTISAN;
        } else if (isVIVO()) {
            sysType = SYS_VIVO;
        } else if (isQIKU()) {
            sysType = SYS_QIKU;
        }

        return sysType;
    }

    /**
     * 是否为EMUI（华为）
     *
     * @return true 是，false 否
     */
    private static boolean isEMUI() {
        //华为手机
        if (!TextUtils.isEmpty(getProperty(KEY_VERSION_EMUI))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否为MIUI（小米）
     *
     * @return true 是，false 否
     */
    private static boolean isMIUI() {
        // getProperty returns null when the command cannot be run. TextUtils.isEmpty treats null
        // like an empty line, so a failed read gives false here, as it does in the sibling checks.
        if (!TextUtils.isEmpty(getProperty(KEY_VERSION_MIUI))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否为OPPO
     *
     * @return true 是，false 否
     */
    private static boolean isOPPO() {
        if (!TextUtils.isEmpty(getProperty(KEY_VERSION_OPPO))) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 是否为FLYME（魅族）
     *
     * @return true 是，false 否
     */
    private static boolean isFLYME() {
        // The display ID is uppercased and searched for SYS_FLYME, so the match is a
        // case-insensitive substring match.
        String version = Build.DISPLAY;
        Log.i(TAG, "Build.DISPLAY:" + version);
        if (version.toUpperCase().contains(SYS_FLYME)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 是否为SMARTISAN（锤子）
     *
     * @return true 是，false 否
     */
    private static boolean isSMARTISAN() {
        if (!TextUtils.isEmpty(getProperty(KEY_VERSION_SMARTISAN))) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 是否为VIVO
     *
     * @return true 是，false 否
     */
    private static boolean isVIVO() {
        if (!TextUtils.isEmpty(getProperty(KEY_VERSION_VIVO))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否为360
     *
     * @return true 是，false 否
     */
    private static boolean isQIKU() {
        // This is an exact match after uppercasing: "qiku" or "360" match, while a longer name
        // that merely contains them does not.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.toUpperCase().equals("QIKU") || manufacturer.toUpperCase().equals("360")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 读取设备配置
     *
     * @param propName 配置名
     * @return
     */
    public static String getProperty(String propName) {
        // line is assigned only inside the try. The catch returns early, so line is always set by
        // the time the last return is reached.
        String line;
        BufferedReader input = null;
        try {
            // The property name is appended to a getprop command, and only the first line of its
            // output is read. readLine yields null if the output is empty, which callers treat
            // like an empty string.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            Log.i(TAG, "read prop:" + line);
            input.close();
        } catch (IOException ex) {
            Log.e(TAG, "Unable to read prop " + propName, ex);
            return null;
        } finally {
            // The finally block also closes the reader when readLine throws, a path on which the
            // close inside the try is skipped.
            if (null != input) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity. A chain
     * that ends in any other kind of Context returns null, and the recursion depth equals the
     * number of wrappers.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    /**
     * 针对Android P及以上，全屏显示，允许内容进行显示
     *
     * @param window
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private static void useNotch_P(Window window) {
        // The attributes are read, changed and written back, because the new cutout mode takes
        // effect only through setAttributes. SHORT_EDGES lets the window's content extend into the
        // cutout on the short edges of the screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);
    }

    /**
     * 获取刘海位置，以JSON数组返回（API >= 28）
     *
     * @param context
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private static String getNotchPos_P(Context context) {
        // Serialises every cutout bounding rect as an object with left, top, right and bottom
        // fields. For example, one rect at (400, 0, 680, 80) gives a one-element array holding
        // those four values. It returns "" when any step below yields nothing.
        View decorView = findActivity(context).getWindow().getDecorView();
        if (decorView == null || Build.VERSION.SDK_INT < 28) {
            return "";
        }
        // getRootWindowInsets is null until the view is attached, so a call made before the window
        // attaches returns "".
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        if (rootWindowInsets == null) {
            return "";
        }
        DisplayCutout cutout = rootWindowInsets.getDisplayCutout();
        if (cutout == null) {
            return "";
        }

        List<Rect> rects = cutout.getBoundingRects();
        if (rects == null || rects.size() == 0) {
            Log.i(TAG, "rects==null || rects.size()==0, is not notch screen");
            return "";
        }

        JSONArray jArray = new JSONArray();

        Log.i(TAG, "rect size:" + rects.size());

        for (Rect rect : rects) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("left", rect.left);
                jo.put("top", rect.top);
                jo.put("right", rect.right);
                jo.put("bottom", rect.bottom);
                jArray.put(jo);
            } catch (Exception e) {
                // A failing put skips only that one rect; the others are still added.
                e.printStackTrace();
            }
        }

        return jArray.toString();

    }

    /**
     * 获取刘海屏安全区（API >= 28）
     *
     * @param context
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private static Rect getNotchSize_P(Context context) {
        // Returns an all-zero Rect when any step below yields nothing. Otherwise it returns the
        // cutout's four safe insets; a cutout needing 80 px at the top gives Rect(0, 80, 0, 0).
        Rect rect = new Rect();
        View decorView = findActivity(context).getWindow().getDecorView();
        if (decorView == null || Build.VERSION.SDK_INT < 28) {
            return rect;
        }
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        if (rootWindowInsets == null) {
            return rect;
        }
        DisplayCutout cutout = rootWindowInsets.getDisplayCutout();
        if (cutout == null) {
            return rect;
        }

        List<Rect> rects = cutout.getBoundingRects();
        if (rects.size() == 0) {
            Log.i(TAG, "rects==null || rects.size()==0, is not notch screen");
            return rect;
        }

        Log.i(TAG, "rect size:" + rects.size());

        // This loop only logs. The result comes from the cutout's safe insets, not from the
        // bounding rects it walks over.
        for (Rect rectTemp : rects) {

            Log.i(TAG, "cutout.getSafeInsetTop():" + cutout.getSafeInsetTop()
                    + ", cutout.getSafeInsetBottom():" + cutout.getSafeInsetBottom()
                    + ", cutout.getSafeInsetLeft():" + cutout.getSafeInsetLeft()
                    + ", cutout.getSafeInsetRight():" + cutout.getSafeInsetRight()
                    + ", cutout.rects:" + rectTemp);
        }

        rect.left = cutout.getSafeInsetLeft();
        rect.top = cutout.getSafeInsetTop();
        rect.right = cutout.getSafeInsetRight();
        rect.bottom = cutout.getSafeInsetBottom();
        return rect;
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    public static void initScreenParam_P(Context context, final Window window) {
        // With a null window the listener stays stored but no callback is registered, so nothing
        // is ever reported for this call.
        if (window == null) {
            return;
        }
        useNotch_P(window);

        // The callback goes on the decor view of the Activity behind context, not on window.
        // context must unwrap to an Activity, or this throws.
        final View decorView = findActivity(context).getWindow().getDecorView();
        // The insets are read inside onProgress, which runs while a window inset animation is in
        // progress, and once more when the decor view is attached, as a start needs no animation.
        final WindowInsetsAnimationCompat.Callback callback =
                new WindowInsetsAnimationCompat.Callback(
                        WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {

                    @Override
                    public WindowInsetsCompat onProgress(WindowInsetsCompat insets,
                                                         List<WindowInsetsAnimationCompat> runningAnimations) {
                        // The cutout is read from decorView's current root insets, not from the
                        // insets argument. This means the posted call below behaves the same
                        // whatever insets it passes in.
                        DisplayCutout cutout = decorView.getRootWindowInsets().getDisplayCutout();

                        if (cutout != null) {
                            List<Rect> rects = cutout.getBoundingRects();
                            // When there is no cutout, only isNotchScreen is cleared; safeInset
                            // and isSystemNotchAreaShowing keep whatever values they already held.
                            if (rects.size() == 0) {
                                isNotchScreen = false;
                                Log.i(TAG, "Android P but not notch screen!");
                            } else {
                                // Each run that finds a cutout replaces safeInset with a new Rect.
                                // It then reapplies SHORT_EDGES and notifies the listener, so the
                                // listener can be called many times while an inset animation runs.
                                safeInset = new Rect(cutout.getSafeInsetLeft(),
                                        cutout.getSafeInsetTop(), cutout.getSafeInsetRight(),
                                        cutout.getSafeInsetBottom());

                                isNotchScreen = true;
                                isSystemNotchAreaShowing = true;
                                Log.i(TAG, "Android P notch screen!");

                                //重新设置一次
                                useNotch_P(window);
                                // This only refreshes isNotchSettingsOn_HW. The listener call
                                // below does not depend on its result.
                                checkNotchAreaShowing_P(context);
                                if (null != sNotchAreaListener) {
                                    sNotchAreaListener.onNotchSize(safeInset);
                                }
                            }

                        } else {
                            isNotchScreen = false;
                            Log.i(TAG, "Android P but not notch screen!");
                        }
                        // The insets are passed back unchanged, so dispatch to child views sees
                        // the same insets, as DISPATCH_MODE_CONTINUE_ON_SUBTREE allows.
                        return insets;
                    }
                };
        ViewCompat.setWindowInsetsAnimationCallback(decorView, callback);
        decorView.post(new Runnable() {
            @Override
            public void run() {
                // The insets argument may be null before the decor view is attached; onProgress
                // only hands it back and reads the cutout from decorView itself.
                callback.onProgress(ViewCompat.getRootWindowInsets(decorView),
                        Collections.<WindowInsetsAnimationCompat>emptyList());
            }
        });
    }

    /**
     * 检查刘海屏区域是否显示，目前仅支持华为手机
     *
     * @param context
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public static void checkNotchAreaShowing_P(Context context) {
        // On systems other than EMUI nothing runs, and isNotchSettingsOn_HW keeps its value, which
        // starts as true.
        if (isEMUI()) {
            checkNotchAreaShowing_HW_P(context);
        }
    }

    /**
     * 检查华为刘海屏区域是否显示
     *
     * @param context
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public static void checkNotchAreaShowing_HW_P(Context context) {

        // A missing setting reads as 0. The value 0 maps to true and any other value to false, so
        // for example a stored 1 gives false.
        int notchSettings = Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0);
        Log.i(TAG, "display_notch_status:" + notchSettings);
        if (notchSettings == 0) {
            isNotchSettingsOn_HW = true;
        } else {
            isNotchSettingsOn_HW = false;
        }
    }

    /**
     * 判断小米是否为刘海屏
     *
     * @param context
     * @return
     */
    private static boolean hasNotchScreen_MIUI(Context context) {

        // ret starts at 0, so any failure in the reflective lookup or call reads as no notch.
        int ret = 0;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = int.class;
            // This resolves the static SystemProperties.getInt(String, int) at runtime. The class
            // object passed as the receiver in invoke is ignored for a static method, and the
            // result is the property value, or the default 0 when the property is unset.
            Method get = SystemProperties.getMethod("getInt", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String("ro.miui.notch");
            valueArgs[1] = new Integer(0);
            ret = (Integer) get.invoke(SystemProperties, valueArgs);

            Log.i(TAG, "ro.miui.notch:" + ret);
        } catch (Exception e) {
            Log.e(TAG, "systemProperties:" + e.getMessage());
        }
        return ret != 0;
    }

    /**
     * 获取小米刘海尺寸，风险：可能不准
     *
     * @param context
     * @return
     */
    private static int[] getNotchSize_MIUI(Context context) {
        // getIdentifier returns 0 when no such resource exists, which is why both ids are checked
        // with > 0.
        int widthResourceId = context.getResources().getIdentifier("notch_width", "dimen", "android");
        int heightResourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
        int[] ret = new int[]{0, 0};
        if (widthResourceId > 0) {
            //宽
            ret[0] = context.getResources().getDimensionPixelSize(widthResourceId);
        }

        // The height falls back to status_bar_height and stays 0 if that is missing too. For
        // example, a 24 dp status bar at density 3.0 gives 72 px, and getSafeInset_MIUI then gives
        // Rect(0, 72, 0, 0).
        if (heightResourceId > 0) {
            //高
            ret[1] = context.getResources().getDimensionPixelSize(heightResourceId);
        } else {
            int statusBarHeightResourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightResourceId > 0) {
                ret[1] = context.getResources().getDimensionPixelSize(statusBarHeightResourceId);
            }
        }
        return ret;
    }

    private static Rect getSafeInset_MIUI(Context context) {
        int[] notchSize = getNotchSize_MIUI(context);
        // Only the height (index 1) is used, as the top inset; the width read above does not
        // affect the safe inset.
        return new Rect(0, notchSize[1], 0, 0);
    }

    public static void initScreenParam_MIUI(Context context, Window window) {
        if (window == null) {
            return;
        }
        // The copy into notchSafeInset must happen here, because onOrientationChanged rotates from
        // that array and not from safeInset.
        if (hasNotchScreen_MIUI(context)) {
            Log.i(TAG, "MIUI notch screen!");
            isNotchScreen = true;
            safeInset = getSafeInset_MIUI(context);
            notchSafeInset[0] = safeInset.left;
            notchSafeInset[1] = safeInset.top;
            notchSafeInset[2] = safeInset.right;
            notchSafeInset[3] = safeInset.bottom;
            // A missing force_black setting reads as 0, which takes the branch that extends
            // content into the notch.
            int forceBlack = Settings.Global.getInt(context.getContentResolver(), "force_black", 0);
            Log.i(TAG, "forceBlack:" + forceBlack);
            if (forceBlack == 0) {
                Log.i(TAG, "MIUI notch area default");
                // 小米默认为开启状态
                if (Build.VERSION.SDK_INT >= 28) {
                    useNotch_P(window);
                    isSystemNotchAreaShowing = true;
                    Log.i(TAG, "MIUI use notch screen in Android P");
                } else {
                    try {
                        // addExtraFlags is looked up on Window by reflection. If it is absent, the
                        // catch clears isSystemNotchAreaShowing and the listener below is not
                        // called.
                        Method method = Window.class.getMethod("addExtraFlags", int.class);
                        method.invoke(window, 0x00000100 | 0x00000200); // 打开刘海开关
                        Log.i(TAG, "MIUI use notch screen");
                        isSystemNotchAreaShowing = true;
                    } catch (Exception e) {
                        isSystemNotchAreaShowing = false;
                        Log.e(TAG, "MIUI addExtraFlags not found.");
                    }
                }
            } else {
                Log.i(TAG, "MIUI notch area hide");
            }

            // When force_black is non-zero the flag is not assigned on this path, so whether the
            // listener runs depends on the value it already held, false by default.
            if (isSystemNotchAreaShowing && null != sNotchAreaListener) {
                sNotchAreaListener.onNotchSize(safeInset);
            }
        } else {
            Log.i(TAG, "not MIUI notch screen!");
        }
    }

    /**********************************
     * 华为处理
     *
     * @param context
     * @return
     */

    private static boolean hasNotchScreen_HW(Context context) {
        // HwNotchSizeUtil is loaded through the context's class loader, and its static no-argument
        // hasNotchInScreen is invoked. Every failure is logged and leaves ret false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hasNotchInScreen Exception");
        }
        return ret;
    }

    /**
     * On any reflective failure the method returns {0, 0}. Callers read index 1 as the notch
     * height.
     */
    public static int[] getNotchSize_HW(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "getNotchSize Exception");
        }
        return ret;
    }

    /**
     * Only index 1 of the reported size is used, as the top inset.
     */
    private static Rect getSafeInset_HW(Context context) {
        int[] notchSize = getNotchSize_HW(context);
        return new Rect(0, notchSize[1], 0, 0);
    }

    private static void initScreenParam_HW(Context context, Window window) {
        if (window == null) {
            return;
        }
        if (hasNotchScreen_HW(context)) {
            Log.i(TAG, "huawei notch screen!");
            isNotchScreen = true;
            safeInset = getSafeInset_HW(context);
            notchSafeInset[0] = safeInset.left;
            notchSafeInset[1] = safeInset.top;
            notchSafeInset[2] = safeInset.right;
            notchSafeInset[3] = safeInset.bottom;
            // This reads the same setting as checkNotchAreaShowing_HW_P. 0, including a missing
            // setting, takes the branch that extends content into the notch.
            int notchSettings = Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0);
            Log.i(TAG, "display_notch_status:" + notchSettings);
            if (notchSettings == 0) {
                Log.i(TAG, "huawei notch area default");
                // 华为默认为开启状态
                WindowManager.LayoutParams lp = window.getAttributes();
                if (Build.VERSION.SDK_INT >= 28) {
                    useNotch_P(window);
                    isSystemNotchAreaShowing = true;
                    Log.i(TAG, "huawei use notch screen in Android P");
                } else {
                    try {
                        // Class.forName resolves the class through this class's own loader, unlike
                        // hasNotchScreen_HW, which uses the context's loader. A failure anywhere
                        // clears the showing flag, so the listener is not called.
                        Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                        Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                        Object layoutParamsExObj = con.newInstance(lp);
                        Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
                        method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT); // 打开刘海开关
                        Log.i(TAG, "huawei use notch screen");
                        isSystemNotchAreaShowing = true;
                    } catch (Exception e) {
                        isSystemNotchAreaShowing = false;
                        Log.e(TAG, "huawei add notch screen flag api error");
                    }
                }
            } else {
                Log.i(TAG, "huawei notch area hide");
            }

            if (isSystemNotchAreaShowing && null != sNotchAreaListener) {
                sNotchAreaListener.onNotchSize(safeInset);
            }
        } else {
            Log.i(TAG, "not huawei notch screen!");
        }
    }

    /**********************************
     * OPPO处理
     *
     * @param context
     * @return
     */
    private static boolean hasNotchScreen_OPPO(Context context) {
        // The notch is detected by a PackageManager system-feature query rather than by
        // reflection.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static int[] getNotchSize_OPPO(Context context) {
        // The size is fixed at {0, 80} and does not depend on the device or the screen density.
        return new int[]{0, 80};
    }

    private static Rect getSafeInset_OPPO(Context context) {
        // The 80 is used as-is, with no dp-to-pixel conversion, unlike getNotchSize_VIVO.
        return new Rect(0, 80, 0, 0);
    }


    private static void initScreenParam_OPPO(Context context, final Window window) {
        if (window == null) {
            return;
        }
        if (hasNotchScreen_OPPO(context)) {
            Log.i(TAG, "OPPO notch screen!");
            isNotchScreen = true;
            safeInset = getSafeInset_OPPO(context);
            notchSafeInset[0] = safeInset.left;
            notchSafeInset[1] = safeInset.top;
            notchSafeInset[2] = safeInset.right;
            notchSafeInset[3] = safeInset.bottom;
            Log.i(TAG, "OPPO BUILD.VERSION:" + Build.VERSION.SDK_INT);
            // Below KITKAT isNotchScreen is cleared again, yet safeInset, notchSafeInset and
            // isSystemNotchAreaShowing stay set, and the listener is still called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT >= 28) {
                    useNotch_P(window);
                    Log.i(TAG, "OPPO use notch screen in Android P");
                } else {
                    // Below 28, full-screen flags are reapplied whenever system UI visibility
                    // reports 0, meaning all flags are cleared. Setting this listener replaces any
                    // earlier one on the decor view.
                    window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            Log.i(TAG, "OPPO onSystemUiVisibilityChange visibility: " + visibility);

                            if (visibility == 0) {
                                setFullScreenWithSystemUi(window);
                            }
                        }
                    });
                }
            } else {
                Log.i(TAG, "Android system version is lower than 4.4, not notch");
                isNotchScreen = false;
            }

            Log.i(TAG, "OPPO use notch screen");
            // The flag is set and the listener is called on every branch once a notch is detected,
            // with no settings check as in the MIUI and EMUI routines.
            isSystemNotchAreaShowing = true;

            if (null != sNotchAreaListener) {
                sNotchAreaListener.onNotchSize(safeInset);
            }
        } else {
            Log.i(TAG, "not OPPO notch screen!");
        }
    }

    /**
     * setSystemUiVisibility replaces the whole flag set rather than adding to it. Below API 16
     * uiflags stays 0, and passing 0 clears every flag.
     */
    public static void setFullScreenWithSystemUi(Window window) {
        int uiflags = 0;
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            uiflags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        if (android.os.Build.VERSION.SDK_INT >= 19) {
            uiflags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(uiflags);
    }

    /**********************************
     * android 锤子处理
     *
     * @param context
     * @return
     */

    private static boolean hasNotchScreen_SmartisanOS(Context context) {
        // The class is resolved through this class's own loader, and isFeatureSupport(1) is
        // invoked statically. Any failure is logged and returns false.
        boolean ret = false;
        try {
            Class<?> displayUtilsSmt = Class.forName("smartisanos.api.DisplayUtilsSmt");
            Method method = displayUtilsSmt.getMethod("isFeatureSupport", int.class);
            Object object = method.invoke(displayUtilsSmt, 1);
            ret = (boolean) object;
        } catch (Exception e) {
            Log.i(TAG, "Smartisanos" + e.getMessage());
        }
        return ret;
    }

    public static int[] getNotchSize_SmartisanOS(Context context) {
        // Fixed sizes that ignore the context. Only the 82 carries into the safe inset.
        return new int[]{100, 82};
    }

    private static Rect getSafeInset_SmartisanOS(Context context) {
        // The top inset is the fixed 82, and the other edges are 0.
        return new Rect(0, 82, 0, 0);
    }

    private static void initScreenParam_SmartisanOS(Context context, Window window) {
        if (window == null) {
            return;
        }
        if (hasNotchScreen_SmartisanOS(context)) {
            Log.i(TAG, "SmartisanOS notch screen!");
            isNotchScreen = true;
            safeInset = getSafeInset_SmartisanOS(context);
            notchSafeInset[0] = safeInset.left;
            notchSafeInset[1] = safeInset.top;
            notchSafeInset[2] = safeInset.right;
            notchSafeInset[3] = safeInset.bottom;

            Log.i(TAG, "SmartisanOS use notch screen");
            isSystemNotchAreaShowing = true;
            if (null != sNotchAreaListener) {
                sNotchAreaListener.onNotchSize(safeInset);
            }
        } else {
            Log.i(TAG, "not SmartisanOS notch screen!");
        }
    }

    /**********************************
     * VIVO处理
     *
     * @param context
     * @return
     */
    private static boolean hasNotchScreen_VIVO(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[1];
            typeArgs[0] = int.class;
            // The static isFeatureSupport(int) on FtFeature is resolved through the context's
            // class loader and called with the single int below; its boolean result is returned
            // directly.
            Method get = FtFeature.getMethod("isFeatureSupport", typeArgs);
            //参数
            Object[] valueArgs = new Object[1];
            valueArgs[0] = new Integer(0x00000020);
            ret = (boolean) get.invoke(FtFeature, valueArgs);
        } catch (Exception e) {
            // 非VIVO系统或接口不可用时视为无刘海
        }
        return ret;
    }

    /**
     * Converts 100 dp and 27 dp to pixels, and the int casts truncate. At density 3.0 the result
     * is {300, 81}; at 2.75 the height 74.25 becomes 74.
     */
    public static int[] getNotchSize_VIVO(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            int notchWidthVivo = 100;
            ret[0] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) notchWidthVivo,
                    context.getResources().getDisplayMetrics());
            ret[1] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 27,
                    context.getResources().getDisplayMetrics());
        } catch (Exception e) {
            Log.e(TAG, "Can not get Vivo notch size");
        }
        return ret;
    }

    private static Rect getSafeInset_VIVO(Context context) {
        int[] notchSize = getNotchSize_VIVO(context);
        return new Rect(0, notchSize[1], 0, 0);
    }

    private static void initScreenParam_VIVO(Context context, final Window window) {
        if (window == null) {
            return;
        }
        // Unlike the other routines, this one calls the listener before the window is switched to
        // SHORT_EDGES or the visibility listener is installed. isSystemNotchAreaShowing is set
        // without checking any setting.
        if (hasNotchScreen_VIVO(context)) {
            Log.i(TAG, "VIVO notch screen!");
            isNotchScreen = true;
            safeInset = getSafeInset_VIVO(context);
            notchSafeInset[0] = safeInset.left;
            notchSafeInset[1] = safeInset.top;
            notchSafeInset[2] = safeInset.right;
            notchSafeInset[3] = safeInset.bottom;
            isSystemNotchAreaShowing = true;
            if (null != sNotchAreaListener) {
                sNotchAreaListener.onNotchSize(safeInset);
            }

            if (Build.VERSION.SDK_INT >= 28) {
                useNotch_P(window);
                Log.i(TAG, "VIVO use notch screen in Android P");
            } else {
                // This is the same pre-28 handling as the OPPO routine, and it replaces any
                // visibility listener already on the decor view.
                window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        Log.i(TAG, "VIVO onSystemUiVisibilityChange visibility: " + visibility);

                        if (visibility == 0) {
                            setFullScreenWithSystemUi(window);
                        }
                    }
                });
            }
        } else {
            Log.i(TAG, "not VIVO notch screen!");
        }
    }

    /**
     * 如果是旋转屏幕，注意刷新了增加的边距值
     *
     * @param rotation
     */
    public static void onOrientationChanged(int rotation) {
        // This runs only below P, where one of the per-system routines must already have set
        // isNotchScreen; on P and above the inset callback reports changes instead. With
        // notchSafeInset {0, 80, 0, 0} and rotation 2, left takes index 2 (0), top index 3 (0),
        // right index 0 (0) and bottom index 1 (80), so the inset moves to the bottom. Rotation 4
        // behaves like 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && isNotchScreen && null != sNotchAreaListener) {
            // Rotates the stored insets by rotation quarter steps, so rotation must be 0 or
            // greater; a negative rotation gives a negative index and throws. With notchSafeInset
            // {0, 80, 0, 0}: rotation=0 keeps top=80, rotation=1 moves the 80 to left, and
            // rotation=3 moves it to right. The same safeInset object is edited in place before
            // being passed on again.
            safeInset.left = notchSafeInset[rotation % 4];
            safeInset.top = notchSafeInset[(rotation + 1) % 4];
            safeInset.right = notchSafeInset[(rotation + 2) % 4];
            safeInset.bottom = notchSafeInset[(rotation + 3) % 4];
            sNotchAreaListener.onNotchSize(safeInset);
        }
    }

}
