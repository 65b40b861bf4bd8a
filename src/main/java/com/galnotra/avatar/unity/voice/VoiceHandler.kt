/*
 * Turns voice operations, given as an operation name plus a JSON parameter string, into FlatBuffer
 * messages for SandboxSender. handle matches the name against VoiceEvent values and calls one
 * private method. Each method reads its keys with generateParams, builds a fresh
 * sFlatBufferMessage whose type field names the request and whose param field holds a small table
 * of the values, then sends it. Only the volume query waits for a reply, which it decodes into a
 * JSON string; every other operation returns null to the caller.
 */
package com.galnotra.avatar.unity.voice

import com.lanrinia.sandbox.ReflectionFlatBufferBuilder
import com.lanrinia.sandbox.SandboxSender
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.ll.avatar.lib.module.CloseableCoroutineScope
import java.nio.ByteBuffer
import garvovex.sandbox.fb.async.sAsyncContent
import garvovex.sandbox.fb.async.sAsyncProtocol
import garvovex.sandbox.fb.async.sFlatBufferMessage
import garvovex.sandbox.fb.async.sMessageType
import garvovex.sandbox.fb.async.sSDKChannelInfos

object VoiceHandler {
    private const val TAG = "UnityServer"
    private val xLog = XLog.tag(TAG)
    private val coroutineScope = CloseableCoroutineScope()
    private val gson = Gson()

    /**
     * Locks on the VoiceHandler object so that concurrent callers run one at a time; while the
     * volume query waits for sendForMessage to return, other operations wait for the lock.
     */
    @Synchronized
    fun handle(operationName: String, paramString: String): String? {
        xLog.i("VoiceHandler >>> $operationName paramString: $paramString")
        // Compares against the wire strings in VoiceEvent, not the constant names; any name
        // without a branch here, including every On event, falls through and returns null.
        when (operationName) {
            VoiceEvent.VoiceSDKInitialize.value -> {
                sdkInitialize(paramString)
            }

            VoiceEvent.SquadJoinChannel.value -> {
                squadJoinChannel(paramString)
            }

            VoiceEvent.SquadLeaveChannel.value -> {
                leaveChannel()
            }

            VoiceEvent.SquadMuteSelf.value -> {
                muteSelf(paramString)
            }

            VoiceEvent.SquadMuteOthers.value -> {
                muteOthers(paramString)
            }

            VoiceEvent.SquadMuteRemoteUser.value -> {
                muteRemoteUser(paramString)
            }

            VoiceEvent.AdjustLocalVolume.value -> {
                setLocalVolume(paramString)
            }

            VoiceEvent.AdjustRemoteVolume.value -> {
                setRemoteAudioVolume(paramString)
            }

            VoiceEvent.AdjustRemoteUserVolume.value -> {
                setRemoteUserVolume(paramString)
            }

            // The only branch whose result reaches the caller: a JSON string, or an empty string
            // when no usable reply came back.
            VoiceEvent.RequestGetSdkVolume.value -> {
                return getSdkVolume()
            }
        }
        return null
    }

    private fun sdkInitialize(paramString: String) {
        // Returns without sending when the parameter string is empty or does not parse as a JSON
        // object; a missing or non-string userId makes the cast below throw instead.
        val params = paramString.generateParams("userId") ?: return
        val userId = params[0]
        val builder = ReflectionFlatBufferBuilder()
        val fields = mutableMapOf<String, Any>()
        // The string is created before the param table is built, as FlatBuffers needs nested
        // objects finished before the table that refers to them.
        fields["value"] = builder.createString(userId as String)
        // The type field tells the receiver how to read param; the class name passed below selects
        // the generated table that the reflection builder writes.
        builder["type"] = sMessageType.OnRequestVoiceSDKInitialize
        builder["param"] = builder.createOffsetWithClassName("garvovex.sandbox.fb.async.sText", fields)
        // Finishes the root message and returns its offset; sendVoice gets it with the builder and
        // the same content tag that getSdkVolume checks on replies.
        val content: Int = builder.buildWithClassName("garvovex.sandbox.fb.async.sFlatBufferMessage")
        SandboxSender.sendVoice(
            builder, sAsyncContent.sFlatBufferMessage, content)
    }

