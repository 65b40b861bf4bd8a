/*
 * Runs tasks on coroutines grouped by key: each key gets an unlimited channel drained in order by
 * one consumer coroutine, and at most mLimitCapacity keys hold a channel at once. Tasks that are
 * not KeyedTask share one default key. The loop over the sequential channel waits on mWaitMutex
 * when no slot is free, and releaseChannelPermit wakes it when a consumer ends. The two-channel
 * open adds a loop whose SEQUENTIAL_IMMEDIATE tasks skip the cap. Both maps change only under
 * mPermitMutex.
 */
package com.ll.avatar.platform.task

import com.ll.avatar.platform.utils.LoggerUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class KeyedLimitedSelector(private val mCoroutineScope:CoroutineScope,
                           private val mCoroutineDispatcher: CoroutineDispatcher,
                           private val mLimitCapacity: Int):
    Selector {
    val TAG = "KeyedLimitedSelector"
    /**
     * Shared key for every non-keyed task, so those tasks run one after another on one consumer.
     */
    private val mDefaultKey = DefaultKey()

    private val mConsumeJobMap = HashMap<DispatchKey, Job>()

    /**
     * Its size is what the capacity check counts.
     */
    private val mPermitChannelMap = HashMap<DispatchKey, Channel<Task>>()

    private var mSeqChannel:Channel<Task>? = null
    private var mSeqImmediateChannel:Channel<Task>? = null
    private val mPermitMutex = Mutex()
    private var mSeqSelectorJob: Job? = null
    private var mSeqImmediateSelectorJob: Job? = null
    /**
     * Serves as a wake-up signal: the dispatch loop locks it to wait, releaseChannelPermit unlocks
     * it.
     */
    val mWaitMutex = Mutex()



    override fun open(channel: Channel<Task>) {
        mSeqChannel = channel
        mSeqSelectorJob = mCoroutineScope.launch(mCoroutineDispatcher)  {
            // Tasks are taken strictly in order, so one task waiting for a slot holds back all
            // later ones.
            for (task in channel) {
                if (!isActive) {
                    LoggerUtil.debug(TAG, "task $task not dispatch because selector closed!")
                    break
                }
                // No permit available: suspend until a consumer releases one, then retry
                while (!tryDispatchTask(task)) {
                    mWaitMutex.lock()
                }
            }
        }
    }

    internal fun open(seqChannel: Channel<Task>, seqImmediateChannel: Channel<Task>) {
        open(seqChannel)
        mSeqImmediateChannel = seqImmediateChannel
        mSeqImmediateSelectorJob = mCoroutineScope.launch(mCoroutineDispatcher) {
            for (task in seqImmediateChannel) {
                LoggerUtil.debug(TAG, "seqImmediateChannel get task: $task")
                if (!isActive) {
                    LoggerUtil.error(TAG, "task $task not dispatch because selector closed!")
                    break
                }
                // Tasks here are tried once and never wait for a slot.
                val dispatched = tryDispatchTask(task)
                if (!dispatched) {
                    LoggerUtil.error(TAG, "Task $task dispatch failed!")
                }
            }
        }
    }

    override suspend fun close() {
        mSeqSelectorJob?.cancel()
        mSeqSelectorJob = null
        mSeqImmediateSelectorJob?.cancel()
        mSeqImmediateSelectorJob = null
        // Cancelled consumers later close their channels and drop their map entries in their
        // finally blocks.
        mPermitMutex.withLock {
            mConsumeJobMap.values.forEach {
                it.cancel()
            }
            mConsumeJobMap.clear()
        }
    }





    internal suspend fun tryDispatchTask(task: Task): Boolean {
        val key = if (task is KeyedTask) {
            task.getKey()
        } else mDefaultKey

        val mode = task.getTaskMode()
        mPermitMutex.withLock {

            // An unlimited channel refuses trySend only once closed, so failure means this key's
            // consumer ended and a new channel is made below.
            mPermitChannelMap[key]?.trySend(task)?.run {
                if (isSuccess) {
                    return true
                } else null
            }

            // Example: with cap 2 and keys A and B holding channels, a task for new key C returns
            // false; a SEQUENTIAL_IMMEDIATE task for C makes a third entry.
            if (mode != TaskMode.SEQUENTIAL_IMMEDIATE && mPermitChannelMap.size >= mLimitCapacity) {
                return false
            }

            val channel = Channel<Task>(Channel.UNLIMITED)
            // Replaces any closed channel left for this key, so the old consumer's release leaves
            // this entry alone.
            mPermitChannelMap[key] = channel

            return channel.trySend(task).run {
                if (isSuccess) {
                    val job = taskConsume(key, channel)
                    mConsumeJobMap[key] = job
                    true
                } else false
            }
        }
    }

    private fun taskConsume(taskKey: DispatchKey, channel: Channel<Task>): Job {
        return mCoroutineScope.launch(mCoroutineDispatcher) {
            try {
                while (isActive) {
                    mPermitMutex.withLock {
                        // The receive happens under the same lock as dispatch. An empty channel
                        // ends this consumer, and so does a null result from run. It is closed
                        // under that lock, so a task dispatched meanwhile finds it closed and gets
                        // a new channel instead of being left in one nobody reads.
                        channel.tryReceive().getOrNull().also { if (it == null) channel.close() }
                    }?.run {
                        try {
                            run()
                        } catch (e: Exception) {
                            LoggerUtil.error(TAG, "task $this failed: $e")
                            // Returning Unit keeps the chain non-null, so a failing task does not
                            // stop the consumer.
                            Unit
                        }
                    }?.apply {
                        if (!isActive) {
                            return@launch
                        }
                    } ?: return@launch
                }
            } finally {
                // Runs on cancellation too, so no later dispatch can add tasks here.
                channel.close()
                releaseChannelPermit(taskKey, channel)
            }
        }
    }





    private suspend fun releaseChannelPermit(taskKey: DispatchKey, channel: Channel<Task>) {
        LoggerUtil.debug(TAG, "releaseChannelPermit : ${taskKey.hashCode()}")
        mPermitMutex.withLock {
            // The key may already hold a newer channel and consumer; those stay.
            if (mPermitChannelMap[taskKey] === channel) {
                mPermitChannelMap.remove(taskKey)
                mConsumeJobMap.remove(taskKey)
            }
            // Wakes a waiting dispatch loop whenever a consumer ends, whether or not this call
            // freed a slot.
            if (mWaitMutex.isLocked)
                mWaitMutex.unlock()
        }
    }
}
