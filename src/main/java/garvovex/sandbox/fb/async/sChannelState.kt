/*
 * Byte constants for five states, numbered 0 to 4 so each value indexes names; name(3) returns
 * "Failed", and any value outside 0 to 4 throws.
 */
package garvovex.sandbox.fb.async

@Suppress("unused")
class sChannelState private constructor() {
    companion object {
        const val Connected: Byte = 0
        const val Connecting: Byte = 1
        const val Reconnecting: Byte = 2
        const val Failed: Byte = 3
        const val Disconnected: Byte = 4
        val names: Array<String> = arrayOf("Connected", "Connecting", "Reconnecting", "Failed", "Disconnected")
        @JvmStatic
        fun name(e: Int) = names[e]
    }
}