    private fun squadJoinChannel(paramString: String) {
        // The values come back in key order, so params[0] to params[3] match these four names; the
        // Boolean casts below hold only when the caller sends JSON true or false, not quoted
        // strings.
        val params = paramString.generateParams("channelId", "token", "subscribeAudio", "publishMicrophone")
            ?: return
        val channelId = params[0]
        val token = params[1]
        val subscribeAudio = params[2]
        val publishMicrophone = params[3]
        val builder = ReflectionFlatBufferBuilder()
        val fields = mutableMapOf<String, Any>()
        fields["name"] = builder.createString(channelId as String)
        fields["token"] = builder.createString(token as String)
        fields["autoSubscribeAudio"] = subscribeAudio as Boolean
        fields["publishMicrophoneTrack"] = publishMicrophone as Boolean
        builder["type"] = sMessageType.OnRequestSquadJoinChannel
        builder["param"] = builder.createOffsetWithClassName("garvovex.sandbox.fb.async.sJoinChannelParam", fields)
        val content: Int = builder.buildWithClassName("garvovex.sandbox.fb.async.sFlatBufferMessage")
        SandboxSender.sendVoice(
            builder, sAsyncContent.sFlatBufferMessage, content)
    }

    /**
     * Carries only the request type and no param, so no parameter string is read.
     */
    private fun leaveChannel() {
        val builder = ReflectionFlatBufferBuilder()
        builder["type"] = sMessageType.OnRequestSquadLeaveChannel
        val content: Int = builder.buildWithClassName("garvovex.sandbox.fb.async.sFlatBufferMessage")
        SandboxSender.sendVoice(
            builder, sAsyncContent.sFlatBufferMessage, content)
    }

    private fun muteSelf(paramString: String) {
        val params = paramString.generateParams("mute") ?: return
        val mute = params[0]
        val builder = ReflectionFlatBufferBuilder()
        val fields = mutableMapOf<String, Any>()
        fields["value"] = mute as Boolean
        builder["type"] = sMessageType.OnRequestSquadMuteSelf
        builder["param"] = builder.createOffsetWithClassName("garvovex.sandbox.fb.async.sBoolean", fields)
        val content: Int = builder.buildWithClassName("garvovex.sandbox.fb.async.sFlatBufferMessage")
        SandboxSender.sendVoice(
            builder, sAsyncContent.sFlatBufferMessage, content)
    }

    private fun muteOthers(paramString: String) {
        val params = paramString.generateParams("mute") ?: return
        val mute = params[0]
        val builder = ReflectionFlatBufferBuilder()
        val fields = mutableMapOf<String, Any>()
        fields["value"] = mute as Boolean
        // Same sBoolean payload as muteSelf; only the message type tells the two requests apart.
        builder["type"] = sMessageType.OnRequestSquadMuteOthers
        builder["param"] = builder.createOffsetWithClassName("garvovex.sandbox.fb.async.sBoolean", fields)
        val content: Int = builder.buildWithClassName("garvovex.sandbox.fb.async.sFlatBufferMessage")
        SandboxSender.sendVoice(
            builder, sAsyncContent.sFlatBufferMessage, content)
    }

    private fun muteRemoteUser(paramString: String) {
        val params = paramString.generateParams("userId", "mute") ?: return
        val userId = params[0]
        val mute = params[1]
        val builder = ReflectionFlatBufferBuilder()
        val fields = mutableMapOf<String, Any>()
        // sTextBoolean takes its values under the field names str and b, not the value field used
        // by sText and sBoolean.
        fields["str"] = builder.createString(userId as String)
        fields["b"] = mute as Boolean
        builder["type"] = sMessageType.OnRequestSquadMuteRemoteUser
        builder["param"] = builder.createOffsetWithClassName("garvovex.sandbox.fb.async.sTextBoolean", fields)
        val content: Int = builder.buildWithClassName("garvovex.sandbox.fb.async.sFlatBufferMessage")
        SandboxSender.sendVoice(
            builder, sAsyncContent.sFlatBufferMessage, content)
    }

