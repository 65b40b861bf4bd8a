/*
 * Kinds of result a download reports: completion, failure, progress.
 */
package com.obvivia.kmpozonelayer.infrastructure.fileDownloader

enum class DownloadResultType {
    DownloadCompleted,
    DownloadFailed,
    Progress,
}
