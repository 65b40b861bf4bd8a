// Stand-in for the Adjust attribution SDK's attribution listener: an ad and report service, not rebuilt: nothing is sent.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
