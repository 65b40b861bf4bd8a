/*
 * Checks that a match-confirm deep link, sent as a new intent to a running main activity, opens
 * the confirm panel of a match that is being confirmed. The test logs in by email through
 * LoginModule, starts a single match for game g2 and has a second user queue for the same game, so
 * the match status moves from matching to confirming. Any confirm panel that opened by itself is
 * popped before the link is sent, so only the link can bring it back.
 */
package com.ll.avatar.mobile.utils.deeplink

import android.content.Intent
import android.net.Uri
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.agreePrivacyWithoutEngine
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.match.GameMatchModule
import com.ll.avatar.mobile.match.entity.GameMatchConfirming
import com.ll.avatar.mobile.match.entity.GameMatching
import com.ll.avatar.mobile.newTag
import com.ll.avatar.mobile.otherLogin
import com.ll.avatar.mobile.post
import com.ll.avatar.mobile.setUpLayer
import com.ll.avatar.mobile.waitFor
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The match confirm link, for a user logged in through the app's own login (its own class: that login is once a process). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MatchConfirmLinkTest {
    /**
     * Reads AppServer.server before the test so it is in place before the login.
     */
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    @Test
    fun matchConfirmLinkOpensTheConfirmPanelOfAMatchBeingConfirmed() {
        // The email is prefixed with this tag, giving the test an account of its own.
        val tag = newTag("mcl")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val nav = controller.get().navController
        agreePrivacyWithoutEngine()
        setUpLayer()
        LoginModule.get().loginByEmail("${tag}me@example.com", "t")
        // loginByEmail returns before the login completes, so this waits for a current user whose
        // id the server reports as connected.
        waitFor("the login") { LoginModule.get().currentUser?.userID?.let { AppServer.server.isConnected(it) } == true }
        runBlocking { OzoneLayer.matchService.startSingleMatch("g2", "1", "g2-pkg") }
        waitFor("matching") { GameMatchModule.get().matchStatusFlow.value is GameMatching }
        // A second user queues with the same entry, version and package id as the single match
        // above, so the server can pair the two and move the match to confirming.
        post("/p/play/matchplay", """{"game_entry_id":"g2","game_package_version":"1","game_package_id":"g2-pkg"}""", otherLogin("b"))
        waitFor("the confirming match") { GameMatchModule.get().matchStatusFlow.value is GameMatchConfirming }
        // The confirming state may already have opened the panel; it is popped so that the final
        // wait proves the link opened it.
        if (nav.currentDestination?.id == R.id.matchConfirmFragment) nav.popBackStack()
        // Runs the pop's pending main-looper work before checking the destination.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(R.id.matchConfirmFragment, nav.currentDestination?.id)
        // The link comes while the app is in the background: a new intent to the running activity.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("lanrinia://playerhub/match/confirm")))
        waitFor("the confirm panel") { nav.currentDestination?.id == R.id.matchConfirmFragment }
    }
}
