/*
 * Keeps one process-wide LLTIMModule, built lazily under a lock as an LLTIMContainer over a
 * processor. It hands the Application to the module whichever of the two is set first. Calling
 * get() without an argument uses a DefaultIMProcessor on Dispatchers.Default, and once a module
 * exists any processor passed later is ignored.
 */
package com.ll.imlibrary

import android.app.Application
import com.ll.avatar.platform.module.CloseableCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 定位LLT中央处理器
 */
object LLTIMModuleLocator {

    private var mModule: LLTIMModule? = null

    private var mApplication: Application? = null

    @Synchronized
    internal fun attachApplication(application: Application) {
        mApplication = application
        (mModule as? LLTIMContainer)?.appContext = application
    }

    @Synchronized
    fun get(): LLTIMModule {
        return mModule ?: get(DefaultIMProcessor(CloseableCoroutineScope("LLTIMModule"), Dispatchers.Default))
    }

    @Synchronized
    fun get(processor: LLTIMProcessor): LLTIMModule {
        if (mModule == null) {
            mModule = LLTIMContainer(processor).also {
                // attachApplication also reaches a module that an earlier get() created.
                mApplication?.let { application ->
                    it.appContext = application
                }
            }
        }
        return mModule!!
    }

    @Synchronized
    fun destroy() {
        mModule?.let {
            // unload suspends, so it runs in a coroutine and destroy returns before unloading
            // ends, while mModule is already cleared for the next get().
            GlobalScope.launch(Dispatchers.Default) {
                it.unload()
            }
        }
        mModule = null
    }
}
