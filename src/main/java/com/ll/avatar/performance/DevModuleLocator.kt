/*
 * Creates one DevModuleImpl on the first get and returns that same instance afterwards.
 */
package com.ll.avatar.performance

object DevModuleLocator {
    private var mModule: DevModule? = null

    fun get(): DevModule {
        if (mModule == null) {
            mModule = DevModuleImpl()
        }
        return mModule!!
    }
}
