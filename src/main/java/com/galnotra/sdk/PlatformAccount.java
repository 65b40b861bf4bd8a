/*
 * Serializable holder that pairs a User with the id and token that user has on an external
 * platform.
 */
package com.galnotra.sdk;

import com.galnotra.sdk.base.model.User;

import java.io.Serializable;

public class PlatformAccount implements Serializable {
    public static final long SERIAL_VERSION_UID = -8095648782772177676L;
    public User user;
    public long platformId;
    public String platformToken;

    /**
     * Only the user is set here; platformId stays 0 and platformToken null until their setters
     * run.
     */
    public PlatformAccount(User user) {
        this.user = user;
    }

    public long getPlatformId() {
        return platformId;
    }

    public void setPlatformId(long platformId) {
        this.platformId = platformId;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setPlatformToken(String token) {
        platformToken = token;
    }

    public String getPlatformToken() {
        return this.platformToken;
    }

    public User getUser() {
        return this.user;
    }

    @Override
    public String toString() {
        return "{" +
                "user=" + user +
                ", platformID=" + platformId +
                ", platformToken='" + platformToken + '\'' +
                '}';
    }
}
