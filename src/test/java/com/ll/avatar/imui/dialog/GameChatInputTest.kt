/*
 * Checks the landscape in-game chat from the send key to the line shown. A user logs in,
 * withEngine runs the body with the engine's binder, a game is started through that binder, and
 * GamePlayActivity is built with landscape extras. The test waits for the running game and its
 * chat button, opens the drawer's chat panel and then its input dialog, and sends a line with
 * IME_ACTION_SEND. It expects one line in the chat list marked as the user's own, and an empty
 * input afterwards. Logout runs in finally, so the session ends even when an assertion fails.
 */
package com.ll.avatar.imui.dialog

import com.ll.avatar.mobile.shot
import com.ll.avatar.mobile.tap
import com.ll.avatar.mobile.withEngine
import com.ll.avatar.mobile.waitFor
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.galnotra.avatar.unity.IUnityServerService
import com.galnotra.avatar.unity.models.UnityGame
import com.galnotra.avatar.unity.models.UnityState
import com.ll.avatar.mobile.AppServer
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.ui.gameplay.GameLandscapeFragment
import com.ll.avatar.mobile.ui.gameplay.GamePlayActivity
import com.ll.avatar.mobile.ui.gameplay.adapter.GameChatAdapter
import com.ll.avatar.mobile.ui.gameplay.adapter.GameMessageType
import com.ll.avatar.mobile.ui.gameplay.chat.GameChatLandscapeFragment
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.unity.model.GameOrientation
import com.ll.avatar.mobile.unity.model.GameType
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerOptions
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The in-game chat input, over the app's server stand-in and the engine stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "land") // the game's landscape
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameChatInputTest {
    /**
     * Touching AppServer.server before any test starts the lazily created server once for the
     * class.
     */
    companion object {
        @JvmStatic @BeforeClass
        fun server() { AppServer.server }
    }

    /** The game asks for its chat, the user types and sends: the line the engine hands back shows in the game's chat as the user's own. */
    @Test
    fun sendFromTheInGameInput() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // Utils and the service layer are set up before login, which goes through them.
        OzoneLayer.setup(LayerOptions(ServerUtils.serverConfig, app))
        val me = runBlocking {
            // The !! fails the test when login returns no value; the user id is what the chat
            // line's sender must match.
            val id = OzoneLayer.userService.login("app", "gci-me", "token-me").value!!.identity.user_id
            // The current user's info is loaded before the engine starts, so the game has a user
            // to run with.
            LoginModule.get().suspendUpdateCurrentUserInfo()
            id
        }
        try {
            withEngine(me) { binder ->
                waitFor("engine ready", 50) { UnityModule.get().isReady() }
                // The game must be started through the engine's service before the activity opens,
                // since the activity waits for the GameRunning state.
                IUnityServerService.Stub.asInterface(binder).playGame(UnityGame("g1", "", "Party Run", "asset", "place", "", "", "", "", listOf(), listOf(), 1, 1, 4, "1", listOf(), listOf()))
                val intent = Intent(app, GamePlayActivity::class.java).putExtra("gameOrientation", GameOrientation.Landscape.value)
                    .putExtra("gameName", "Party Run").putExtra("gameVersion", "1").putExtra("gameType", GameType.LocalMap.value)
                // setup() takes the activity through create, start and resume, so its fragments
                // exist when looked up.
                val activity = Robolectric.buildActivity(GamePlayActivity::class.java, intent).setup().get()
                val menu = activity.supportFragmentManager.findFragmentById(R.id.layoutMenu) as GameLandscapeFragment
                val chatButton = menu.requireView().findViewById<View>(R.id.btnChat)!!
                // All three must hold at once: the engine is running the game, the chat button is
                // shown, and the loading layer is gone.
                waitFor("the running game asks for its chat", 50) { UnityModule.stateFlow.value == UnityState.GameRunning && chatButton.visibility == View.VISIBLE && activity.mViewBinding.layoutLoading.visibility == View.GONE }
                tap(chatButton)
                waitFor("chat panel", 50) { menu.childFragmentManager.findFragmentById(R.id.drawerContainer) is GameChatLandscapeFragment }
                // The main looper is advanced by 500 ms so the drawer's slide finishes before the
                // screenshot.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the drawer slides open
                shot(activity.window.decorView, "game-chat")
                val chat = menu.childFragmentManager.findFragmentById(R.id.drawerContainer) as GameChatLandscapeFragment
                tap(chat.requireView().findViewById(R.id.tvInput))
                waitFor("input", 50) { chat.childFragmentManager.fragments.any { it is GameChatInputDialogFragmentNew } }
                val input = chat.childFragmentManager.fragments.first { it is GameChatInputDialogFragmentNew }.requireView().findViewById<EditText>(R.id.edt_message)!!
                input.setText("hello all")
                // Sends as the keyboard's send key would, rather than through a button.
                input.onEditorAction(EditorInfo.IME_ACTION_SEND)
                val list = chat.requireView().findViewById<RecyclerView>(R.id.chatList)!!.adapter as GameChatAdapter
                // The list starts empty and gets its first item only when the engine hands the
                // sent line back.
                waitFor("the line back from the engine", 50) { list.itemCount == 1 }
                shot(activity.window.decorView, "game-chat-line")
                val line = list.getItem(0)!!
                assertEquals(listOf(me, "hello all", GameMessageType.ME), listOf(line.senderID, line.messageTxt(), line.type))
                // The input is cleared after a send.
                assertEquals("", input.text.toString())
            }
        } finally {
            OzoneLayer.logout()
        }
    }
}
