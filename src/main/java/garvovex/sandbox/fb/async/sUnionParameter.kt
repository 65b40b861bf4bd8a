/*
 * Lists the byte tags of a FlatBuffers union and their names, with NONE as 0 meaning no value is
 * set. The names array holds one entry per tag in tag order, so name maps a tag straight to its
 * text by index.
 */
package garvovex.sandbox.fb.async

import kotlin.jvm.JvmStatic

/**
 * The private constructor leaves only the companion's constants and lookup in use.
 */
class sUnionParameter private constructor() {
    companion object {
        const val NONE: Byte = 0
        const val sText: Byte = 1
        const val sBoolean: Byte = 2
        const val sTextInt: Byte = 3
        const val sTextBoolean: Byte = 4
        const val sVolumeIndicationInfoArray: Byte = 5
        const val sAllVoiceInfosArray: Byte = 6
        const val sLANTestServerInfo: Byte = 7
        const val sLANTestServerInfoList: Byte = 8
        const val sPreDownloadProgress: Byte = 9
        const val sInt: Byte = 10
        const val sStringArray: Byte = 11
        const val sPakFileDownloadedInfo: Byte = 12
        const val sSDKChannelInfos: Byte = 13
        const val sJoinChannelParam: Byte = 14
        const val sShowChatItems: Byte = 15
        const val sGraphicsQuality: Byte = 16
        const val sDisplayGameInfos: Byte = 17
        const val sTextMessage: Byte = 18
        const val sClothesResourcePreload: Byte = 19
        const val sVoiceStateMessage: Byte = 20
        const val sMapLoadingStateParams: Byte = 21
        const val sDialogMessage: Byte = 22
        const val sJoinGameExtraData: Byte = 23
        const val sFloat: Byte = 24
        const val sAudioVCAVolumeParams: Byte = 25
        /**
         * Keep this array in the same order as the constants above, because name relies on each
         * index equalling its tag; for example, index 18 is "sTextMessage".
         */
        val names = arrayOf(
            "NONE",
            "sText",
            "sBoolean",
            "sTextInt",
            "sTextBoolean",
            "sVolumeIndicationInfoArray",
            "sAllVoiceInfosArray",
            "sLANTestServerInfo",
            "sLANTestServerInfoList",
            "sPreDownloadProgress",
            "sInt",
            "sStringArray",
            "sPakFileDownloadedInfo",
            "sSDKChannelInfos",
            "sJoinChannelParam",
            "sShowChatItems",
            "sGraphicsQuality",
            "sDisplayGameInfos",
            "sTextMessage",
            "sClothesResourcePreload",
            "sVoiceStateMessage",
            "sMapLoadingStateParams",
            "sDialogMessage",
            "sJoinGameExtraData",
            "sFloat",
            "sAudioVCAVolumeParams"
        )

        @JvmStatic
        fun name(e: Int): String {
            // No range check is made, so a tag above 25 or below 0 throws
            // ArrayIndexOutOfBoundsException; a Byte tag must be widened to Int first.
            return names[e]
        }
    }
}
