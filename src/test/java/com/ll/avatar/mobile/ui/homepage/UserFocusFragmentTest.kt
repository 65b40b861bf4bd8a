package com.ll.avatar.mobile.ui.homepage

import android.view.View
import android.widget.ImageView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.ll.avatar.imui.chat.ChatFragment
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.await
import com.ll.avatar.mobile.field
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.otherAccount
import com.ll.avatar.mobile.otherLogin
import com.ll.avatar.mobile.page
import com.ll.avatar.mobile.post
import com.ll.avatar.mobile.setUpLayer
import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.standIn
import com.ll.avatar.mobile.tapAvatar
import com.ll.avatar.mobile.ui.squad.chat.ChatDialogFragment
import com.ll.avatar.mobile.ui.userpage.UserPageViewModel
import com.ll.avatar.mobile.utils.RfcDateUtils
import com.ll.avatar.mobile.tapText
import com.ll.avatar.mobile.waitFor
import com.ll.avatar.mobile.withEngine
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.unity3d.player.EngineStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * In the home scene, a tap on a friend opens their focus page (its panel's Message opens the chat, a tap beside
 * them goes back); a tap on my own avatar opens mine, and one on my mood there the mood page, whose chosen mood is saved.
 * The app's own login (once a process), with the engine stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserFocusFragmentTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    @After
    fun tearDown() = OzoneLayer.logout()

    @Test
    fun focusPagesAndMoodOpenFromTheHomeScene() {
        setUpLayer(standIn())
        val friend = otherAccount("focus-friend")
        val mine = otherAccount("focus-me")
        val (other, me) = field(friend, "user_id") to field(mine, "user_id")
        post("/p/relation/friend/sendrequest", """{"target_user_id":"$me","source":"FRIEND_REQUEST_SOURCE_SEARCH"}""", field(friend, "token"))
        post("/p/relation/friend/handlerequest", """{"target_user_id":"$other","action":"ACTION_ACCEPT"}""", field(mine, "token"))
        post("/p/account/update", """{"avatar":{"depict_list":[],"dress_list":["a1","a2"]}}""", field(mine, "token")) // my role, made before
        Utils.init(RuntimeEnvironment.getApplication()) // as the app does once privacy is agreed
        withEngine(me) {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            LoginModule.get().loginByEmail("focus-me", "t")
            waitFor("the login") { LoginModule.get().currentUser?.userID == me }
            activity.navController.navigate(R.id.navigate_to_single_home) // where the splash takes a signed-in user with a role
            val root = activity.window.decorView
            waitFor("my friend in the home scene", 50) { other in EngineStandIn.inView() }
            shot(root, "home-scene")
            tapAvatar(root, other)
            waitFor("the friend's focus page", 50) { (page(activity) as? UserFocusFragment)?.takeIf { it.view != null }?.args?.userId == other }
            shot(root, "user-focus-friend")
            // Message opens the chat dialog with the user, its input in it.
            tapText(root, activity.getString(R.string.common_message_sent))
            val dialog = { page(activity)!!.childFragmentManager.fragments.filterIsInstance<ChatDialogFragment>().firstOrNull() }
            waitFor("the chat in the dialog") { (dialog()?.childFragmentManager?.findFragmentById(R.id.fragment_squad_chat) as ChatFragment?)?.mViewBinding?.edtMessage?.isShown == true }
            shot(dialog()!!.dialog!!.window!!.decorView, "user-focus-chat")
            dialog()!!.dismissNow()
            tapAvatar(root, "") // beside them
            waitFor("the home tab", 50) { activity.navController.currentDestination?.id == R.id.navigation_home_tab && page(activity)?.view != null }
            tapAvatar(root, me)
            waitFor("my focus page", 50) { (page(activity) as? UserFocusFragment)?.takeIf { it.view != null }?.args?.userId == me }
            shot(root, "user-focus-me")
            // my mood: a mood chosen on the mood page is saved, and marked when the page is opened again
            tapAvatar(root, me)
            lateinit var moods: RecyclerView
            waitFor("the moods and their pictures", 50) {
                root.findViewById<RecyclerView>(R.id.rvMood)?.also { moods = it }?.childCount == 3 && moods.children.all { it.findViewById<ImageView>(R.id.itemImage).drawable != null }
            }
            moods.getChildAt(2).performClick()
            shot(root, "mood")
            root.findViewById<View>(R.id.submitButton).performClick()
            waitFor("saved") { synchronized(AppServer.server.state) { AppServer.server.state.accounts[me]!!.mood } == "Disco" }
            waitFor("my focus page again", 50) { (page(activity) as? UserFocusFragment)?.view != null && me in EngineStandIn.inView() }
            tapAvatar(root, me)
            waitFor("the saved mood marked", 50) { root.findViewById<RecyclerView>(R.id.rvMood)?.getChildAt(2)?.findViewById<View>(R.id.selectLayout)?.visibility == View.VISIBLE }
            shot(root, "mood-reopened")
            val page = UserPageViewModel().apply { loadMyUserProfile() }
            assertEquals("Disco", await(page.userLiveData).mood)
            val seen = post("/p/relation/user/batchquery", """{"uids":["$me"]}""", otherLogin("n"))
            assertEquals("Disco", RfcDateUtils.realMoodId(field(seen, "mood"), field(seen, "mood_expire")))
        }
    }
}
