/*
 * Byte codes for two play modes, with a printable name for each.
 */
package garvovex.sandbox.fb.async

class ePlayGameMode private constructor() {
    companion object {
        const val PlayGameModePlayer: Byte = 0
        const val PlayGameModeSpectator: Byte = 1

        val names: Array<out String> = arrayOf(
            "PlayGameMode_Player",
            "PlayGameMode_Spectator"
        )

        @JvmStatic
        fun name(e: Int): String {
            // e indexes names directly, so only 0 and 1 are valid.
            return names[e]
        }
    }
}
