package com.galnotra.sdk

/**
 * Holder of a value.
 *
 * @param T type of the value.
 * @property value the value to hold.
 */
class ValueWrapper<T>(val value: T) : ValueBase<T>()
