/*
 * Exception subclass holding only a message; it adds no fields or behaviour.
 */
package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

class ValidateFileFailed(message: String) : Exception(message)
