/*
 * Records wall-clock timestamps in two global singletons and turns them into durations.
 * EngineInitial marks start, pre-ready and ready, and each getter returns 0 when its starting mark
 * is still 0. DressMap saves a finished duration and clears its start mark at the end, so
 * getDuration() returns the saved value between runs and the difference of the stored marks while
 * a start is set.
 */
package com.ll.avatar.mobile.unity.utils

class UnityTrace {
    object EngineInitial {
        var engineInitialStart: Long = 0
        var enginePreReady: Long = 0
        var engineReady: Long = 0

        fun traceInitialStart() {
            engineInitialStart = System.currentTimeMillis()
        }

        fun tracePreReady() {
            enginePreReady = System.currentTimeMillis()
        }

        fun traceReady() {
            engineReady = System.currentTimeMillis()
            getDuration()
        }

        fun getDuration(): Long {
            // Example: start 1000 and ready 3500 give 2500.
            if (engineInitialStart == 0L) return 0L
            return engineReady - engineInitialStart
        }

        fun getDurationInit2PreReady(): Long {
            if (engineInitialStart == 0L) return 0L
            return enginePreReady - engineInitialStart
        }

        fun getDurationPreReady2Ready(): Long {
            // Example: pre-ready 1800 and ready 3500 give 1700.
            if (enginePreReady == 0L) return 0L
            return engineReady - enginePreReady
        }
    }

    object DressMap {
        var dressMapStart: Long = 0
        var dressMapEnd: Long = 0
        private var dressMapDuration: Long = 0

        fun traceDressStart() {
            dressMapStart = System.currentTimeMillis()
        }

        fun traceDressEnd() {
            dressMapEnd = System.currentTimeMillis()
            // Only reset the start mark when a start was recorded
            if(dressMapStart != 0L) {
                // Example: start 2000 and end 2300 store 300, and resetting start to 0 makes
                // getDuration() return that 300.
                dressMapDuration = dressMapEnd - dressMapStart
                dressMapStart = 0
            }
        }

        fun getDuration(): Long {
            // A zero start means no run is open, so the last completed duration is returned.
            if (dressMapStart == 0L) return dressMapDuration
            return dressMapEnd - dressMapStart
        }
    }
}
