package com.ll.avatar.mobile

import com.obvivia.kmpozonelayer.stub.OzoneStubServer
import java.net.InetSocketAddress
import java.net.ServerSocket

/**
 * The server stand-in on the address the app's production preset names (res/values/core_strings.xml),
 * started once for every test that runs under the app's own MainApplication. Test runs of other
 * checkouts on this machine may hold the port: this one waits for it.
 */
object AppServer {
    val server: OzoneStubServer by lazy {
        // Bound as the server binds it (address reuse: a port that an ended run's connections still
        // close on is free, one another run listens on is held).
        while (runCatching { ServerSocket().apply { reuseAddress = true }.use { it.bind(InetSocketAddress("127.0.0.1", 18080)) } }.isFailure) {
            Thread.sleep(1000)
        }
        OzoneStubServer(port = 18080).start()
    }
}
