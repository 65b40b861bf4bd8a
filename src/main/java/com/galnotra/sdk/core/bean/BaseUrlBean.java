/*
 * Holds the base_url section of the config as Gson fills it. Fields start as "" or an empty list,
 * so a missing key reads back as empty rather than null.
 */
package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseUrlBean implements Serializable {


    /**
     * Each annotation names the JSON key for the field below it; for example, "qrcode_login" fills
     * scanUrl.
     */
    @SerializedName("park_ipv6")
    public String ipv6 = "";

    @SerializedName("park_captcha")
    public String captchaUrl = "";

    @SerializedName("diagnose")
    public String diagnose = "";

    @SerializedName("sdk")
    public String sdk = "";

    @SerializedName("sdk_server_list")
    public List<String> sdkServerList = new ArrayList<>();

    @SerializedName("qrcode_login")
    public String scanUrl = "";


    public String getCaptchaUrl() {
        return captchaUrl;
    }

    public String getDiagnose() {
        return diagnose;
    }

    public String getIpv6() {
        return ipv6;
    }

    public String getScanUrl() {
        return scanUrl;
    }

    public String getSdk() {
        return sdk;
    }

    public List<String> getSdkServerList() {
        return sdkServerList;
    }

    public void setCaptchaUrl(String captchaUrl) {
        this.captchaUrl = captchaUrl;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    public void setScanUrl(String scanUrl) {
        this.scanUrl = scanUrl;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    /**
     * Appends rather than replaces, so calling it twice with ["a"] leaves ["a", "a"], and a null
     * or empty list leaves the field unchanged.
     */
    public void setSdkServerList(List<String> sdkServerList) {
        if (sdkServerList != null && sdkServerList.size() > 0) {
            this.sdkServerList.addAll(sdkServerList);
        }
    }
}
