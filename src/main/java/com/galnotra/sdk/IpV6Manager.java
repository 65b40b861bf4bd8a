package com.galnotra.sdk;

import com.galnotra.sdk.base.SDKRuntime;

/** Manager 13: asks the IPv6 host for this device's IPv6 address (handler 23). */
public class IpV6Manager extends BaseManager {
    public void queryIpV6(InitCallback callback) {
        Object handler = SDKRuntime.getInstance().getHandler(23);
        if (handler instanceof Ipv6Handler) {
            ((Ipv6Handler) handler).requestIpv6(callback);
        } else if (callback != null) {
            callback.onResult("");
        }
    }
}
