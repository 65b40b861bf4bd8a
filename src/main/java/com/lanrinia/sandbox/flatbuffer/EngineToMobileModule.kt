/*
 * Decodes an sAsyncProtocol buffer, keeps it only if it carries an sFlatBufferMessage, and offers
 * that message's type to the registered processors. It returns the first non-null reply, or null
 * if no processor answers.
 */
package com.lanrinia.sandbox.flatbuffer

import java.nio.ByteBuffer
import java.util.Collections
import java.util.LinkedList

import garvovex.sandbox.fb.async.sAsyncContent
import garvovex.sandbox.fb.async.sAsyncProtocol
import garvovex.sandbox.fb.async.sFlatBufferMessage

class EngineToMobileModule {
    /**
     * A synchronized linked list kept in insertion order, so processors are asked in the order
     * they were added.
     */
    private val processors: MutableCollection<EngineToMobileProcessor> = Collections.synchronizedCollection(
        LinkedList()
    )

    fun addProcessor(processor: EngineToMobileProcessor) {
        processors.add(processor)
    }

    fun doProcess(bytes: ByteArray): ByteArray? {
        val byteBuffer = ByteBuffer.wrap(bytes)
        val msg = sAsyncProtocol.getRootAssAsyncProtocol(byteBuffer)
        // only flat buffer messages (content type 23) are handled
        if (msg.contentType != sAsyncContent.sFlatBufferMessage.toUByte()) {
            return null
        }
        // Returns null when the content cannot be read as an sFlatBufferMessage.
        val fbMsg = msg.content(sFlatBufferMessage()) ?: return null
        val messageType = fbMsg.type
        var result: ByteArray? = null
        // A null message type skips every processor, and the method returns null.
        messageType?.let {
            // Loops over a copy taken under the collection's lock, so a concurrent addProcessor
            // does not disturb the loop. The first non-null result stops the search.
            for (processor in synchronized(processors) { processors.toList() }) {
                result = processor.process(messageType)
                if (result != null) {
                    break
                }
            }
        }
        return result
    }

    companion object {
        /**
         * Created on the first call to get and reused after that.
         */
        private var instance: EngineToMobileModule? = null
        fun get(): EngineToMobileModule {
            if (instance == null) {
                instance = EngineToMobileModule()
            }
            return instance!!
        }
    }
}
