/*
 * Shows the friends scene, drawn on a Unity surface, with native buttons and an add-friend dialog
 * laid over it. Each connectivity emission re-runs setup: when online it fetches friend-tab users,
 * when offline it may show a failure layout, and in both cases it rebuilds the Unity view. Once
 * the surface is ready, the stage switches to Friends and every friend list from LuaModule is
 * passed to the avatar scene. After that, updateNativeButton picks between the buttons and the
 * dialog. readyToFocus links the player-click handler to onDestroyView so the audio switch is
 * skipped when leaving for an avatar focus.
 */
package com.ll.avatar.imui.friend.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.galnotra.avatar.unity.models.AudioCommand
import com.galnotra.avatar.unity.models.Stage
import com.galnotra.avatar.unity.models.StagePosition
import com.ll.avatar.anlytics.AnalyticsPage
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.imui.chat.newfriends.NewFriendsFragmentArgs
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.lib.utils.Connectivity
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.databinding.ContactFragmentBinding
import com.ll.avatar.mobile.ui.homepage.UserFocusFragmentArgs
import com.ll.avatar.mobile.unity.UnitySurfaceHelper
import com.ll.avatar.ui.aspectj.SingleClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactFragment : Fragment(), AnalyticsPage {

	private val TAG = "ContactFragment"

	private var binding by AutoClearedValue<ContactFragmentBinding>()
	private val viewModel: ContactViewModel by activityViewModels()
	private var mUnitySurfaceHelper by AutoClearedValue<UnitySurfaceHelper>()

	/**
	 * Set true only by the player-click handler just before it navigates. onDestroyView reads it
	 * and then clears it.
	 */
	var readyToFocus = false

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = ContactFragmentBinding.inflate(inflater, container, false)
		initView()
		return binding.root
	}

	private fun initView() {
		// The failure layout is hidden first and shown again only when offline and either the hub
		// is not Loaded or the friend list is empty. Offline with a loaded hub and a known list
		// keeps the scene visible. initUnityView runs on every emission.
		Connectivity.getInstance().isAvailable.observe(viewLifecycleOwner) { it ->
			binding.failedLayout.root.visibility = View.GONE
			if (it) {
				// has network
				initData()
			} else if (LuaModule.get().hubStateFlow.value != LuaModule.LocalMapState.Loaded
				|| LuaModule.get().luaRepository.friendUsersFlow.value.isEmpty()) {
				binding.failedLayout.root.visibility = View.VISIBLE
			}
			initUnityView()
		}

		// set status bar height
		binding.statusBar.layoutParams = binding.statusBar.layoutParams.apply {
			height = BarUtils.getStatusBarHeight()
		}

		binding.resetButton.setOnClickListener {
			LuaModule.get().friendResetPosition()
		}
		binding.addFriendsButton.setOnClickListener {
			findNavController().navigate(
				R.id.navigation_new_friends,
				NewFriendsFragmentArgs(1).toBundle(),
				NavUtils.navOptions
			)
			AvatarAnalytics.instance().onClick("add", analyticsPanelId)
		}
		binding.friendsButton.setOnClickListener {
			findNavController().navigate(
				R.id.friendsFragment,
				null, NavUtils.navOptions
			)
		}
		binding.addFriendDialog.addButton.setOnClickListener {
			binding.addFriendDialog.root.visibility = View.GONE
			findNavController().navigate(
				R.id.navigation_new_friends,
				NewFriendsFragmentArgs(1).toBundle(),
				NavUtils.navOptions
			)
		}

		viewLifecycleOwner.lifecycleScope.launch {
			LuaModule.get().setPlayerClickListener {
				// A click without "pid" gives an empty id. The cast requires the stored value to
				// be a String.
				val playerID = it.getOrDefault("pid", "") as String
				val args = UserFocusFragmentArgs(playerID, false, Stage.Friends.value).toBundle()
				findNavController().navigate(R.id.userAvatarFragment, args, NavUtils.unityMapOption)
				// Marks this exit as a move to the focus view so that onDestroyView does not send
				// AudioCommand.Switch.
				readyToFocus = true
				AvatarAnalytics.instance().onClick("role", analyticsPanelId,
					mapOf("to_user_id" to playerID))
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			LuaModule.get().setMoodClick @SingleClick {
				findNavController().navigate(R.id.moodFragment, null, NavUtils.navFadeOptions)
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			// Empty lists are dropped, so the buttons refresh here only once at least one user
			// entry exists.
			LuaModule.get().luaRepository.friendUsersFlow.filter { it.isNotEmpty() }.collectLatest {
				updateNativeButton()
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			LuaModule.get().audioControlFlow.collect {
				AvatarAnalytics.instance().onClick("cd", analyticsPanelId)
			}
		}
	}

	private fun showAddFriendDialog() {
		binding.addFriendDialog.root.visibility = View.VISIBLE
		// The flag lives in the activity-scoped ContactViewModel. The 250 ms slide from 95 dp
		// below therefore plays once per activity, and later calls only make the dialog visible.
		if (!viewModel.shownAddFriendDialogAnimOnce) {
			val anim = TranslateAnimation(
				0f, 0f,
				ConvertUtils.dp2px(95f).toFloat(), 0f)
			anim.duration = 250
			anim.fillBefore = true
			binding.addFriendDialog.root.startAnimation(anim)
			viewModel.shownAddFriendDialogAnimOnce = true
		}
	}

	private fun hideAddFriendDialog() {
		binding.addFriendDialog.root.visibility = View.GONE
	}

	internal fun updateNativeButton() {
		LoggerUtil.debug(TAG, "updateNativeButton, size ${LuaModule.get().luaRepository.friendUsersFlow.value.size}")
		val unityLoaded = LuaModule.get().hubStateFlow.value == LuaModule.LocalMapState.Loaded
		// Empty entries are removed before counting. For example, [local, empty] leaves a size of
		// 1, which hides all three buttons and shows the dialog. A size of 0 or 2+ takes the else
		// branch. There the reset button appears only while the hub state is Loaded.
		val list = LuaModule.get().luaRepository.friendUsersFlow.value.filter { !it.isEmpty() }
		if (list.size == 1) {
			// only local player
			binding.addFriendsButton.visibility = View.GONE
			binding.friendsButton.visibility = View.GONE
			binding.resetButton.visibility = View.GONE
			// show add friend dialog
			showAddFriendDialog()
		} else {
			binding.addFriendsButton.visibility = View.VISIBLE
			binding.friendsButton.visibility = View.VISIBLE
			binding.resetButton.visibility = if (unityLoaded) View.VISIBLE else View.GONE
			hideAddFriendDialog()
		}
	}

	private fun initData() {
		// loading
		viewLifecycleOwner.lifecycleScope.launch {
			LuaModule.get().luaRepository.fetchFriendTabUsers()
		}
	}

	private var enableButtonJob: Job? = null
	private var isWhistleRunning = false

	private fun initUnityView() {
		mUnitySurfaceHelper = UnitySurfaceHelper(viewLifecycleOwner, requireContext(), "ContactFragment", 10)
		var friendFlowJob: Job? = null
		// The lambda runs when the surface is ready. It cancels any earlier collector so only one
		// pushes lists to the scene.
		mUnitySurfaceHelper.setUp(binding.unityContainer, binding.unityContainer) {
			LuaModule.get().changeStage(Stage.Friends, position = StagePosition.Middle)
			// enter contact tab, and on ready, init avatar list
			// get friends tab avatar data
			friendFlowJob?.cancel()
			friendFlowJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
				LuaModule.get().luaRepository.friendUsersFlow.collectLatest {
					// With collectLatest, a newer list arriving within the 500 ms delay cancels
					// the older one. Rapid updates therefore send only the latest list to
					// friendInitAvatarList.
					withContext(Dispatchers.IO) {
						delay(500)
						LuaModule.get().friendInitAvatarList(it)
					}
					// The button update touches views, so it is switched back to the main
					// dispatcher.
					withContext(Dispatchers.Main) {
						updateNativeButton()
					}
				}
			}
		}
		// Called right after setUp returns, without waiting for the ready callback.
		LuaModule.get().updateLocalUser()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Teardown switches audio unless the exit was toward the focus view. Resetting the flag
		// makes the next teardown switch by default.
		if (!readyToFocus) {
			LuaModule.get().audioControl(AudioCommand.Switch)
		}
		readyToFocus = false
	}

	/**
	 * Panel id attached to every analytics click sent from this screen.
	 */
	override val analyticsPanelId: String
		get() = "friend_square"
}
