/*
 * A centred, wrap-content modal that shows a message and an animated loading image, starting the
 * image's animation when the dialog is shown and stopping it when it is dismissed.
 */
package com.galnotra.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        this(context, false);
    }

    /**
     * The one-argument constructor passes false here, so back press is off by default.
     */
    public LoadingDialog(Context context, boolean backPressEnabled) {
        super(context, R.style.Lilith_SDK_Common_Dialog);
        setBackPressEnabled(backPressEnabled);
    }

    /**
     * Both views stay null until init runs, so the message setters and the show and dismiss
     * handlers need init to have run first.
     */
    public TextView messageView;
    public ImageView loadingView;

    /**
     * set message
     *
     * @param resId
     * @return
     */
    public LoadingDialog setMessage(int resId) {
        messageView.setText(resId);
        return this;
    }

    @Override
    public void init(Context context) {
        super.setImmersive(true);
        super.init(context);
        setContentView(R.layout.lilith_sdk_dialog_loading);
        messageView = (TextView) findViewById(R.id.text);
        loadingView = (ImageView) findViewById(R.id.loading);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        setCancelable(true);
        // Cancelling is allowed, but a touch outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * set message
     *
     * @param msg
     * @return
     */
    public LoadingDialog setMessage(CharSequence msg) {
        messageView.setText(msg);
        return this;
    }

    public LoadingDialog setMessageVisibility(int visibility) {
        messageView.setVisibility(visibility);
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Drawable d = loadingView.getDrawable();
        // Only an Animatable drawable is stopped; a static image is left as it is.
        if (d instanceof Animatable) {
            Animatable animatable = (Animatable) d;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        Drawable d = loadingView.getDrawable();
        if (d instanceof Animatable) {
            Animatable animatable = (Animatable) d;
            if (!animatable.isRunning()) {
                animatable.start();
            }
        }
    }
}
