/*
 * Shows a group QR code and lets the user save the whole group card as a PNG in the photo album.
 * Once the view is inflated, the QR image is resized after the container is laid out. It then
 * reloads whenever the view model publishes a new URL. The save button goes through the storage
 * permission check, so saveAction runs only after the grant. On denial, onStorageDenied offers a
 * path to the system settings.
 */
package com.ll.avatar.mobile.ui.socialgroup

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentSocialGroupBinding
import com.ll.avatar.ui.dialog.PermissionDialog
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.launch
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied

class SocialGroupFragment : Fragment() {
    /**
     * Set in onCreateView before initView runs, because initView and the later callbacks all read
     * it.
     */
    var binding by AutoClearedValue<FragmentSocialGroupBinding>()

    private val viewModel: SocialGroupViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSocialGroupBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    private fun initView() {
        // Scale the QR code size and offset from the 375dp design width to the actual group width
        binding.flGroup.post {
            val designWidth = ConvertUtils.dp2px(375f).toFloat()
            val qrCodeWidth = ConvertUtils.dp2px(200f).toFloat()
            val topHeight = ConvertUtils.dp2px(118f).toFloat()
            // For example, at density 3 the design width is 1125px, so a 1080px-wide group gives a
            // scale of 0.96. The QR code then becomes 576px square (600 × 0.96), with a 339px top
            // margin (354 × 0.96 = 339.84, truncated by toInt).
            val scaleFactor = binding.flGroup.width / designWidth
            val newQrCodeWidth = (qrCodeWidth * scaleFactor).toInt()
            val topMargin = (topHeight * scaleFactor).toInt()
            binding.ivCode.updateLayoutParams<FrameLayout.LayoutParams> {
                width = newQrCodeWidth
                height = newQrCodeWidth
                this.topMargin = topMargin
            }
        }
        // Built once with a 20dp corner radius and reused for every URL emission.
        val multi = MultiTransformation(RoundedCorners(ConvertUtils.dp2px(20f)))
        // Bound to the view lifecycle, so each new URL reloads the image only while this view
        // exists.
        viewModel.wcgUrlLiveData.observe(viewLifecycleOwner) {
            Glide.with(requireContext()).load(it).transform(multi).into(binding.ivCode)
        }
        binding.tvSave.setOnClickListener {
            saveActionWithPermissionCheck()
        }
    }

    @NeedsPermission(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Draws the laid-out flGroup, including the QR code and everything around it, into an
     * ARGB_8888 bitmap. A non-null result from save2Album shows the success toast, and null shows
     * the failure toast.
     */
    fun saveAction() {
        lifecycleScope.launch {
            binding.flGroup.drawToBitmap(Bitmap.Config.ARGB_8888).let { bitmap ->
                ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG)?.let {
                    ToastUtils.success(
                        requireContext(),
                        getString(R.string.common_save_successful)
                    )
                } ?: ToastUtils.fail(
                    requireContext(),
                    getString(R.string.chat_cannot_save_picture)
                )
            }
        }
    }

    @OnPermissionDenied(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * The settings button opens the app's permission settings, and both buttons dismiss the
     * dialog.
     */
    fun onStorageDenied() {
        DialogUtils.showCommonDialog(
            this,
            iconText = "🎞",
            title = getString(R.string.chat_cannot_save_picture),
            desc1 = getString(
                R.string.chat_privacy_picture_android,
                getString(R.string.common_app_name)
            ),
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

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This two-argument call resolves to the dispatcher extension. It sends the save request
        // code on to saveAction or onStorageDenied.
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
