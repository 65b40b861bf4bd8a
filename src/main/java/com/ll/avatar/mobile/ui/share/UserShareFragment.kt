/*
 * Shows a user's card with a QR code for a share link, and lets the viewer share that link to
 * WeChat or QQ, copy it, or save the card to the photo album. The fragment asks UserShareViewModel
 * for the user's info and for a share link. Two LiveData values, userInfoData and shareLinkData,
 * then drive the UI through observers registered in initView. The link payload is built from the
 * user's fields, so for a user other than the logged-in one, link creation waits until that user's
 * info arrives. Saving goes through the permissions dispatcher, which gates saveAction behind the
 * storage permission.
 */
package com.ll.avatar.mobile.ui.share

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.galnotra.sdk.SDKRemoteCallback
import com.ll.avatar.anlytics.AnalyticsPage
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.UserShareFragmentBinding
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.models.User
import com.ll.avatar.mobile.utils.FlavorUtils
import com.ll.avatar.mobile.utils.Utils
import com.ll.avatar.ui.dialog.PermissionDialog
import com.ll.avatar.ui.utils.ToastUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.launch
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * The permissions dispatcher generates saveActionWithPermissionCheck and the two-argument
 * onRequestPermissionsResult used below from this annotation. Methods marked with its annotations
 * must not be private.
 */
@RuntimePermissions
class UserShareFragment : Fragment(), AnalyticsPage {


    lateinit var binding: UserShareFragmentBinding

    private lateinit var viewModel: UserShareViewModel

    /**
     * userId may be null or empty, in which case getUserId falls back to the logged-in user.
     */
    val args: UserShareFragmentArgs by navArgs()

    companion object {
        fun newInstance() = UserShareFragment()

        private const val REPORT_QR_CODE_PAGE_ID = "qr_code"

        private const val REPORT_SHARE = "share"
        private const val REPORT_SHARE_WECHAT = "share_wechat"
        private const val REPORT_SHARE_QQ = "share_qq"
        private const val REPORT_SHARE_COPY = "share_copy"
        private const val REPORT_SAVE = "save"
    }

