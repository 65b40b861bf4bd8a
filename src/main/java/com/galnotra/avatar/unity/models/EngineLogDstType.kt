/*
 * Lists the log destination kinds, and each value is spelled exactly like its constant name.
 */
package com.galnotra.avatar.unity.models

enum class EngineLogDstType(val value: String) {
    WarehouseEngine("WarehouseEngine"),
    WarehouseGamePlay("WarehouseGamePlay"),
    SLSEngine("SLSEngine")
}
