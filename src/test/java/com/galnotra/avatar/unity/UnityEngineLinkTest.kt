package com.galnotra.avatar.unity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Insets
import android.graphics.Rect
import android.os.Looper
import android.view.DisplayCutout
import com.blankj.utilcode.util.Utils
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.galnotra.avatar.mobile.multiprocess.MultiProcKit
import com.galnotra.avatar.unity.models.ServerConfigEngine
import com.galnotra.avatar.unity.models.UnityGame
import com.lanrinia.sandbox.screen.NotchScreenUnityBridge
import com.ll.avatar.mobile.models.ProfileInfo
import com.ll.avatar.mobile.models.User
import com.ll.avatar.mobile.waitFor
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWindowManagerGlobal
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.concurrent.CopyOnWriteArrayList

/** The engine link as the app binds it (UnityStubService), against the engine stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class UnityEngineLinkTest {
    private val states = CopyOnWriteArrayList<Int>()
    private val voiceEvents = CopyOnWriteArrayList<String>()
    private lateinit var server: IUnityServerService
    /** Held as Android holds a bound service: its lifecycle registry keeps it only weakly, and posts its events. */
    private lateinit var service: UnityStubService

    /** Binds the engine service, registers the client and hands over server config and profile: the link reaches Ready. */
    @Before
    fun bindAndLogIn() {
        val app = RuntimeEnvironment.getApplication()
        XLog.init(LogLevel.ALL)
        MMKV.initialize(app)
        Utils.init(app)
        MultiProcKit.init(app, CoroutineScope(SupervisorJob() + Dispatchers.IO))
        val intent = Intent(app, UnityStubService::class.java)
            .putExtra("config", UnityConfig("domestic", false, "en", false, "device"))
        service = Robolectric.buildService(UnityStubService::class.java, intent).create().get()
        server = IUnityServerService.Stub.asInterface(service.onBind(intent))
        server.registerClient(object : IUnityClientService.Default() {
            override fun onUnityState(stateValue: Int) { states.add(stateValue) }
            override fun onVoiceEvent(eventName: String?, data: String?) { voiceEvents.add("$eventName $data") }
        })
        MultiProcKit.obtainParcelableStateFlow("ServerConfigEngine", null, ServerConfigEngine::class.java).value =
            ServerConfigEngine(id = "dev", gqlSvr = "http://127.0.0.1:9")
        MultiProcKit.obtainParcelableStateFlow("ProfileInfo", clazz = ProfileInfo::class.java).value =
            ProfileInfo(User("u1", "1001", name = "Ann", avatarJSON = "{}"), "token", "im", mutableMapOf())
        waitFor("Ready", 10) { states.contains(3) }
        assertEquals(listOf(2, 3), states.take(2)) // PreReady, then Ready
    }

    @After
    fun tearDown() = MultiProcKit.destroy()

    /** A game played loads and runs; quitting returns to Ready. */
    @Test
    fun playAndQuitGame() {
        server.playGame(UnityGame("g1", "", "Game", "asset", "place", "", "", "", "", listOf(), listOf(), 1, 1, 4, "1", listOf(), listOf()))
        waitFor("GameRunning", 10) { states.contains(6) }
        server.quitGame()
        waitFor("Ready again", 10) { states.last() == 3 }
        assertEquals(listOf(4, 6, 3), states.drop(2)) // GameLoad, GameRunning, Ready
    }

    /** Squad voice through the engine: join, mute a member, set and read back the volume. */
    @Test
    fun squadVoice() {
        server.requestVoiceOperation("SDKInitialize", """{"userId":"u1"}""")
        server.requestVoiceOperation("SquadJoinChannel", """{"channelId":"squad-7","token":"t","subscribeAudio":true,"publishMicrophone":true}""")
        server.requestVoiceOperation("SquadMuteRemoteUser", """{"userId":"u2","mute":true}""")
        waitFor("the voice events", 10) { voiceEvents.size >= 3 }
        assertTrue(voiceEvents.contains("OnJoinChannelSuccess {\"channelId\":\"squad-7\"}"))
        assertTrue(voiceEvents.contains("OnUserMuteAudio {\"userID\":\"u2\",\"mute\":true}"))
        server.requestVoiceOperation("AdjustLocalVolume", """{"volume":40}""")
        assertEquals("""{"localVolume":"40","remoteVolume":"100"}""", server.requestVoiceOperation("RequestGetSdkVolume", ""))
    }

    /** On a notch screen (Android P+) the engine's notch bridge gets the cutout's safe inset at start, with no inset animation. */
    @Test
    fun notchSafeInsetAtStart() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the device's cutout, 80 px at the top, in the window's insets and in those the window manager sends on each relayout
        val cutout = DisplayCutout(Insets.of(0, 80, 0, 0), null, Rect(100, 0, 220, 80), null, null)
        val root = ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView, "getViewRootImpl")
        val session = ReflectionHelpers.callStaticMethod<Any>(ShadowWindowManagerGlobal::class.java, "getWindowSessionDelegate")
        val windowInfo = ReflectionHelpers.getField<Map<Any, Any>>(session, "windows")[ReflectionHelpers.getField(root, "mWindow")]
        for (insetsState in listOf(ReflectionHelpers.callInstanceMethod<Any>(ReflectionHelpers.callInstanceMethod<Any>(root, "getInsetsController"), "getState"),
                ReflectionHelpers.getField<Any>(windowInfo, "insetsState")))
            ReflectionHelpers.callInstanceMethod<Any>(insetsState, "setDisplayCutout", ClassParameter.from(DisplayCutout::class.java, cutout))
        ReflectionHelpers.setField(root, "mLastWindowInsets", null)
        NotchScreenUnityBridge.init(activity, activity.window)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Rect(0, 80, 0, 0), NotchScreenUnityBridge.notchSizeData.value)
    }
}
