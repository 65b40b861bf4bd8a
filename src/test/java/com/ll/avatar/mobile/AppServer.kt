package com.ll.avatar.mobile

import com.obvivia.kmpozonelayer.stub.OzoneStubServer
import java.nio.channels.FileChannel
import java.nio.file.Path
import java.nio.file.StandardOpenOption

/**
 * The server stand-in on the address the app's production preset names (res/values/core_strings.xml),
 * started once for every test that runs under the app's own MainApplication. Test runs of other
 * checkouts on this machine take the port in turn: each test JVM holds a lock file for its life.
 */
object AppServer {
    // Kept referenced: a channel left to the collector would be closed and free the lock.
    private val portLock = FileChannel.open(
        Path.of(System.getProperty("java.io.tmpdir"), "app-server-18080.lock"),
        StandardOpenOption.CREATE, StandardOpenOption.WRITE,
    )

    val server: OzoneStubServer by lazy {
        // A failed bind would end in the coroutines' uncaught-exception path, which breaks the sandbox's start.
        portLock.lock()
        OzoneStubServer(port = 18080).start()
    }
}
