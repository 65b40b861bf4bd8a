package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "report" block. */
public class ReportBean implements Serializable {
    @SerializedName("report_trac")
    public int reportTrac;

    public int getReportTrac() {
        return reportTrac;
    }
}
