/*
 * Contract for a unit that loads with a context and optional parameters, and later unloads.
 */
package com.ll.avatar.lib.module

import android.content.Context

interface Module {

    suspend fun load(context: Context, paramsSupplier: ParamsSupplier? = null)

    suspend fun unload()
}
