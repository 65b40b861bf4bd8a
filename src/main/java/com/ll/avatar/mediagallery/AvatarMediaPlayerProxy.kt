/*
 * Acts as the invocation handler behind an AvatarPlayer proxy, matching mute and isMute by method
 * name and handling them through volume, while reflectively forwarding every other call to the
 * wrapped player.
 */
package com.ll.avatar.mediagallery

import com.google.android.exoplayer2.ExoPlayer
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class AvatarMediaPlayerProxy(val exoPlayer: ExoPlayer) : InvocationHandler {

    /**
     * Saved by mute(true) and restored by mute(false): a volume of 0.7 is stored, drops to 0, then
     * returns to 0.7.
     */
    var originalVolume: Float = 0f

    // Mute calls are handled here; everything else is forwarded to the wrapped player.
    override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
        return when (method.name) {
            "mute" -> mute(args?.getOrNull(0) as? Boolean ?: return null)
            "isMute" -> isMute()
            else -> method.invoke(exoPlayer, *(args ?: emptyArray()))
        }
    }

    fun mute(mute: Boolean) {
        if (mute) {
            originalVolume = exoPlayer.volume
            exoPlayer.volume = 0f
        } else {
            if (exoPlayer.volume == 0f)
                exoPlayer.volume = originalVolume
        }
    }

    fun isMute(): Boolean {
        return exoPlayer.volume == 0f
    }
}
