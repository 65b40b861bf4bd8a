// Stand-in for the Weibo SDK's share message: Weibo sign-in and share are a sign-in service, not rebuilt.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
    public MultiImageObject multiImageObject;
    public VideoSourceObject videoSourceObject;
    public SuperGroupObject superGroupObject;
}
