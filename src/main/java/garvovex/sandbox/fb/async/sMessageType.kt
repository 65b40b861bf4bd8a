/*
 * Byte identifiers for message kinds, numbered densely from 0 to 69, plus a names table that maps
 * each identifier back to its constant name. The constants are compile-time values usable in when
 * branches. names is a runtime array whose position i holds the label of the constant with value
 * i.
 */
package garvovex.sandbox.fb.async

class sMessageType private constructor() {
  companion object {
    /**
     * The values are consecutive with no gaps, which lets names be indexed directly by value.
     * Adding an entry means appending a constant here and its label at the same position in names.
     */
    const val OnRequestSquadJoinChannel: Byte = 0
    const val OnRequestSquadMuteSelf: Byte = 1
    const val OnRequestSquadMuteOthers: Byte = 2
    const val OnRequestSquadMuteRemoteUser: Byte = 3
    const val OnRequestAdjustRemoteUserVolume: Byte = 4
    const val OnRequestSquadLeaveChannel: Byte = 5
    const val OnReceiveAudioVolumeIndication: Byte = 6
    const val OnRequestAllVoiceInfos: Byte = 7
    const val OnReceiveAllVoiceInfos: Byte = 8
    const val LANTestRecvServerInvitation: Byte = 9
    const val LANTestServerList: Byte = 10
    const val MsgPreReady: Byte = 11
    const val MsgReady: Byte = 12
    const val MsgGameStart: Byte = 13
    const val MsgGameStop: Byte = 14
    const val MsgLogOut: Byte = 15
    const val MsgReportJson: Byte = 16
    const val MsgReportPlayIndeed: Byte = 17
    const val MsgExterior: Byte = 18
    const val MsgPreDownloadGameProgress: Byte = 19
    const val MsgSaveToAlbum: Byte = 20
    const val OnRequestBatteryLevel: Byte = 21
    const val OnRequestBatteryState: Byte = 22
    const val OnRequestNetworkType: Byte = 23
    const val OnRequestSignalStrength: Byte = 24
    const val OnRequestPreDownloadInfo: Byte = 25
    /**
     * The label in names uses the same lower-case spelling, and the two must stay identical.
     */
    const val onPakFileDownloaded: Byte = 26
    const val MsgGameRunning: Byte = 27
    const val OnRequestVoiceSDKInitialize: Byte = 28
    const val OnRequestAdjustLocalVolume: Byte = 29
    const val OnRequestAdjustRemoteVolume: Byte = 30
    const val OnRequestGetSDKVolume: Byte = 31
    const val OnReceiveSDKVolumeInfo: Byte = 32
    const val OnJoinChannelSuccess: Byte = 33
    const val OnRejoinChannelSuccess: Byte = 34
    const val OnLeaveChannelSuccess: Byte = 35
    const val OnLocalUserRegistered: Byte = 36
    const val OnUserInfoUpdated: Byte = 37
    const val OnRemoteUserJoined: Byte = 38
    const val OnUserOffline: Byte = 39
    const val OnLuaRequestShowMenu: Byte = 40
    const val OnLuaRequestShowDeviceInfo: Byte = 41
    const val OnLuaRequestShowMicrophone: Byte = 42
    const val OnLuaRequestSetConfig: Byte = 43
    const val OnLuaRequestSetDisplayGameInfos: Byte = 44
    const val OnLuaRequestShowChatItems: Byte = 45
    const val OnLuaSetUserDisplayName: Byte = 46
    const val SetGraphicsQuality: Byte = 47
    const val OnReceiveGraphicQuality: Byte = 48
    const val GetGraphicsQuality: Byte = 49
    const val QuitGame: Byte = 50
    const val SendTextMessage: Byte = 51
    const val OnReceiveTextMessage: Byte = 52
    const val OnRequestNetworkLatency: Byte = 53
    const val OnReceiveNetworkLatency: Byte = 54
    const val OnClothesResourcePreload: Byte = 55
    const val OnShowLuaConsole: Byte = 56
    const val OnShowPerformanceInfo: Byte = 57
    const val MsgGameOnError: Byte = 58
    const val OnVoiceError: Byte = 59
    const val OnVoiceConnectionStateChanged: Byte = 60
    const val OnSmapLoadingState: Byte = 61
    const val DialogMessage: Byte = 62
    const val SetJoinGameExtraData: Byte = 63
    const val OnIOSMuteSwitchChanged: Byte = 64
    const val GetIOSMuteSwitchState: Byte = 65
    const val SetAudioVolume: Byte = 66
    const val SetAudioVCAVolume: Byte = 67
    const val OnGetEnginePaths: Byte = 68
    /**
     * This is the highest value, 69, so names must hold exactly 70 entries.
     */
    const val OnUserMuteAudio: Byte = 69

    /**
     * The array is built once when the companion initializes, and its order must match the
     * constant values exactly.
     */
    val names : Array<out String> = arrayOf("OnRequestSquadJoinChannel", "OnRequestSquadMuteSelf", "OnRequestSquadMuteOthers", "OnRequestSquadMuteRemoteUser", "OnRequestAdjustRemoteUserVolume", "OnRequestSquadLeaveChannel", "OnReceiveAudioVolumeIndication", "OnRequestAllVoiceInfos", "OnReceiveAllVoiceInfos", "LANTestRecvServerInvitation", "LANTestServerList", "MsgPreReady", "MsgReady", "MsgGameStart", "MsgGameStop", "MsgLogOut", "MsgReportJson", "MsgReportPlayIndeed", "MsgExterior", "MsgPreDownloadGameProgress", "MsgSaveToAlbum", "OnRequestBatteryLevel", "OnRequestBatteryState", "OnRequestNetworkType", "OnRequestSignalStrength", "OnRequestPreDownloadInfo", "onPakFileDownloaded", "MsgGameRunning", "OnRequestVoiceSDKInitialize", "OnRequestAdjustLocalVolume", "OnRequestAdjustRemoteVolume", "OnRequestGetSDKVolume", "OnReceiveSDKVolumeInfo", "OnJoinChannelSuccess", "OnRejoinChannelSuccess", "OnLeaveChannelSuccess", "OnLocalUserRegistered", "OnUserInfoUpdated", "OnRemoteUserJoined", "OnUserOffline", "OnLuaRequestShowMenu", "OnLuaRequestShowDeviceInfo", "OnLuaRequestShowMicrophone", "OnLuaRequestSetConfig", "OnLuaRequestSetDisplayGameInfos", "OnLuaRequestShowChatItems", "OnLuaSetUserDisplayName", "SetGraphicsQuality", "OnReceiveGraphicQuality", "GetGraphicsQuality", "QuitGame", "SendTextMessage", "OnReceiveTextMessage", "OnRequestNetworkLatency", "OnReceiveNetworkLatency", "OnClothesResourcePreload", "OnShowLuaConsole", "OnShowPerformanceInfo", "MsgGameOnError", "OnVoiceError", "OnVoiceConnectionStateChanged", "OnSmapLoadingState", "DialogMessage", "SetJoinGameExtraData", "OnIOSMuteSwitchChanged", "GetIOSMuteSwitchState", "SetAudioVolume", "SetAudioVCAVolume", "OnGetEnginePaths", "OnUserMuteAudio")

    @JvmStatic
    fun name(e: Int) : String = names[e]
 }
}
