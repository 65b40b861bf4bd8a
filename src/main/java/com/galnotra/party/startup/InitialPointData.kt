package com.galnotra.party.startup

/**
 * An initial point, named as AppStartupHelper names it; equal names are the same point.
 */
data class InitialPointData(val name: String)
