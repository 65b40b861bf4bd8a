// Stand-in for the Agora voice SDK's engine class (io.agora.rtc2.internal.RtcEngineImpl), part of the engine host:
// voice runs through EngineStandIn, so there are no native libraries to load.
package io.agora.rtc2.internal;

public class RtcEngineImpl {
    public static boolean initializeNativeLibs() {
        return true;
    }
}
