/*
 * Progress of one slice, by index, of the download for url.
 */
package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

data class SliceProgress(val url: String, val sliceIndex: Int, val progress: Progress)
