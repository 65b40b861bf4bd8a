/*
 * Wraps a coroutine Job, delegating every Job member to it except cancel. It also tracks the
 * current download stage, so that cancel only stops the job before the downloaded file is being
 * handled.
 */
package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import io.ktor.client.utils.EmptyContent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class FileDownloadJob(
	private val job: Job,
	private val url: String,
	private var downloadStatus: DownloadStatus
) : Job by job {
	override fun cancel(cause: CancellationException?) {
		KotLog.d(
			log_tag_preload,
			"FileDownloadJob cancal was called cause = ${cause?.message}, new = ${EmptyContent.status} url = $url \n"
		)
		// When the status is HANDLING_FILE, FAILED or COMPLETE, the cancel request is only logged,
		// so work on the output file is not interrupted.
		when(downloadStatus) {
			DownloadStatus.GETTING_FILE_INFO, DownloadStatus.DOWNLOADING -> {
				job.cancel("user cancelled download", cause)
			}
			else -> {}
		}
	}

	/**
	 * Callers must keep this status current, because cancel reads it to decide whether to stop the
	 * job.
	 */
	fun updateStatus(status: DownloadStatus) {
		KotLog.d(
			log_tag_preload,
			"FileDownloadJob updateStatus original = $downloadStatus, new = $status url = $url \n"
		)
		downloadStatus = status
	}

}
