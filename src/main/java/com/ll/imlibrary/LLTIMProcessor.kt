package com.ll.imlibrary

import com.ll.avatar.platform.module.ParamsSupplier
import com.ll.imlibrary.model.IMState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * IM实现处理类
 */
interface LLTIMProcessor {
    val coroutineScope: CoroutineScope

    val coroutineDispatcher: CoroutineDispatcher

    /**
     * stateFlow is mutable so the processor can publish IMState changes.
     */
    fun init(imModule: LLTIMContainer, paramsSupplier: ParamsSupplier?, stateFlow: MutableStateFlow<IMState>)
}
