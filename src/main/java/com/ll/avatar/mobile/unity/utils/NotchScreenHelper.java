/*
 * Detects whether the device has a display notch and reports a safe drawing area to one listener.
 * On API 28 and later it reads the platform DisplayCutout from the decor view's layout changes and
 * window-insets animations. On earlier versions it identifies the vendor ROM, mostly by running
 * getprop, and then calls a vendor routine that uses reflection, settings or fixed sizes. Every
 * path writes the shared fields isNotchScreen, safeInset and isSystemNotchAreaShowing and then
 * calls callbackListener. That method turns the inset into a rectangle using the last decor view
 * size. initNotchScreenParam has to run first because it stores the listener.
 */
package com.ll.avatar.mobile.unity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance holds the notch state for one window. The public flags and safeInset are
 * overwritten by whichever detection step ran last, so callers should read them once the listener
 * has fired.
 */
public class NotchScreenHelper {

    private static final String TAG = "NotchScreenHelper";

    /**
     * getSystemType never returns this value. It returns one of the seven ROM names below, or an
     * empty string when no ROM matches.
     */
    public static final String SYS_ANDROID_P_OR_MORE = "SYS_ANDROID_P_OR_MORE";
    public static final String SYS_MIUI = "MIUI";
    public static final String SYS_EMUI = "EMUI";
    public static final String SYS_FLYME = "FLYME";
    public static final String SYS_OPPO = "OPPO";
    public static final String SYS_SMARTISAN = "SMARTISAN";
    public static final String SYS_VIVO = "VIVO";
    public static final String SYS_QIKU = "QIKU";
    /**
     * Set true once a detection path finds a cutout, and false when it finds none.
     */
    public boolean isNotchScreen = false;
    /**
     * Only ever set to false when a pre-P vendor reflection call throws. The API 28 layout path
     * leaves it unchanged, while the insets-animation path sets it true.
     */
    public boolean isSystemNotchAreaShowing = false;
    /**
     * Starts true and changes only in checkNotchAreaShowing_HW_P, which reads it from the
     * display_notch_status secure setting.
     */
    public boolean isNotchSettingsOn_HW = true;
    /**
     * Holds insets in pixels, in left, top, right, bottom order, not screen coordinates. Each
     * update assigns a new Rect instead of mutating this one.
     */
    public Rect safeInset = new Rect();
    /**
     * Assigned only in initNotchScreenParam. While it is null, callbackListener returns without
     * reporting and without marking a report as pending.
     */
    private INotchAreaListener sNotchAreaListener;
    /**
     * Vendor paths copy safeInset into this array in the order left, top, right, bottom.
     */
    private int[] notchSafeInset = {0, 0, 0, 0};
    /**
     * Set by callbackListener when a report is made before any non-zero width is known. Only the
     * pre-P layout listener replays and clears it.
     */
    private boolean reportPending = false;
    /**
     * Last decor view size. The initial 0x0 value tells callbackListener that no layout has been
     * seen yet.
     */
    Size layoutSize = new Size(0, 0);
    /**
     * Bounds from the last layout that the API 28 listener processed, used to skip repeat layouts
     * with identical bounds. Because they start at 0, a first layout whose bounds are all zero is
     * skipped too.
     */
    int layoutLeft = 0;
    int layoutTop = 0;
    int layoutRight = 0;
    int layoutBottom = 0;
    /* System property keys of vendor ROMs */
    private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
    private static final String KEY_VERSION_EMUI = "ro.build.version.emui";
    private static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
    private static final String KEY_VERSION_SMARTISAN = "ro.smartisan.version";
    private static final String KEY_VERSION_VIVO = "ro.vivo.os.version";

    /**
     * Passed unchanged to the Huawei addHwFlags method, which initScreenParam_HW looks up by
     * reflection on pre-P devices.
     */
    private static final int FLAG_NOTCH_SUPPORT = 0x00010000;

    /**
     * May be called many times, once per qualifying layout change or insets-animation frame, with
     * a rectangle built by callbackListener.
     */
    public interface INotchAreaListener {
        void onNotchSize(Rect safeRect);
    }

