/*
 * Serializable ResponseModel with no fields at all.
 */
package com.obvivia.kmpozonelayer.infrastructure.network

import kotlinx.serialization.Serializable

@Serializable
class EmptyModel : ResponseModel
