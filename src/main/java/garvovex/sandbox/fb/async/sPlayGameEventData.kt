/*
 * Maps union type codes to names: 0 is NONE and 1 and 2 are the two play variants. name indexes
 * the array directly, so it throws for codes outside 0..2.
 */
package garvovex.sandbox.fb.async

@Suppress("unused")
class sPlayGameEventData private constructor() {
    companion object {
        const val NONE = 0.toByte()
        const val sPlayLocalSmap = 1.toByte()
        const val sPlayOnlineGame = 2.toByte()
        val names = arrayOf("NONE", "sPlayLocalSmap", "sPlayOnlineGame")
        @JvmStatic
        fun name(e: Int): String {
            return names[e]
        }
    }
}