    /**
     * The listener is stored before either path runs, because both paths can call back
     * synchronously. Calling this again replaces the listener, but it adds another layout listener
     * to the decor view each time.
     */
    public void initNotchScreenParam(Context context, Window window, INotchAreaListener notchAreaListener) {
        sNotchAreaListener = notchAreaListener;
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            initScreenParam_P(context, window);
        } else {
            initNotchScreenParamByDevice(context, window);
        }
    }

    /**
     * The context must resolve to an Activity through findActivity, because its window is
     * dereferenced directly. The replay listener is registered before the vendor routine runs. A
     * report dropped because the window has not been laid out yet is then sent on the first layout
     * with a non-zero width.
     */
    public void initNotchScreenParamByDevice(Context context, Window window) {
        String sysType = NotchScreenHelper.getSystemType();
        Log.i(TAG, "sysType:" + sysType);

        Activity activity = findActivity(context);
        activity.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // This caches the size and repeats a vendor report that was dropped for zero width.
                layoutSize = new Size(v.getWidth(), v.getHeight());
                // layoutSize is refreshed on every layout, but a report is only replayed when one
                // is actually pending.
                if (reportPending && layoutSize.getWidth() != 0) {
                    reportPending = false;
                    callbackListener();
                }
            }
        });

        // Maps the ROM name to an index. FLYME (2), QIKU (6) and an empty type have no case in the
        // second switch, so on those devices no vendor routine runs and the listener is never
        // called.
        int sysTypeInt = -1;
        switch (sysType) {
            case NotchScreenHelper.SYS_MIUI:
                sysTypeInt = 0;
                break;
            case NotchScreenHelper.SYS_EMUI:
                sysTypeInt = 1;
                break;
            case NotchScreenHelper.SYS_FLYME:
                sysTypeInt = 2;
                break;
            case NotchScreenHelper.SYS_OPPO:
                sysTypeInt = 3;
                break;
            case NotchScreenHelper.SYS_SMARTISAN:
                sysTypeInt = 4;
                break;
            case NotchScreenHelper.SYS_VIVO:
                sysTypeInt = 5;
                break;
            case NotchScreenHelper.SYS_QIKU:
                sysTypeInt = 6;
                break;
            default:
                break;
        }
        switch (sysTypeInt) {
            case 0:
                // MIUI screen
                this.initScreenParam_MIUI(context, window);
                break;
            case 1:
                // HUAWEI screen
                this.initScreenParam_HW(context, window);
                break;
            case 3:
                // OPPO screen
                this.initScreenParam_OPPO(context, window);
                break;
            case 4:
                // SmartisanOS screen
                this.initScreenParam_SmartisanOS(context, window);
                break;
            case 5:
                //vivo
                this.initScreenParam_VIVO(context, window);
                break;
            default:
                break;
        }
    }

    /**
     * Checks ROMs in a fixed order, and the first match wins. MIUI, EMUI, OPPO, Smartisan and Vivo
     * each start a getprop process, so a device that matches none of them runs five processes.
     * Flyme and QIKU are checked from Build fields instead.
     */
    public static String getSystemType() {
        if (isMIUI()) {
            return SYS_MIUI;
        } else if (isEMUI()) {
            return SYS_EMUI;
        } else if (isFLYME()) {
            return SYS_FLYME;
        } else if (isOPPO()) {
            return SYS_OPPO;
        } else if (isSMARTISAN()) {
            return SYS_SMARTISAN;
        } else if (isVIVO()) {
            return SYS_VIVO;
        } else if (isQIKU()) {
            return SYS_QIKU;
        } else {
            return "";
        }
    }

    /**
     * Any non-empty property value counts as a match. A null from getProperty counts as empty, so
     * a failed read means no match.
     */
    private static boolean isMIUI() {
        String property = getProperty(KEY_VERSION_MIUI);
        return !TextUtils.isEmpty(property);
    }

    private static boolean isEMUI() {
        String property = getProperty(KEY_VERSION_EMUI);
        return !TextUtils.isEmpty(property);
    }

    /**
     * The comparison is case-insensitive because the display string is upper-cased before the
     * substring check.
     */
    private static boolean isFLYME() {
        String display = Build.DISPLAY;
        Log.i(TAG, "Build.DISPLAY:" + display);
        return display.toUpperCase().contains("FLYME");
    }

    private static boolean isOPPO() {
        String property = getProperty(KEY_VERSION_OPPO);
        return !TextUtils.isEmpty(property);
    }

    private static boolean isSMARTISAN() {
        String property = getProperty(KEY_VERSION_SMARTISAN);
        return !TextUtils.isEmpty(property);
    }

    private static boolean isVIVO() {
        String property = getProperty(KEY_VERSION_VIVO);
        return !TextUtils.isEmpty(property);
    }

    /**
     * Matches a manufacturer of "QIKU" or "360" in any letter case.
     */
    private static boolean isQIKU() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.toUpperCase().equals("QIKU") || manufacturer.toUpperCase().equals("360");
    }

    /**
     * Runs the shell command getprop with the property name and reads only the first line of its
     * output. It returns null on an IOException, and also returns null when the process writes
     * nothing, because readLine then hits end of stream. The process is not waited on, and its
     * exit status is not checked.
     */
    public static String getProperty(String propName) {
        String line = null;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            Log.i(TAG, "read prop:" + line);
            input.close();
        } catch (IOException ex) {
            Log.e(TAG, "Unable to read prop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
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
     * Unwraps ContextWrapper layers through getBaseContext until it reaches an Activity. A chain
     * that ends in a non-wrapper context without passing an Activity, such as the base of an
     * application context, yields null.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Android P use LayoutInDisplayCutoutMode
     */
    private void useNotch_P(Window window) {
        // The value 1 is the platform's short-edges cutout mode. The attributes have to be written
        // back with setAttributes for the change to take effect on the window.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.layoutInDisplayCutoutMode = 1;
        window.setAttributes(layoutParams);
    }

    /**
     * Serialises each cutout bounding rectangle into a JSON array. For example, one rectangle
     * (400, 0, 680, 80) becomes [{"left":400,"top":0,"right":680,"bottom":80}]. It returns an
     * empty string when the view has no root insets yet, when there is no cutout, or when there
     * are no rectangles. A rectangle whose JSON building throws is left out, and the rest are
     * still returned.
     */
    private String getNotchPos_P(Context context) {
        View decorView = findActivity(context).getWindow().getDecorView();

        if (decorView != null && Build.VERSION.SDK_INT >= 28) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (null != windowInsets) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (null != displayCutout) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if (rects == null || rects.size() == 0) {
                        Log.i(TAG, "rects==null || rects.size()==0, is not notch screen");
                    } else {
                        Log.i(TAG, "rect size:" + rects.size());
                        JSONArray jsonArray = new JSONArray();
                        for (Rect rect : rects) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("left", rect.left);
                                jsonObject.put("top", rect.top);
                                jsonObject.put("right", rect.right);
                                jsonObject.put("bottom", rect.bottom);
                                jsonArray.put(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return jsonArray.toString();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Returns the cutout's safe insets, not the notch's position. The result is all zeros when the
     * insets, the cutout or its bounding rectangles are absent. The loop only logs, once per
     * rectangle.
     */
    private Rect getNotchSize_P(Context context) {
        Rect safeRect = new Rect();
        View decorView = findActivity(context).getWindow().getDecorView();
        if (decorView != null && Build.VERSION.SDK_INT >= 28) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (null != windowInsets) {
                DisplayCutout cutout = windowInsets.getDisplayCutout();
                if (null != cutout) {
                    List<Rect> rects = cutout.getBoundingRects();
                    if (rects.size() == 0) {
                        Log.i(TAG, "rects==null || rects.size()==0, is not notch screen");
                    } else {
                        Log.i(TAG, "rect size:" + rects.size());
                        for (Rect r : rects) {
                            Log.i(TAG, "cutout.getSafeInsetTop():" + cutout.getSafeInsetTop() + ", cutout.getSafeInsetBottom():" + cutout.getSafeInsetBottom() + ", cutout.getSafeInsetLeft():" + cutout.getSafeInsetLeft() + ", cutout.getSafeInsetRight():" + cutout.getSafeInsetRight() + ", cutout.rects:" + r);
                        }
                        safeRect.left = cutout.getSafeInsetLeft();
                        safeRect.top = cutout.getSafeInsetTop();
                        safeRect.right = cutout.getSafeInsetRight();
                        safeRect.bottom = cutout.getSafeInsetBottom();
                    }
                }
            }
        }

        return safeRect;
    }

    /**
     * Tracks the display cutout on layout changes and window insets animations
     * and reports the safe area to the listener.
     */
    public void initScreenParam_P(final Context context, final Window window) {
        // With a null window nothing is registered, so the listener never hears from this path.
        if (window == null) {
            return;
        }
        // The cutout mode is applied before the listeners are added, so the layouts they observe
        // already use it.
        useNotch_P(window);
        final View decorView = findActivity(context).getWindow().getDecorView();
        decorView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only the bounds from the last processed layout are compared. A move back to
                // earlier bounds is still processed.
                if (left == layoutLeft && top == layoutTop && right == layoutRight && bottom == layoutBottom) {
                    return;
                }
                Log.i(TAG, "onLayoutChange: " + v.getWidth() + " " + v.getHeight());
                layoutLeft = left;
                layoutTop = top;
                layoutRight = right;
                layoutBottom = bottom;
                DisplayCutout cutout = v.getRootWindowInsets().getDisplayCutout();
                if (cutout != null) {
                    // A cutout with no bounding rectangles clears isNotchScreen but leaves
                    // safeInset as it was and sends no report.
                    if (cutout.getBoundingRects().size() == 0) {
                        isNotchScreen = false;
                        Log.d(TAG, "onLayoutChange, Android P not notch screen!");
                    } else {
                        safeInset = new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
                        isNotchScreen = true;
                        Log.d(TAG, "Android P notch screen! safeInset=" + safeInset);
                        // The size comes from the view that changed, which is the decor view, so
                        // callbackListener uses the full window size.
                        layoutSize = new Size(v.getWidth(), v.getHeight());
                        callbackListener();
                    }
                } else {
                    // Without a cutout the inset resets to zero, and the report covers the whole
                    // decor view.
                    isNotchScreen = false;
                    Log.d(TAG, "onLayoutChange，Android P but not notch screen!");
                    safeInset = new Rect(0, 0, 0, 0);
                    layoutSize = new Size(v.getWidth(), v.getHeight());
                    callbackListener();
                }
            }
        });

        // onProgress runs on each frame of a window-insets animation, so reports can arrive many
        // times during one animation. Continue-on-subtree dispatch lets child views receive the
        // same animation too. Setting this callback replaces any earlier one on the decor view.
        ViewCompat.setWindowInsetsAnimationCallback(decorView, new WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {

            @Override
            public WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> runningAnimations) {
                Log.d(TAG, "WindowInsetsCompat.onProgress: decorView " + decorView.getWidth() + " " + decorView.getHeight());
                DisplayCutoutCompat cutoutCompat = insets.getDisplayCutout();
                if (cutoutCompat != null) {
                    if (cutoutCompat.getBoundingRects().size() == 0) {
                        isNotchScreen = false;
                        Log.d(TAG, "Android P but not notch screen!");
                    } else {
                        safeInset = new Rect(cutoutCompat.getSafeInsetLeft(), cutoutCompat.getSafeInsetTop(), cutoutCompat.getSafeInsetRight(), cutoutCompat.getSafeInsetBottom());
                        // isNotchScreen is set to true here and in the layout listener above.
                        isNotchScreen = true;
                        isSystemNotchAreaShowing = true;
                        Log.d(TAG, "Android P notch screen! safeInset=" + safeInset);
                        // With a cutout present, each frame reapplies the cutout mode and re-reads
                        // the Huawei setting. On EMUI devices that starts a getprop process
                        // through isEMUI on each call.
                        useNotch_P(window);
                        checkNotchAreaShowing_P(context);
                        // The size is read from the captured decor view, because this callback has
                        // no view argument.
                        layoutSize = new Size(decorView.getWidth(), decorView.getHeight());
                        callbackListener();
                    }
                } else {
                    isNotchScreen = false;
                    Log.d(TAG, "Android P but not notch screen!");
                    safeInset = new Rect(0, 0, 0, 0);
                    layoutSize = new Size(decorView.getWidth(), decorView.getHeight());
                    callbackListener();
                }
                // The insets are returned unchanged, so views below the decor view still receive
                // them.
                return insets;
            }

        });
    }

    /**
     * Only EMUI devices are consulted. On others, isNotchSettingsOn_HW keeps its current value.
     */
    public void checkNotchAreaShowing_P(Context context) {
        if (isEMUI()) {
            checkNotchAreaShowing_HW_P(context);
        }
    }

    public void checkNotchAreaShowing_HW_P(Context context) {
        // The default of 0 means a missing setting is treated the same as the setting being on.
        int result = Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0);
        Log.i(TAG, "display_notch_status:" + result);
        if (result == 0) {
            isNotchSettingsOn_HW = true;
        } else {
            isNotchSettingsOn_HW = false;
        }
    }



    /**
     * Calls SystemProperties.getInt("ro.miui.notch", 0) by reflection. The class object is passed
     * as the receiver, which Method.invoke ignores for a static method. Any non-zero value means a
     * notch. Any failure leaves result at 0, so the answer is false.
     */
    private static boolean hasNotchScreen_MIUI(Context context) {
        int result = 0;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = int.class;
            @SuppressWarnings("unchecked")
            Method getInt = SystemProperties.getMethod("getInt", paramTypes);
            //参数
            Object[] params = new Object[2];
            params[0] = new String("ro.miui.notch");
            params[1] = new Integer(0);
            result = (Integer) getInt.invoke(SystemProperties, params);
            Log.i(TAG, "ro.miui.notch:" + result);
        } catch (Exception e) {
            Log.e(TAG, "systemProperties:" + e.getMessage());
        }
        return result != 0;

    }

    /**
     * Looks up framework dimension resources by name. getIdentifier returns 0 when a name is
     * missing, which explains the positive checks. The width falls back to 0. The height falls
     * back first to status_bar_height and then to 0, so ret[1] may be the status bar height rather
     * than a notch height.
     */
    private static int[] getNotchSize_MIUI(Context context) {

        int resourceId_width = context.getResources().getIdentifier("notch_width", "dimen", "android");
        int resourceId_height = context.getResources().getIdentifier("notch_height", "dimen", "android");
        int[] ret = new int[]{0, 0};
        if (resourceId_width > 0) {
            ret[0] = context.getResources().getDimensionPixelSize(resourceId_width);
        }

        if (resourceId_height > 0) {
            ret[1] = context.getResources().getDimensionPixelSize(resourceId_height);
        } else {
            //没有找到刘海屏高度的资源ID，默认返回状态栏高度值
            int resourceId_statusBar = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId_statusBar > 0) {
                ret[1] = context.getResources().getDimensionPixelSize(resourceId_statusBar);
            }
        }
        return ret;
    }

    /**
     * Only the top inset is set, using the notch height from index 1. The width in index 0 is not
     * used here.
     */
    private static Rect getSafeInset_MIUI(Context context) {
        int[] notchSizes = getNotchSize_MIUI(context);
        return new Rect(0, notchSizes[1], 0, 0);
    }

    @SuppressWarnings("rawtypes")
    public void initScreenParam_MIUI(Context context, Window window) {
        if (window == null) {
            return;
        }

        // With no notch it reports a zero inset at once and skips the window setup below.
        if (hasNotchScreen_MIUI(context)) {
            Log.i(TAG, "MIUI notch screen!");
            isNotchScreen = true;
        } else {
            Log.i(TAG, "not MIUI notch screen!");
            isNotchScreen = false;
            safeInset = new Rect(0, 0, 0, 0);
            callbackListener();
            return;
        }

        safeInset = getSafeInset_MIUI(context);
        notchSafeInset[0] = safeInset.left;
        notchSafeInset[1] = safeInset.top;
        notchSafeInset[2] = safeInset.right;
        notchSafeInset[3] = safeInset.bottom;

        // Reads the force_black global setting with a default of 0. Any non-zero value leaves
        // isSystemNotchAreaShowing unchanged, so the closing report happens only if an earlier
        // step had already set it true.
        int result = Settings.Global.getInt(context.getContentResolver(), "force_black", 0);

        Log.i(TAG, "forceBlack:" + result);
        if (result == 0) {
            Log.i(TAG, "MIUI notch area default");
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                useNotch_P(window);
                isSystemNotchAreaShowing = true;
                Log.i(TAG, "MIUI use notch screen in Android P");
            } else {
                try {

                    // The combined flag value is passed unchanged to addExtraFlags. That method is
                    // looked up on Window by reflection, and if it is missing the catch marks the
                    // notch area as not showing.
                    final int FLAG_NOTCH_PROP = 0x00000100 | 0x00000200;
                    final Method method = Window.class.getMethod("addExtraFlags", int.class);
                    method.invoke(window, FLAG_NOTCH_PROP);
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
        // callbackListener also checks for a null listener. This extra test just avoids the call
        // when no one is listening.
        if (isSystemNotchAreaShowing && sNotchAreaListener != null) {
            callbackListener();
        }
    }

    /**
     * Calls the static hasNotchInScreen method of the Huawei helper class through reflection. A
     * missing class or method, or any other exception, is logged and counts as no notch.
     */
    private static boolean hasNotchScreen_HW(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            //参数类型
            Class[] paramTypes = new Class[0];
            Method hasNotchInScreen = HwNotchSizeUtil.getMethod("hasNotchInScreen", paramTypes);
            return (boolean) hasNotchInScreen.invoke(HwNotchSizeUtil);

        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hasNotchInScreen ClassNotFoundException");

        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hasNotchInScreen NoSuchMethodException");

        } catch (Exception e) {
            Log.e(TAG, "hasNotchInScreen Exception");

        }
        return false;
    }

    /**
     * 获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getNotchSize_HW(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Class[] paramTypes = new Class[0];
            Method hasNotchInScreen = HwNotchSizeUtil.getMethod("getNotchSize", paramTypes);
            ret = (int[]) hasNotchInScreen.invoke(HwNotchSizeUtil);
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
     * Uses index 1 of the Huawei size array as the top inset, and leaves the other three sides at
     * zero.
     */
    private static Rect getSafeInset_HW(Context context) {
        int[] notchSizes = getNotchSize_HW(context);
        return new Rect(0, notchSizes[1], 0, 0);
    }


    /**
     * Follows the same sequence as initScreenParam_MIUI, but detects through the Huawei helper,
     * sizes from getNotchSize_HW, and checks the display_notch_status secure setting instead of
     * force_black.
     */
    private void initScreenParam_HW(Context context, Window window) {
        if (window == null) {
            return;
        }

        if (hasNotchScreen_HW(context)) {
            Log.i(TAG, "huawei notch screen!");
            isNotchScreen = true;
        } else {
            Log.i(TAG, "not huawei notch screen!");
            isNotchScreen = false;
            safeInset = new Rect(0, 0, 0, 0);
            callbackListener();
            return;
        }

        safeInset = getSafeInset_HW(context);
        notchSafeInset[0] = safeInset.left;
        notchSafeInset[1] = safeInset.top;
        notchSafeInset[2] = safeInset.right;
        notchSafeInset[3] = safeInset.bottom;

        // 是否应用显示到刘海区域，0表示默认（默认应用显示到刘海），1表示不使用刘海区域
        int result = Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0);

        Log.i(TAG, "display_notch_status:" + result);

        if (result == 0) {
            Log.i(TAG, "huawei notch area default");
            // On pre-P devices a LayoutParamsEx wrapper is built around these attributes, and
            // addHwFlags is invoked on that wrapper with FLAG_NOTCH_SUPPORT.
            WindowManager.LayoutParams lp = window.getAttributes();
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                useNotch_P(window);
                isSystemNotchAreaShowing = true;
                Log.i(TAG, "huawei use notch screen in Android P");
            } else {
                try {

                    Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                    Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                    Object layoutParamsExObj = con.newInstance(lp);
                    Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
                    method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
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

        if (isSystemNotchAreaShowing && sNotchAreaListener != null) {
            callbackListener();
        }

    }

    /**
     * Detection relies only on whether the package manager reports this system feature.
     */
    private static boolean hasNotchScreen_OPPO(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public int[] getNotchSize_OPPO(Context context) {
        return new int[]{0, 80};
    }

    /**
     * Fixed top inset of 80 pixels, matching index 1 of getNotchSize_OPPO.
     */
    private Rect getSafeInset_OPPO(Context context) {
        return new Rect(0, 80, 0, 0);
    }

    /**
     * Once a notch is found, this path marks the area as showing and reports unconditionally at
     * the end, whatever the API level.
     */
    private void initScreenParam_OPPO(final Context context, final Window window) {
        if (window == null) {
            return;
        }

        if (hasNotchScreen_OPPO(context)) {
            Log.i(TAG, "OPPO notch screen!");
            isNotchScreen = true;
        } else {
            Log.i(TAG, "not OPPO notch screen!");
            isNotchScreen = false;
            safeInset = new Rect(0, 0, 0, 0);
            callbackListener();
            return;
        }

        safeInset = getSafeInset_OPPO(context);
        notchSafeInset[0] = safeInset.left;
        notchSafeInset[1] = safeInset.top;
        notchSafeInset[2] = safeInset.right;
        notchSafeInset[3] = safeInset.bottom;
        Log.i(TAG, "OPPO BUILD.VERSION:" + android.os.Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= 19) {
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                useNotch_P(window);
                Log.i(TAG, "OPPO use notch screen in Android P");
            } else {
                // This runs for API 19 to 27. SYSTEM_UI_FLAG_VISIBLE is 0, so the equality test
                // fires only when every visibility flag has been cleared, and then re-enters full
                // screen. Setting the listener replaces any earlier one on the decor view.
                window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        Log.i(TAG, "OPPO onSystemUiVisibilityChange visibility: " + visibility);
                        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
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
        isSystemNotchAreaShowing = true;
        callbackListener();
    }

    /**
     * Builds the full-screen flag set according to API level and assigns it as the decor view's
     * entire visibility value, replacing any flags already set. From API 19 the sticky immersive
     * flag lets bars appear briefly after a swipe and then hide again.
     */
    public static void setFullScreenWithSystemUi(final Window window) {
        int uiOptions = 0;
        if (Build.VERSION.SDK_INT >= 16) {
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        View view = window.getDecorView();
        view.setSystemUiVisibility(uiOptions);
    }

    /**
     * 判断是否有刘海
     */
    private boolean hasNotchScreen_SmartisanOS(Context context) {

        boolean ret = false;
        try {
            Class smartisanos_displayUtilsSmt = Class.forName("smartisanos.api.DisplayUtilsSmt");
            Class[] paramTypes = new Class[1];
            paramTypes[0] = int.class;
            Method isFeatureSupport = smartisanos_displayUtilsSmt.getMethod("isFeatureSupport", paramTypes);
            Object[] params = new Object[1];
            params[0] = new Integer(1);
            ret = (boolean) isFeatureSupport.invoke(smartisanos_displayUtilsSmt, params);
        } catch (Exception e) {
            Log.i(TAG, "Smartisanos" + e.getMessage());
        }
        return ret;
    }

    /**
     * 获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public int[] getNotchSize_SmartisanOS(Context context) {

        // Fixed size in pixels, width 100 and height 82. Only the height feeds the safe inset.
        return new int[]{100, 82};
    }

    private Rect getSafeInset_SmartisanOS(Context context) {
        // Fixed top inset of 82 pixels, matching index 1 of getNotchSize_SmartisanOS.
        return new Rect(0, 82, 0, 0);
    }

    /**
     * Unlike the MIUI and Huawei paths, this path makes no window changes. It sets the state and
     * reports as soon as a notch is detected.
     */
    private void initScreenParam_SmartisanOS(final Context context, final Window window) {
        if (window == null) {
            return;
        }

        if (hasNotchScreen_SmartisanOS(context)) {
            Log.i(TAG, "SmartisanOS notch screen!");
            isNotchScreen = true;
        } else {
            Log.i(TAG, "not SmartisanOS notch screen!");
            isNotchScreen = false;
            safeInset = new Rect(0, 0, 0, 0);
            callbackListener();
            return;
        }

        safeInset = getSafeInset_SmartisanOS(context);
        notchSafeInset[0] = safeInset.left;
        notchSafeInset[1] = safeInset.top;
        notchSafeInset[2] = safeInset.right;
        notchSafeInset[3] = safeInset.bottom;

        Log.i(TAG, "SmartisanOS use notch screen");
        isSystemNotchAreaShowing = true;
        callbackListener();
    }

    /**
     * Calls the static FtFeature.isFeatureSupport by reflection, passing 0x20. Every exception is
     * swallowed, so any failure means no notch.
     */
    private static boolean hasNotchScreen_VIVO(Context context) {
        boolean ret = false;
        ClassLoader classLoader = context.getClassLoader();
        try {
            Class cls = classLoader.loadClass("android.util.FtFeature");
            Method get = cls.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(cls, 0x20);
        } catch (Exception e) {
        }
        return ret;
    }

    public static int[] getNotchSize_VIVO(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            // Converts 100 dp and 27 dp to pixels using the display density, and the int cast
            // truncates. For example, at density 2.75, 27 dp becomes 74.25, which is stored as 74.
            ret[0] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
            ret[1] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, context.getResources().getDisplayMetrics());
        } catch (Exception e) {
            Log.e(TAG, "Can not get Vivo notch size");
        }
        return ret;
    }

    private static Rect getSafeInset_VIVO(Context context) {
        int[] notchSizes = getNotchSize_VIVO(context);

        // The top inset is the 27 dp height in pixels. The width at index 0 is not used.
        return new Rect(0, notchSizes[1], 0, 0);
    }

    private void initScreenParam_VIVO(final Context context, final Window window) {
        if (window == null) {
            return;
        }

        if (hasNotchScreen_VIVO(context)) {
            Log.i(TAG, "VIVO notch screen!");
            isNotchScreen = true;
        } else {
            Log.i(TAG, "not VIVO notch screen!");
            isNotchScreen = false;
            safeInset = new Rect(0, 0, 0, 0);
            callbackListener();
            return;
        }

        safeInset = getSafeInset_VIVO(context);
        notchSafeInset[0] = safeInset.left;
        notchSafeInset[1] = safeInset.top;
        notchSafeInset[2] = safeInset.right;
        notchSafeInset[3] = safeInset.bottom;
        isSystemNotchAreaShowing = true;
        // The report is sent before the cutout mode or the visibility listener is applied below,
        // so the listener hears about the notch before the window is reconfigured.
        callbackListener();

        if (android.os.Build.VERSION.SDK_INT >= 28) {
            useNotch_P(window);
            Log.i(TAG, "VIVO use notch screen in Android P");
        } else {
            // Same behaviour as the OPPO path for pre-P versions: full screen is re-entered only
            // when the reported visibility equals 0.
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    Log.i(TAG, "VIVO onSystemUiVisibilityChange visibility: " + visibility);
                    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                        setFullScreenWithSystemUi(window);
                    }
                }
                }
            );
        }
    }


    /**
     * Every detection path funnels through here. With no listener it does nothing. Before the
     * first non-zero layout it only sets reportPending.
     */
    private void callbackListener(){
        Log.i(TAG, "callbackListener: " + layoutSize.getWidth() + " " + layoutSize.getHeight());
        if (sNotchAreaListener != null) {
            // layoutSize stays 0x0 until a layout has been seen, so any report made before the
            // first layout is held back rather than sent with a zero-sized area.
            if(layoutSize.getWidth() == 0) {
                reportPending = true;
                return;
            }
            // The left edge is the left inset, and the right edge is the width minus the right
            // inset. The vertical edges come from the bottom inset and the height minus the top
            // inset. For example, a 1080x2340 layout with inset (0, 80, 0, 0) gives (0, 0, 1080,
            // 2260).
            Rect safeRect = new Rect(safeInset.left, safeInset.bottom, layoutSize.getWidth() - safeInset.right, layoutSize.getHeight() - safeInset.top);
            sNotchAreaListener.onNotchSize(safeRect);
        }
    }

}
