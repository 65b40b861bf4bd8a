/*
 * Runs a TaskDispatcher on a single-thread executor and checks three rules. Sequential tasks
 * sharing a key run in dispatch order, while a task under another key runs past them.
 * dispatchWithResult hands back a task's Result whether it succeeded or failed, and after close, a
 * coroutine waiting on a dropped task's result can still be cancelled. Step tasks append their
 * name to a shared log under a lock, and logOf waits until the log reaches a given size before
 * copying it.
 */
package com.ll.avatar.platform.task

import android.app.Application
import java.util.concurrent.Executors
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class TaskDispatcherTest {
    /**
     * A data class, so two Keys with the same name are equal; that equality is what makes every
     * Step with key a count as the same key.
     */
    private data class Key(val name: String) : DispatchKey

    private val log = mutableListOf<String>()

    /**
     * The optional gate holds a step before it logs, which lets a test keep its key busy for as
     * long as it wants.
     */
    private inner class Step(private val key: String, private val name: String, private val gate: CompletableDeferred<Unit>? = null) : KeyedTask {
        override suspend fun run() { gate?.await(); synchronized(log) { log += name } }
        override fun getTaskMode() = TaskMode.SEQUENTIAL
        override fun getKey(): DispatchKey = Key(key)
    }

    /**
     * Each call makes a dispatcher with its own thread and scope and starts it before returning
     * it; the SupervisorJob keeps one failing child from cancelling the whole scope.
     */
    private fun dispatcher() = Executors.newSingleThreadExecutor().asCoroutineDispatcher().let {
        TaskDispatcher.create(CoroutineScope(SupervisorJob()), it).apply { start() }
    }

    private suspend fun logOf(size: Int): List<String> {
        // Checks every 10 ms; if the log never grows, the callers' withTimeout ends the wait.
        while (synchronized(log) { log.size } < size) delay(10)
        return synchronized(log) { log.toList() }
    }

    @Test
    fun tasksOfOneKeyRunInOrderWhileAnotherKeyGoesOn() = runBlocking {
        val tasks = dispatcher()
        val gate = CompletableDeferred<Unit>()
        // a1 waits on the gate, a2 shares its key and so must queue behind a1, and b1 has a key of
        // its own.
        tasks.dispatch(Step("a", "a1", gate))
        tasks.dispatch(Step("a", "a2"))
        tasks.dispatch(Step("b", "b1"))
        withTimeout(5000) {
            // With the gate still shut, b1 can be the only entry: a1 is held and a2 is queued
            // behind it.
            assertEquals(listOf("b1"), logOf(1))
            gate.complete(Unit)
            // Opening the gate lets a1 log, then a2, both after b1.
            assertEquals(listOf("b1", "a1", "a2"), logOf(3))
        }
    }

    @Test
    fun aTaskResultComesBackFailuresIncluded() = runBlocking {
        val tasks = dispatcher()
        fun task(result: Result<String>) = object : ContinuableTask<String>() {
            override suspend fun runWithResult() = result
            override fun getTaskMode() = TaskMode.NON_SEQUENTIAL
        }
        withTimeout(5000) {
            assertEquals("done", tasks.dispatchWithResult(task(Result.success("done"))).getOrNull())
            // A failed Result comes back as a value rather than a thrown exception, with its
            // message intact.
            assertEquals("refused", tasks.dispatchWithResult(task(Result.failure(IllegalStateException("refused")))).exceptionOrNull()?.message)
        }
    }

    /** A closed dispatcher drops the task; its waiter (an IM module's event collector at unload) can still be cancelled. */
    @Test
    fun aWaiterOfADroppedTaskCanBeCancelled() = runBlocking {
        val tasks = dispatcher()
        tasks.close()
        // UNDISPATCHED runs the body straight away on this thread, so the waiter is already
        // suspended in dispatchWithResult before the cancel.
        val waiter = CoroutineScope(SupervisorJob()).launch(start = CoroutineStart.UNDISPATCHED) {
            tasks.dispatchWithResult(object : ContinuableTask<String>() {
                override suspend fun runWithResult() = Result.success("never")
                override fun getTaskMode() = TaskMode.NON_SEQUENTIAL
            })
        }
        // Passes only if cancelling ends the wait within 5 s; a waiter that ignored the cancel
        // would hit the timeout.
        withTimeout(5000) { waiter.cancelAndJoin() }
    }
}
