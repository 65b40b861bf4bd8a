/*
 * Shows a draggable dialog panel with the game picked for a single match, its preload progress and
 * its matching timer, and lets the user cancel the match or close the panel. onCreateView inflates
 * the binding and wires the buttons. It then observes three GameMatchModule flows on the view
 * lifecycle: the game flow fills the title and icon, the status flow redraws the progress area,
 * and the match data flow dismisses the panel. Both the close button and cancelling the dialog
 * offer the float permission dialog.
 */
package com.ll.avatar.mobile.ui.gamematch

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.obvivia.kmpozonelayer.domain.match.MatchMode
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentGameMatchPanelBinding
import com.ll.avatar.mobile.match.GameMatchModule
import com.ll.avatar.mobile.match.entity.GameMatchConfirming
import com.ll.avatar.mobile.match.entity.GameMatchInitial
import com.ll.avatar.mobile.match.entity.GameMatchLoadChecking
import com.ll.avatar.mobile.match.entity.GameMatchLoadFailed
import com.ll.avatar.mobile.match.entity.GameMatchLoading
import com.ll.avatar.mobile.match.entity.GameMatching
import com.ll.avatar.mobile.ui.floating.floatingutils.FloatPermission
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.dialogfragment.DraggableType
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable
import com.ll.avatar.ui.utils.ToastUtils
import com.blankj.utilcode.util.StringUtils
import kotlinx.coroutines.launch

class GameMatchPanelFragment : DialogFragment(), DialogInterface.OnCancelListener {

    private val TAG = "GameMatchPanelFragment"
    /**
     * Assigned first in onCreateView, and every other method reads it, so none of them may run
     * before inflation.
     */
    private var mViewBinding: FragmentGameMatchPanelBinding by AutoClearedValue()
    private val mViewModel: GameMatchViewModel by viewModels()
    /**
     * Guards against overlapping cancel requests. It is read and written only inside
     * lifecycleScope coroutines, which run on the main thread.
     */
    private var loading = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentGameMatchPanelBinding.inflate(inflater)
        initViewEvent()
        initMatchGame()
        // Any null match data, or a mode other than SINGLE_MATCH, closes this panel.
        GameMatchModule.get().matchDataFlow.asLiveData().observe(viewLifecycleOwner) {
            // 监听匹配数据
            if (it == null || it.matchMode != MatchMode.SINGLE_MATCH) {
                dismiss()
            }
        }
        // The emitted value is ignored, because decideButtonState reads the flow's current value
        // itself.
        GameMatchModule.get().matchStatusFlow.asLiveData().observe(viewLifecycleOwner) {
            // 监听匹配状态
            decideButtonState()
        }
        return makeDialogDraggable(
            mViewBinding.root,
            null,
            -2,
            R.drawable.bg_a1_round_18,
            false,
            DraggableType.CONTENT,
            false,
            horizontalPadding = resources.getDimensionPixelOffset(R.dimen.dp_12),
            verticalPadding = resources.getDimensionPixelOffset(R.dimen.dp_6)
        )
    }

    private fun initViewEvent() {
        mViewBinding.btnClose.setOnClickListener @SingleClick {
            // 关闭时，提示开启浮窗权限
            FloatPermission.showFloatPermissionDialog(requireActivity(),requireActivity().supportFragmentManager)
            // The permission dialog goes through the activity's fragment manager rather than this
            // fragment's, and the panel then leaves the navigation back stack.
            findNavController().popBackStack()
        }
        mViewBinding.btnCancel.setOnClickListener @SingleClick {
            // 取消匹配
            viewLifecycleOwner.lifecycleScope.launch {
                // A second tap while a request is in flight is dropped, not queued.
                if (loading) return@launch
                loading = true
                try {
                    val result = mViewModel.cancelSingleMatch()
                    // A false result shows the network error toast, while an exception is only
                    // logged and shows no toast.
                    if (result.not()) {
                        ToastUtils.normal(
                            requireContext(),
                            StringUtils.getString(R.string.common_network_error)
                        )
                    }
                } catch (e: Exception) {
                    LoggerUtil.error(TAG, "cancelSingleMatch error", e)
                } finally {
                    // Reset in finally so the button works again after a failure or an exception.
                    loading = false
                }
            }
        }
    }

    private fun initMatchGame() {
        // Built once and reused for every game emission.
        val mTransformation: MultiTransformation<Bitmap> = MultiTransformation(
            CenterCrop(),
            RoundedCorners(resources.getDimension(R.dimen.dp_12).toInt())
        )
        GameMatchModule.get().matchGameFlow.asLiveData().observe(viewLifecycleOwner) {
            // A null game clears the title, and Glide is given a null model for the icon.
            mViewBinding.tvGameTitle.text = it?.game_name
            Glide.with(requireContext()).load(it?.icon_url).transform(mTransformation)
                .into(mViewBinding.ivGameIcon)
        }
    }

    private fun decideButtonState() {
        val matchStatus = GameMatchModule.get().matchStatusFlow.value
        // These four statuses show only the spinner, with the bar reset to 0 and both texts
        // hidden.
        if (matchStatus is GameMatchLoadChecking
            || matchStatus is GameMatchLoadFailed
            || matchStatus is GameMatchConfirming
            || matchStatus is GameMatchInitial
        ) {
            mViewBinding.loadingAnim.visibility = View.VISIBLE
            mViewBinding.progressPreload.progress = 0
            mViewBinding.tvPreloadProgress.visibility = View.GONE
            mViewBinding.tvPreloadDesc.visibility = View.GONE
        } else if (matchStatus is GameMatchLoading) {
            mViewBinding.loadingAnim.visibility = View.GONE
            mViewBinding.tvPreloadProgress.visibility = View.VISIBLE
            mViewBinding.tvPreloadDesc.visibility = View.VISIBLE
            // 回调进度按 90% 缩放后加 10，最多 100
            val progress = (10 + matchStatus.progress * 9 / 10).toFloat().coerceAtMost(100f)
            mViewBinding.progressPreload.progress = progress.toInt()
            // Formatted with the default locale, for example "55.00%".
            mViewBinding.tvPreloadProgress.text = "${String.format("%.2f", progress)}%"
            // Converts bytes to megabytes, so 5242880 bytes becomes "5.0".
            val sizeMb = String.format("%.1f", matchStatus.fileSize / 1024f / 1024f)
            mViewBinding.tvPreloadDesc.text =
                getString(R.string.party_downloading_size, "${sizeMb}MB")
        } else if (matchStatus is GameMatching) {
            mViewBinding.loadingAnim.visibility = View.GONE
            mViewBinding.tvPreloadProgress.visibility = View.VISIBLE
            mViewBinding.tvPreloadDesc.visibility = View.VISIBLE
            mViewBinding.progressPreload.progress = 0
            // Elapsed seconds are shown as mm:ss, so 125 becomes "02:05". The bar stays at 0 while
            // matching.
            val minutes = String.format("%02d", matchStatus.seconds / 60)
            val seconds = String.format("%02d", matchStatus.seconds % 60)
            mViewBinding.tvPreloadProgress.text = "$minutes:$seconds"
            mViewBinding.tvPreloadDesc.text = getString(R.string.party_matching)
        }
    }


    /**
     * Runs when the dialog is cancelled, such as by the back key or a touch outside it, and offers
     * the same permission prompt as the close button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // 关闭时，提示开启浮窗权限
        FloatPermission.showFloatPermissionDialog(requireActivity(),requireActivity().supportFragmentManager)
    }
}
