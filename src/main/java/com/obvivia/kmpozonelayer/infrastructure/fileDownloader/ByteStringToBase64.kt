/*
 * Converts a hex string to Base64 by reading each two-character pair as one byte, and gives the
 * MD5 hex of a string's UTF-8 bytes.
 */
package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

import io.ktor.util.encodeBase64
import okio.ByteString.Companion.encodeUtf8

fun String.byteStringToBase64(): String {
	// Pairs such as "ff" parse to 255, which becomes byte -1; a non-hex pair throws
	// NumberFormatException.
	val byteArray: ByteArray =
		this.chunked(2)
			.map { it.toInt(16).toByte() }
			.toByteArray()
	val base64Encoded = byteArray.encodeBase64()
	return base64Encoded
}

fun String.md5(): String = this.encodeUtf8().md5().hex()
