/*
 * Gives each asynchronous message kind a distinct byte code from 0 to 31 and maps a code back to
 * its constant's name. The constants are declared out of numeric order, but the names array is
 * ordered by value, so a stored code can be turned into readable text just by indexing with it.
 * Codes 13 and 27 share their names with the sAsyncLaunchLocalGame and
 * sAsyncLaunchLocalGameLocalServer table classes.
 */
package garvovex.sandbox.fb.async

/**
 * The private constructor leaves only the companion's constants and lookup usable; no instance is
 * ever created.
 */
class sAsyncContent private constructor() {
    companion object {
        /**
         * Code 0 is named NONE and sits in names[0], so it follows the same lookup as every other
         * code.
         */
        const val NONE: Byte = 0
        const val sAsyncPrepareGame: Byte = 11
        const val sAsyncLaunchLocalGame: Byte = 13
        const val sAsyncLaunchLocalGameLocalServer: Byte = 27
        const val sAsyncLoadGame: Byte = 12
        const val sInitPlayerHubSandbox: Byte = 1
        const val sInitEditorSandbox: Byte = 2
        const val sPhotoSaveInfoMessage: Byte = 19
        const val sJoinRoom: Byte = 9
        const val sExteriorMgr: Byte = 14
        const val sPlayLocalSmap: Byte = 15
        const val sTickRoom: Byte = 10
        const val sLoginInfo: Byte = 4
        const val sPlayTeamGame: Byte = 6
        const val sPlayHomestead: Byte = 7
        const val sPlaySquadGame: Byte = 8
        const val sAppSafeArea: Byte = 31
        const val sNotchSafeArea: Byte = 24
        const val sPreDownLoadGame: Byte = 16
        const val sPreDownloadGameInfo: Byte = 26
        const val sCancelPreDownlodGame: Byte = 17
        const val sCommonHeaders: Byte = 3
        const val sFlatBufferMessage: Byte = 23
        const val sLogout: Byte = 5
        const val sEnginePaths: Byte = 28
        const val sPlayGameEvent: Byte = 29
        const val sLANGetServerList: Byte = 22
        const val sLANConnectServer: Byte = 18
        const val sTestLANRecvServerInvitaion: Byte = 25
        const val sUserLogConfig: Byte = 30
        const val sOnBackPress: Byte = 20
        const val sOnLanguageChange: Byte = 21

        /**
         * Lookup is plain array indexing, so e must be 0 through 31; any other value throws
         * ArrayIndexOutOfBoundsException. For example, name(27) returns
         * "sAsyncLaunchLocalGameLocalServer".
         */
        @JvmStatic
        fun name(e: Int): String = names[e]

        /**
         * Entry i must be the name of the constant whose value is i, which makes 32 entries for
         * codes 0 through 31. A new code needs its name at that exact position, or name() reports
         * the wrong kind.
         */
        val names: Array<String> = arrayOf(
            "NONE",
            "sInitPlayerHubSandbox",
            "sInitEditorSandbox",
            "sCommonHeaders",
            "sLoginInfo",
            "sLogout",
            "sPlayTeamGame",
            "sPlayHomestead",
            "sPlaySquadGame",
            "sJoinRoom",
            "sTickRoom",
            "sAsyncPrepareGame",
            "sAsyncLoadGame",
            "sAsyncLaunchLocalGame",
            "sExteriorMgr",
            "sPlayLocalSmap",
            "sPreDownLoadGame",
            "sCancelPreDownlodGame",
            "sLANConnectServer",
            "sPhotoSaveInfoMessage",
            "sOnBackPress",
            "sOnLanguageChange",
            "sLANGetServerList",
            "sFlatBufferMessage",
            "sNotchSafeArea",
            "sTestLANRecvServerInvitaion",
            "sPreDownloadGameInfo",
            "sAsyncLaunchLocalGameLocalServer",
            "sEnginePaths",
            "sPlayGameEvent",
            "sUserLogConfig",
            "sAppSafeArea")
    }
}
