// Stand-in for the Adjust attribution SDK's attribution: an ad and report service, not rebuilt: nothing is sent.
package com.adjust.sdk;

public class AdjustAttribution {
    public String adid;
}
