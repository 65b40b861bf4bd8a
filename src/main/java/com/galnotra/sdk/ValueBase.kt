/*
 * Declares a sealed, covariant base type with no members of its own.
 */
package com.galnotra.sdk

sealed class ValueBase<out T>
