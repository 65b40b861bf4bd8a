/*
 * Base activity for the SDK's screens, handling orientation, locale, immersive system UI and
 * lifecycle broadcasting. Static orientation and locale set through setOrientation and setLocale
 * apply to every activity created later. attachBaseContext applies the locale, and onCreate either
 * requests the fixed orientation or locks to the current one. Content changes and regained window
 * focus re-apply the immersive flags. onCreate and onDestroy add and remove the activity in the
 * runtime's activity record; lifecycle callbacks notify runtime observers when the class carries
 * NotifyLifeCycle.
 */
package com.galnotra.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.galnotra.sdk.UpdateObserver;
import com.galnotra.sdk.common.util.LLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Objects;

/**
 * @desc Activity 基类
 */
public abstract class BaseActivity extends Activity
{
    public static final String TAG = "BaseActivity";

    /**
     * Values 0 to 8 equal the ActivityInfo.SCREEN_ORIENTATION_* constants of the same names, so
     * orientation can be passed straight to setRequestedOrientation.
     */
    public static final int ORIENTATION_LANDSCAPE = 0;
    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_USER = 2;
    public static final int ORIENTATION_BEHIND = 3;
    public static final int ORIENTATION_SENSOR = 4;
    public static final int ORIENTATION_NOSENSOR = 5;
    public static final int ORIENTATION_SENSOR_LANDSCAPE = 6;
    public static final int ORIENTATION_SENSOR_PORTRAIT = 7;
    public static final int ORIENTATION_REVERSE_LANDSCAPE = 8;
     /**
     * 在需要改变横竖屏的时候进行设置，参考 {@link ActivityInfo#screenOrientation}
     */
    public static int orientation = -1;
    /**
     * Read by applyImmersiveMode; turning it off stops later flag application but does not clear
     * flags already applied.
     */
    public boolean immersiveEnabled = true;
    /**
     * Checked once in onCreate, so it must be set before onCreate runs to install the transparent
     * content view.
     */
    public boolean transparentOverlay = false;
    public int systemUiFlags = 0;
    /**
     * Null keeps the system locale; a non-null value is applied to each new activity's context in
     * attachBaseContext.
     */
    public static Locale locale;
    /**
     * These two aliases equal Configuration.ORIENTATION_PORTRAIT (1) and ORIENTATION_LANDSCAPE (2)
     * and are compared against newConfig.orientation in applyOrientation.
     */
    public final static int PORTRAIT_ALIAS = 1;//Configuration portrait 竖屏模式定义
    public final static int USER_ALIAS = 2;// Configuration landscape 横屏模式定义

    public static void setLocale(Locale newLocale)
    {
        BaseActivity.locale = newLocale;
    }

    /**
     * Static, so it affects only activities created afterwards; running ones keep what they
     * requested.
     */
    public static void setOrientation(int ori) {
        orientation = ori;
        LLog.d(TAG, "orientation set to " + orientation);
    }

    private void refreshSystemUi()
    {
        applyImmersiveMode();
    }

    /**
     * @desc 结束所有记录的 Activity
     */
    public static void finishAll()
    {
        LLog.d(TAG, "finishAll: ");
        // The record is filled in onCreate and emptied in onDestroy, so this reaches every live
        // subclass instance.
        SDKRuntime.getInstance().getActivityRecord().finishAll();
    }

