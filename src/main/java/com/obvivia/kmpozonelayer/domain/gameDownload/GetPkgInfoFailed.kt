/*
 * Exception for failing to get package info, carrying only a message.
 */
package com.obvivia.kmpozonelayer.domain.gameDownload

class GetPkgInfoFailed(message: String): Exception(message)
