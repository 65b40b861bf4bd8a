/*
 * Builds a shareable role card for the current user and lets it be saved to the album or shared to
 * WeChat or QQ. onCreateView runs initData before initView: initData picks the background, starts
 * share dress-up in LuaModule and requests a share link. initView then registers the LuaModule
 * upload-finish listener that loads the role image, and the shareLinkData observer that renders
 * the QR code. The visible card is redrawn into a bitmap for saving and sharing. A five-second
 * timer hides the spinner and shows the common_no_network message if the role image has not
 * arrived by then.
 */
package com.ll.avatar.mobile.ui.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.ll.avatar.anlytics.AnalyticsPage
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.common.ShareBuilder
import com.ll.avatar.common.SharePlatform
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.databinding.FragmentRoleShareBinding
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.pure_ext.bitmapToUri
import com.ll.avatar.ui.dialog.PermissionDialog
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date

class RoleShareFragment : Fragment(), AnalyticsPage {

    /**
     * Background drawables for clRole. randomBgIndex selects one of these entries.
     */
    private val roleBg = intArrayOf(
        R.drawable.bg_role_share_pink,
        R.drawable.bg_role_share_purple,
        R.drawable.bg_role_share_gray,
        R.drawable.bg_role_share_green,
        R.drawable.bg_role_share_blue
    )
    /**
     * Set in initData from roleBg.indices, so it is a valid index (0 to 4 for five entries) by the
     * time initView reads it.
     */
    private var randomBgIndex = 0

