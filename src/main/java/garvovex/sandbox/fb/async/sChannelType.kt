/*
 * Three byte constants whose values index names, so name(1) returns "Game"; values outside 0 to 2
 * throw.
 */
package garvovex.sandbox.fb.async

@Suppress("unused")
class sChannelType private constructor() {
    companion object {
        const val Squad: Byte = 0
        const val Game: Byte = 1
        const val None: Byte = 2
        val names: Array<String> = arrayOf("Squad", "Game", "None")
        @JvmStatic
        fun name(e: Int) = names[e]
    }
}
