/*
 * A loading dialog that animates three dot images by lighting one dot at a time in a repeating
 * cycle. A Handler on the main looper re-posts its own message every 400 ms and moves the shared
 * step counter forward. onStart starts the loop and onStop stops it. init inflates the layout and
 * looks up the dots, so it has to run before onStart, because the handler dereferences the dot
 * fields on every tick.
 */
package com.galnotra.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.galnotra.sdk.base.BaseActivity;

public class AliPayLoadingDialog extends BaseDialog {
    public ImageView dot1;
    public ImageView dot2;
    public ImageView dot3;
    /**
     * Which dot to light on the next tick, cycling 1, 2, 3, then back to 1; it starts at 1, so the
     * first tick lights dot1.
     */
    public int step;
    /**
     * Bound to the main looper, so the background changes on each tick run on the UI thread.
     */
    public Handler animHandler;

    public AliPayLoadingDialog(Context context) {
        this(context, false);
    }

    /**
     * z goes to setBackPressEnabled; the one-argument constructor passes false.
     */
    public AliPayLoadingDialog(Context context, boolean z) {
        super(context, R.style.Lilith_SDK_Common_Dialog);
        this.step = 1;
        // cycles the highlighted dot every 400 ms
        this.animHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Each branch lights exactly one dot, greys the other two and advances step. For
                // example, step 3 lights dot3 and resets step to 1.
                if (AliPayLoadingDialog.this.step == 1) {
                    getDot1(AliPayLoadingDialog.this).setBackgroundResource(R.drawable.lilith_sdk_ali_pay_circle);
                    getDot2(AliPayLoadingDialog.this).setBackgroundResource(R.drawable.lilith_sdk_ali_pay_circle_gray);
                    getDot3(AliPayLoadingDialog.this).setBackgroundResource(R.drawable.lilith_sdk_ali_pay_circle_gray);
                    AliPayLoadingDialog.this.step = 2;
                } else if (AliPayLoadingDialog.this.step == 2) {
                    getDot1(AliPayLoadingDialog.this).setBackgroundResource(R.drawable.lilith_sdk_ali_pay_circle_gray);
                    getDot2(AliPayLoadingDialog.this).setBackgroundResource(R.drawable.lilith_sdk_ali_pay_circle);
                    getDot3(AliPayLoadingDialog.this).setBackgroundResource(R.drawable.lilith_sdk_ali_pay_circle_gray);
                    AliPayLoadingDialog.this.step = 3;
                } else if (AliPayLoadingDialog.this.step == 3) {
                    getDot1(AliPayLoadingDialog.this).setBackgroundResource(R.drawable.lilith_sdk_ali_pay_circle_gray);
                    getDot2(AliPayLoadingDialog.this).setBackgroundResource(R.drawable.lilith_sdk_ali_pay_circle_gray);
                    getDot3(AliPayLoadingDialog.this).setBackgroundResource(R.drawable.lilith_sdk_ali_pay_circle);
                    AliPayLoadingDialog.this.step = 1;
                }
                // The handler reschedules itself, so the cycle keeps running until onStop removes
                // what=0 messages.
                sendEmptyMessageDelayed(0, 400L);
            }
        };
        setBackPressEnabled(z);
    }

    /**
     * Static accessors that the anonymous handler uses to reach the dot fields; they return null
     * until findViews has run.
     */
    public static ImageView getDot1(AliPayLoadingDialog dialog) {
        return dialog.dot1;
    }

    public static ImageView getDot2(AliPayLoadingDialog dialog) {
        return dialog.dot2;
    }

    public static ImageView getDot3(AliPayLoadingDialog dialog) {
        return dialog.dot3;
    }

    private void setupWindow() {
        // The dialog stays cancelable, but a touch outside it does not dismiss it.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        BaseActivity baseActivity = (BaseActivity) getActivity();
        window.setGravity(17);
    }

    private void findViews() {
        this.dot1 = (ImageView) findViewById(R.id.iv_dot1);
        this.dot2 = (ImageView) findViewById(R.id.iv_dot2);
        this.dot3 = (ImageView) findViewById(R.id.iv_dot3);
    }

    @Override
    public void init(Context context) {
        setImmersive(true);
        super.init(context);
        setContentView(R.layout.lilith_sdk_dialog_ali_pay_loading);
        setupWindow();
        // Has to come after setContentView, because the ids only resolve once the layout is
        // inflated.
        findViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first tick fires 400 ms after start, not immediately.
        this.animHandler.sendEmptyMessageDelayed(0, 400L);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the pending self-posted message, which ends the loop. step is not reset, so a
        // later onStart resumes from the dot where it stopped.
        this.animHandler.removeMessages(0);
    }
}