    private fun setLocalVolume(paramString: String) {
        val params = paramString.generateParams("volume") ?: return
        val volume = params[0]
        val builder = ReflectionFlatBufferBuilder()
        val fields = mutableMapOf<String, Any>()
        // A JSON number reaches this point as a Double, and toInt drops the fraction: 80 arrives
        // as 80.0 and is sent as 80, while 33.7 is sent as 33.
        fields["num"] = (volume as Double).toInt()
        builder["type"] = sMessageType.OnRequestAdjustLocalVolume
        builder["param"] = builder.createOffsetWithClassName("garvovex.sandbox.fb.async.sInt", fields)
        val content: Int = builder.buildWithClassName("garvovex.sandbox.fb.async.sFlatBufferMessage")
        SandboxSender.sendVoice(
            builder, sAsyncContent.sFlatBufferMessage, content)
    }

    private fun setRemoteAudioVolume(paramString: String) {
        val params = paramString.generateParams("volume") ?: return
        val volume = params[0]
        val builder = ReflectionFlatBufferBuilder()
        val fields = mutableMapOf<String, Any>()
        fields["num"] = (volume as Double).toInt()
        // Same sInt shape as the local volume request; only the message type differs.
        builder["type"] = sMessageType.OnRequestAdjustRemoteVolume
        builder["param"] = builder.createOffsetWithClassName("garvovex.sandbox.fb.async.sInt", fields)
        val content: Int = builder.buildWithClassName("garvovex.sandbox.fb.async.sFlatBufferMessage")
        SandboxSender.sendVoice(
            builder, sAsyncContent.sFlatBufferMessage, content)
    }

    private fun setRemoteUserVolume(paramString: String) {
        val params = paramString.generateParams("userId", "volume") ?: return
        val userId = params[0]
        val volume = params[1]
        val builder = ReflectionFlatBufferBuilder()
        val fields = mutableMapOf<String, Any>()
        fields["str"] = builder.createString(userId as String)
        // Gson parses JSON numbers as Double
        fields["i"] = (volume as Double).toInt()
        builder["type"] = sMessageType.OnRequestAdjustRemoteUserVolume
        // sTextInt pairs the user id string with the integer volume, stored under str and i.
        builder["param"] = builder.createOffsetWithClassName("garvovex.sandbox.fb.async.sTextInt", fields)
        val content: Int = builder.buildWithClassName("garvovex.sandbox.fb.async.sFlatBufferMessage")
        SandboxSender.sendVoice(
            builder, sAsyncContent.sFlatBufferMessage, content)
    }

    /**
     * Sends a volume query and decodes the reply in the same call; a missing reply, a wrong tag or
     * an unexpected message type all give an empty string, never null.
     */
    private fun getSdkVolume(): String {
        val builder = ReflectionFlatBufferBuilder()
        builder["type"] = sMessageType.OnRequestGetSDKVolume
        val content: Int = builder.buildWithClassName("garvovex.sandbox.fb.async.sFlatBufferMessage")
        val response: ByteArray? =
            SandboxSender.sendForMessage(
                builder, sAsyncContent.sFlatBufferMessage, content)
        if (response == null) {
            return ""
        }
        val bb = ByteBuffer.wrap(response)
        // Reads the reply bytes as a root sAsyncProtocol table; the content union inside it is
        // read only after its tag has been checked.
        val protocol: sAsyncProtocol = sAsyncProtocol.getRootAssAsyncProtocol(bb)
        // The tag must match before content() is called, because a FlatBuffers union is read as
        // whatever table object is passed in, and a different tag would misread the bytes.
        if (protocol.contentType == sAsyncContent.sFlatBufferMessage.toUByte()) {
            val message = protocol.content(sFlatBufferMessage())
            // A reply of any other message type is skipped and ends in the empty string below.
            if (message != null && message.type == sMessageType.OnReceiveSDKVolumeInfo) {
                val result = message.param(sSDKChannelInfos())
                // A missing param falls back to 50 for both volumes, so with no channel info the
                // result is {"localVolume":"50","remoteVolume":"50"}.
                val localVolume = result?.localVolume ?: 50
                val remoteVolume = result?.remoteVolume ?: 50
                // Both volumes are written as strings, not numbers, so a local volume of 30
                // appears as "30" in the JSON.
                return gson.toJson(mapOf("localVolume" to localVolume.toString(), "remoteVolume" to remoteVolume.toString()))
            }
        }
        return ""
    }
}
