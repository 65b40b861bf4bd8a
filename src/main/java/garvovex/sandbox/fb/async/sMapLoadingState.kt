/*
 * Byte codes 0 through 8 for a loading state, with names indexed by code, so name(3) returns
 * "LoadSmapFinished".
 */
package garvovex.sandbox.fb.async

class sMapLoadingState private constructor() {
companion object {
  const val None: Byte = 0
  const val kLoadFailed: Byte = 1
  const val DownloadSmapFinished: Byte = 2
  const val LoadSmapFinished: Byte = 3
  const val ConnectStandaloneFinished: Byte = 4
  const val SyncWorldFinished: Byte = 5
  const val PreloadResourceFinished: Byte = 6
  const val CharacterResourceFinished: Byte = 7
  const val LuaLoadFinished: Byte = 8

  val names : Array<out String> = arrayOf("None", "kLoadFailed", "DownloadSmapFinished", "LoadSmapFinished", "ConnectStandaloneFinished", "SyncWorldFinished", "PreloadResourceFinished", "CharacterResourceFinished", "LuaLoadFinished")

  /**
   * Any code outside 0..8 throws ArrayIndexOutOfBoundsException.
   */
  @JvmStatic
  fun name(e: Int) : String = names[e]
 }
}
