/*
 * Checks that Connectivity's isAvailable follows the network: true at first, then false once the
 * shadow ConnectivityManager reports no active network and a CONNECTIVITY_ACTION broadcast is
 * sent.
 */
package com.ll.avatar.lib

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.ll.avatar.lib.utils.Connectivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ConnectivityTest {
    @Test
    fun availabilityFollowsTheNetwork() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        val connectivity = Connectivity.getInstance()
        // Robolectric's default active network counts as available.
        assertEquals(true, connectivity.isAvailable.value)

        val manager = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(manager).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Running the main looper for two seconds lets the broadcast receiver and any work it
        // posts take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(false, connectivity.isAvailable.value)
    }
}
