/*
 * Tag values for the sync content union, where each value indexes its text in names.
 */
package garvovex.sandbox.fb.sync

class sSyncContent private constructor() {
    companion object {
        const val NONE: Byte = 0
        const val sSyncSandboxInfo: Byte = 1
        const val sLocalAssetIdStoreIdMap: Byte = 2
        val names = arrayOf("NONE","sSyncSandboxInfo","sLocalAssetIdStoreIdMap")
        /**
         * Throws for e outside 0 to 2.
         */
        @JvmStatic
        fun name(e: Int): String = names[e]
    }
}
