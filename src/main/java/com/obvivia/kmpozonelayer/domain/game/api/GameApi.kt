/*
 * Marker interface for game endpoints that adds nothing beyond the DataApi contract.
 */
package com.obvivia.kmpozonelayer.domain.game.api

import com.obvivia.kmpozonelayer.infrastructure.network.DataApi

interface GameApi : DataApi
