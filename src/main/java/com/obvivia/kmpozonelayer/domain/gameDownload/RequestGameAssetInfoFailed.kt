/*
 * Exception for a failed game asset info request, carrying only a message.
 */
package com.obvivia.kmpozonelayer.domain.gameDownload

class RequestGameAssetInfoFailed(message: String): Exception(message)
