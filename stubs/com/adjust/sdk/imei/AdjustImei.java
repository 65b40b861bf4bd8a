// Stand-in for the Adjust attribution SDK's IMEI plug-in: an ad and report service, not rebuilt: nothing is sent. The IMEI is not read here.
package com.adjust.sdk.imei;

public final class AdjustImei {
    public static void readImei() {
    }
}
