package com.ll.avatar.mediagallery

import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.ll.avatar.mobile.AppServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J37: the video page builds a player for its URL and starts it; its buttons play and turn the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class VideoPlayFragmentTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    @Test
    fun playsTheGivenVideoAndTurnsToLandscape() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = VideoPlayFragment().apply {
            arguments = VideoPlayFragmentArgs("file:///sdcard/clip.mp4", "Clip").toBundle()
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val player = fragment.player!!
        assertEquals("file:///sdcard/clip.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertSame(player, fragment.binding!!.playerView.player)
        assertTrue(player.playWhenReady)

        player.pause()
        fragment.binding!!.playPauseButton.performClick()
        assertTrue(player.playWhenReady)

        assertFalse(activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        fragment.binding!!.fullScreenButton.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        fragment.binding!!.fullScreenButton.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }
}
