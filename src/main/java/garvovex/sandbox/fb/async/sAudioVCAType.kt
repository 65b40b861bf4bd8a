/*
 * Three byte constants whose values index names, so name(2) returns "kVoice"; any other index
 * throws.
 */
package garvovex.sandbox.fb.async

@Suppress("unused")
class sAudioVCAType private constructor() {
    companion object {
        const val kMusic: Byte = 0
        const val kSFX: Byte = 1
        const val kVoice: Byte = 2
        val names: Array<String> = arrayOf("kMusic", "kSFX", "kVoice")
        @JvmStatic
        fun name(e: Int) = names[e]
    }
}
