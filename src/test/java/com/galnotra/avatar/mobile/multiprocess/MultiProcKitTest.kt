package com.galnotra.avatar.mobile.multiprocess

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MultiProcKitTest {

    /** A value written by another process (store + DataReq event on the main pipe) reaches the main process's flow. */
    @Test
    fun eventWrittenByChildIsReadByMain() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        MultiProcKit.init(app, CoroutineScope(SupervisorJob() + Dispatchers.IO))
        val flow = MultiProcKit.obtainStringEventFlow("chat")
        val received = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5000) { flow.first() } }

        // the child's side: store the value, then send DataReq(flowId, valueID 3) to the main pipe
        val flowId = abs("chat_event".hashCode())
        MMKV.mmkvWithAshmemID(app, "multiprocevent_$flowId", 1024, MMKV.MULTI_PROCESS_MODE, null)
            .encode("${flowId}_3", "hello from child")
        val eventId = (5L shl 56) or (3L shl 32) or flowId.toLong()
        FileOutputStream(File(MMKV.getRootDir(), "multiproc_main")).use {
            it.write(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(eventId).array())
        }
        assertEquals("hello from child", received.await())
        MultiProcKit.destroy()
    }

    /** A value one child process writes is passed on by main to the other attached processes as a broadcast. */
    @Test
    fun childRequestIsBroadcastToOtherProcess() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        MultiProcKit.init(app, CoroutineScope(SupervisorJob() + Dispatchers.IO))
        // another process "remote" attaches: it lists itself under "procs", then sends ProcAttach
        MMKV.mmkvWithAshmemID(app, "MultiProcOP", 512 * 1024, MMKV.MULTI_PROCESS_MODE, null)
            .encode("procs", setOf("remote"))
        val remotePipe = File(MMKV.getRootDir(), "multiproc_remote")
        val firstEvent = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }.submit<Long> {
            while (!remotePipe.exists()) Thread.sleep(10)
            val bytes = ByteArray(8)
            DataInputStream(FileInputStream(remotePipe)).use { it.readFully(bytes) }
            ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder()).long
        }
        // a child writes to flow 42: DataReq(flowId 42, valueID 3) on the main pipe
        FileOutputStream(File(MMKV.getRootDir(), "multiproc_main")).use {
            it.write(ByteBuffer.allocate(16).order(ByteOrder.nativeOrder())
                .putLong(1L shl 56).putLong((5L shl 56) or (3L shl 32) or 42L).array())
        }
        // the remote process is sent a DataBroadcast (op 3) for that value, the kind it answers
        val event = firstEvent.get(5, TimeUnit.SECONDS)
        assertEquals(3L, event ushr 56)
        assertEquals(42L, event and 0xFFFFFFFFL)
        MultiProcKit.destroy()
    }
}
