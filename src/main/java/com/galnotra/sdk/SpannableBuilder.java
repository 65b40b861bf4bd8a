package com.galnotra.sdk;

import android.text.SpannableStringBuilder;

/** Builds the agreement text with its link spans. */
public class SpannableBuilder extends SpannableStringBuilder {
}
