/*
 * Reads and writes a FlatBuffers table of six 32-bit integers: four safe-area insets and the
 * device's width and height. Each getter looks up its vtable slot and falls back to 0 when the
 * field was not written. createsNotchSafeArea wraps startTable, the six add calls and endTable
 * into one call that returns the table's offset.
 */
package garvovex.sandbox.fb.async

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

class sNotchSafeArea : Table() {

          fun __init(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }
    fun __assign(_i: Int, _bb: ByteBuffer) : sNotchSafeArea {
        __init(_i, _bb)
        return this
    }
        val left: Int
        get() {
            // Slots run 4, 6, 8 and so on, so field i lives at vtable offset 4 + 2*i. left is
            // field 0 and deviceHeight is field 5.
            val o = __offset(4)
            // A written value of 0 and a missing field cannot be told apart here.
            return if (o != 0) bb.getInt(o + bb_pos) else 0
    }
        val top: Int
        get() {
            val o = __offset(6)
            return if (o != 0) bb.getInt(o + bb_pos) else 0
    }
        val right: Int
        get() {
            val o = __offset(8)
            return if (o != 0) bb.getInt(o + bb_pos) else 0
    }
        val bottom: Int
        get() {
            val o = __offset(10)
            return if (o != 0) bb.getInt(o + bb_pos) else 0
    }
        val deviceWidth: Int
        get() {
            val o = __offset(12)
            return if (o != 0) bb.getInt(o + bb_pos) else 0
    }
        val deviceHeight: Int
        get() {
            val o = __offset(14)
            return if (o != 0) bb.getInt(o + bb_pos) else 0
    }
    companion object {
        @JvmStatic
        fun validateVersion() = Constants.FLATBUFFERS_2_0_0()
        @JvmStatic

        fun getRootAssNotchSafeArea(_bb: ByteBuffer): sNotchSafeArea = getRootAssNotchSafeArea(_bb, sNotchSafeArea())
        @JvmStatic

        fun getRootAssNotchSafeArea(_bb: ByteBuffer, obj: sNotchSafeArea): sNotchSafeArea {
        _bb.order(ByteOrder.LITTLE_ENDIAN)
        return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb))
         }
        
        @JvmStatic
        fun createsNotchSafeArea(builder: FlatBufferBuilder, left: Int, top: Int, right: Int, bottom: Int, deviceWidth: Int, deviceHeight: Int) : Int {
	            // The add calls may run in any order, because each one passes its field index
	            // explicitly. The reverse order here does not move any value to another slot.
	            builder.startTable(6)
		        addDeviceHeight(builder, deviceHeight)
	    	    addDeviceWidth(builder, deviceWidth)
	    	    addBottom(builder, bottom)
	    	    addRight(builder, right)
 	    	    addTop(builder, top)
	    	    addLeft(builder, left)
	    	              return endsNotchSafeArea(builder)
	    }

        @JvmStatic
        fun startsNotchSafeArea(builder: FlatBufferBuilder) = builder.startTable(6)
        /**
         * With a default of 0, the builder skips a 0 value unless forceDefaults is set, so zero
         * insets take no space in the buffer.
         */
        @JvmStatic
        fun addLeft(builder: FlatBufferBuilder, left: Int) =builder.addInt(0, left, 0)
        @JvmStatic
        fun addTop(builder: FlatBufferBuilder, top: Int) =builder.addInt(1, top, 0)
        @JvmStatic
        fun addRight(builder: FlatBufferBuilder, right: Int) =builder.addInt(2, right, 0)
        @JvmStatic
        fun addBottom(builder: FlatBufferBuilder, bottom: Int) =builder.addInt(3, bottom, 0)
        @JvmStatic
        fun addDeviceWidth(builder: FlatBufferBuilder, deviceWidth: Int) =builder.addInt(4, deviceWidth, 0)
        @JvmStatic
        fun addDeviceHeight(builder: FlatBufferBuilder, deviceHeight: Int) =builder.addInt(5, deviceHeight, 0)
        @JvmStatic
        fun endsNotchSafeArea(builder: FlatBufferBuilder) : Int {
            val o = builder.endTable()
            return o
        }
    }
}
