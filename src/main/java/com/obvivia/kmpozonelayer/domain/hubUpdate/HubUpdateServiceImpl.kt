/*
 * Keeps two scene files, one common and one place, in the hub files directory matched against the
 * SHA-256 digests returned by a hub resource fetch, and reports through a boolean state flow when
 * the check is done. checkLocalSmapResourceState fetches the resource info, and
 * handleSuccessResult checks each final file and its copy in a temp subdirectory. A valid temp
 * copy is moved over a stale final file. A resource with neither copy valid is downloaded into the
 * temp path in the background, so the move only happens on a later check. The flow is set to true
 * on every return path, whether or not the files are current.
 */
package com.obvivia.kmpozonelayer.domain.hubUpdate

import android.app.Application
import com.obvivia.kmpozonelayer.domain.hubUpdate.api.HubResourceApiResponse
import com.obvivia.kmpozonelayer.domain.hubUpdate.api.HubResourceInfo
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerContext
import com.obvivia.kmpozonelayer.infrastructure.expects.FILESYSTEM
import com.obvivia.kmpozonelayer.infrastructure.expects.getHubFilesDirectory
import com.obvivia.kmpozonelayer.infrastructure.fileDownloader.FileDownloadRequest
import com.obvivia.kmpozonelayer.infrastructure.fileDownloader.Priority
import com.obvivia.kmpozonelayer.infrastructure.fileDownloader.SHA256FileValidator
import com.obvivia.kmpozonelayer.infrastructure.fileDownloader.SingleFileDownloadTask
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.ResultType
import com.obvivia.kmpozonelayer.infrastructure.network.contextScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okio.Path.Companion.toPath

class HubUpdateServiceImpl(private val layerContext: LayerContext, coroutineScope: CoroutineScope) : HubUpdateService {
    /**
     * Pairs one fetched resource description with its final path and its temp download path; both
     * paths use the same file name.
     */
    data class ResourceInfo(
        val resource: HubResourceInfo,
        val filePath: String,
        val tempFilePath: String
    )

    /**
     * Lazy, so the repository and the constructor's coroutine scope are only used on the first
     * fetch.
     */
    private val hubUpdateRepository by lazy {
        HubUpdateRepository(coroutineScope)
    }

    /**
     * Starts false and is only ever set to true, so collectors see completion rather than whether
     * the files are current.
     */
    private val resourceReadyState = MutableStateFlow(false)
    private val commonFileName = "WardrobePlaceHolder_common_b.scene"
    private val placeFileName = "WardrobePlaceHolder_place_b.scene"

    suspend fun fetchHubResource(): FetchResult<HubResourceApiResponse> = hubUpdateRepository.fetchHubResourceInfo()
    /**
     * Returns null when the hub directory is unavailable; otherwise returns a tempDownload
     * subdirectory of it.
     */
    private fun getHubTempFilesDirectory(appContext: Application): String? {
        val hubDirectory = getHubFilesDirectory(appContext) ?: return null
        return "$hubDirectory/tempDownload"
    }

    override suspend fun checkLocalSmapResourceState(): Flow<Boolean> {
        KotLog.d("hub resource start check state")
        val result = fetchHubResource()
        val resource = result.value
        // A failed fetch and a success with no value are handled alike: readiness is still
        // reported, and local files are left untouched.
        if (result.type == ResultType.FAILURE || resource == null) {
            KotLog.d("hub resource check state failed")
            resourceReadyState.tryEmit(true)
            return resourceReadyState
        }
        KotLog.d("hub resource check state success")
        handleSuccessResult(resource)
        return resourceReadyState
    }

