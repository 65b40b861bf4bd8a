/*
 * ClickableSpan that draws its text without an underline; onClick is empty, so click handling
 * needs an override.
 */
package com.galnotra.sdk;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoUnderlineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {

    }

}
