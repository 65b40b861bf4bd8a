package com.ll.avatar.mobile.unity.utils

import android.content.Context
import android.media.AudioManager

/**
 * The app's music stream: audio focus for the engine's sound, and the music volume.
 */
object AudioControlUtils {

    private fun audioManager(context: Context) = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Takes lasting audio focus for media playback, so other apps' music pauses while the app plays.
     */
    @Suppress("DEPRECATION")
    fun setAudioFocusGain(context: Context) {
        audioManager(context).requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    /**
     * The current music stream volume; 0 when the music is muted.
     */
    fun getMusicVolume(context: Context): Int = audioManager(context).getStreamVolume(AudioManager.STREAM_MUSIC)
}