    private suspend fun handleSuccessResult(apiResponse: HubResourceApiResponse) {
        val commonResource = apiResponse.commonResource
        val placeResource = apiResponse.placeResource

        val hubDirectory = getHubFilesDirectory(layerContext.appContext)
        if (hubDirectory == null) {
            KotLog.e("hub resource getHubFilesDirectory failed")
            resourceReadyState.tryEmit(true)
            return
        }
        val commonFilePath = "$hubDirectory/$commonFileName"
        val placeFilePath = "$hubDirectory/$placeFileName"
        val hubTempDirectory = getHubTempFilesDirectory(layerContext.appContext)
        if (hubTempDirectory == null) {
            KotLog.e("hub resource getHubTempFilesDirectory failed")
            resourceReadyState.tryEmit(true)
            return
        }
        val commonTempFilePath = "$hubTempDirectory/$commonFileName"
        val placeTempFilePath = "$hubTempDirectory/$placeFileName"
        val commonResourceInfo = ResourceInfo(commonResource, commonFilePath, commonTempFilePath)
        val placeResourceInfo = ResourceInfo(placeResource, placeFilePath, placeTempFilePath)

        // Each flag records whether that file exists with the expected digest; the four flags
        // together choose between doing nothing, moving temp files, or downloading.
        var latestRes: Boolean
        var latestTempRes: Boolean
        var latestPlace: Boolean
        var latestTempPlace: Boolean

        val sharedValidator = SHA256FileValidator()
        latestRes = sharedValidator.validateFileWithDigest(
            filePath = commonResourceInfo.filePath,
            expectedDigest = commonResourceInfo.resource.sha256,
            false
        )
        latestPlace = sharedValidator.validateFileWithDigest(
            filePath = placeResourceInfo.filePath,
            expectedDigest = placeResourceInfo.resource.sha256,
            false
        )
        latestTempRes = sharedValidator.validateFileWithDigest(
            filePath = commonResourceInfo.tempFilePath,
            expectedDigest = commonResourceInfo.resource.sha256,
            false
        )
        latestTempPlace = sharedValidator.validateFileWithDigest(
            filePath = placeResourceInfo.tempFilePath,
            expectedDigest = placeResourceInfo.resource.sha256,
            false
        )
        // Both final files are current, so the temp copies are not looked at.
        if (latestRes && latestPlace) {
            KotLog.d("hub resource are latest")
            resourceReadyState.tryEmit(true)
            return
        }
        // Both temp copies are valid, so each stale final file is replaced by its temp copy; a
        // failed move falls through to the background step below.
        if (latestTempRes && latestTempPlace) {
            latestRes = processSingleResource(latestRes, latestTempRes, commonResourceInfo)
            latestPlace = processSingleResource(latestPlace, latestTempPlace, placeResourceInfo)
            if (latestRes && latestPlace) {
                KotLog.d("hub resource move from temp to dest success")
                resourceReadyState.tryEmit(true)
                return
            }
        } else if (latestRes != latestPlace) {
            if (!latestRes && latestTempRes) {
                latestRes = processSingleResource(latestRes, latestTempRes, commonResourceInfo)
            }
            if (!latestPlace && latestTempPlace) {
                latestPlace = processSingleResource(latestPlace, latestTempPlace, placeResourceInfo)
            }
        }
        if (latestRes && latestPlace) {
            KotLog.d("hub resource are latest")
            resourceReadyState.tryEmit(true)
            return
        }
        // Report readiness first, then fetch the outdated resources in the background
        resourceReadyState.tryEmit(true)
        // The two downloads run independently, and each skips itself unless both its final file
        // and its temp copy are invalid.
        contextScope.launch {
            processTempResources(latestRes, latestTempRes, commonResource, commonResourceInfo.tempFilePath)
        }
        contextScope.launch {
            processTempResources(latestPlace, latestTempPlace, placeResource, placeResourceInfo.tempFilePath)
        }
    }

    /**
     * Returns the new "final file is current" flag. It moves the temp file only when the final
     * file is stale and the temp copy is valid; a thrown exception is logged and reported as false
     * instead of propagating.
     */
    private suspend fun processSingleResource(
        latestRes: Boolean,
        latestTempRes: Boolean,
        resourceInfo: ResourceInfo,
    ): Boolean {
        return if (!latestRes && latestTempRes) {
            val result = runCatching {
                FILESYSTEM.atomicMove(resourceInfo.tempFilePath.toPath(), resourceInfo.filePath.toPath())
            }
            result.exceptionOrNull()?.let {
                KotLog.e("hub resource move from temp to dest failed exception = $it")
            }
            result.isSuccess
        } else {
            latestRes
        }
    }

    /**
     * Downloads to the temp path only, so the file is digest-checked and moved by a later
     * checkLocalSmapResourceState call.
     */
    suspend fun processTempResources(
        latestRes: Boolean,
        latestTempRes: Boolean,
        resource: HubResourceInfo,
        tempFilePath: String
    ) {
        // A valid temp copy is never overwritten, and a current final file never triggers a
        // download.
        if (!latestTempRes && !latestRes) {
            // Clears any partial or stale temp file first; with mustExist set to false, a missing
            // file is not an error.
            FILESYSTEM.delete(tempFilePath.toPath(), false)
            KotLog.d("hub resource start resource download task url = ${resource.url}")
            val downloadRequest = FileDownloadRequest(
                url = resource.url,
                outputPath = tempFilePath,
                priority = Priority.MEDIUM
            )

            SingleFileDownloadTask(downloadRequest).apply {
                // Collecting suspends until the download flow completes; each result type is only
                // printed, and the outcome is not checked here.
                start().collect {
                    println("hub resource download result = ${it.type}")
                }
            }
        }
    }
}
