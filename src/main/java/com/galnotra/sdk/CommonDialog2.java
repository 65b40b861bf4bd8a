/*
 * Builds and shows a themed alert dialog from an inflated layout holding a title, a content text,
 * and either one button or a cancel/confirm pair. The constructor picks the abroad or domestic
 * layout, the chained setters then fill text and click handlers directly on the views, and
 * cancelability goes to the builder. show() creates the AlertDialog from the builder and stores it
 * in the dialog field, which the button handlers, dismiss() and isShowing() read later, so builder
 * settings must be made before show().
 */
package com.galnotra.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotra.sdk.common.callback.CommonDialogCallback;

public class CommonDialog2 {
    public final AlertDialog.Builder builder;
    /**
     * Null until show() runs; each show() replaces it with a newly created dialog, so dismiss()
     * and isShowing() act on the latest one only.
     */
    public AlertDialog dialog;
    public final Context context;
    public final TextView titleView;
    public final TextView contentView;
    public final LinearLayout doubleButtonLayout;
    public final Button cancelButton;
    public final Button confirmButton;
    public final Button singleButton;
    private final View layoutView;

    public CommonDialog2(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        View layout = null;
        if (LilithSDK.getInstance().isForeign()) {
            // Inflated without a parent, so the root's layout attributes are not applied until the
            // dialog window attaches it; the abroad or domestic choice is made once per instance.
            layout = LayoutInflater.from(context).inflate(R.layout.lilith_park_sdk_common_dialog_abroad, null);
        } else {
            layout = LayoutInflater.from(context).inflate(R.layout.lilith_park_sdk_common_dialog, null);
        }

        this.titleView = layout.findViewById(R.id.tv_common_dialog_title);
        this.contentView = layout.findViewById(R.id.tv_common_dialog_content);
        this.doubleButtonLayout = layout.findViewById(R.id.ll_common_dialog_btn_double);
        this.cancelButton = layout.findViewById(R.id.btn_common_dialog_btn_double_cancel);
        this.confirmButton = layout.findViewById(R.id.btn_common_dialog_btn_double_confirm);

        this.singleButton = layout.findViewById(R.id.btn_common_dialog_btn_single_confirm);
        // The title starts with a default string; setTitleRes and setTitleText replace it and also
        // force it visible.
        titleView.setText(context.getString(R.string.lilith_park_sdk_uiless_common_dialog_title));
        this.layoutView = layout;
        builder.setView(layout);
    }

    public CommonDialog2 setContentRes(int contentRes) {
        this.contentView.setText(context.getResources().getString(contentRes));
        return this;
    }

    public CommonDialog2 setContentText(String content) {
        this.contentView.setText(content);
        return this;
    }

    public CommonDialog2 setSingleButton(String text, CommonDialogCallback listener) {
        // The single button and the double-button row are mutually exclusive: whichever of this,
        // setCancelButton, setConfirmButton or setDismissButton runs last decides which one shows.
        this.doubleButtonLayout.setVisibility(View.GONE);
        this.singleButton.setVisibility(View.VISIBLE);
        this.singleButton.setText(text);
        this.singleButton.setOnClickListener(v -> {
            // The lambda reads the dialog field at click time, so a handler set before show()
            // still receives the dialog that show() created.
            listener.onResult(dialog);
        });
        return this;
    }

    public CommonDialog2 setCancelable(boolean cancelable) {
        // Stored on the builder, so it only affects dialogs created by a later show();
        // setDismissButton writes the same flag, and the later call wins.
        this.builder.setCancelable(cancelable);
        return this;
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public CommonDialog2 setTitleRes(int titleRes) {
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(context.getResources().getString(titleRes));
        return this;
    }

    public CommonDialog2 setTitleText(String title) {
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(title);
        return this;
    }

    public CommonDialog2 setCancelButton(String text, CommonDialogCallback listener) {
        this.doubleButtonLayout.setVisibility(View.VISIBLE);
        this.singleButton.setVisibility(View.GONE);
        this.cancelButton.setText(text);
        this.cancelButton.setOnClickListener(v -> {
            listener.onResult(dialog);
        });
        return this;
    }

    public boolean isShowing() {
        if (this.dialog != null) {
            return this.dialog.isShowing();
        }
        return false;
    }

    public CommonDialog2 setDismissButton() {
        this.singleButton.setVisibility(View.VISIBLE);
        this.doubleButtonLayout.setVisibility(View.GONE);
        // Makes the dialog non-cancelable, so back presses and outside taps do not close it and
        // this button does; a later setCancelable(true) overrides it.
        this.builder.setCancelable(false);
        this.singleButton.setText(context.getString(R.string.lilith_sdk_new_confirm));
        this.singleButton.setOnClickListener(v -> {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        });
        return this;
    }

    public CommonDialog2 setConfirmButton(String text, CommonDialogCallback listener) {
        this.doubleButtonLayout.setVisibility(View.VISIBLE);
        this.singleButton.setVisibility(View.GONE);
        this.confirmButton.setText(text);
        this.confirmButton.setOnClickListener(v -> {
            listener.onResult(dialog);
        });
        return this;
    }

    public CommonDialog2 show() {
        ViewParent parent = layoutView.getParent();
        // A view can have only one parent; on a second show() the layout is still attached to the
        // earlier dialog's window, and adding it again would throw IllegalStateException.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(layoutView);
        }
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.lilith_sdk_dialog_border);
        dialog.show();
        return this;
    }

    /**
     * A button press that gets the dialog itself. The shown dialog is dismissed first, so the
     * handler gets null.
     */
    public interface DialogClickCallback extends CommonDialogCallback {
        /**
         * Implementers supply only this method; the default onResult below adapts it so the
         * interface can be passed wherever a CommonDialogCallback is expected.
         */
        void onClick(CommonDialog2 dialog);

        @Override
        default void onResult(AlertDialog dialog) {
            if (dialog != null) {
                dialog.dismiss();
            }
            onClick(null);
        }
    }
}
