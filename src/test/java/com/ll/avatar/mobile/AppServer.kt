package com.ll.avatar.mobile

import com.obvivia.kmpozonelayer.stub.OzoneStubServer

/**
 * The server stand-in on the address the app's production preset names (res/values/core_strings.xml),
 * started once for every test that runs under the app's own MainApplication. Test runs of other
 * checkouts on this machine may hold the port: this one waits for it.
 */
object AppServer {
    val server: OzoneStubServer by lazy {
        // A port free when checked may be taken before the bind: try the bind itself until it holds.
        generateSequence { OzoneStubServer(port = 18080) }.first { stub ->
            runCatching { stub.start() }.isSuccess.also { if (!it) { stub.stop(); Thread.sleep(1000) } }
        }
    }
}
