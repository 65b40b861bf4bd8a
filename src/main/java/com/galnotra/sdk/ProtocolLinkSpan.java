package com.galnotra.sdk;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A link in the agreement text: drawn in the link colour without an underline. */
public abstract class ProtocolLinkSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xFF2F6BDB);
        ds.setUnderlineText(false);
    }
}