    private void clearFixedOrientation()
    {
        try
        {
            // Reflectively clears the framework's private mActivityInfo orientation. Any failure
            // is printed and ignored, leaving the declared orientation in place.
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(this);
            if (activityInfo != null)
            {
                activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static int getOrientation()
    {
        return orientation;
    }

    private boolean isTranslucentWindow()
    {
        try
        {
            // Reads the internal Window styleable array and passes this theme's attributes to the
            // hidden ActivityInfo.isTranslucentOrFloating. Returns false if any reflective step
            // fails.
            Class<?> clazz = Class.forName("com.android.internal.R$styleable");
            Field windowField = clazz.getDeclaredField("Window");
            windowField.setAccessible(true);
            int[] attrId = (int[]) windowField.get(null);
            TypedArray typedArray = null;
            try
            {
                if (attrId != null)
                {
                    typedArray = obtainStyledAttributes(attrId);
                }
                Class<?> activityInfoClazz = ActivityInfo.class;
                Method method = activityInfoClazz.getDeclaredMethod("isTranslucentOrFloating", TypedArray.class);
                method.setAccessible(true);
                Object ret = method.invoke(null, typedArray);
                // A null result makes requireNonNull throw, which the outer catch turns into
                // false.
                return Boolean.parseBoolean(Objects.requireNonNull(ret).toString());
            }
            finally
            {
                // Recycled in finally so the TypedArray is released even when the reflective call
                // throws.
                if (typedArray != null)
                {
                    typedArray.recycle();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public void addSystemUiFlags(int flags)
    {
        // Bitwise OR keeps existing flags; for example, 0x4 then 0x2 gives 0x6.
        this.systemUiFlags = this.systemUiFlags | flags;
    }

    /**
     * 通知已注册的观察者，仅当当前类带有 {@link NotifyLifeCycle} 注解时生效
     * @param code Activity 生命周期事件状态码
     * @param params 额外参数，可能不存在
     */
    public void notifyLifeCycle(int code, Object... params)
    {
        NotifyLifeCycle annotation;
        // The annotation is looked up on the runtime class on every call; without it nothing is
        // sent.
        if ((annotation = getClass().getAnnotation(NotifyLifeCycle.class)) != null)
        {
            // Event 100 plus the class name tells observers which activity fired. Codes sent here
            // are 0 create, 1 start, 2 resume, 3 pause, 4 stop, 5 destroy, 6 new intent, 7
            // activity result and 8 permission result.
            SDKRuntime.getInstance().notifyObservers(100, getClass().getName(),code,params);
        }
    }

    /**
     * 添加观察者
     * @param observer 观察者
     */
    public void addObserver(UpdateObserver observer)
    {
        SDKRuntime.getInstance().addObserver(observer);
    }


    /**
     * @desc 添加观察者，并设置其观察的级别
     * @param observer 观察者
     * @param hierarchy 观察的级别
     */
    public void addObserver(UpdateObserver observer, int hierarchy)
    {
        SDKRuntime.getInstance().addObserver(observer, hierarchy);
    }

    public void setTransparentOverlay(boolean transparentOverlay)
    {
        this.transparentOverlay = transparentOverlay;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params)
    {
        super.addContentView(view, params);
        this.refreshSystemUi();
    }

    @Override
    public void attachBaseContext(Context newBase)
    {
        if (locale != null)
        {
            // On API 24 and later, a configuration context carrying the locale is attached and the
            // method returns early. Older versions fall through and update the existing resources
            // in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                Configuration newConfig = newBase.getResources().getConfiguration();
                newConfig.setLocale(locale);
                newConfig.setLocales(new LocaleList(locale));
                Context context = newBase.createConfigurationContext(newConfig);
                super.attachBaseContext(context);
                return;
            }

            // On the pre-24 path, a null newBase, resources or configuration returns without
            // calling super.
            if (newBase == null)
            {
                return;
            }
            Resources res = newBase.getResources();
            if (res == null)
            {
                return;
            }
            Configuration configuration = res.getConfiguration();
            if (configuration == null)
                return;
            configuration.locale = locale;
            // On this path the locale is written into the resources before super attaches the same
            // context.
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        super.attachBaseContext(newBase);
    }

    /**
     * 设置系统UI的标记flag
     * @param flags 标记
     */
    public void setSystemUiFlags(int flags)
    {
        this.systemUiFlags = flags;
    }

    public void removeObserver(UpdateObserver observer)
    {
        SDKRuntime.getInstance().deleteObserver(observer);
    }

    /**
     * 设置是否启动沉浸式
     * @param enabled true 以启动沉浸式
     */
    public void setImmersiveEnabled(boolean enabled)
    {
        this.immersiveEnabled = enabled;
    }

    /**
     * A fixed set: stable layout, content laid out behind the navigation and status bars, both
     * bars hidden, and sticky immersive mode.
     */
    public int getImmersiveFlags()
    {
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }

    public int getSystemUiFlags()
    {
        return systemUiFlags;
    }

    public void applyImmersiveMode()
    {
        // Skipped when disabled or below API 19, where SYSTEM_UI_FLAG_IMMERSIVE_STICKY does not
        // exist.
        if (!immersiveEnabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            return;
        }

        Window window = this.getWindow();
        if (window != null)
        {
            View decorView = window.getDecorView();
            if (decorView != null)
            {
                decorView.setSystemUiVisibility(getImmersiveFlags());
            }
        }
    }

    public void fixOreoOrientation()
    {
        // Runs only on API 26 exactly and only for translucent or floating windows. onCreate calls
        // it before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentWindow())
        {
            clearFixedOrientation();
        }
    }

    public boolean isImmersiveEnabled()
    {
        return immersiveEnabled;
    }

    public boolean isLandscape()
    {
        // SENSOR has no fixed side, so the live configuration decides. Otherwise only the
        // landscape variants count, including ActivityInfo's USER_LANDSCAPE value (11).
        if (BaseActivity.orientation == BaseActivity.ORIENTATION_SENSOR)
        {
            Configuration configuration = getResources().getConfiguration();
            return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return (BaseActivity.orientation == BaseActivity.ORIENTATION_LANDSCAPE
                || BaseActivity.orientation == BaseActivity.ORIENTATION_REVERSE_LANDSCAPE
                || BaseActivity.orientation == BaseActivity.ORIENTATION_SENSOR_LANDSCAPE
                || BaseActivity.orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
    }

    public boolean isTransparentOverlay()
    {
        return transparentOverlay;
    }

    /**
     * Subclasses return true to let setRequestedOrientation through on API 26 translucent windows.
     */
    public boolean allowOrientationChange()
    {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        LLog.d(getClass().getSimpleName(), "onActivityResult...");
        this.notifyLifeCycle(7, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        fixOreoOrientation();
        super.onCreate(savedInstanceState);
        // Fixed and sensor-limited orientations are requested directly. Anything else, including
        // the default -1, USER, BEHIND, SENSOR and NOSENSOR, locks to the orientation the
        // configuration currently shows.
        if (orientation == ORIENTATION_LANDSCAPE
                || orientation == ORIENTATION_PORTRAIT
                || orientation == ORIENTATION_SENSOR_LANDSCAPE
                || orientation == ORIENTATION_SENSOR_PORTRAIT
                || orientation == ORIENTATION_REVERSE_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT)
        {
            setRequestedOrientation(orientation);
        }
        else
        {
            applyOrientation(getResources().getConfiguration());
        }

        // The transparent full-size view becomes the content; a later setContentView from the
        // subclass replaces it.
        if (transparentOverlay)
        {
            View view = new View(this);
            view.setBackgroundColor(Color.TRANSPARENT);
            this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Intent intent = this.getIntent();
        // A loginInterface extra equal to 1 turns off the stored show-protocol flag; a missing
        // extra or any other value leaves it alone.
        if (intent.hasExtra("loginInterface"))
        {
            if (intent.getIntExtra("loginInterface", -1) == 1)
            {
                SDKRuntime.getInstance().getWritableConfigInfo().putBoolean("lilith_sdk_show_protocol", false);
            }
        }
        // Registered here so that finishAll can close this activity; onDestroy removes it again.
        SDKRuntime.getInstance().getActivityRecord().add(this);
        LLog.d(getClass().getSimpleName(), "onCreate...");
        this.notifyLifeCycle(0, savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        // Removed before super.onDestroy, matching the add in onCreate.
        SDKRuntime.getInstance().getActivityRecord().remove(this);
        super.onDestroy();
        LLog.d(getClass().getSimpleName(), "onDestroy...");
        this.notifyLifeCycle(5);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        LLog.d(getClass().getSimpleName(), "onNewIntent...");
        this.notifyLifeCycle(6, intent);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        LLog.d(getClass().getSimpleName(), "onPause...");
        this.notifyLifeCycle(3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LLog.d(getClass().getSimpleName(), "onRequestPermissionsResult...");
        this.notifyLifeCycle(8, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LLog.d(getClass().getSimpleName(), "onResume...");
        this.notifyLifeCycle(2);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        LLog.d(getClass().getSimpleName(), "onStart...");
        this.notifyLifeCycle(1);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        LLog.d(getClass().getSimpleName(), "onStop...");
        this.notifyLifeCycle(4);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        LLog.d(getClass().getSimpleName(), "onWindowFocusChanged: " + hasFocus);
        // Immersive flags are re-applied each time the window regains focus; losing focus changes
        // nothing.
        if (hasFocus)
        {
            applyImmersiveMode();
        }
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        this.refreshSystemUi();
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        this.refreshSystemUi();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        this.refreshSystemUi();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation)
    {
        // On API 26 with a translucent window, requests are dropped with a warning unless
        // allowOrientationChange returns true; this also applies to the request made in onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && this.isTranslucentWindow() && !this.allowOrientationChange())
        {
            LLog.w(TAG, "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Locks to the current orientation: configuration portrait (1) requests portrait, landscape
     * (2) requests landscape, and an undefined value requests nothing. Exceptions are printed and
     * ignored.
     */
    private void applyOrientation(Configuration newConfig)
    {
        try
        {
            if (newConfig.orientation == PORTRAIT_ALIAS)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (newConfig.orientation == USER_ALIAS)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
