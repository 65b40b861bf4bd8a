/*
 * Builds a blue clickable span from spanText; tapping it shows message in a CommonDialog2. If
 * building or showing that dialog throws, it falls back to a system AlertDialog with title and
 * message. buildSpanAt applies the click span and the color span from a given offset to the end of
 * the text, and buildSpan uses offset 0. The tap handler reaches the private openLink through the
 * static openLinkFrom.
 */
package com.galnotra.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.galnotra.sdk.common.util.LLog;

public class SpanDialogText {
    public String spanText;
    public String title;
    public String message;

    public SpanDialogText(String spanText, String title, String message) {
        this.spanText = spanText;
        this.title = title;
        this.message = message;
    }

    public SpannableString buildSpan(final Activity activity) {
        return buildSpanAt(activity, 0);
    }

    private void openLink(Context activity) {
        try {
            // Any exception while building or showing this dialog sends the same message to
            // showDialog instead.
            new CommonDialog2(activity).setContentText(message).setDismissButton().show();
        } catch (Exception e) {
            e.printStackTrace();
            // 回退到系统对话框
            showDialog(activity);
        }
    }

    public static void openLinkFrom(SpanDialogText text, Context activity) {
        text.openLink(activity);
    }

    public SpannableString buildSpanAt(final Activity activity, int offset) {
        // Null or empty spanText yields an empty span that has no click handler.
        if (TextUtils.isEmpty(spanText)) {
            LLog.e("SpanDialogText", "spanText is null");
            return new SpannableString("");
        }

        int color = Color.parseColor("#007AFF");
        NoUnderlineClickableSpan clickableSpan = new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View widget) {
                openLinkFrom(SpanDialogText.this, activity);
            }
        };
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        SpannableString spanTmp = new SpannableString(spanText);
        // Offset must lie between 0 and the text length, or setSpan throws. For example, 10
        // characters with offset 4 make characters 4 to 9 clickable and blue.
        spanTmp.setSpan(clickableSpan, offset, spanTmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTmp.setSpan(colorSpan, offset, spanTmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanTmp;
    }

    private void showDialog(Context activity) {
        // A null context shows nothing.
        if(activity == null) {
            return;
        }
        AlertDialog.Builder builder = CommonWidgetUtils.getAlertDialogBuilder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.lilith_sdk_dialog_confirm,  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Cancelable, so the back key also dismisses the dialog, in addition to the confirm
        // button.
        builder.setCancelable(true);
        builder.show();
    }
}
