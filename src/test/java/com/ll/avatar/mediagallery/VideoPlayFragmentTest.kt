package com.ll.avatar.mediagallery

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The video page builds a player for its URL and starts it; its buttons play and pause (its sign shows which) and turn the screen; its controls hide by themselves. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoPlayFragmentTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    /** A clip the player here can load and play: ten seconds of silence as a WAV file (16-bit mono, 8 kHz). */
    private val clip: String by lazy {
        val size = 10 * 8000 * 2
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + size)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(size)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "clip.wav")
        file.writeBytes(header.array() + ByteArray(size))
        Uri.fromFile(file).toString()
    }

    private fun open(activity: FragmentActivity) = VideoPlayFragment().apply {
        arguments = VideoPlayFragmentArgs(clip, "Clip").toBundle()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, this).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger's tap where the page shows [view]. */
    private fun tap(view: View) {
        val root = view.rootView
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { root.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }
        shadowOf(Looper.getMainLooper()).idle() // the click runs once the touch is over
    }

    @Test
    fun playsTheGivenVideoAndTurnsToLandscape() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = open(activity)

        val player = fragment.player!!
        assertEquals(clip, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertSame(player, fragment.binding!!.playerView.player)
        assertTrue(player.playWhenReady)

        player.pause()
        tap(fragment.binding!!.playPauseButton)
        assertTrue(player.playWhenReady)
        waitFor("the pause sign", 100) { fragment.binding!!.playPauseButton.text.toString() == "❚❚" } // once the clip plays
        shot(fragment.binding!!.root, "video-controls")
        tap(fragment.binding!!.playPauseButton) // playing: the control pauses
        assertFalse(player.playWhenReady)
        assertEquals("▶", fragment.binding!!.playPauseButton.text.toString())

        assertFalse(activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        fragment.binding!!.fullScreenButton.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        fragment.binding!!.fullScreenButton.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    /** The user leaves the page (home) while the clip plays: it pauses, and plays on when the page is back. */
    @Test
    fun pausesWhileAwayAndPlaysOnReturn() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val player = open(page.get()).player!!
        assertTrue(player.playWhenReady)
        page.pause().stop()
        assertFalse(player.playWhenReady)
        page.start().resume()
        assertTrue(player.playWhenReady)
    }

    @Test
    fun controlsHideAfterThreeSecondsAndATapShowsThem() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val opened = System.currentTimeMillis() // the three seconds (wall clock) start in the page's open
        val fragment = open(activity)
        Thread.sleep((opened + 1500 - System.currentTimeMillis()).coerceAtLeast(0))
        shadowOf(Looper.getMainLooper()).idle()
        // shown until then, unless a loaded machine took the three seconds for the open itself
        assertTrue(fragment.isControlShown || System.currentTimeMillis() - opened >= 3000)
        waitFor("the controls to hide") { !fragment.isControlShown }
        assertEquals(View.GONE, fragment.binding!!.topBar.visibility)

        val root = fragment.binding!!.root // a tap on the video, below the controls
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, root.height - 2f, 0))
        assertTrue(fragment.isControlShown)
        assertEquals(View.VISIBLE, fragment.binding!!.topBar.visibility)
    }
}
