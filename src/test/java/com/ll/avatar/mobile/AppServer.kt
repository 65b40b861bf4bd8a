package com.ll.avatar.mobile

import com.obvivia.kmpozonelayer.stub.OzoneStubServer
import java.net.InetAddress
import java.net.ServerSocket

/**
 * The server stand-in on the address the app's production preset names (res/values/core_strings.xml),
 * started once for every test that runs under the app's own MainApplication. Test runs of other
 * checkouts on this machine may hold the port: this one waits for it.
 */
object AppServer {
    val server: OzoneStubServer by lazy {
        while (runCatching { ServerSocket(18080, 0, InetAddress.getByName("127.0.0.1")).close() }.isFailure) Thread.sleep(1000)
        OzoneStubServer(port = 18080).start()
    }
}
