package com.ll.avatar.mobile

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.galnotra.avatar.mobile.multiprocess.MultiProcKit
import com.galnotra.avatar.unity.UnityConfig
import com.galnotra.avatar.unity.UnityStubService
import com.ll.avatar.lib.module.ParamsSupplier
import com.ll.avatar.mobile.models.PrivacyInfo
import com.ll.avatar.mobile.models.ProfileInfo
import com.ll.avatar.mobile.models.User
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.splash_new.initEngineServerConfig
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.utils.AppManager
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerOptions
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerConfig
import com.obvivia.kmpozonelayer.stub.OzoneStubServer
import com.unity3d.player.EngineStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

// Helpers the tests share: waits on the main looper, the next started activity, the server layer and its logins.

/**
 * Runs the main looper until [check] holds (at most [timeoutMs]); with [clockMs], also moves its clock on
 * that much a turn, for work it posts with a delay.
 */
fun waitFor(what: String, clockMs: Long = 0, timeoutMs: Long = 20_000, check: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        if (clockMs > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockMs)) else shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        Thread.sleep(50)
    }
}

/** Waits for a value as a screen would: observing the live data meanwhile. */
fun <T> await(live: LiveData<T>, check: (T) -> Boolean = { true }): T {
    val observer = Observer<T> {}
    live.observeForever(observer)
    waitFor("a value") { live.value?.let(check) == true }
    live.removeObserver(observer)
    return live.value!!
}

/** The activity of class [cls] once the app starts it, created as Android would create it. */
fun <T : Activity> openStarted(cls: Class<T>): T {
    var intent: Intent? = null
    waitFor("${cls.simpleName} to start", 50) {
        intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == cls.name } ?: intent
        intent != null
    }
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** The page MainActivity's navigation shows. */
fun page(activity: MainActivity) = activity.supportFragmentManager
    .findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.primaryNavigationFragment

/** [fragment] shown in a plain activity under the app's theme. */
fun showInActivity(fragment: Fragment): AppCompatActivity {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    activity.setTheme(R.style.Theme_Avatar)
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return activity
}

/** The app's navigation graph from [start] (with [args]) in a plain activity under the app's theme. */
fun navHost(start: Int, args: Bundle? = null): NavHostFragment {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.Theme_Avatar) }.setup().get()
    val host = NavHostFragment()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
    host.navController.setGraph(host.navController.navInflater.inflate(R.xml.mobile_navigation).apply { setStartDestination(start) }, args)
    return host
}

/**
 * Agrees to the privacy terms as the splash screen does, which runs the app's privacy-gated start;
 * the engine service is declared unbindable first, as these screens' jobs do not use it.
 */
fun agreePrivacyWithoutEngine() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).declareComponentUnbindable(ComponentName(app, UnityStubService::class.java))
    shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false) // as Android: an unbind brings no disconnect
    AppManager.privacyFlow.value = PrivacyInfo(true)
    shadowOf(Looper.getMainLooper()).idle()
}

/** A server entry for [server] alone. */
fun standIn(server: OzoneStubServer = AppServer.server) = ServerConfig("local", "local", "stand-in", restSvr = server.baseUrl, resSvr = server.baseUrl)

/** The server layer set up on [config]: by default the app's chosen server (the stand-in's address). */
fun setUpLayer(config: ServerConfig = ServerUtils.serverConfig) = OzoneLayer.setup(LayerOptions(config, RuntimeEnvironment.getApplication()))

var runs = 0
    private set

/** The prefix of the accounts a test makes (tests share the server); logins below use the last one made. */
var tag = ""
    private set

fun newTag(prefix: String) = "$prefix${++runs}-".also { tag = it }

/** Logs in through the server layer as account [uid] under this test's tag; returns the user id. */
fun login(uid: String): String = runBlocking {
    OzoneLayer.userService.login("app", tag + uid, "t").value!!.identity.user_id
}

/** Loads the squad module for [userId], as the profile launchers do. */
fun loadSquad(userId: String) = runBlocking {
    SquadModule.get().load(RuntimeEnvironment.getApplication(), object : ParamsSupplier {
        override fun getString(key: String) = if (key == ProfileModule.PARAM_KEY_USER_ID) userId else null
    })
}

/**
 * Runs [block] off the main thread, as the app's logout runs its modules' destroy, while the main looper
 * keeps running: an unload waits for its module's cancelled work, which may end on the main thread.
 * [clockMs] moves the main thread's clock each step, as [waitFor]'s does.
 */
fun <T> offMain(clockMs: Long = 0, block: suspend () -> T): T {
    val job = CoroutineScope(Dispatchers.IO).async { block() }
    waitFor("the call", clockMs) { job.isCompleted }
    return runBlocking { job.await() }
}

/** Unloads the squad module and logs out of the server layer. */
fun unloadSquadAndLogout() {
    offMain { SquadModule.get().unload() }
    OzoneLayer.logout()
}

/** A call from another device, straight to [server]; returns the answer. */
fun post(path: String, body: String, token: String? = null, server: OzoneStubServer = AppServer.server): String {
    val c = java.net.URI(server.baseUrl + path).toURL().openConnection() as java.net.HttpURLConnection
    c.requestMethod = "POST"; c.doOutput = true
    token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
    c.outputStream.use { it.write(body.toByteArray()) }
    return c.inputStream.use { it.readBytes().decodeToString() }
}

