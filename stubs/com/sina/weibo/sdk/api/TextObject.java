// Stand-in for the Weibo SDK's text part of a share message: Weibo sign-in and share are a sign-in service, not rebuilt.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