    private var binding: FragmentRoleShareBinding by AutoClearedValue()
    private val viewModel by viewModels<UserShareViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentRoleShareBinding.inflate(inflater, container, false)
        // initData must run first, because initView reads the randomBgIndex it sets.
        initData()
        initView()
        return binding.root
    }

    override fun onStop() {
        // Stops the infinite spinner rotation while the fragment is not visible.
        binding.tvLoading.clearAnimation()
        super.onStop()
    }

    private fun initData() {
        // random() on the non-empty index range picks one background, uniformly, for each created
        // view.
        randomBgIndex = roleBg.indices.random()
        LuaModule.get().shareDressUp()
        generateShareLink()
    }

    private fun initView() {
        binding.clRole.setBackgroundResource(roleBg[randomBgIndex])
        // With no logged-in user, the name, ID and avatar keep their layout defaults.
        LoginModule.get().currentUser?.let {
            binding.tvName.text = it.name
            binding.tvId.text = "ID:@${it.displayID}"
            binding.avatarImageView.setAvatar(Uri.parse(it.iconURL))
        }

        binding.tvLoading.visibility = View.VISIBLE
        // Spins the loading view about its own centre (pivot 0.5, 0.5), one full turn per 1200 ms,
        // restarting indefinitely until clearAnimation is called.
        binding.tvLoading.startAnimation(
            RotateAnimation(
                0F,
                360F,
                RotateAnimation.RELATIVE_TO_SELF,
                .5f,
                RotateAnimation.RELATIVE_TO_SELF,
                .5f
            ).apply {
                duration = 1200L
                fillAfter = true
                interpolator = LinearInterpolator()
                repeatMode = RotateAnimation.RESTART
                repeatCount = RotateAnimation.INFINITE
            }
        )
        viewLifecycleOwner.lifecycleScope.launch {
            // The listener can fire after the view is gone. The view == null check returns before
            // binding or requireContext is touched. The loaded value is handed straight to Glide.
            LuaModule.get().setUploadShareFinishListener {
                if (view == null) return@setUploadShareFinishListener
                binding.tvLoading.clearAnimation()
                binding.tvLoading.visibility = View.GONE
                Glide.with(requireContext())
                    .load(it)
                    .into(binding.ivRole)
            }
        }
        // Formats today's date as year-month-day in the default locale.
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        binding.tvBottomDate.text = formatter.format(Date())
        showQRCode()
        binding.llSave.setOnClickListener {
            saveActionWithPermissionCheck()
        }
        binding.llWeChat.setOnClickListener { shareToOtherPlatform(SharePlatform.WeChat) }
        binding.llQQ.setOnClickListener { shareToOtherPlatform(SharePlatform.QQ) }
        //网络检测
        viewLifecycleOwner.lifecycleScope.launch {
            // This runs in the view lifecycle scope, so it is cancelled if the view is destroyed
            // first. The visibility check below is true only if the upload listener has not yet
            // hidden the spinner.
            delay(5000)
            if (binding.tvLoading.visibility == View.VISIBLE) {
                binding.tvLoading.clearAnimation()
                binding.tvLoading.visibility = View.GONE
                ToastUtils.normal(requireContext(), getString(R.string.common_no_network))
            }
        }
    }

    /**
     * 生成分享链接
     */
    private fun generateShareLink() {
        // Fields may be null when no user is logged in. The app name is always included.
        val user = LoginModule.get().currentUser
        val gson = Gson()
        val json = gson.toJson(
            mapOf(
                "user_id" to user?.userID,
                "display_id" to user?.displayID,
                "name" to user?.name,
                "icon_url" to user?.iconURL,
                "app_name" to getString(R.string.common_app_name)
            )
        )
        // The resulting link arrives through viewModel.shareLinkData, which showQRCode observes.
        viewModel.createShareLink(json)
    }

    /**
     * 展示二维码
     */
    private fun showQRCode() {
        // Rounds the QR image corners by 6 dp when Glide displays it.
        val radius = RoundedCorners(ConvertUtils.dp2px(6f))
        val transformation = MultiTransformation<Bitmap>(radius)
        viewModel.shareLinkData.observe(viewLifecycleOwner) { url ->
            url ?: return@observe
            // A null bitmap from createShareQRCode leaves ivCode unchanged, and so does a null URL
            // above.
            createShareQRCode(url)?.let { bitmap ->
                context?.let {
                    viewLifecycleOwner.lifecycleScope.launch {
                        Glide.with(it).load(bitmap).transform(transformation).into(binding.ivCode)
                    }
                }
            }
        }
    }

    private fun createShareQRCode(url: String): Bitmap? {
        // The QR bitmap is a 52 dp square drawn in color t3.
        val size = ConvertUtils.dp2px(52f)
        return com.ll.avatar.mobile.utils.Utils.createQRCode(
            url, size, size, ColorUtils.getColor(R.color.t3), 0
        )
    }

    /**
     * 保存到相册
     */
    fun saveAction() {
        // The click is reported before saving, whatever the save result.
        AvatarAnalytics.instance().onClick(REPORT_SAVE, REPORT_ID_CARD_PAGE_ID)
        lifecycleScope.launch {
            // save2Album returns null when saving fails, and that case selects the failure toast.
            val res = ImageUtils.save2Album(createCardBitmap(), Bitmap.CompressFormat.PNG)
            if (res != null) {
                ToastUtils.success(requireContext(), getString(R.string.ip_saved_to_album))
            } else {
                ToastUtils.fail(requireContext(), getString(R.string.chat_cannot_save_picture))
            }
        }
    }

    /**
     * Shown when storage permission is refused. The button opens the app's permission settings,
     * and cancel only dismisses.
     */
    fun onStorageDenied() {
        DialogUtils.showCommonDialog(
            this,
            iconText = "🎞",
            title = getString(R.string.chat_cannot_save_picture),
            desc1 = getString(R.string.chat_privacy_picture_android, getString(R.string.common_app_name)),
            buttonContent = getString(R.string.chat_go_setting),
            cancelContent = getString(R.string.common_cancel),
            onClickButton = {
                PermissionDialog.gotoPermissionSetting(requireContext())
                it.dismiss()
            },
            onClickCancel = { it.dismiss() }
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Also passes the request code and grant results to the two-argument
        // onRequestPermissionsResult overload, which handles the permission outcome.
        onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    /**
     * 分享到微信、QQ
     */
    private fun shareToOtherPlatform(platform: SharePlatform) {
        // Any platform other than WeChat is reported as a QQ share.
        AvatarAnalytics.instance().onClick(
            if (platform == SharePlatform.WeChat) REPORT_SHARE_WECHAT
            else REPORT_SHARE_QQ,
            REPORT_ID_CARD_PAGE_ID
        )
        // The same card bitmap used for saving is turned into a Uri and passed to ShareBuilder as
        // the picture path.
        val uri = createCardBitmap().bitmapToUri()
        ShareBuilder(requireActivity(), platform).makeSharePicPath(uri).build().sharePhoto()
    }

    private fun createCardBitmap(): Bitmap {
        // Sized to cvRole's laid-out dimensions. Bitmap.createBitmap throws if either is zero, so
        // this needs the view to be measured.
        val bitmap = Bitmap.createBitmap(
            binding.cvRole.width, binding.cvRole.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The clRole background is drawn first so it sits behind the cvRole content in the
        // captured image.
        binding.clRole.background.draw(canvas)
        binding.cvRole.draw(canvas)
        return bitmap
    }

    /**
     * Same page id as the one used for click reports on this page.
     */
    override val analyticsPanelId: String get() {
        return REPORT_ID_CARD_PAGE_ID
    }

    companion object {
        private const val REPORT_ID_CARD_PAGE_ID = "id_card"
        private const val REPORT_SAVE = "save"
        private const val REPORT_SHARE_WECHAT = "share_wechat"
        private const val REPORT_SHARE_QQ = "share_qq"
    }
}
