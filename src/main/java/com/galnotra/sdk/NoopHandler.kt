package com.galnotra.sdk

/**
 * 哑处理器类。
 *
 * @see ValueBase
 */
object NoopHandler : ValueBase<Nothing>()
