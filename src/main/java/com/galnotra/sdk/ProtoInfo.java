/*
 * Contract for items that expose a numeric code and a name.
 */
package com.galnotra.sdk;

public interface ProtoInfo {

    int getCode();

    String getName();

}
