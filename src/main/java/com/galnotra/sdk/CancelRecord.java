/*
 * Gson-mapped cancellation record: the nested data type holds an app id, a user id, a token and a
 * cancellation whose end time stays a raw string. Each @SerializedName fixes the snake_case JSON
 * key, so Java field names can change without altering the wire format, while changing an
 * annotation string does alter it. The outer class only namespaces the data type.
 */
package com.galnotra.sdk;

import com.google.gson.annotations.SerializedName;

public class CancelRecord {

    /**
     * Static so Gson can build it without an enclosing CancelRecord instance.
     */
    public static class CancelRecordData {

        @SerializedName("app_id")
        public Integer appId;

        @SerializedName("app_uid")
        public Long appUid;

        @SerializedName("app_token")
        public String appToken;

        @SerializedName("cancellation")
        public CancelRecordData.Cancellation cancellation;

        public Integer getAppId() {
            return appId;
        }

        public void setCancellation(CancelRecordData.Cancellation cancellation) {
            this.cancellation = cancellation;
        }

        public void setAppId(Integer appId) {
            this.appId = appId;
        }

        public void setAppUid(Long appUid) {
            this.appUid = appUid;
        }

        public void setAppToken(String appToken) {
            this.appToken = appToken;
        }

        public String getAppToken() {
            return appToken;
        }

        public Long getAppUid() {
            return appUid;
        }

        public CancelRecordData.Cancellation getCancellation() {
            return cancellation;
        }

        public static class Cancellation {
            @SerializedName("end_time")
            public String endTime;

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
        }
    }
}
