package com.ll.avatar.mobile.ui.homepage

import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.agreePrivacyWithoutEngine
import com.ll.avatar.mobile.login
import com.ll.avatar.mobile.setUpLayer
import com.ll.avatar.mobile.showInActivity
import com.ll.avatar.mobile.standIn
import com.ll.avatar.mobile.waitFor
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J30: the focus page of another user sends that user a friend request. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class UserFocusFragmentTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    @Before
    fun agreePrivacy() = agreePrivacyWithoutEngine()

    @After
    fun tearDown() = OzoneLayer.logout()

    @Test
    fun focusPageAddsTheUserAsFriend() {
        setUpLayer(standIn())
        val other = login("focus-other")
        OzoneLayer.logout()
        val me = login("focus-me")

        val fragment = UserFocusFragment().apply { arguments = UserFocusFragmentArgs(userId = other).toBundle() }
        showInActivity(fragment)
        AddFriendAction(fragment).invoke()

        val server = AppServer.server
        waitFor("the request") { synchronized(server.state) { server.state.requests.any { it.from == me && it.to == other } } }
        // The other user accepts it.
        OzoneLayer.logout()
        login("focus-other")
        runBlocking { assertTrue(OzoneLayer.friendService.acceptFriendRequest(me).isSuccess) }
    }
}
