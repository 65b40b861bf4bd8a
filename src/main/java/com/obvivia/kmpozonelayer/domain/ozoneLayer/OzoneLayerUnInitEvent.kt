/*
 * A layer event whose public message defaults to a not-initialized notice.
 */
package com.obvivia.kmpozonelayer.domain.ozoneLayer

data class OzoneLayerUnInitEvent(
    val message: String = "ozone layer has not been initialized"
) : LayerEvent
