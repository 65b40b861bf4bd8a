// Stand-in for the Adjust attribution SDK's log level: an ad and report service, not rebuilt: nothing is sent.
package com.adjust.sdk;

public enum LogLevel {
    INFO, ERROR
}
