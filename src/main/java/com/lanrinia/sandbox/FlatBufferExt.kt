/*
 * Builds an sFlatBufferMessage table in a FlatBufferBuilder from a message type name and a union
 * parameter name, turning each name into its position in the names arrays of sMessageType and
 * sUnionParameter.
 */
package com.lanrinia.sandbox

import com.google.flatbuffers.FlatBufferBuilder
import garvovex.sandbox.fb.async.sFlatBufferMessage
import garvovex.sandbox.fb.async.sMessageType
import garvovex.sandbox.fb.async.sUnionParameter

object FlatBufferExt {

    fun safelyCreate(
        message: sFlatBufferMessage,
        builder: FlatBufferBuilder,
        sMessageTypeString: String,
        sUnionParameterString: String,
        paramOffset: Int
    ): Int {
        try {
            // indexOf gives -1 for an unknown name. If either name is missing the method returns
            // -1 instead of an offset, and so does any exception.
            val sMessageTypeIndex = sMessageType.names.indexOf(sMessageTypeString)
            val sUnionParameterIndex = sUnionParameter.names.indexOf(sUnionParameterString)
            if (sMessageTypeIndex != -1 && sUnionParameterIndex != -1) {
                // The index is narrowed to a byte, so index 3 is passed as type byte 3. The Int
                // returned is the table's offset in builder.
                return sFlatBufferMessage.createsFlatBufferMessage(
                    builder,
                    sMessageTypeIndex.toByte(),
                    sUnionParameterIndex.toUByte(),
                    paramOffset
                )
            }
        } catch (e: Exception) {
            return -1
        }
        return -1
    }
}
