/*
 * Forwards app-side calls to a bound IUnityServerService held in mService, and wraps each call in
 * try/catch so that failures are logged instead of thrown. Each call is tied to the engine state
 * through UnityCoroutineScope. Fire-and-forget calls launch once the engine is connected or ready.
 * Calls that return a value go through execAtLeastState, and suspend calls use execUntilState.
 * Attached surfaces are kept in mSurfaceMap by id, so setRealService can re-send every recorded
 * SurfaceRecord whenever a service is bound. While mService is null, the ?. calls skip the forward
 * entirely.
 */
package com.ll.avatar.mobile.unity.impl

import android.graphics.Rect
import android.util.ArrayMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import com.galnotra.avatar.unity.IUnityClientService
import com.galnotra.avatar.unity.IUnityServerService
import com.galnotra.avatar.unity.models.SurfaceRecord
import com.galnotra.avatar.unity.models.UnityState
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.unity.service.AudioVCAType
import com.ll.avatar.mobile.unity.service.UnityService
import com.ll.avatar.mobile.unity.utils.UnityCoroutineScope
import java.util.Collections

/**
 * UnityServerProxy is a proxy class for communicating with the Unity service.
 * It is pretty like a client-side proxy.
 */
class UnityServerProxy(private val coroutineScope: UnityCoroutineScope) : UnityService {
    private val TAG = "UnityServerProxy"
    private var mService: IUnityServerService? = null
    /**
     * Keeps the latest SurfaceRecord per surface id. Iterating a synchronized map requires holding
     * its lock, so the readers below copy the values or keys inside synchronized(mSurfaceMap) and
     * then work on that copy.
     */
    private val mSurfaceMap = Collections.synchronizedMap(ArrayMap<String, SurfaceRecord>())

    // Binds the real service and re-attaches every surface recorded so far
    internal fun setRealService(service: IUnityServerService?) {
        // A null service only clears the binding and leaves mSurfaceMap untouched, so the next
        // non-null bind can replay the surfaces.
        mService = service
        if (service != null) {
            // The snapshot lets the remote attachSurface calls run outside the map lock. Each
            // record has its own try, so one failed attach is logged and the remaining records are
            // still sent.
            for (record in synchronized(mSurfaceMap) { mSurfaceMap.values.toList() }) {
                try {
                    service.attachSurface(record)
                } catch (e: Exception) {
                    LoggerUtil.error("$TAG >>> error!", e)
                }
            }
        }
    }

    override fun registerClient(clientService: IUnityClientService) {
        try {
            LoggerUtil.info("$TAG >>> registerClient = $clientService")
            // There is no state wait here, so a client registered before setRealService runs is
            // dropped without an error.
            mService?.registerClient(clientService)
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> error!", e)
        }
    }

