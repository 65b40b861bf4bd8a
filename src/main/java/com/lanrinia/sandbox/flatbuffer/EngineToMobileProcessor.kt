/*
 * An implementation returns reply bytes for a message type it handles, or null for any other type.
 */
package com.lanrinia.sandbox.flatbuffer

interface EngineToMobileProcessor {
    /**
     * protocolType: sMessageType
     * */
    fun process(protocolType: Byte): ByteArray?
}
