/*
 * Empty serializable abstract base; payload types must subclass it to be instantiated.
 */
package com.obvivia.kmpozonelayer.domain.subscription

import kotlinx.serialization.Serializable

@Serializable
abstract class PushPayload
