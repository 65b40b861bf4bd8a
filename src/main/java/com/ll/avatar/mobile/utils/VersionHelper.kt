/*
 * Decides whether a newer build should be offered and shows the update dialog.
 * checkAndShowUpdateDialog uses the notice cached in appUpdateNoticeData, or fetches one from the
 * update service and caches it. It then filters the notice by build version, the force flag and
 * the URL stored under UPDATE_LATER_URL. When no update is due, the APK recorded under
 * LAST_INSTALLED_APK_URI is deleted. installApk hands a URI to the system installer.
 */
package com.ll.avatar.mobile.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.AppUtils
import com.obvivia.kmpozonelayer.domain.config.api.VersionUpdateInfo
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.ResultType
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.update.AppUpdateDialogFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VersionHelper {
  private val TAG = VersionHelper::class.java.simpleName

  /**
   * Reused by checkAndShowUpdateDialog unless forceRemote is set; postValue updates it later on
   * the main thread, so a call made right after a fetch may fetch again.
   */
  val appUpdateNoticeData = MutableLiveData<VersionUpdateInfo>()

  /**
   * Read from MMKV on first access to the object; empty means no downloaded APK is recorded.
   */
  var downloadApkUri = MMKV.defaultMMKV().getString(LAST_INSTALLED_APK_URI, "").orEmpty()
      private set

  /**
   * Synchronized on VersionHelper so the field and its MMKV copy are written together.
   */
  @Synchronized
  fun updateDownloadedApkUri(uri: String) {
    downloadApkUri = uri
    MMKV.defaultMMKV().putString(LAST_INSTALLED_APK_URI, downloadApkUri)
  }

  /**
   * True only when the notice's build is newer than the installed version code and it is either
   * forced or its URL differs from the saved one; e.g. installed 200, notice 201, not forced, URL
   * equal to the saved one gives false.
   */
  private fun needShowUpdateDialog(updateNotice: VersionUpdateInfo): Boolean {
    return updateNotice.buildVersion > AppUtils.getAppVersionCode()
        && (updateNotice.forceUpdate || !isIgnoredUpdate(updateNotice.downloadUrl))
  }

  private fun isIgnoredUpdate(downloadUrl: String): Boolean {
    // Only an exact match with the stored URL counts as ignored.
    val ignoredUrl = MMKV.defaultMMKV().getString(UPDATE_LATER_URL, "")
    return ignoredUrl == downloadUrl
  }

  /**
   * Called when no update is pending, so a downloaded installer that is no longer needed is
   * removed.
   */
  private fun deleteOldApk() {
    if (downloadApkUri.isEmpty()) {
      LoggerUtil.debug(TAG, "deleteOldApk >>> downloadApkUri is empty!")
      return
    }
    val apkUri = downloadApkUri.toUri()
    try {
      // With no current activity resultDel is null, which counts as failure and keeps the stored
      // URI.
      val resultDel = AppManager.currentActivity()?.contentResolver?.delete(apkUri, null, null)
      // The stored URI is cleared only when exactly one row was deleted.
      if (resultDel != 1) {
        LoggerUtil.error(TAG, "Failed(${apkUri.path}) to delete the file.")
      } else {
        updateDownloadedApkUri("")
        LoggerUtil.debug(TAG, "File(${apkUri.path}) successfully deleted.")
      }
    } catch (exception: Exception) {
      LoggerUtil.error(TAG, "Error deleting the file(${apkUri.path}).", exception)
    }
  }

  /**
   * Errors from startActivity, such as no installer handling the intent, are logged, not thrown.
   */
  fun installApk(activity: Context, uri: Uri) {
    try {
      val installIntent = Intent(Intent.ACTION_VIEW)
      // 设置安装的类型
      installIntent.setDataAndType(uri, "application/vnd.android.package-archive")
      // 授予读取 uri 的权限，并在新任务中启动
      installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
      activity.startActivity(installIntent)
    } catch (exception: Exception) {
      LoggerUtil.error(TAG, "installApk >>> error uri:$uri " +
          "downloadApkUri:${downloadApkUri}", exception)
    }
  }

  private fun mockAppUpdateNotice(): FetchResult<VersionUpdateInfo> {
    return FetchResult(
        ResultType.SUCCESS,
        VersionUpdateInfo(
            "0.7.0.44.20189",
            true,
            "358",
            "http://downloads.example/release/android/Paidui_0.1.0.10111_32.apk",
            20f,
            200,
        )
    )
  }

  suspend fun checkAndShowUpdateDialog(
      activity: FragmentActivity? = null,
      forceRemote: Boolean = false,
      onlyCheckForceUpdate: Boolean = true,
      onIgnoreUpdate: (() -> Unit)? = null,
  ): UpdateResult {
    // A version code of 1 skips the check and reports that no dialog was shown.
    if (AppUtils.getAppVersionCode() == 1) return UpdateResult.Success(false)
    val cachedUpdateNotice = if (!forceRemote) appUpdateNoticeData.value else null
    val updateNotice = cachedUpdateNotice ?: run {
      val updateResultNet = OzoneLayer.updateService
        .checkVersionUpdate(
          "Android",
          "${AppUtils.getAppVersionName()}.${AppUtils.getAppVersionCode()}"
        )
      // On a failed fetch the cache is left unchanged.
      if (updateResultNet.isFailure) return UpdateResult.Failure
      // The raw response is cached even when the filter below turns it into null.
      appUpdateNoticeData.postValue(updateResultNet.value)
      // A notice with an empty latestAppVersion or a build no newer than the installed one becomes
      // null.
      updateResultNet.value?.takeIf {
        it.latestAppVersion.isNotEmpty() && it.buildVersion > AppUtils.getAppVersionCode()
      }
    }
    return when {
      // A cached notice skips the filter above, but needShowUpdateDialog checks the build again.
      updateNotice == null || !needShowUpdateDialog(updateNotice) -> {
        deleteOldApk()
        UpdateResult.Success(false)
      }
      // With onlyCheckForceUpdate, the default, optional updates are never shown.
      !updateNotice.forceUpdate && onlyCheckForceUpdate -> {
        UpdateResult.Success(false)
      }
      else -> {
        // showNow runs on the main thread so the dialog is attached before returning; with a null
        // activity nothing is shown, yet Success(true) is returned.
        activity?.supportFragmentManager?.let { fm ->
          withContext(Dispatchers.Main) {
            val appUpdateDialogFragment = AppUpdateDialogFragment()
            appUpdateDialogFragment.onIgnoreUpdate = onIgnoreUpdate
            appUpdateDialogFragment.showNow(fm, "")
            appUpdateDialogFragment
          }
        }
        UpdateResult.Success(true)
      }
    }
  }

  /**
   * MMKV key whose stored download URL marks a non-forced update as ignored.
   */
  const val UPDATE_LATER_URL = "update_later"

  private const val LAST_INSTALLED_APK_URI = "last_installed_apk_uri"

}