fun field(json: String, name: String) = Regex("\"$name\":\"?([^\",}]+)").find(json)!!.groupValues[1]

/** Account [uid] (under this test's tag) logs in on another device: the answer. */
fun otherAccount(uid: String, server: OzoneStubServer = AppServer.server) =
    post("/p/account/login", """{"app_id":"app","app_uid":"$tag$uid","app_token":"t"}""", server = server)

/** Account [uid] logs in on another device: its token. */
fun otherLogin(uid: String, server: OzoneStubServer = AppServer.server) = field(otherAccount(uid, server), "token")

/**
 * Runs [block] with the engine stand-in bound as the engine process's service and the app's engine link
 * loaded for [userId] (the app's server config and the profile the engine waits for); [block] gets the engine's binder.
 */
fun withEngine(userId: String, block: (IBinder) -> Unit) {
    val app = RuntimeEnvironment.getApplication()
    val bind = Intent(app, UnityStubService::class.java).putExtra("config", UnityConfig("domestic", false, "en", false, "device"))
    shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false) // as Android: the unload's unbind brings no disconnect
    val engine = Robolectric.buildService(UnityStubService::class.java, bind).create()
    val binder = engine.get().onBind(bind)!!
    // bindable again where the test agreed to the privacy terms without it (agreePrivacyWithoutEngine)
    ReflectionHelpers.getField<MutableList<ComponentName>>(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "unbindableComponents")
        .remove(ComponentName(app, UnityStubService::class.java))
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, UnityStubService::class.java), binder)
    runBlocking { initEngineServerConfig() } // the server config, as the app's start hands it to the engine
    MultiProcKit.obtainParcelableStateFlow("ProfileInfo", clazz = ProfileInfo::class.java).value =
        ProfileInfo(User(userId, "1001", name = "Ann", avatarJSON = "{}"), "token", "im", mutableMapOf())
    runBlocking { UnityModule.get().load(app, null) }
    shadowOf(Looper.getMainLooper()).idle() // the engine connects (till then the link tells the state an earlier test's engine was left in)
    try {
        block(binder)
    } finally {
        runBlocking { UnityModule.get().unload() }
        // the engine's process ends with its service: the client hears a disconnect, as after any engine stop
        shadowOf(app).unboundServiceConnections.forEach { it.onServiceDisconnected(ComponentName(app, UnityStubService::class.java)) }
        MultiProcKit.destroy() // its profile would otherwise start the engine for the next test's app
        java.lang.ref.Reference.reachabilityFence(engine) // the engine service lives through the test (its destroy ends the process)
    }
}

private var shots = 0

/** Writes what [root] shows to target/screens/ as a PNG (numbered in order); the test class needs @GraphicsMode(NATIVE). */
fun shot(root: View, name: String): Bitmap {
    shadowOf(Looper.getMainLooper()).idle()
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File("target/screens").mkdirs()
    File("target/screens/${++shots}-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return bitmap
}

/** The texts that the composed views under [root] show. */
fun composedTexts(root: View) = root.allViews.filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    .flatMap { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }.toList()

/** The composed node that shows [text] under [root], with the composing view that holds it. */
fun composedNode(root: View, text: String) = root.allViews.filterIsInstance<ViewRootForTest>().firstNotNullOf { owner ->
    generateSequence(listOf(owner.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }
        .flatten().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }?.let { owner to it }
}

/** Taps the composed text [text] that [root] shows, as a finger does: down and up at its centre. */
fun tapText(root: View, text: String) {
    shadowOf(Looper.getMainLooper()).idle()
    val (owner, node) = composedNode(root, text)
    val at = node.boundsInRoot.center
    val time = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { owner.view.dispatchTouchEvent(MotionEvent.obtain(time, time, it, at.x, at.y, 0)) }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps [view] as a finger does where its window shows it: down and up at its centre, which must be on the window (what lies over it there gets the tap). */
fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idle()
    val root = view.rootView
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
    assertTrue("$view is shown on its window at ($x, $y)", view.isShown && x in 0f..root.width.toFloat() && y in 0f..root.height.toFloat())
    tapAt(root, x, y)
}

/** Taps the window of [root] at ([x], [y]) as a finger does: down and up there. */
fun tapAt(root: View, x: Float, y: Float) {
    val time = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { root.dispatchTouchEvent(MotionEvent.obtain(time, time, it, x, y, 0)) }
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Taps the avatar of user [pid] ("" for a place with none) where the engine's view, behind [view]'s window, shows it:
 * the middle of its strip across the window, a third of the way down (above the pages' panels).
 */
fun tapAvatar(view: View, pid: String) {
    shadowOf(Looper.getMainLooper()).idle()
    val avatars = EngineStandIn.inView()
    assertTrue("$pid in the engine's view $avatars", pid in avatars)
    val root = view.rootView
    tapAt(root, root.width * (avatars.indexOf(pid) + 0.5f) / avatars.size, root.height / 3f)
}
