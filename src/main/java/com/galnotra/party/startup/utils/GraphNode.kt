/*
 * A graph node keyed by launcher class, where data-class equality merges equal classes into one
 * node.
 */
package com.galnotra.party.startup.utils

import com.galnotra.party.startup.ILauncher

internal data class GraphNode(val clazz: Class<out ILauncher>)
