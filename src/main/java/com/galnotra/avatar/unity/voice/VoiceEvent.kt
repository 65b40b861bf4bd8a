/*
 * Lists voice operation names, each paired with the string that travels on the wire in value.
 * VoiceHandler.handle branches only on the Squad, Adjust, RequestGetSdkVolume and initialization
 * strings; the On entries have no branch there.
 */
package com.galnotra.avatar.unity.voice

enum class VoiceEvent(val value: String) {
    /**
     * Its wire string differs from the constant name, so a caller must send "SDKInitialize" for
     * this operation.
     */
    VoiceSDKInitialize("SDKInitialize"),
    SquadJoinChannel("SquadJoinChannel"),
    SquadLeaveChannel("SquadLeaveChannel"),
    SquadMuteSelf("SquadMuteSelf"),
    SquadMuteOthers("SquadMuteOthers"),
    SquadMuteRemoteUser("SquadMuteRemoteUser"),
    AdjustLocalVolume("AdjustLocalVolume"),
    AdjustRemoteVolume("AdjustRemoteVolume"),
    AdjustRemoteUserVolume("AdjustRemoteUserVolume"),
    RequestGetSdkVolume("RequestGetSdkVolume"),
    OnJoinChannelSuccess("OnJoinChannelSuccess"),
    OnLeaveChannelSuccess("OnLeaveChannelSuccess"),
    OnLocalUserRegistered("OnLocalUserRegistered"),
    OnRemoteUserRegistered("OnRemoteUserRegistered"),
    OnUserOffline("OnUserOffline"),
    OnUserInfoUpdated("OnUserInfoUpdated"),
    OnRejoinChannelSuccess("OnRejoinChannelSuccess"),
    OnReceiveAudioVolumeIndication("OnReceiveAudioVolumeIndication"),
    OnVoiceError("OnVoiceError"),
    OnVoiceConnectionStateChanged("OnVoiceConnectionStateChanged"),
    OnUserMuteAudio("OnUserMuteAudio"),
}
