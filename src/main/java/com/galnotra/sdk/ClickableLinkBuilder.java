/*
 * Turns a label and URL into a SpannableString painted a fixed blue that, when tapped, opens the
 * URL through LilithSDK.startBrowserActivity with the stored linkType.
 */
package com.galnotra.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

public class ClickableLinkBuilder {
    public int linkType;
    public String text;
    public String url;

    public ClickableLinkBuilder(String text, String url, int linkType) {
        this.linkType = linkType;
        this.text = text;
        this.url = url;
    }


    public SpannableString toSpannable(Activity activity) {
        // With start at zero, the spans cover the whole label.
        return buildSpannable(activity, 0);
    }

    public SpannableString buildSpannable(final Activity activity, final int
            start) {
        // If either value is empty, the result is an empty spannable with no spans, so nothing can
        // be tapped.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }

        ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor(
                "#007AFF"));
        SpannableString spannable = new SpannableString(text);
        // Both the click span and the colour span run from start to the end of the label, so start
        // must lie within the text length or setSpan throws.
        spannable.setSpan(new NoUnderlineClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        LilithSDK.getInstance().startBrowserActivity(activity,
                                url, "",
                                linkType);
                    }
                }, start,
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(color, start, spannable.length(),
                Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

}