    /**
     * The same page id is sent with every click event in this class, so all events are grouped
     * under one page.
     */
    override val analyticsPanelId: String get() = REPORT_QR_CODE_PAGE_ID

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding receives this fragment as a layout variable before the root is returned.
        binding = UserShareFragmentBinding.inflate(inflater, container, false).apply {
            fragment = this@UserShareFragment
        }
        // The view model is scoped to this fragment, not to the activity, so other screens do not
        // share its user or link data.
        viewModel = ViewModelProvider(this).get(UserShareViewModel::class.java)
        initView()
        return binding.root
    }

    private fun initView() {
        // The fetch can start before the observer below is registered, because LiveData hands its
        // latest value to an observer once it becomes active.
        val userId = getUserId()
        viewModel.fetchUserInfo(userId)
        binding.navBar.setLeftAction {
            findNavController().popBackStack()
        }

        // Each user-info update resets the avatar, name and ID line. A null or empty displayID
        // clears the ID line instead of showing the label alone.
        viewModel.userInfoData.observe(viewLifecycleOwner) {
            binding.avatarImageView.setAvatar(Uri.parse(it.iconURL))
            binding.userName.text = it.name
            binding.displayId.text = if (it.displayID.isNullOrEmpty()) {
                ""
            } else {
                getString(R.string.myQRcode_ID) + " " + it.displayID
            }
        }
        // 分隔线
        val lastDashIndex =
            (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(80F)) / ConvertUtils.dp2px(
                8F
            )
        // The range is inclusive, so lastDashIndex + 1 dashes are added. Each dash takes 8dp: 4dp wide
        // plus a 4dp start margin. For example, on a 1080px screen at density 3, (1080 - 240) / 24
        // = 35, which gives 36 dashes. The integer division rounds down.
        for (i in 0..lastDashIndex) {
            val layoutParams =
                LinearLayout.LayoutParams(ConvertUtils.dp2px(4F), ConvertUtils.dp2px(1F))
            layoutParams.marginStart = ConvertUtils.dp2px(4F)
            // Each onCreateView inflates a new binding, so the dashes are added to an empty llLine
            // and do not pile up when the view is recreated.
            val lineView = View(requireContext())
            ColorUtils.getColor(R.color.a1).let { lineView.setBackgroundColor(it) }
            binding.llLine.addView(lineView, layoutParams)
        }

        // 生成分享链接
        generateShareLink()

        // 显示二维码
        showQRCode()

        binding.tvScanTip.text =
            getString(R.string.addFriend_use_app_scan, getString(R.string.common_app_name))
    }

    /**
     * Prefers the navigation argument and falls back to the logged-in user's ID. With no argument
     * and nobody logged in, it returns an empty string.
     */
    private fun getUserId(): String {
        var id = args.userId

        if (id.isNullOrEmpty()) {
            val user = LoginModule.get().getCurrentUser()
            id = user?.userID ?: ""
        }

        return id
    }

    private fun generateShareLink() {
        // The link is built from the logged-in user, unless args.userId names another user; then
        // it is built from that user's info once it has loaded.
        val user = LoginModule.get().getCurrentUser()
        val userId = getUserId()
        // With no argument and no logged-in user, both sides are empty. The code then takes the
        // direct path and builds the payload from a null user.
        if (userId != (user?.userID ?: "")) {
            // This is a second observer on userInfoData, next to the one in initView. Every
            // user-info update therefore requests a fresh share link for that user.
            viewModel.userInfoData.observe(viewLifecycleOwner) {
                createShareLink(userId, it)
            }
            return
        }

        createShareLink(user?.userID, user)
    }

    private fun createShareLink(userId: String?, user: User?) {
        // The fields are serialized with Gson and handed to the view model. The resulting link
        // comes back through shareLinkData, which showQRCode observes.
        viewModel.createShareLink(Gson().toJson(mapOf(
            "user_id" to userId,
            "display_id" to user?.displayID,
            "name" to user?.name,
            "icon_url" to user?.iconURL,
            "app_name" to getString(R.string.common_app_name),
        )))
    }

    private fun showQRCode() {
        // 二维码圆角
        val corners: BitmapTransformation = RoundedCorners(ConvertUtils.dp2px(10F))
        // The image is center-cropped first, and then its corners are rounded by 10dp, in that
        // order.
        val mOptions: MultiTransformation<Bitmap> =
            MultiTransformation(CenterCrop(), corners)

        // A null link, a failed QR generation, or a fragment with no context each skip this
        // update. The image then keeps whatever it showed before.
        viewModel.shareLinkData.observe(viewLifecycleOwner) {
            it ?: return@observe
            val bitmap = createShareQRCode(it) ?: return@observe
            val ctx = context ?: return@observe

            viewLifecycleOwner.lifecycleScope.launch {
                Glide.with(ctx)
                    .load(bitmap)
                    .transform(mOptions)
                    .into(binding.qrCodeImage)
            }
        }
    }

    // 新建二维码图片
    private fun createShareQRCode(url: String): Bitmap? {
        // The QR bitmap is 180dp on each side, using the m1 color.
        return Utils.createQRCode(
            url,
            ConvertUtils.dp2px(180F),
            ConvertUtils.dp2px(180F),
            ColorUtils.getColor(R.color.m1),
            0
        )
    }

    // 分享按钮
    fun shareClick() {
        AvatarAnalytics.instance().onClick(REPORT_SHARE, REPORT_QR_CODE_PAGE_ID)

        // The dialog takes the WeChat, QQ and copy actions in that order. showNow adds it at once,
        // not on a later frame.
        QrCodeShareDialog(
            { shareToWechat() },
            { shareToQQ() },
            { copyLink() },
        ).showNow(childFragmentManager, "")
    }

    // 扫一扫
    fun scanClick() {
        findNavController().navigate(R.id.action_share_to_code, null)
    }

    fun saveClick() {
        AvatarAnalytics.instance().onClick(REPORT_SAVE, REPORT_QR_CODE_PAGE_ID)
        // The generated function runs saveAction if the permission is already held. Otherwise it
        // requests the permission, and onRequestPermissionsResult later routes the answer to
        // saveAction or onStorageDenied.
        saveActionWithPermissionCheck()
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun saveAction() {
        lifecycleScope.launch {
            // The snapshot is taken of the clSavedPic view as it is drawn now. drawToBitmap
            // requires the view to have been laid out.
            val bitmap = binding.clSavedPic.drawToBitmap()
            val ret = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG)
            // save2Album returns null when it cannot save, which is when the failure toast is
            // shown.
            if (ret != null) {
                ToastUtils.success(requireContext(), getString(R.string.ip_saved_to_album))
            } else {
                ToastUtils.fail(requireContext(), getString(R.string.chat_cannot_save_picture))
            }
        }
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onStorageDenied() {
        // The positive button opens the app's permission settings, and the negative button only
        // closes the dialog. Both callbacks dismiss the dialog themselves.
        DialogUtils.showCommonDialog(
            this@UserShareFragment,
            null,
            "\uD83C\uDF9E",
            getString(R.string.chat_cannot_save_picture),
            null,
            null,
            null,
            getString(
                R.string.chat_privacy_picture_android,
                getString(R.string.common_app_name),
            ),
            null,
            getString(R.string.chat_go_setting),
            getString(R.string.common_cancel),
            { dialog ->
                PermissionDialog.gotoPermissionSetting(requireContext())
                dialog.dismiss()
            },
            { dialog ->
                dialog.dismiss()
            },
        )
    }

    // 权限
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the generated overload, which decides between saveAction and
        // onStorageDenied.
        onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    //分享到微信好友
    private fun shareToWechat() {
        AvatarAnalytics.instance().onClick(REPORT_SHARE_WECHAT, REPORT_QR_CODE_PAGE_ID)

        // The share SDK call below takes the activity, so there is nothing to do once the fragment
        // is detached.
        if (activity == null) return
        val haveInstalledWechat = FlavorUtils.getLilithSDK().isWechatInstalled
        if (!haveInstalledWechat) {
            ToastUtils.normal(
                requireContext(),
                getString(R.string.share_with_wechat_failed),
                Gravity.CENTER
            )
            return
        }

        // If user info has not loaded yet, the title is formatted with an empty name.
        val name = viewModel.userInfoData.value?.name ?: ""

        val title = getString(R.string.addFriend_invite_to_app_to_be_friend, name)
        val content = getString(R.string.addFriend_tap_app)
        // This is the link value at tap time. It can still be null if link creation has not
        // finished.
        val targetUrl = viewModel.shareLinkData.value
        // 分享图片
        val iconUrl = binding.avatarImageView.drawToBitmap().let {
            val bitmap = createBitmapThumbnail(it) ?: it
            bitmapToUri(bitmap)
        }
        FlavorUtils.getLilithSDK()
            .wechatShareUrl(activity, title, content, targetUrl, 1, iconUrl)
    }

    //分享到qq好友
    private fun shareToQQ() {
        AvatarAnalytics.instance().onClick(REPORT_SHARE_QQ, REPORT_QR_CODE_PAGE_ID)

        if (activity == null) return
        val haveInstalledQQ = FlavorUtils.getLilithSDK().isQQInstalled
        if (!haveInstalledQQ) {
            ToastUtils.normal(
                requireContext(),
                getString(R.string.share_with_qq_failed),
                Gravity.CENTER
            )
            return
        }

        val name = viewModel.userInfoData.value?.name ?: ""

        val title = getString(R.string.addFriend_invite_to_app_to_be_friend, name)
        val content = getString(R.string.addFriend_tap_app)
        val targetUrl = viewModel.shareLinkData.value
        // 分享图片
        val iconUrl = binding.avatarImageView.drawToBitmap().let {
            // QQ receives the full-size avatar snapshot. Only the WeChat path shrinks it first.
            bitmapToUri(it)
        }

        FlavorUtils.getLilithSDK().qqShareDefault(
            activity, targetUrl, title, content, iconUrl, null,
            2
            , object : SDKRemoteCallback() {
                override fun onCallback(
                    success: Boolean,
                    errCode: Int,
                    errMsg: Bundle?
                ) {
                }
            }
        )
    }

    //复制链接
    private fun copyLink() {
        AvatarAnalytics.instance().onClick(REPORT_SHARE_COPY, REPORT_QR_CODE_PAGE_ID)

        val name = viewModel.userInfoData.value?.name ?: ""

        val title = getString(R.string.addFriend_invite_to_app_to_be_friend, name)
        // Unlike the share paths, copying does nothing at all until a link exists.
        val targetUrl = viewModel.shareLinkData.value ?: return
        val sb = StringBuilder()
        // The clipboard text is the invitation title on one line, followed by the link on the
        // next.
        sb.append(title).append("\n")
            .append(targetUrl)

        ClipboardUtils.copyText(sb.toString())
        context?.let { ToastUtils.normal(it, getString(R.string.chat_copyed)) }
    }

    private fun bitmapToUri(bitmap: Bitmap): String {
        // The file is named after the current time in milliseconds and placed in the app's
        // internal cache directory.
        val imgPath =
            PathUtils.getInternalAppCachePath() + "/" + Date().time + ".png"
        val file = File(imgPath)
        try {
            // 获取文件输出流对象
            BufferedOutputStream(FileOutputStream(file)).use { outStream ->
                // 通过压缩来将Bitmap对象写入流中，Png不会失真所以质量参数对Png无效
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
                // 写入磁盘
                outStream.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The path is returned whether or not the write succeeded.
        return imgPath
    }

    /**
     * 图片压缩
     */
    private fun createBitmapThumbnail(bitmap: Bitmap): Bitmap? {
        val matrix = Matrix()
        // 宽高各缩放为一半
        matrix.setScale(0.5f, 0.5f)
        // With filtering turned on, the scaled pixels are smoothed rather than picked one by one.
        // The result is a new bitmap, and the input is left unchanged.
        return Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width,
            bitmap.height, matrix, true
        )
    }
}
