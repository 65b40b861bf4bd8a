// Stand-in for Aliyun OSS Android SDK's ClientConfiguration (the SDK is not served here): no settings are read.
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
}
