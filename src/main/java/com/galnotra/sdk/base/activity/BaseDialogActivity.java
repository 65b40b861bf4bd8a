/*
 * Turns the common title frame into a centered, fixed-size dialog with a white background, with
 * the content pushed below the title bar. It adds a toast throttle, a loading dialog that
 * dismisses itself after five seconds, and notch padding that shifts the content by the reported
 * cutout height. It also adds a hidden six-tap gesture on the title that shows SDK information
 * with a copy button. Each call to setContentMargins installs that gesture again, so it is
 * attached during onCreate and again after notch padding. The class also holds shared request
 * codes, source ids and Intent keys for launching dialogs.
 */
package com.galnotra.sdk.base.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galnotra.sdk.CommonDialog2;
import com.galnotra.sdk.LoadingDialog;
import com.galnotra.sdk.ManagerCenter;
import com.galnotra.sdk.NotchUtil;
import com.galnotra.sdk.R;
import com.galnotra.sdk.UserManager;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.callback.CommonDialogCallback;
import com.galnotra.sdk.common.util.AppUtils;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.common.widget.CommonToast;

public class BaseDialogActivity extends CommonTitleActivity {

    public static final String TAG = "BaseDialogActivity";


    public LoadingDialog loadingDialog;
    /**
     * True for five seconds after a toast is shown; showToast drops every toast requested during
     * that time.
     */
    public boolean toastBlocked = false;
    /**
     * Tap counter shared by every listener that setupVersionClickListener installs, so installing
     * a new listener keeps the count.
     */
    public int clickTimesTitle = 0;

    /**
     * The background color goes on the root frame, while the margins apply to the inner content
     * frame.
     */
    public void applyNotchAndBackground(int changedLayoutDirection, int color) {
        applyNotchPadding(changedLayoutDirection);
        rootLayout.setBackgroundColor(color);
    }

    /**
     * The string resource must contain a format placeholder, which content fills.
     */
    public void showFormattedToast(int id, String content) {
        showToast(getResources().getString(id, content));
    }

