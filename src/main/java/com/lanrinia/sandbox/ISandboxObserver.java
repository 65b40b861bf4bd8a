package com.lanrinia.sandbox;

/**
 * 沙盒消息通知监听器。
 */
public interface ISandboxObserver {

    /**
     * 沙盒消息通知。
     *
     * @param msg 沙盒消息
     * @param msgInfo 消息参数
     */
    void onMessage(String msg, String msgInfo);
}
