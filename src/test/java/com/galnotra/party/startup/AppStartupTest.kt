/*
 * Checks that AppStartup runs a point's launchers only in the process each is listed for,
 * dependencies first, with the point's Bundle. It also checks that ending the point calls destroy.
 * A test group is added to InitialStore after init. Launchers record their calls in the shared
 * `ran` list, which the assertions compare in order.
 */
package com.galnotra.party.startup

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.galnotra.party.startup.autogen.AppStartupHelper
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AppStartupTest {
    class First : ILauncher {
        override suspend fun launch(context: Context, args: Bundle?) { ran.add("first") }
        override suspend fun destroy(context: Context) { ran.add("first-destroyed") }
    }

    class Second : ILauncher {
        /**
         * First is not listed in TestGroup; it runs here only because Second declares it as a
         * dependency.
         */
        override fun dependencies(): List<Class<out ILauncher>> = listOf(First::class.java)
        override suspend fun launch(context: Context, args: Bundle?) { ran.add("second:" + args?.getString("k")) }
    }

    class EngineOnly : ILauncher {
        override suspend fun launch(context: Context, args: Bundle?) { ran.add("engine") }
    }

    class TestGroup : InitialGroup {
        /**
         * The key "Test" must match the name passed to initialPointStart and initialPointEnd.
         */
        override fun loadInitialPoints() = mapOf("Test" to InitialPointData("Test"))
        override fun loadInitializersByInitialPoint() = mapOf(
            InitialPointData("Test") to listOf(
                LauncherData(Second::class.java.name, false, listOf(AppStartup.MainProcess)),
                LauncherData(EngineOnly::class.java.name, false, listOf("engine")),
            )
        )
    }

    @Test
    fun pointsRunLaunchersInDependencyOrderInTheirProcess() = runBlocking {
        AppStartup.get().init(RuntimeEnvironment.getApplication())
        // The app's group is found through its asset.
        assertNotNull(InitialStore.searchInitialPoint(AppStartupHelper.initialPointApplication))
        assertNotNull(InitialStore.searchInitialPoint(AppStartupHelper.initialPointLogin))

        (InitialStore.initialGroups as MutableList<InitialGroup>).add(TestGroup())
        AppStartup.get().initialPointStart("Test", Bundle().apply { putString("k", "v") })
        // An exact list also checks that EngineOnly, listed only for the "engine" process, did not
        // run in the main process.
        assertEquals(listOf("first", "second:v"), ran.toList())

        AppStartup.get().initialPointEnd("Test")
        assertEquals("first-destroyed", ran.last())
    }

    companion object {
        /**
         * This list lives in the companion so the nested launcher classes can reach it without a
         * test instance. It is synchronized because suspend launches may run on other threads. It
         * is never cleared.
         */
        val ran: MutableList<String> = Collections.synchronizedList(mutableListOf())
    }
}
