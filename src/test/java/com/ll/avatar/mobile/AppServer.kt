package com.ll.avatar.mobile

import com.obvivia.kmpozonelayer.stub.OzoneStubServer

/**
 * The server stand-in on the address the app's production preset names (res/values/core_strings.xml),
 * started once for every test that runs under the app's own MainApplication.
 */
object AppServer {
    val server: OzoneStubServer by lazy { OzoneStubServer(port = 18080).start() }
}
