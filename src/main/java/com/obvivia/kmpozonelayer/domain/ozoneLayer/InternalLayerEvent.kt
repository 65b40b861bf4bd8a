/*
 * Marker type for events sent on EventCenter's internal flow.
 */
package com.obvivia.kmpozonelayer.domain.ozoneLayer

interface InternalLayerEvent {
}
