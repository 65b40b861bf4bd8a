/*
 * Shows a platform toast built from either text or a custom view. show and showAtCenter hand the
 * display to MainThreadUtil.runOnMainThread, which later reads the public fields set by a
 * constructor or factory. On API 25 only, the toast's internal handler or show runnable is swapped
 * through reflection for a wrapper that swallows exceptions. Any exception along this path is
 * caught and logged rather than thrown to the caller.
 */
package com.galnotra.sdk.common.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.galnotra.sdk.MainThreadUtil;
import com.galnotra.sdk.ReflectionUtils;
import com.galnotra.sdk.ToastHost;

public class CommonToast {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    /**
     * These fields are public and mutable, and displayToast reads them only when the posted
     * runnable runs, so a change made before then takes effect.
     */
    public Context context;
    public CharSequence text;
    public View view;
    public int duration;

    public CommonToast(Context c, CharSequence text, int duration) {
        this.context = c;
        this.text = text;
        this.view = null;
        this.duration = duration;
    }

    public CommonToast(Context c, View view, int duration) {
        this.context = c;
        this.text = null;
        this.view = view;
        this.duration = duration;
    }

    /**
     * A view wins over text when both are set. A null context, or neither content set, yields
     * null, which displayToast treats as nothing to show.
     */
    private Toast createToast(int xOffset, int yOffset) {
        if (context == null) {
            return null;
        }

        Toast toast = null;
        if (view != null) {
            toast = new Toast(context);
            toast.setView(view);
            // A toast built with the constructor needs its duration set explicitly, whereas
            // makeText takes the duration as an argument.
            toast.setDuration(duration);
        } else if (text != null) {
            toast = Toast.makeText(context, text, duration);
        }
        return toast;
    }

    private Toast createToastWithGravity(int gravity, int xOffset, int yOffset) {
        if (context == null) {
            return null;
        }

        Toast toast = null;
        if (view != null) {
            toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(duration);
        } else if (text != null) {
            toast = Toast.makeText(context, text, duration);
        }

        // Gravity is applied only when a toast was built, so a null result passes through
        // unchanged.
        if (toast != null) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        return toast;
    }

    // Wraps the toast's internal handler (or its show runnable) so exceptions thrown while showing are swallowed
    private Toast patchToastHandler(Toast toast) {
        try {
            Object tn = ReflectionUtils.getFieldValue(toast, "mTN");
            if (tn == null) {
                return toast;
            }
            Object handler = ReflectionUtils.getFieldValue(tn, "mHandler");
            if (handler instanceof Handler) {
                // Handler.dispatchMessage runs mCallback first and skips the handler's own
                // handleMessage when the callback returns true. Each message is therefore
                // processed once, inside the wrapper's try.
                boolean isOK = ReflectionUtils.setFieldValue(handler, "mCallback", new SafeHandlerCallback((Handler) handler));
                if (isOK) {
                    return toast;
                }
            }

            // This is reached when no Handler was found or the callback could not be installed.
            Object runnable = ReflectionUtils.getFieldValue(tn, "mShow");
            if (runnable instanceof Runnable) {
                ReflectionUtils.setFieldValue(tn, "mShow", new SafeRunnable((Runnable) runnable));
            }
            return toast;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The method returns null only after an exception; a missing mTN still returns the toast
        // unwrapped.
        return null;
    }

    private void displayToast() {
        try {
            // A ToastHost receives only the text and a fixed 3000 ms, whatever duration was
            // given; a view-only toast is shown as a normal toast.
            if (context instanceof ToastHost && text != null) {
                ((ToastHost) context).showToast(text.toString(), 3000);
            } else {
                Toast toast = createToast(0, 0);
                if (toast != null) {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        // A null result means the reflection threw, so the toast is dropped rather
                        // than shown unpatched.
                        if (patchToastHandler(toast) == null) {
                            return;
                        }
                        toast = patchToastHandler(toast);
                    }
                    toast.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CommonToast makeCommonText(Context c, int resId, int duration) {
        // The text is resolved through c's resources, so c must be non-null here. With the
        // CharSequence overload, a null context just shows nothing.
        return makeCommonText(c, c.getResources().getText(resId), duration);
    }

    public static CommonToast makeCommonText(Context c, CharSequence text, int duration) {
        return new CommonToast(c, text, duration);
    }

    public static CommonToast makeView(Context c, View view, int duration) {
        return new CommonToast(c, view, duration);
    }

    public void show() {
        // No gravity is set on this path, so the toast keeps the platform's default position.
        showAtCenter();
    }

    public void showAtCenter() {
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                runDisplay(CommonToast.this);
            }
        });
    }

    public static void runDisplay(CommonToast c) {
        c.displayToast();
    }


    /**
     * This is a non-static inner class, so each instance holds a reference to its enclosing
     * CommonToast.
     */
    public class SafeHandlerCallback implements Handler.Callback {

        public final Handler handler;

        public SafeHandlerCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                handler.handleMessage(msg);
            } catch (Exception e) {
            }
            // Returning true, even after a swallowed exception, stops dispatchMessage from calling
            // handleMessage a second time.
            return true;
        }
    }

    public class SafeRunnable implements Runnable {

        public final Runnable runnable;

        public SafeRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                // Only Exception is caught, so an Error thrown by the wrapped runnable still
                // propagates.
                runnable.run();
            } catch (Exception e) {
            }
        }
    }
}
