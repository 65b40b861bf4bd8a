package com.lanrinia.sandbox;

import java.nio.ByteBuffer;

/**
 * FlatBuffer消息通知监听器。
 */
public interface IFlatBufferObserver {

    /**
     * FlatBuffer消息通知。
     *
     * @param bb 传入缓冲区数据
     */
    void onFlatBuffer(ByteBuffer bb);
}
