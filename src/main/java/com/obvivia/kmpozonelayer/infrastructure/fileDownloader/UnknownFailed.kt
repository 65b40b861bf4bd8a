/*
 * Plain Exception subclass carrying only a message, with no cause attached.
 */
package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

class UnknownFailed(message: String) : Exception(message)
