/*
 * Wraps a two-field FlatBuffers table that holds an optional sText reference and a state byte.
 * Readers bind through getRootAssMapLoadingStateParams and then read msg and state from the buffer
 * on each access. Writers either call createsMapLoadingStateParams, or call
 * startsMapLoadingStateParams, the add calls and endsMapLoadingStateParams in that order.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

class sMapLoadingStateParams : Table() {

    fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }
    fun __assign(_i: Int, _bb: ByteBuffer) : sMapLoadingStateParams {
        __init(_i, _bb)
        return this
    }
    /**
     * Each access allocates a new sText, so calling msg(obj) with a kept instance avoids that
     * allocation.
     */
    val msg: sText? get() = msg(sText())
    fun msg(obj: sText) : sText? {
        val o = __offset(4)
        return if (o != 0) {
            // The field holds a relative offset, and __indirect follows it to the sText table's
            // absolute position.
            obj.__assign(__indirect(o + bb_pos), bb)
            } else {
                null
          }
        }
    val state: Byte
        get() {
            val o = __offset(6)
            // An absent field reads as 0, the same value as sMapLoadingState.None.
            return if (o != 0) bb.get(o + bb_pos) else 0
    }
    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic

        fun getRootAssMapLoadingStateParams(_bb: ByteBuffer): sMapLoadingStateParams = getRootAssMapLoadingStateParams(_bb, sMapLoadingStateParams())
        @JvmStatic

        fun getRootAssMapLoadingStateParams(_bb: ByteBuffer, obj: sMapLoadingStateParams): sMapLoadingStateParams {
        _bb.order(ByteOrder.LITTLE_ENDIAN)
        return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
         }
        /**
         * msgOffset must come from an object already finished on this builder, because FlatBuffers
         * forbids building another object while this table is open.
         */
        @JvmStatic
        fun createsMapLoadingStateParams(builder: FlatBufferBuilder, msgOffset: Int, state: Byte) : Int {
            builder.startTable(2)
            addMsg(builder, msgOffset)
            addState(builder, state)
            return endsMapLoadingStateParams(builder)
        }
        @JvmStatic
        fun startsMapLoadingStateParams(builder: FlatBufferBuilder) = builder.startTable(2)
        /**
         * An offset equal to the default 0 is not written, so msg then reads back as null.
         */
        @JvmStatic fun addMsg(builder: FlatBufferBuilder, msg: Int) = builder.addOffset(0, msg, 0)
        @JvmStatic fun addState(builder: FlatBufferBuilder, state: Byte) = builder.addByte(1, state, 0)
        @JvmStatic
        fun endsMapLoadingStateParams(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