    /**
     * Example: toasts requested at 0 s, 2 s and 6 s show the first and third; the one at 2 s is
     * dropped without being queued.
     */
    public void showToast(String content) {
        if (toastBlocked) return;
        toastBlocked = true;

        CommonToast.makeCommonText(this, content, 1).showAtCenter();

        // The flag is cleared on a thread of the SDK's short-task executor after the sleep, not on
        // the UI thread.
        SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor().execute(() -> {
            try {
                Thread.sleep(5000);
                toastBlocked = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Margins are applied first, then the title click listener is installed again; because of this
     * override, onCreate and applyNotchPadding both reach setupVersionClickListener.
     */
    @Override
    public void setContentMargins(Rect rect) {
        super.setContentMargins(rect);
        setupVersionClickListener();
    }

    /**
     * Any showing dialog is dismissed first, so the field only ever holds the newest one. When the
     * timer fires 5000 ms later, it dismisses whatever dialog the field holds at that moment.
     */
    public void showLoadingDialog(String content) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(this);
        if (!TextUtils.isEmpty(content)) {
            loadingDialog.setMessage(content);
        }
        loadingDialog.show();
        try {
            new Handler().postDelayed(() -> {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NotchUtil passes the cutout height to the callback. Direction 2 turns it into a left margin
     * and direction 1 into a top margin; any other value leaves the layout unchanged. Example:
     * direction 1 with height 80 gives Rect(0, 80, 0, 0), which replaces all four margins,
     * including the title-height top margin set in onCreate.
     */
    public void applyNotchPadding(int changedLayoutDirection) {
        try {
            NotchUtil.checkNotch(this, height -> {
                LLog.d("lilith_notch", TAG + " height is " + height);
                if (changedLayoutDirection == 2) {
                    Rect rect = new Rect(height, 0, 0, 0);
                    setContentMargins(rect);
                } else if (changedLayoutDirection == 1) {
                    Rect rect = new Rect(0, height, 0, 0);
                    setContentMargins(rect);
                } else {
                    return;
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showToastResource(int id) {
        showToast(getResources().getString(id));
    }

    /**
     * Does nothing when no dialog exists or when it is already hidden.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Because the result is not null, CommonTitleActivity inflates the title layout at this fixed
     * width and height instead of filling the screen.
     */
    @Override
    public ViewGroup.LayoutParams getContentLayoutParams() {
        int width = getResources().getDimensionPixelSize(R.dimen.lilith_sdk_common_dialog_activity_width);
        int height = getResources().getDimensionPixelSize(R.dimen.lilith_sdk_common_dialog_activity_height);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(width, height);
        fl.gravity = Gravity.CENTER;
        return fl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the common background color that the parent onCreate has just applied.
        setRootBackgroundColor(Color.WHITE);
        // A top margin equal to the title bar height keeps the content from drawing under the
        // title.
        setContentMargins(new Rect(0, getResources().getDimensionPixelSize(R.dimen.lilith_sdk_common_title_height), 0, 0));
        try {
            // From API 28 the window lays out under the status bar and into the short-edge display
            // cutout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Six taps on the title show the SDK info with an option to copy it
    public void setupVersionClickListener() {
        // The SDK version and the current user are captured when the listener is installed, so a
        // change of user shows up only after the next setContentMargins call.
        String sdkVersion = AppUtils.getSDKVersionName(this);
        UserManager userManager = (UserManager)
                SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
        User user = userManager.getUser();
        try {
            // The title view is looked up by resource name at runtime; if it is not found, no
            // gesture is attached.
            int resId = getResources().getIdentifier("tv_common_title_context", "id", getPackageName());
            if (resId > 0) {
                TextView tv = (TextView) findViewById(resId);
                if (tv != null) {
                    tv.setOnClickListener(view -> {
                        clickTimesTitle += 1;
                        // On the sixth tap the dialog opens and the counter resets, so the next
                        // dialog needs six more taps; when there is no user, the uid shown is
                        // empty.
                        if (clickTimesTitle == 6) {
                            String uid = user != null ? String.valueOf(user.getAppUid()) : "";
                            String strWhat = AppUtils.getSDKInfo(sdkVersion, uid);
                            CommonDialog2 commonDialog = new CommonDialog2(this);
                            commonDialog.setContentText(strWhat).setCancelable(false)
                                    .setConfirmButton(getString(R.string.lilith_park_sdk_uiless_dialog_copy), dialog -> {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        // The copy button closes the dialog, then puts the info
                                        // text on the clipboard under the label "sdkInfo".
                                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                                        ClipData mClipData = ClipData.newPlainText("sdkInfo", strWhat);

                                        cm.setPrimaryClip(mClipData);
                                    }).setCancelButton(getString(R.string.lilith_sdk_hint_cancel), new CommonDialogCallback() {
                                @Override
                                public void onResult(AlertDialog dialog) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            }).show();
                            clickTimesTitle = 0;
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //启动调用参数
    public static final int REQUEST_CODE_1 = 9001;
    public static final int REQUEST_CODE_2 = 9002;
    public static final int REQUEST_CODE_3 = 9003;

    /**
     * Source ids; for SOURCE_OTHERS through SOURCE_SWITCH_INTERFACE, each value is also the index
     * of its label in FROM_SOURCE_NAMES.
     */
    public static final int SOURCE_OTHERS = 0;
    public static final int SOURCE_PREPAY = 1;
    public static final int SOURCE_SWITCH = 2;
    public static final int SOURCE_PERFECT_INFO = 3;
    public static final int SOURCE_BIND = 4;
    public static final int SOURCE_HEART_BEAT = 5;
    public static final int SOURCE_RGAME_PROCESS = 6;
    public static final int SOURCE_OUTSIDE = 7;
    public static final int SOURCE_SWITCH_INTERFACE = 8;
    public static final int SOURCE_EXTRA = 9;

    //启动场景参数
    public static final String KEY_PARAMS_ACTION_TYPE = "params_action_type";
    public static final String KEY_AUTH_TYPE = "auth_type";

    public static final String KEY_PHONE_ACTION_TYPE = "phone_action_type";
    public static final String KEY_PHONE_NUMBER = "phone_number";
    public static final String KEY_SHOULD_IDENTIFY = "should_identify";

    public static final String KEY_FROM = "from";
    public static final int FLAG_0 = 0;
    public static final int FLAG_1 = 1;

    public static final int STYLE_0 = 0;
    public static final int STYLE_1 = 1;

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;

    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;


    //来源
    public static final String KEY_FROM_STATE = "from_state";
    /**
     * Labels indexed by source ids 0 to 8, in the same order as the SOURCE_ constants.
     */
    public static final String[] FROM_SOURCE_NAMES =
            {
                    "FROM_OTHERS",
                    "FROM_PREPAY",
                    "FROM_SWITCH",
                    "FROM_PERFECTINFO",
                    "FROM_BIND",
                    "FROM_HEART_BEAT",
                    "FROM_RGAME_PROCESS",
                    "FROM_OUTSIDE",
                    "FROM_SWITCH_INTERFACE",};
}
