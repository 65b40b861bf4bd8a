/*
 * Shows the details of one game in a draggable dialog and can create a private squad room for it.
 * initView asks GameDetailPageViewModel to fetch the game by id, and the gameData observer fills
 * in the icon, text fields and label pills. It also splits the description into lines and turns
 * each into a text view or a rounded image card. When showCreateFlag is set, the create-room
 * button runs createRoom on an IO coroutine, which calls gotoSquadFragment once the squad exists.
 * That method waits for SquadModule's squad flow before navigating and dismissing. gameId and
 * showCreateFlag are kept in the saved-state bundle, while lastAddIsText and descAdded carry
 * spacing state between the two add methods.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.flexbox.FlexboxLayout
import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.DialogGameDetailPageBinding
import com.ll.avatar.mobile.splash.SplashViewModel
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.ui.gamematch.GameMatchViewModel
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.mobile.utils.CreateRoomHelper
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.dialogfragment.DraggableType
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable
import com.ll.avatar.ui.utils.ToastUtils
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first

/**
 * gameId selects the game to fetch and create a room for, showCreateFlag shows the back and
 * create-room buttons, and onClickClose runs on the close button and again after navigating to the
 * squad screen.
 */
class GameDetailPageDialog(
    var gameId: String = "",
    private var showCreateFlag: Boolean = false,
    private val onClickClose: (() -> Unit)? = null
) : DialogFragment() {

    private var binding: DialogGameDetailPageBinding by AutoClearedValue()
    private val viewModel by viewModels<GameDetailPageViewModel>()
    private val squadViewModel by viewModels<SquadViewModel>()
    private val matchViewModel by viewModels<GameMatchViewModel>()
    /**
     * Scoped to the activity, so it is shared with other fragments of that activity, while the
     * three view models above belong to this dialog alone.
     */
    private val splashViewModel by activityViewModels<SplashViewModel>()
    /**
     * Lets only one create-room attempt run at a time; createRoom sets it before checking and
     * clears it on its early-return and normal paths.
     */
    private val isCheckCreating = AtomicBoolean(false)

    /**
     * True when the last child added to the description is a text view; addTextView reads it to
     * drop the gap between consecutive text lines.
     */
    private var lastAddIsText = false
    /**
     * True once any description child has been added, so the first child never gets a top margin.
     */
    private var descAdded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // The stored value is used when present, otherwise the constructor value stays.
            gameId = it.getString("gameId", gameId)
            showCreateFlag = it.getBoolean("showCreateFlag")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("gameId", gameId)
        outState.putBoolean("showCreateFlag", showCreateFlag)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogGameDetailPageBinding.inflate(inflater, container, false)
        initView()
        // The dialog's view is the one makeDialogDraggable builds around the binding root, not the
        // root itself.
        return makeDialogDraggable(
            binding.root,
            null,
            -1,
            R.drawable.dialog_f_bg_c1_1,
            draggableType = DraggableType.CONTENT,
            touchCloseable = true,
        )
    }

    private fun initView() {
        // The result arrives later through the gameData observer below, not from this call.
        viewModel.fetchGameDetail(gameId)

        binding.tvBack.isVisible = showCreateFlag
        binding.tvBack.setOnClickListener {
            dismiss()
        }

        binding.tvClose.setOnClickListener {
            onClickClose?.invoke()
            dismiss()
        }

        // The create-room button is visible only in the mode that also shows the back button.
        binding.basicInfo.tvCreateRoom.isVisible = showCreateFlag
        binding.basicInfo.tvCreateRoom.setOnClickListener @SingleClick {
            createRoom()
        }

        // Each emission rebinds every field and rebuilds the description container from scratch.
        viewModel.gameData.observe(this) {
            Glide.with(requireContext())
                .load(it.iconURL)
                .placeholder(R.mipmap.banner_holder)
                .transform(
                    CenterCrop(),
                    RoundedCorners(ConvertUtils.dp2px(18f))
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.basicInfo.ivGameIcon)
            binding.basicInfo.tvGameName.text = it.gameName
            binding.basicInfo.tvRecommend.text = it.recommendWords
            binding.basicInfo.tvPlayerNum.text = it.playerNum
            binding.basicInfo.tvPlayerSuggest.text =
                getString(if (it.supportMatch) R.string.playlist_support_matching else R.string.playlist_team_only)
            binding.basicInfo.tvGameTime.text =  it.suggestedPlayTimeMinutes
            binding.basicInfo.tvGameType.text = it.gameTypeText
            binding.basicInfo.tvGameTypeIcon.text = it.gameTypeIcon
            binding.basicInfo.tvScreenOrientation.text = it.screenOrientationText
            binding.basicInfo.tvScreenOrientationIcon.text = it.screenOrientationIcon
            // labels may be null, in which case no pills are added; each label becomes one
            // 20dp-high pill appended to the flexbox.
            it.labels?.forEach { label ->
                val tv = TextView(requireContext()).apply {
                    layoutParams =
                        FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ConvertUtils.dp2px(20f)
                        ).apply {
                            // The layout params have no setPadding, so this call resolves to the
                            // enclosing TextView and pads its text 10dp on each side.
                            setPadding(ConvertUtils.dp2px(10f), 0, ConvertUtils.dp2px(10f), 0)
                            setMargins(0, 0, ConvertUtils.dp2px(10f), 0)
                        }
                    setBackgroundResource(R.drawable.bg_m2_4_round_20)
                    gravity = Gravity.CENTER
                    setTextAppearance(R.style.Minicaption)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.m2_1))
                    text = label
                }
                binding.basicInfo.fblLabels.addView(tv)
            }

            val descLines = it.description
            binding.descInfo.llGameInfo.removeAllViews()
            descLines.split("\n").forEach { lineText ->
                if (lineText.startsWith("![img]")) {
                    val imageRefId = if (lineText.substring(6).startsWith("(party://") && lineText.substring(6).endsWith(")")) {
                        lineText.substring(6).substring(9, lineText.substring(6).length - 1)
                    } else {
                        ""
                    }
                    val url = if (imageRefId.isNotEmpty()) {
                        ServerUtils.serverConfig.resSvr + "?object_id=$imageRefId"
                    } else {
                        ""
                    }
                    addImageView(url)
                } else {
                    addTextView(lineText)
                }
            }
        }
    }

    private fun addImageView(imageUrl: String) {
        // Each image card has a fixed width of the screen width minus 32dp, and its height follows
        // the image.
        val screenWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32F)
        val cardView = CardView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Images get a 16dp gap above them unless they are the first description child.
                topMargin = if (descAdded) ConvertUtils.dp2px(16F) else 0
            }
            radius = ConvertUtils.dp2px(14F).toFloat()
            cardElevation = 0F

            val imageView = ImageView(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                adjustViewBounds = true // Ensures the image scales proportionally if needed
                // With adjustViewBounds, the height follows the image's aspect ratio at the card's
                // width, so FIT_XY fills the card without visible distortion.
                scaleType = ImageView.ScaleType.FIT_XY
                Glide.with(requireContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
            }
            addView(imageView)
        }
        binding.descInfo.llGameInfo.addView(cardView)
        lastAddIsText = false
        descAdded = true
    }

    private fun addTextView(lineText: String) {
        val textView = TextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // For the line sequence text, text, image, text, the top margins come out as 0, 0,
                // 16dp and 16dp.
                val topMargin = if (lastAddIsText || !descAdded) 0 else ConvertUtils.dp2px(16F)
                setMargins(ConvertUtils.dp2px(4F), topMargin, ConvertUtils.dp2px(4F), 0)
            }
            setTextAppearance(R.style.Title2)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.t2))
            text = lineText
        }
        binding.descInfo.llGameInfo.addView(textView)
        lastAddIsText = true
        descAdded = true
    }

    @NetworkCheck
    private fun createRoom() {
        // The work runs on IO; the compareAndSet makes a second tap during a running attempt
        // return at once.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            if (!isCheckCreating.compareAndSet(false, true)) return@launch
            // When the helper refuses, the flag is cleared so the user can try again.
            if (!CreateRoomHelper.checkCanCreateRoom(
                    gameId,
                    squadViewModel,
                    matchViewModel,
                    splashViewModel,
                    childFragmentManager,
                    requireActivity() as AppCompatActivity
                )
            ) {
                isCheckCreating.set(false)
                return@launch
            }

            // This is null if the game data has not loaded yet, and it is passed to createSquad as
            // is.
            val supportWatch = viewModel.gameData.value?.supportWatch
            val squadResult = squadViewModel.createSquad(gameId, SquadType.TEAM_TYPE_PRIVATE, supportAudience = supportWatch)
            if (squadResult.isSuccess) {
                // 创建的Squad成功，如果有邀请人则邀请加入该squad
                val inviteeUserId = arguments?.getString("inviteeUserId")
                if (!inviteeUserId.isNullOrBlank()) {
                    squadViewModel.inviteSquad(inviteeUserId)
                }
            }
            // Toasts and navigation need the main thread.
            withContext(Dispatchers.Main) {
                if (squadResult.isSuccess) {
                    // Nothing happens on success if the result carries no squad id or an empty
                    // one.
                    squadResult.value?.squadId?.let { squadId ->
                        if (squadId.isNotEmpty()) {
                            gotoSquadFragment(squadId)
                        }
                    }
                } else {
                    ToastUtils.normal(requireContext(), StringUtils.getString(R.string.common_network_error))
                }
            }
            // The flag is cleared only after the main-thread step has finished.
            isCheckCreating.set(false)
        }
    }

    private fun gotoSquadFragment(squadId: String): Job = lifecycleScope.launch(Dispatchers.IO) {
        // Wait at most 3s for the squad flow to report the new squad before navigating
        withTimeout(3000L) {
            // first suspends until an emission carries the new squad id; if 3000 ms pass,
            // withTimeout cancels this job and no navigation happens.
            SquadModule.get().squadFlow.first { it?.data?.squadId == squadId }
            withContext(Dispatchers.Main) {
                // If the dialog is no longer shown, it neither navigates nor dismisses.
                if (isVisible) {
                    findNavController().navigate(R.id.squadFragment, null, NavUtils.navVerticalOptions)
                    onClickClose?.invoke()
                    // The state-loss variant is used because this can run after the fragment's
                    // state has been saved.
                    dismissAllowingStateLoss()
                }
            }
        }
    }
}
