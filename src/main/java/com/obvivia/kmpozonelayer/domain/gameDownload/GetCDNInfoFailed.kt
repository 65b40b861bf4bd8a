/*
 * Exception for failing to get CDN info, carrying only a message.
 */
package com.obvivia.kmpozonelayer.domain.gameDownload

class GetCDNInfoFailed(message: String): Exception(message)
