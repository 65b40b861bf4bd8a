/*
 * Dialog base that sends every show, dismiss, cancel and key event through its own overridable
 * hooks before the caller's listener, and guards show and dismiss against a missing or finishing
 * host Activity. The host context is held through a SoftReference set in init, so getActivity can
 * return null once it is cleared or when the context is not an Activity. Each show also schedules
 * a dismiss 5000 ms later on a lazily created Handler, and the wrapped dismiss listener removes
 * that pending runnable. When immersive is on and the API level is 19 or higher, onShow copies the
 * Activity decor view's system UI visibility onto the dialog and clears FLAG_NOT_FOCUSABLE.
 */
package com.galnotra.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.galnotra.sdk.common.util.LLog;

import java.lang.ref.SoftReference;

public class BaseDialog extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener,
        DialogInterface.OnCancelListener, DialogInterface.OnKeyListener {
    public static final String TAG = "BaseDialog";
    /**
     * 返回键事件是否透传
     */
    public boolean            backPressEnabled = false;
    /**
     * 是否启用沉浸式窗口模式。默认不启用。
     */
    public boolean            immersive        = false;
    /**
     * Set by init in every constructor; the context is held softly, so getActivity may see null
     * after the garbage collector clears it.
     */
    public SoftReference<Context> contextRef;

    /**
     * Created on the first show using the calling thread's Looper; the no-argument Handler
     * constructor throws when that thread has none, and show catches and prints that.
     */
    private Handler autoDismissHandler;

    /**
     * A single instance, so that removeCallbacks in show and in the dismiss wrapper find and drop
     * the same pending post.
     */
    private final Runnable autoDismissRunnable = new Runnable() {
        @Override
        public void run() {
            BaseDialog.this.dismiss();
        }
    };

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Returns null when the reference is unset, when it has been cleared, or when the context is
     * not an Activity, such as an application context; show and dismiss treat null as unusable and
     * do nothing.
     */
    public Activity getActivity() {
        if (contextRef == null) {
            return null;
        }
        Context ctx = contextRef.get();
        if (ctx instanceof Activity) {
            return (Activity) ctx;
        } else {
            return null;
        }
    }

    public void init(Context context) {
        contextRef = new SoftReference<Context>(context);
        // Passing null still installs the wrapping listeners from the overrides below, so the
        // class's own onCancel, onShow, onKey and onDismiss hooks run even if a caller never sets
        // a listener.
        setOnCancelListener(null);
        setOnShowListener(null);
        setOnKeyListener(null);
        setOnDismissListener(null);
        applyImmersive();
    }

    /**
     * 设置返回键是否透传。
     * <p>
     * 如果透传的话，会执行当前activity的{@link Activity#onBackPressed()}
     * </p>
     *
     * @param backPressEnabled 是否透传
     */
    public void setBackPressEnabled(boolean backPressEnabled) {
        this.backPressEnabled = backPressEnabled;
    }

    /**
     * Adds FLAG_NOT_FOCUSABLE only when immersive is true on API 19 or higher; onShow clears it
     * again after copying the system UI flags.
     */
    public void applyImmersive() {
        if (immersive && Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    /**
     * 是否启用沉浸式窗口模式（仅在KitKat及其以上版本生效）。
     * <p>
     * 默认为false。
     * </p>
     *
     * @param on 是否启用沉浸式窗口显示。
     */
    public void setImmersive(boolean on) {
        // Only stores the flag; the window flag is added by applyImmersive and the visibility copy
        // happens in onShow, so set it before applyImmersive and show.
        this.immersive = on;
    }

    @Override
    public void dismiss() {
        // already dismissed.
        if (!isShowing()) {
            return;
        }
        // The auto-dismiss runnable also ends up here, so a timed dismissal is skipped as well
        // when the Activity is gone or finishing.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            // bad context condition.
            return;
        }
        // Any exception from the platform dismiss is logged and swallowed instead of reaching the
        // caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            LLog.w(TAG, "dismiss:", e);
        }
    }

    /**
     * Runs before any caller cancel listener through the wrapper in setOnCancelListener; it
     * forwards the cancel to the Activity's onBackPressed only when backPressEnabled is set and
     * the Activity is still referenced.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        Activity activity = getActivity();
        if (backPressEnabled && activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Empty hook for subclasses, run by the dismiss wrapper after the pending auto-dismiss is
     * removed and before the caller's listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * The key wrapper ignores this return value and returns only the caller listener's result, or
     * false, so overriding this cannot consume a key by itself.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Runs before the caller's show listener; without immersive or below API 19 it does nothing.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        if (immersive && Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            if (window != null) {
                if (getActivity() != null) {
                    try {
                        // Copies the host Activity's decor system UI visibility onto the dialog's
                        // decor view, so both windows carry the same flags; a NullPointerException
                        // from a missing window or decor view is printed and ignored.
                        window.getDecorView().setSystemUiVisibility(
                                getActivity().getWindow().getDecorView().getSystemUiVisibility());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                // Cleared after the copy, and even when no Activity is referenced, so the dialog
                // can take focus and input again.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    /**
     * Each call replaces the previous wrapper, so only the most recent caller listener is kept,
     * and the class hook always runs first.
     */
    @Override
    public void setOnCancelListener(final OnCancelListener cancelListener) {
        super.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                BaseDialog.this.onCancel(dialog);
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
            }
        });
    }

    @Override
    public void setOnDismissListener(final OnDismissListener dismissListener) {
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Drops any pending auto-dismiss post so it cannot fire after this dismissal, for
                // example during a later show of the same dialog.
                if (autoDismissHandler != null) {
                    autoDismissHandler.removeCallbacks(autoDismissRunnable);
                }
                BaseDialog.this.onDismiss(dialog);
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
    }

    @Override
    public void setOnKeyListener(final OnKeyListener keyListener) {
        super.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The hook's result is discarded; the caller's listener alone decides whether the
                // key is consumed.
                BaseDialog.this.onKey(dialog, keyCode, event);
                if (keyListener != null) {
                    return keyListener.onKey(dialog, keyCode, event);
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void setOnShowListener(final OnShowListener showListener) {
        super.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BaseDialog.this.onShow(dialog);
                if (showListener != null) {
                    showListener.onShow(dialog);
                }
            }
        });
    }

    @Override
    public void show() {
        // already showing
        if (isShowing()) {
            return;
        }
        // When the Activity is null or finishing, super.show is skipped, yet the timer below is
        // still scheduled in either case.
        Activity activity = getActivity();
        // only show with a usable context
        if (activity != null && !activity.isFinishing()) {
            try {
                super.show();
            } catch (Exception e) {
                LLog.w(TAG, "show:", e);
            }
        }
        // dismiss automatically after 5 seconds
        try {
            if (autoDismissHandler == null) {
                autoDismissHandler = new Handler();
            }
            // Removing before posting leaves at most one pending dismiss, so each show restarts
            // the 5000 ms countdown instead of stacking posts.
            autoDismissHandler.removeCallbacks(autoDismissRunnable);
            autoDismissHandler.postDelayed(autoDismissRunnable, 5000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
