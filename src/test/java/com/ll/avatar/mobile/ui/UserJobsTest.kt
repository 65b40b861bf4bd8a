package com.ll.avatar.mobile.ui

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LiveData
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.dev.AvatarDevViewModel
import com.ll.avatar.mobile.ui.dev.CellActionsListener
import com.ll.avatar.mobile.ui.dev.CellData
import com.ll.avatar.mobile.ui.setting.IMSettingViewModel
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The user part's jobs through their view models (the others wait on the files they use). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class UserJobsTest {
    private val context get() = RuntimeEnvironment.getApplication()

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    private fun <T> await(live: LiveData<T>, check: (T) -> Boolean = { true }): T {
        waitFor("a value") { live.value?.let(check) == true }
        return live.value!!
    }

    // J33: general settings show the IM cache in whole MB and clear it to 0.
    @Test
    fun generalSettingsClearTheImCache() {
        File(context.cacheDir, "im_image").apply { mkdirs(); resolve("a.jpg").writeBytes(ByteArray(2 shl 20)) }
        val vm = IMSettingViewModel()
        vm.loadIMCache(context)
        await(vm.imCache) { it >= 2 }
        runBlocking { vm.clearIMCache(context) }
        assertEquals(0, await(vm.imCache) { it == 0 })
    }

    // J34: a dev cell opens its page; the daily build's properties are read, a missing key gives null.
    @Test
    fun devToolsNavigateAndReadDailyBuildProperties() {
        var opened: Pair<Int, Bundle?>? = null
        val listener = object : CellActionsListener {
            override fun showInputDialog() {}
            override fun copyLocalSmap() {}
            override fun updateDailyPackage() {}
            override fun downloadFromNexus() {}
            override fun clearDressUpData() {}
            override fun switchChooseServer(cellData: CellData) {}
            override fun switchQaHomeGames(cellData: CellData) {}
            override fun switchSmapPreDownload(cellData: CellData) {}
            override fun skipTo() {}
            override fun navigateTo(actionId: Int, args: Bundle?) { opened = actionId to args }
        }
        val vm = AvatarDevViewModel()
        vm.buildDevUIData(listener, preview = true)[0].list[1].action(CellData(
            androidx.compose.runtime.mutableStateOf(""), androidx.compose.runtime.mutableStateOf(0)) {})
        assertEquals(R.id.devInfoFragment, opened!!.first)
        assertEquals("app", opened!!.second!!.getString("info_type"))

        val files = mapOf("/ok" to "apkVersion=1.2\nengineStream=s\nengineImpl=i\nengineVersion=3\npublishTime=2026-01-02 03:04:05",
            "/short" to "apkVersion=1.2")
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            files.forEach { (path, body) -> createContext(path) { ex -> ex.sendResponseHeaders(200, 0); ex.responseBody.use { it.write(body.toByteArray()) } } }
            start()
        }
        try {
            val base = "http://127.0.0.1:${http.address.port}"
            val props = vm.fetchApkProperties("$base/ok")!!
            assertEquals("1.2", props.apkVersion)
            assertEquals("2026-01-02 03:04:05", props.publishTime)
            assertNull(vm.fetchApkProperties("$base/short"))
        } finally {
            http.stop(0)
        }
    }
}
