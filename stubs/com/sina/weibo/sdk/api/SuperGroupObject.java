// Stand-in for the Weibo SDK's super-topic part of a share message: Weibo sign-in and share are a sign-in service, not rebuilt.
package com.sina.weibo.sdk.api;

public class SuperGroupObject {
    public String sgName;
    public String secName;
    public String sgExtParam;
}
