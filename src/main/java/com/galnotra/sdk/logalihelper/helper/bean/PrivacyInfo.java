package com.galnotra.sdk.logalihelper.helper.bean;

/** The device identifiers every SDK log line carries. */
public class PrivacyInfo {
    public final String androidId;
    public final String imei;
    public final String macAddress;
    public final String oaid;
    public final String drmId;
    public final String abi;
    public final String imsi;

    public PrivacyInfo(String androidId, String imei, String macAddress, String oaid, String drmId, String abi, String imsi) {
        this.androidId = androidId;
        this.imei = imei;
        this.macAddress = macAddress;
        this.oaid = oaid;
        this.drmId = drmId;
        this.abi = abi;
        this.imsi = imsi;
    }
}
