/*
 * Shows an app-update dialog whose main progress button, when tapped, opens the store detail page
 * on overseas builds, installs an APK that is already downloaded, or starts a download through
 * AppUpdateViewModel. The update info and the downloaded file URI are read from VersionHelper each
 * time they are accessed, not cached here. initView sets up clicks and texts first, then initEvent
 * collects downloadEventFlow and drives the button: Start and Progress show a percentage, Complete
 * switches to the install label, and Failed offers a retry dialog. onResume checks the flow's
 * current value again, so a failure that happened while the screen was paused still resets the
 * button.
 */
package com.ll.avatar.mobile.update

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.obvivia.kmpozonelayer.domain.config.api.VersionUpdateInfo
import com.ll.avatar.imui.utils.AppUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.AppUpdateDialogBinding
import com.ll.avatar.mobile.utils.FlavorUtils
import com.ll.avatar.mobile.utils.VersionHelper
import com.ll.avatar.pure_ext.getAppVersionName
import com.ll.avatar.pure_ext.toast
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.demo.AlertDialogFragment
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable
import com.ll.avatar.ui.utils.ToastUtils
import com.ll.avatar.ui.view.ProgressButton
import com.tencent.mmkv.MMKV

import java.text.DecimalFormat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// 应用更新弹窗
class AppUpdateDialogFragment : DialogFragment() {
    val TAG = "AppUpdateDialogFragment"
    lateinit var binding: AppUpdateDialogBinding
    /**
     * Called only from the negative button, just before the dialog dismisses itself, so it must be
     * set before the user can tap.
     */
    var onIgnoreUpdate: (() -> Unit)? = null // 稍后再说回调
    /**
     * Scoped to this fragment, so the download state and its flow survive configuration changes
     * while the dialog stays.
     */
    val viewModel: AppUpdateViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LoggerUtil.debug(TAG, "onCreateView >>>")
        // Must be assigned before initView, which sets listeners and texts on this binding.
        binding = AppUpdateDialogBinding.inflate(inflater)
        initView()
        initEvent()
        return makeDialogDraggable(
            binding.root,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            cancelable = false,
            touchCloseable = false,
            draggable = true
        )
    }

    private fun initEvent() {
        // collectLatest cancels the handling of an event if a newer one arrives first, so only the
        // latest progress reaches the button.
        lifecycleScope.launch(Dispatchers.Main) {

            viewModel.downloadEventFlow.collectLatest { event ->
                val df = DecimalFormat("##.##")
                // The else branch ignores any other event value, leaving the button unchanged.
                when (event) {
                    ApkDownloadEvent.Start -> {
                        LoggerUtil.info(TAG, "downloadEventFlow >>> ApkDownloadEvent.Start")
                        // 切换到进度状态，显示进度百分比
                        binding.positiveButton.apply {
                            state = ProgressButton.State.progress
                            progress = (0f)
                            state_progress_text = "0%"
                        }
                    }

                    is ApkDownloadEvent.Progress -> {
                        LoggerUtil.info(TAG, "downloadEventFlow >>> ApkDownloadEvent.Progress = ${event.progress}")
                        // 更新进度条和进度百分比
                        binding.positiveButton.apply {
                            progress = (event.progress)
                            // The progress is treated as a 0 to 100 percentage, since it is shown
                            // with a % sign.
                            state_progress_text = "${df.format(event.progress)}%"
                        }
                    }
                    ApkDownloadEvent.Complete -> {
                        LoggerUtil.info(TAG, "downloadEventFlow >>> ApkDownloadEvent.Complete")
                        binding.positiveButton.apply {
                            state = ProgressButton.State.enable
                            // On the next tap, the install branch runs only if
                            // VersionHelper.downloadApkUri is no longer empty.
                            state_enabled_text = getString(R.string.Update_button_install)
                        }
                        binding.tvContent.text = getString(R.string.Update_downloaded_text)
                    }
                    ApkDownloadEvent.Failed -> {
                        LoggerUtil.error(TAG, "downloadEventFlow >>> ApkDownloadEvent.Failed")
                        showDownloadFail()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LoggerUtil.debug(TAG, "onResume >>>")
        val downloadEvent = viewModel.downloadEventFlow.value
        // Reads the current value instead of waiting for a new emission, so a failure that
        // happened while the screen was paused is still shown.
        if (downloadEvent is ApkDownloadEvent.Failed){
            LoggerUtil.error(TAG, "onResume >>> download failed! show Retry dialog!")
            // 让用户重新点击
            binding.positiveButton.apply {
                state = ProgressButton.State.enable
                state_enabled_text = activity?.getString(R.string.Update_button_update)
                state_progress_text = activity?.getString(R.string.Update_button_update)
            }
            showDownloadFail()
        }
    }

    private fun initView() {
        // This early exit comes before any listener is set, and the later updateNotice!! calls in
        // this method depend on it.
        if (updateNotice == null){
            LoggerUtil.error(TAG, "initView >>> updateNotice is null!")
            dismissAllowingStateLoss()
            return
        }
        if (!::binding.isInitialized) {
            LoggerUtil.error(TAG, "initView >>> binding is not initialized!")
            binding = AppUpdateDialogBinding.inflate(layoutInflater)
        }

        binding.positiveButton.setClickListener(object : View.OnClickListener{
            @SingleClick
            override fun onClick(v: View?) {
                // Overseas builds never download an APK and only open the app detail page.
                if (FlavorUtils.isOversea()) {
                    // 海外版更新
                    activity?.let {
                        AppUtils.launchAppDetail(it)
                        LoggerUtil.debug(TAG,"initView >>> launchAppDetail")
                    }
                } else {
                    // A non-empty URI means a finished download is ready to install. An empty URI
                    // means a download has to be started.
                    downLoadApkUri.let { uri ->
                        if (uri.isNotEmpty()) {
                            // 安装已经下载好的Apk
                            val realUri = Uri.parse(uri)
                            LoggerUtil.debug(TAG, "installApk >>> $realUri ")
                            if (realUri.path.isNullOrEmpty()) {
                                LoggerUtil.error(TAG, "installApk >>> $realUri ")
                                this@AppUpdateDialogFragment.toast("获取下载文件路径失败，请重启App安装")
                            }
                            context?.let {
                                VersionHelper.installApk(it, realUri)
                            } ?: LoggerUtil.error(TAG, "installApk >>> context is null!")
                        } else {
                            // 下载中或没有更新信息时不响应点击
                            if (binding.positiveButton.state != ProgressButton.State.progress && updateNotice != null) {
                                context?.let { context ->
                                    val fileSize = try {
                                        (updateNotice!!.packageSize.toFloat() * 1024f * 1024f).toLong()
                                    } catch (e: Exception) {
                                        LoggerUtil.error(TAG, e)
                                        0L
                                    }
                                    // If there is not enough space, only a toast is shown and no
                                    // download starts.
                                    if (!AppUtils.checkStorageSpaceAvailable(fileSize)){
                                        ToastUtils.normal(context,getString(R.string.update_need_more_storage))
                                    }else{
                                        viewModel.downloadAPK(context, updateNotice!!.downloadUrl)
                                    }
                                } ?: LoggerUtil.error(TAG, "downloadAPK >>> context is null!")
                            }
                        }
                    }

                }
            }
        })

        //强制更新时，不显示“稍后再说”按钮
        if (updateNotice!!.forceUpdate) {
            // With a forced update there is no button to skip the update.
            binding.negativeButton.visibility = View.GONE
        } else {
            // Saves the skipped package URL in the default MMKV under "update_later", cancels any
            // running download, runs the callback and then dismisses the dialog.
            binding.negativeButton.setOnClickListener {
                //保存最后一次取消下载的地址
                MMKV.defaultMMKV().putString("update_later",updateNotice?.downloadUrl)
                //不下载更新包
                viewModel.cancelDownload(requireContext())
                onIgnoreUpdate?.invoke()
                dismissAllowingStateLoss()
            }
        }


        // Fills the version name into the localized format string.
        binding.tvVersion.text = String.format(
            getString(R.string.Update_popup_version),
            updateNotice?.getAppVersionName()
        )

        // Sets the first text from the download state: the install label if a file is already
        // downloaded, otherwise a prompt that includes the package size.
        downLoadApkUri.let {
            if (it.isNotEmpty()) {
                LoggerUtil.debug(TAG,"initView >>> downloadUri = $it")
                binding.positiveButton.apply {
                    state_enabled_text = activity?.getString(R.string.Update_button_install)
                }
                binding.tvContent.text = getString(R.string.Update_downloaded_text)
            } else {
                binding.tvContent.text = getString(R.string.Update_popup_text_1) + "\n" +
                        String.format(
                            getString(R.string.Update_popup_text_2),
                            updateNotice?.packageSize
                        )
            }
        }
    }

    // 获取最新版本信息
    private val updateNotice: VersionUpdateInfo?
        get() = VersionHelper.appUpdateNoticeData.value

    // 获取下载应用的Uri
    private val downLoadApkUri: String
        get() = VersionHelper.downloadApkUri

    //下载失败
    private fun showDownloadFail() {
        // The cast is needed because the retry dialog is shown through supportFragmentManager. If
        // the context is not a FragmentActivity, nothing is shown.
        val context = this.context as? FragmentActivity ?: run {
            LoggerUtil.error(TAG, "showDownloadFail >>> activity null!")
            return
        }
        // Confirming starts the download again with the same URL from the current update info. The
        // dialog has no title, an empty cancel text and an empty tag.
        AlertDialogFragment(
            null,
            context.getString(R.string.app_update_failed),
            confirmAction = {
                viewModel.downloadAPK(context, updateNotice!!.downloadUrl)
            },
            confirmText = getString(R.string.app_update_retry),
            cancelText = ""
        ).show(context.supportFragmentManager, "")
    }

}
