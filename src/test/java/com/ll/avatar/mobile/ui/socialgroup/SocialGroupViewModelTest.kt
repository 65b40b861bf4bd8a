package com.ll.avatar.mobile.ui.socialgroup

import android.app.Application
import android.os.Looper
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerOptions
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerConfig
import com.obvivia.kmpozonelayer.stub.OzoneStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SocialGroupViewModelTest {

    /** The home tab's social group (J9) shows the group QR code the server's client config names. */
    @Test
    fun groupCodeComesFromTheServerConfig() {
        val server = OzoneStubServer().start()
        try {
            server.state.wcgUrl = "${server.baseUrl}/files/group.png"
            OzoneLayer.setup(
                LayerOptions(ServerConfig("local", "local", "stand-in", restSvr = server.baseUrl, resSvr = server.baseUrl),
                    RuntimeEnvironment.getApplication())
            )
            val viewModel = SocialGroupViewModel()
            val end = System.currentTimeMillis() + 10_000
            while (viewModel.wcgUrlLiveData.value == null) {
                assertTrue("timed out waiting for the group code", System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            assertEquals("${server.baseUrl}/files/group.png", viewModel.wcgUrlLiveData.value)
        } finally {
            OzoneLayer.logout()
            server.stop()
        }
    }
}