    override fun changeLanguage(osLanguage: String, appLanguage: String) {
        try {
            coroutineScope.launchWhenConnected {
                mService?.changeLanguage(osLanguage, appLanguage)
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> error!", e)
        }
    }

    override fun pauseEngine() {
        try {
            LoggerUtil.info("$TAG >>> pauseEngine")
            // Pause and resume are sent immediately without a state check, and do nothing if no
            // service is bound yet.
            mService?.pauseEngine()
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> error!", e)
        }
    }

    override fun resumeEngine() {
        try {
            LoggerUtil.info("$TAG >>> resumeEngine")
            mService?.resumeEngine()
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> error!", e)
        }
    }

    override suspend fun attachSurface(id: String, priority: Int, surface: Surface?) {
        try {
            LoggerUtil.debug("$TAG >>> attachSurface $id")
            val rec = SurfaceRecord(id, priority, surface)
            // The record is stored before waiting for Connected, so a later setRealService replays
            // it even if this call is still suspended. Reusing an id replaces the earlier record.
            // For example, attachSurface("a", 1, s) followed by setRealService(svc) makes svc
            // receive the "a" record.
            mSurfaceMap[id] = rec
            coroutineScope.execUntilState(UnityState.Connected) {
                mService?.attachSurface(rec)
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> attachSurface error!", e)
        }
    }

    override fun updateSurface(id: String, surface: Surface) {
        try {
            val rec = mSurfaceMap[id]
            if (rec != null) {
                // The stored record is changed in place, so any later replay carries the new
                // surface. An id that was never attached is ignored and no record is created.
                rec.surface = surface
                coroutineScope.execAtLeastState(UnityState.Connected) {
                    mService?.updateSurface(rec)
                }
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> error!", e)
        }
    }

    internal suspend fun detachAllSurfaces() {
        // Detaches the ids one by one from a snapshot of the keys. Each detachSurface removes its
        // own entry and suspends until Connected before the next id is handled.
        synchronized(mSurfaceMap) { mSurfaceMap.keys.toList() }.forEach { detachSurface(it) }
    }

    override suspend fun detachSurface(id: String) {
        try {
            // The entry is removed before the remote call, so a failed or pending remote detach
            // still keeps this surface out of any later replay.
            mSurfaceMap.remove(id)
            coroutineScope.execUntilState(UnityState.Connected) {
                mService?.detachSurface(id)
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> error!", e)
        }
    }

    override fun sendNotchSize(rect: Rect, width: Int, height: Int) {
        try {
            coroutineScope.launchWhenConnected {
                mService?.onNotchSize(rect, width, height)
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> sendNotchSize error!", e)
        }
    }

    override fun sendAppSafeArea(rect: Rect) {
        try {
            coroutineScope.launchWhenConnected {
                mService?.onAppSafeArea(rect)
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> onAppSafeArea error!", e)
        }
    }

    override fun tryLaunchGameView() {
        try {
            // Waits only for Connected, while the back and input events below wait for Ready.
            coroutineScope.execAtLeastState(UnityState.Connected) {
                mService?.tryLaunchGameView()
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> tryLaunchGameView error!", e)
        }
    }

    override fun onBackPressed() {
        try {
            coroutineScope.execAtLeastState(UnityState.Ready) {
                mService?.onBackPressed()
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> onBackPressed error!", e)
        }
    }

    override fun onKeyEvent(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        try {
            // Any result that is not a Boolean becomes false, including null when mService is
            // unset. An exception also ends at the false below.
            return coroutineScope.execAtLeastState(UnityState.Ready) {
                mService?.onKeyEvent(keyCode, keyEvent)
            } as? Boolean ?: false
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> onKeyEvent error!", e)
        }
        return false
    }

    override fun onMotionEvent(motionEvent: MotionEvent?): Boolean {
        try {
            // Follows the same rule as onKeyEvent: a missing service, a non-Boolean result or an
            // exception all report the event as not handled.
            return coroutineScope.execAtLeastState(UnityState.Ready) {
                mService?.onMotionEvent(motionEvent)
            } as? Boolean ?: false
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> error!", e)
        }
        return false
    }

    override fun sendUnityMessage(objectName: String, methodName: String, messageStr: String) {
        try {
            coroutineScope.launchWhenConnected {
                mService?.sendUnityMessage(objectName, methodName, messageStr)
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> error!", e)
        }
    }

    //========================= SoftInput Part ========================
    override fun softInputLostFocus() {
        try {
            // All of the soft-input reports below are fire-and-forget and are delivered only once
            // the engine reaches Ready.
            coroutineScope.launchWhenReady {
                mService?.softInputLostFocus()
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> error!", e)
        }
    }

    override fun reportKeyboardConfigChanged() {
        try {
            coroutineScope.launchWhenReady {
                mService?.reportKeyboardConfigChanged()
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> error!", e)
        }
    }

    override fun reportSoftInputIsVisible(isVisible: Boolean) {
        try {
            coroutineScope.launchWhenReady {
                mService?.reportSoftInputIsVisible(isVisible)
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> error!", e)
        }
    }

    override fun reportSoftInputStr(str: String?, cmd: Int, canceled: Boolean) {
        try {
            coroutineScope.launchWhenReady {
                mService?.reportSoftInputStr(str, cmd, canceled)
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> error!", e)
        }
    }

    override fun reportSoftInputSelection(start: Int, length: Int) {
        try {
            coroutineScope.launchWhenReady {
                mService?.reportSoftInputSelection(start, length)
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> error!", e)
        }
    }

    override fun reportSoftInputArea(area: Rect) {
        try {
            coroutineScope.launchWhenReady {
                mService?.reportSoftInputArea(area)
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> error!", e)
        }
    }
    //========================= SoftInput Part ========================

    //========================= Voice Part ============================
    override fun requestVoiceOperation(operationName: String, params: String): String? {
        try {
            // A result that is not a String gives null, and an exception also returns null through
            // the line after the catch.
            return coroutineScope.execAtLeastState(UnityState.Connected) {
                mService?.requestVoiceOperation(operationName, params)
            } as? String
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> error!", e)
        }
        return null
    }

    override suspend fun requestVoiceOperationWaitState(
        operationName: String,
        params: String,
        state: UnityState
    ): String? {
        try {
            // Unlike requestVoiceOperation, the caller chooses which state to wait for, and the
            // caller suspends until that state is reached.
            return coroutineScope.execUntilState(state) {
                mService?.requestVoiceOperation(operationName, params)
            } as? String
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> error!", e)
        }
        return null
    }

    override fun setAudioVolume(type: AudioVCAType, volume: Float) {
        try {
            coroutineScope.launchWhenReady {
                // The enum's value field is sent rather than the enum itself, and the call is
                // delivered only once the engine is Ready.
                mService?.setAudioVCAVolume(type.value, volume)
            }
        } catch (e: Exception) {
            LoggerUtil.error("$TAG >>> error!", e)
        }
    }
    //========================= Voice Part ============================
}
