/*
 * Builds a ShareBuilder for each case, records every OnShareEvent its callback receives in one
 * list, and checks the outcome through the clipboard and Robolectric's toast shadow. The
 * callback's Boolean return decides the toast: returning false leaves the failure toast shown,
 * returning true suppresses it.
 */
package com.ll.avatar.common

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The share builder picks the channel; copy link copies, WeChat needs its client. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ShareBuilderTest {
    /**
     * JUnit builds a new test instance for each method, so each test gets its own activity and an
     * empty event list.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<OnShareEvent>()

    @Test
    fun copyLinkPutsTheTextOnTheClipboardAndFinishes() {
        ShareBuilder(activity, SharePlatform.CopyLink).makeCopyText("https://example.invalid/squad/42")
            .makeOnShareEvent { events += it; false }.build().share()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://example.invalid/squad/42", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(listOf(OnShareEvent.Finished), events)
    }

    @Test
    fun weChatWithoutItsClientFailsWithAToastUnlessTheCallerHandlesIt() {
        ShareBuilder(activity, SharePlatform.WeChat).makeShareUrl("https://example.invalid")
            .makeOnShareEvent { events += it; false }.build().share()
        assertEquals(listOf(OnShareEvent.Failed), events)
        assertEquals(1, ShadowToast.shownToastCount())

        // Clears the first share's toast so that the null check below sees only the photo share.
        ShadowToast.reset()
        ShareBuilder(activity, SharePlatform.WeChat).makeOnShareEvent { events += it; true }.build().sharePhoto()
        // The list still holds the first case's event, hence the two Failed entries.
        assertEquals(listOf(OnShareEvent.Failed, OnShareEvent.Failed), events)
        assertNull(ShadowToast.getLatestToast())
    }
}
