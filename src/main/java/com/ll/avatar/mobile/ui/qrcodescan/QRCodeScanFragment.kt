/*
 * Runs a camera QR and barcode scanning screen that can also decode a code from a picked photo,
 * then hands the decoded text to the first matching handler in an ordered interceptor list.
 * onCreateView builds the views, configures the CameraScan and registers the interceptors. onStart
 * starts the camera only after the CAMERA permission is granted through generated permission-check
 * wrappers. A decode from either source sets isChecking and calls changeByCheckingStatus(true),
 * which stops the camera, hides the shimmer and shows a spinning loader. Each interceptor gets a
 * callback that clears isChecking and restores scanning, while onStop and onDestroyView stop,
 * release and cancel the camera and animators.
 */
package com.ll.avatar.mobile.ui.qrcodescan

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.zxing.Result
import com.king.zxing.CameraScan
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.DefaultCameraScan
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.king.zxing.config.ResolutionCameraConfig
import com.king.zxing.util.CodeUtils
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.imui.utils.ImagePickerUtils
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentQrCodeScanBinding
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.ui.qrcodescan.interceptor.DefaultInterceptor
import com.ll.avatar.mobile.ui.qrcodescan.interceptor.ExternalCodeInterceptor
import com.ll.avatar.mobile.ui.qrcodescan.interceptor.LocalGameInterceptor
import com.ll.avatar.mobile.ui.qrcodescan.interceptor.QRCodeInterceptor
import com.ll.avatar.mobile.ui.qrcodescan.interceptor.ShareCodeInterceptor
import com.ll.avatar.mobile.ui.share.UserShareFragmentArgs
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.dialog.PermissionDialog
import com.ll.avatar.ui.utils.ToastUtils
import com.lzy.imagepicker.bean.ImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class QRCodeScanFragment : Fragment(), ImagePickerUtils.OnSelectImageListener, CameraScan.OnScanResultCallback {

    /**
     * Assigned first thing in onCreateView; every view access below, including those inside
     * listeners and animator targets, relies on it already being set.
     */
    private var binding: FragmentQrCodeScanBinding by AutoClearedValue()
    // 调用摄像头的工具类
    private lateinit var cameraScan: CameraScan

    // 用来避免测续扫码判断为多个条形码
    private var isChecking = false

    /**
     * Loader spinner shown while a decoded code is being processed. It is created in initView and
     * runs until changeByCheckingStatus(false) or onDestroyView cancels it.
     */
    private var scanLoadingRotate: ObjectAnimator? = null

    /**
     * The fades are never started on their own; shimmerTranslate's update listener starts them, so
     * their timing follows the sweep position.
     */
    private var shimmerFadeIn: ObjectAnimator? = null
    private var shimmerFadeOut: ObjectAnimator? = null
    /**
     * Moves the scan line downward; it is built and started in initScanShimmer and restarted by
     * changeByCheckingStatus(false).
     */
    private var shimmerTranslate: ObjectAnimator? = null

    // 多类型的关于二维码内容判断处理
    private val codeInterceptors = arrayListOf<QRCodeInterceptor>()


    /**
     * Order matters: binding must exist before initCameraScan reads binding.previewView.
     * initInterceptors runs here because each interceptor captures findNavController(), the
     * activity or lifecycleScope.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentQrCodeScanBinding.inflate(inflater, container, false)

        initView()
        initCameraScan()
        initInterceptors()

        return binding.root
    }

    /**
     * While a code is still being processed, the camera is left off and the interceptor's
     * completion callback restarts it later. Otherwise the generated wrapper either calls
     * initCamera directly or requests CAMERA and ends in initCamera or onCameraDenied.
     */
    override fun onStart() {
        super.onStart()
        // ------- permission request -------
        if (!isChecking) {
            initCameraWithPermissionCheck()
        }
    }

    private fun initView() {
        // Sizes the statusBar spacer view to the system status bar height so the content below
        // starts beneath it.
        val layoutParams = binding.statusBar.layoutParams
        layoutParams.height = BarUtils.getStatusBarHeight()
        binding.statusBar.layoutParams = layoutParams

        initScanShimmer()

        // Back pops the navigation stack, and the album button goes through the generated storage
        // permission check before openPhotos runs.
        binding.tvBack.setOnClickListener { findNavController().popBackStack() }
        binding.cvMyQRCode.setOnClickListener { gotoMyQrCode() }
        binding.cvAlbum.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(v: View) {
                openPhotosWithPermissionCheck()
            }
        })


        scanLoadingRotate = ObjectAnimator.ofFloat(binding.loadingIcon, "rotation", 0f, 360f).apply {
            duration = 1200
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
        }
    }

    /**
     * Configures the camera without starting it; initCamera starts it once permission is granted.
     * Frame analysis is switched on and off separately with setAnalyzeImage, and results arrive in
     * onScanResultCallback because this fragment is registered as the callback.
     */
    @SuppressLint("RestrictedApi")
    private fun initCameraScan() {
        // 初始化CameraScan
        cameraScan = DefaultCameraScan(this, binding.previewView)

        // 设置是否全区域识别
        // 设置是否支持竖向条码及反色码
        val decodeConfig = DecodeConfig()
        // Decoding settings for the MultiFormatAnalyzer below: every format in ALL_HINTS, plus
        // vertical codes and codes with inverted luminance.
        decodeConfig
            .setHints(DecodeFormatManager.ALL_HINTS)
            .setSupportVerticalCode(true)
            .setSupportLuminanceInvert(true)
            .setAreaRectRatio(0.8f)
            .setFullAreaScan(true)

        // 设置震动
        // 设置声音
        // 设置分辨率
        // 设置是否需要自动缩放
        // 设置是否需要手势缩放
        // 暗光环境的阀值
        // 亮光环境阀值
        // 设置扫码回调
        // 设置扫码分析器
        // 设置是否分析图片
        cameraScan.setPlayBeep(false)
            .setVibrate(false)
            .setCameraConfig(ResolutionCameraConfig(requireContext()))
            .setNeedAutoZoom(false)
            .setNeedTouchZoom(true)
            .setDarkLightLux(45f)
            .setBrightLightLux(100f)
            .setOnScanResultCallback(this)
            .setAnalyzer(MultiFormatAnalyzer(decodeConfig))
            .setAnalyzeImage(true)
    }

    @SuppressLint("Recycle")
    private fun initScanShimmer() {
        // scale is the fraction of each 3000 ms sweep spent fading. Each fade lasts 3000 × 0.14 =
        // 420 ms, and the fade-out begins once translationY reaches 86% of the travel distance.
        val scale = 0.14f
        val translateHeight = ConvertUtils.dp2px(406f).toFloat()

        binding.scanShimmer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Example: on a 1080 px wide screen where 20 dp is 60 px, the height is (1080 − 60) /
            // 4.4 = 231.8, truncated to 231 px.
            height = ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20f)) / 4.4f).toInt()
        }

        val animDuration = (3000 * scale).toLong()
        val animStartEnd = translateHeight * (1 - scale)

        // These flags are shared by the listeners below so that each fade starts at most once per
        // sweep. They are reset when the sweep starts and on every repeat.
        var isFadeIn = false
        var isFadeOut = false

        shimmerFadeIn = ObjectAnimator.ofFloat(binding.scanShimmer, "alpha", 0f, 1f).apply {
            duration = animDuration
            interpolator = LinearInterpolator()
        }

        shimmerFadeOut = ObjectAnimator.ofFloat(binding.scanShimmer, "alpha", 1f, 0f).apply {
            duration = animDuration
            interpolator = LinearInterpolator()
        }

        shimmerTranslate = ObjectAnimator.ofFloat(binding.scanShimmer, "translationY", 0f, translateHeight)
            .apply {
                duration = 3000
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        isFadeIn = false
                        isFadeOut = false
                    }

                    // On each repeat, the previous cycle's fades are cancelled and the flags
                    // cleared, so the next update can start the fade-in again from alpha 0.
                    override fun onAnimationRepeat(animation: Animator) {
                        shimmerFadeIn?.cancel()
                        shimmerFadeOut?.cancel()
                        isFadeIn = false
                        isFadeOut = false
                    }
                })
                addUpdateListener {
                    val y = it.animatedValue as Float
                    // The first update of a cycle starts the fade-in. Example with translateHeight
                    // 1218 px: animStartEnd is 1047.48, so the fade-out starts about 2580 ms into
                    // the sweep and its 420 ms end with the sweep.
                    if (y >= 0f && y < translateHeight && !isFadeIn) {
                        shimmerFadeIn?.start()
                        isFadeIn = true
                    }
                    if (y >= animStartEnd && y < translateHeight && !isFadeOut) {
                        shimmerFadeOut?.start()
                        isFadeOut = true
                    }
                }
                start()
            }
    }

    private fun initInterceptors() {
        // Completion callback shared by every interceptor: clearing isChecking and calling
        // changeByCheckingStatus(false) restarts the camera, analysis and shimmer and hides the
        // loader.
        val onQRCodeHandled = {
            isChecking = false
            changeByCheckingStatus(false)
        }

        // Registration order is match priority. Both onScanResultCallback and onResult stop at the
        // first interceptor whose match returns true, so DefaultInterceptor, added last, is
        // reached only when none of the earlier ones match.
        codeInterceptors.add(
            LocalGameInterceptor(
                requireActivity() as MainActivity,
                findNavController(),
                onQRCodeHandled
            )
        )

        codeInterceptors.add(ExternalCodeInterceptor(requireContext(), lifecycleScope, onQRCodeHandled))

        codeInterceptors.add(
            ShareCodeInterceptor(
                requireContext(),
                lifecycleScope,
                findNavController(),
                onQRCodeHandled
            )
        )

        codeInterceptors.add(DefaultInterceptor(requireContext(), lifecycleScope, onQRCodeHandled))
    }

    /**
     * Called by CameraScan for a decoded frame. The isChecking guard switches the UI into the
     * checking state only once. The text, or an empty string for a null result, then goes to the
     * first matching interceptor.
     */
    override fun onScanResultCallback(result: Result?): Boolean {
        if (!isChecking) {
            isChecking = true
            changeByCheckingStatus(true)
        }

        val text =  result?.text?:""
        codeInterceptors.forEach {
            if (it.match(text)) {
                it.process(text)
                return true
            }
        }
        return true
    }

    /**
     * Checking stops the camera and analysis, hides the options and shimmer, cancels the shimmer
     * animators and spins the loader; false reverses each step. The parameter shadows the
     * isChecking field and never changes it, so callers set the field themselves.
     */
    private fun changeByCheckingStatus(isChecking: Boolean) {
        if (isChecking) {
            cameraScan.stopCamera()
            cameraScan.setAnalyzeImage(false)
            binding.optionsGroup.visibility = View.GONE
            binding.scanShimmer.visibility = View.GONE
            cancelShimmerAnim()
            binding.llScanLoading.visibility = View.VISIBLE
            scanLoadingRotate?.start()
        } else {
            cameraScan.startCamera()
            cameraScan.setAnalyzeImage(true)
            binding.optionsGroup.visibility = View.VISIBLE
            binding.scanShimmer.visibility = View.VISIBLE
            shimmerTranslate?.start()
            binding.llScanLoading.visibility = View.GONE
            scanLoadingRotate?.cancel()
        }
    }

    /**
     * Reached only through the generated permission wrapper once CAMERA is granted; hiding
     * maskView reveals the camera preview.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    internal fun initCamera() {
        cameraScan.startCamera()
        cameraScan.setAnalyzeImage(true)
        binding.maskView.visibility = View.GONE
    }

    /**
     * Offers a shortcut to the app's permission settings. Scanning stays off until the permission
     * is granted and onStart runs the check again.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    internal fun onCameraDenied() {
        DialogUtils.showCommonDialog(
            f = this,
            iconText = "\uD83D\uDCF7",
            title = getString(R.string.chat_cannot_use_camera),
            desc1 = getString(R.string.chat_go_to_camera_permission_android, getString(R.string.common_app_name)),
            buttonContent = getString(R.string.chat_go_setting),
            cancelContent = getString(R.string.common_cancel),
            onClickButton = {
                PermissionDialog.gotoPermissionSetting(requireContext())
                it.dismiss()
            },
            onClickCancel = {
                it.dismiss()
            }
        )
    }

    /**
     * Opens the current user's share page. userID is null when getCurrentUser returns null, and
     * that null is passed on as is.
     */
    private fun gotoMyQrCode() {
        val args = UserShareFragmentArgs(LoginModule.get().getCurrentUser()?.userID)
        findNavController().navigate(R.id.action_code_to_share, args.toBundle())
    }

    /**
     * Analysis is paused while the picker is open so the camera cannot deliver a competing result;
     * onActivityResult turns it back on.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    internal fun openPhotos() {
        cameraScan.setAnalyzeImage(false)
        ImagePickerUtils.selectImage(this, false, 1)
    }

    /**
     * Same settings shortcut as onCameraDenied, shown when storage access is refused.
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    internal fun onStorageDenied() {
        DialogUtils.showCommonDialog(
            f = this,
            iconText = "\uD83C\uDF9E",
            title = getString(R.string.chat_cannot_show_pictures),
            desc1 = getString(R.string.chat_go_to_pirctures_permission_android, getString(R.string.common_app_name)),
            buttonContent = getString(R.string.chat_go_setting),
            cancelContent = getString(R.string.common_cancel),
            onClickButton = {
                PermissionDialog.gotoPermissionSetting(requireContext())
                it.dismiss()
            },
            onClickCancel = { it.dismiss() }
        )
    }

    /**
     * Cancels all three shimmer animators; used both when entering the checking state and in
     * onDestroyView.
     */
    private fun cancelShimmerAnim() {
        shimmerTranslate?.cancel()
        shimmerFadeIn?.cancel()
        shimmerFadeOut?.cancel()
    }

    /**
     * Passes the result to the PermissionsDispatcher-generated two-argument overload, which then
     * calls the matching permitted or denied method.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling to generated method
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Analysis is re-enabled before ImagePickerUtils delivers the picked images. If onResult then
     * receives an image, it switches to checking and pauses analysis again.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        lifecycleScope.launch {
            cameraScan.setAnalyzeImage(true)
            ImagePickerUtils.onActivityResult(
                requestCode,
                resultCode,
                data,
                this@QRCodeScanFragment
            )
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * An empty selection shows a failure toast and leaves scanning running. Otherwise the first
     * image is loaded as a bitmap, decoded off the main thread, and its text is matched on the
     * main thread just like a camera result.
     */
    override fun onResult(images: ArrayList<ImageItem>) {
        if (images.isEmpty()) {
            ToastUtils.normal(requireContext(), getString(R.string.new_friends_QR_toast_failed))
            return
        }

        isChecking = true
        changeByCheckingStatus(true)
        try {
            Glide.with(requireContext())
                .asBitmap()
                .load(images[0]?.uri)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            // When the image holds no readable code, the empty-string fallback
                            // still goes through the interceptors.
                            val result = (CodeUtils.parseCode(resource)?:"")

                            withContext(Dispatchers.Main) {
                                for (interceptor in codeInterceptors) {
                                    if (interceptor.match(result)) {
                                        interceptor.process(result)
                                        break
                                    }
                                }
                            }
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // Nothing to do here
                    }

                    // A failed load ends checking and restores the camera itself, because no
                    // interceptor will receive text to process.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        isChecking = false
                        changeByCheckingStatus(false)
                    }
                })

        } catch (e: GlideException) {
            // TODO: 图片失效的情况尚未处理
        }
    }

    /**
     * The camera and analysis stop whenever the fragment leaves the foreground; onStart restarts
     * them unless a result is still being checked.
     */
    override fun onStop() {
        super.onStop()
        cameraScan.stopCamera()
        cameraScan.setAnalyzeImage(false)
    }

    /**
     * Releases the camera and cancels every animator so that none keeps running on the fragment's
     * views after they are destroyed.
     */
    override fun onDestroyView() {
        cameraScan.release()
        super.onDestroyView()
        cancelShimmerAnim()
        scanLoadingRotate?.cancel()
    }
}
