package com.ll.avatar.mobile.ui.homepage

import android.view.View
import androidx.core.os.bundleOf
import com.ll.avatar.imui.chat.ChatFragment
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.agreePrivacyWithoutEngine
import com.ll.avatar.mobile.login
import com.ll.avatar.mobile.launcher.profile.IMModuleLauncher
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.page
import com.ll.avatar.mobile.setUpLayer
import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.standIn
import com.ll.avatar.mobile.ui.squad.chat.ChatDialogFragment
import com.ll.avatar.mobile.tapText
import com.ll.avatar.mobile.waitFor
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J30: the focus page of another user shows its panel, whose Add friend sends that user a friend request and Message opens the chat. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        runBlocking { LoginModule.get().suspendUpdateCurrentUserInfo() }
        runBlocking { IMModuleLauncher().launch(RuntimeEnvironment.getApplication(), bundleOf("user" to LoginModule.get().currentUser)) } // as the login's launchers do

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.userAvatarFragment, bundleOf("userId" to other)) // as a tap on a user in the hub does
        val root = activity.findViewById<View>(android.R.id.content)
        shot(root, "user-focus-stranger")
        tapText(root, activity.getString(R.string.common_add_friend))

        val server = AppServer.server
        waitFor("the request") { synchronized(server.state) { server.state.requests.any { it.from == me && it.to == other } } }
        // Message opens the chat dialog with the user, its input in it.
        tapText(root, activity.getString(R.string.common_message_sent))
        val dialog = { page(activity)!!.childFragmentManager.fragments.filterIsInstance<ChatDialogFragment>().firstOrNull() }
        waitFor("the chat in the dialog") { (dialog()?.childFragmentManager?.findFragmentById(R.id.fragment_squad_chat) as ChatFragment?)?.mViewBinding?.edtMessage?.isShown == true }
        shot(dialog()!!.dialog!!.window!!.decorView, "user-focus-chat")
        runBlocking { IMModuleLauncher().destroy(RuntimeEnvironment.getApplication()) }
        // The other user accepts it.
        OzoneLayer.logout()
        login("focus-other")
        runBlocking { assertTrue(OzoneLayer.friendService.acceptFriendRequest(me).isSuccess) }
    }
}
