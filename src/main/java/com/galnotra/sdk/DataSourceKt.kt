/*
 * Wraps an AuthChecker in ReportingOneKeyDelegate, returning an existing delegate unchanged.
 */
package com.galnotra.sdk

internal fun AuthChecker.asCachedDataSource(): AuthChecker {
    return this as? ReportingOneKeyDelegate ?: ReportingOneKeyDelegate(this)
}
