package com.ll.avatar.mobile.ui.homepage

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.agreePrivacyWithoutEngine
import com.ll.avatar.mobile.AppServer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerOptions
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

    private val server get() = AppServer.server

    @After
    fun tearDown() = OzoneLayer.logout()

    @Test
    fun focusPageAddsTheUserAsFriend() {
        val app = RuntimeEnvironment.getApplication()
        OzoneLayer.setup(LayerOptions(ServerConfig("local", "local", "stand-in", restSvr = server.baseUrl, resSvr = server.baseUrl), app))
        val other = runBlocking { OzoneLayer.userService.login("app", "focus-other", "t").value!!.identity.user_id }
        OzoneLayer.logout()
        val me = runBlocking { OzoneLayer.userService.login("app", "focus-me", "t").value!!.identity.user_id }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Avatar)
        val fragment = UserFocusFragment().apply { arguments = UserFocusFragmentArgs(userId = other).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        AddFriendAction(fragment).invoke()

        val end = System.currentTimeMillis() + 10_000
        while (synchronized(server.state) { server.state.requests.none { it.from == me && it.to == other } }) {
            assertTrue("timed out waiting for the request", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The other user accepts it.
        OzoneLayer.logout()
        runBlocking {
            OzoneLayer.userService.login("app", "focus-other", "t")
            assertTrue(OzoneLayer.friendService.acceptFriendRequest(me).isSuccess)
        }
    }
}
