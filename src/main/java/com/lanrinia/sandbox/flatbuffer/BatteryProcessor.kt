/*
 * Answers engine requests for battery level, battery state, network type and signal strength. Each
 * request is handled by reading the current value and returning it as a serialized FlatBuffer
 * message. Each branch builds an sInt struct whose num field holds the value, wraps it in an
 * sFlatBufferMessage tagged with the request name, and finishes the buffer through SandboxSender.
 * Any other message type yields null, so another processor can answer it.
 */
package com.lanrinia.sandbox.flatbuffer

import android.content.Context
import android.util.Log

import com.lanrinia.sandbox.FlatBufferExt
import com.lanrinia.sandbox.ReflectionFlatBufferBuilder
import com.lanrinia.sandbox.SandboxSender
import com.galnotra.avatar.unity.utils.BatteryUtil
import com.galnotra.avatar.unity.utils.NetworkManager

import garvovex.sandbox.fb.async.sAsyncContent
import garvovex.sandbox.fb.async.sFlatBufferMessage
import garvovex.sandbox.fb.async.sMessageType

class BatteryProcessor(private val context: Context) : EngineToMobileProcessor {
    private val TAG = "BatteryProcessor"
    override fun process(protocolType: Byte): ByteArray? {
        // Message type codes come from positions in sMessageType.names and are recomputed on every
        // call. A name that is not found gives index -1, which toByte turns into the byte -1.
        val eGetBatteryLevel = sMessageType.names.indexOf("OnRequestBatteryLevel").toByte()
        val eGetBatteryState = sMessageType.names.indexOf("OnRequestBatteryState").toByte()
        val eGetNetworkType = sMessageType.names.indexOf("OnRequestNetworkType").toByte()
        val eGetSignalStrength = sMessageType.names.indexOf("OnRequestSignalStrength").toByte()

        // Each request is answered with an sInt wrapped in an sFlatBufferMessage (content type 23)
        when(protocolType){
            (eGetBatteryLevel) -> {
                Log.d(TAG, "process: receive OnRequestBatteryLevel")
                // The level is the first element of the battery info pair.
                val level = BatteryUtil.getBatteryInfo(context).first

                // Each request gets a fresh builder. The struct is written first and the wrapping
                // message second, both into this same builder, because the message refers to the
                // struct's offset.
                val flatBuilder = ReflectionFlatBufferBuilder()
                flatBuilder.set("num", level)
                val structOffset = flatBuilder.buildWithClassName("garvovex.sandbox.fb.async.sInt")

                val msgOffset = FlatBufferExt.safelyCreate(sFlatBufferMessage(), flatBuilder,
                    "OnRequestBatteryLevel",
                    "sInt",
                    structOffset)

                // Finishes the buffer with the message as its content. The returned bytes are what
                // EngineToMobileModule passes back as the reply.
                return SandboxSender.generateFlatBuffer(flatBuilder, sAsyncContent.sFlatBufferMessage, msgOffset)
            }
            (eGetBatteryState) -> {
                Log.d(TAG, "process: receive OnRequestBatteryState")
                // The state is the second element of the pair and is sent as its value field.
                val state = BatteryUtil.getBatteryInfo(context).second.value

                val flatBuilder = ReflectionFlatBufferBuilder()
                flatBuilder.set("num", state)
                val structOffset = flatBuilder.buildWithClassName("garvovex.sandbox.fb.async.sInt")

                val msgOffset = FlatBufferExt.safelyCreate(sFlatBufferMessage(), flatBuilder,
                    "OnRequestBatteryState",
                    "sInt",
                    structOffset)

                return SandboxSender.generateFlatBuffer(flatBuilder, sAsyncContent.sFlatBufferMessage, msgOffset)
            }
            (eGetNetworkType) -> {
                Log.d(TAG, "process: receive OnRequestNetworkType")
                // The network type is likewise sent as its value field.
                val type = NetworkManager.get().getNetWorkType().value

                val flatBuilder = ReflectionFlatBufferBuilder()
                flatBuilder.set("num", type)
                val structOffset = flatBuilder.buildWithClassName("garvovex.sandbox.fb.async.sInt")

                val msgOffset = FlatBufferExt.safelyCreate(sFlatBufferMessage(), flatBuilder,
                    "OnRequestNetworkType",
                    "sInt",
                    structOffset)

                return SandboxSender.generateFlatBuffer(flatBuilder, sAsyncContent.sFlatBufferMessage, msgOffset)
            }
            (eGetSignalStrength) -> {
                Log.d(TAG, "process: receive OnRequestSignalStrength")
                val strength = NetworkManager.get().getSignal()

                val flatBuilder = ReflectionFlatBufferBuilder()
                flatBuilder.set("num", strength)
                val structOffset = flatBuilder.buildWithClassName("garvovex.sandbox.fb.async.sInt")

                val msgOffset = FlatBufferExt.safelyCreate(sFlatBufferMessage(), flatBuilder,
                    "OnRequestSignalStrength",
                    "sInt",
                    structOffset)

                return SandboxSender.generateFlatBuffer(flatBuilder, sAsyncContent.sFlatBufferMessage, msgOffset)
            }
        }
        // Reached when protocolType matches none of the four codes. Returning null tells
        // EngineToMobileModule to try the next processor.
        return null
    }
}
