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
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MultiProcKitTest {

    /** J43: a value written by another process (store + DataReq event on the main pipe) reaches the main process's flow. */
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
}
