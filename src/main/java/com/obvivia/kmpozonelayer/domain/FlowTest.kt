/*
 * Runs coroutine flow experiments: fixed flows that pause per element, and a callbackFlow whose
 * children send values after long delays. test collects that callbackFlow and cancels the
 * collector almost at once.
 */
package com.obvivia.kmpozonelayer.domain

import com.obvivia.kmpozonelayer.infrastructure.network.contextScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

class FlowTest {
    /**
     * onEach suspends before passing each value on, spacing the values 100 ms apart.
     */
    val flow = flowOf(10, 11, 12, 13).onEach {
        delay(100)
    }
    val flow01 = flowOf(20, 21, 22, 23).onEach {
        delay(200)
    }
    val flow02 = flowOf(30, 31, 32, 33).onEach {
        delay(300)
    }
    val flows = listOf(flow, flow01, flow02)
    /**
     * Emits two strings for i, 500 ms apart.
     */
    fun requestFlow(i: Int): Flow<String> = flow {
        emit("$i: First")
        delay(500)
        emit("$i: Second")
    }

    fun downLoadFile01(): Flow<Int> = callbackFlow {
        println("test brefore contextScope.launch")
        launch {
            // NonCancellable lets this block finish its 8 s delay even after cancellation; trySend
            // then returns a failed result rather than throwing on a closed channel.
            withContext(NonCancellable) {
                delay(8000)
                trySend(4)
                println("test send 4")
            }
            // If the scope was cancelled during that wait, this delay throws and 1 is not sent.
            delay(5000)
            trySend(1)
            println("test send 1")
        }
        println("test after contextScope.launch")
        async {
            delay(6000)
            trySend(2)
            println("test send 2")
        }
        println("test after async")
        println("test after withContext02")
        println("test after launch")
        merge()
        move()
        // Suspends until the collector cancels or the channel closes, then prints.
        awaitClose {
            println("test await closed")
        }
    }

    suspend fun merge() {
        println("test merge")
    }

    fun move() {
        println("test move")
    }

    suspend fun test() {
        try {
            val downLoadJob = contextScope.launch {
                downLoadFile01().collect { println("test collect $it") }
            }
            // Cancels about 2 ms after launch, before any delayed send.
            delay(2L)
            try {
                downLoadJob.cancel()
                println("test job cancelled")
            } catch (e: Exception) {
                println("test catched error in test catching ${e.message}")
            }
        } catch (e: Exception) {
            println("test catched error in test catching ${e.message}")
        }
    }
}
