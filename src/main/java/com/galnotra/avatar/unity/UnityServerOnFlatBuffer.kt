/*
 * Drops null buffers, then publishes each buffer to flatBufferFlow before handling it.
 */
package com.galnotra.avatar.unity

import java.nio.ByteBuffer

private fun UnityServer.handleFlatBufferBuffer(buf: ByteBuffer?) {
    buf ?: return

    flatBufferFlow.tryEmit(buf)
    handleFlatBufferMessage(buf)
}
