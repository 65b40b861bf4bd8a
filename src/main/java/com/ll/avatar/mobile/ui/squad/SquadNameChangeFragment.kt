package com.ll.avatar.mobile.ui.squad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.textedit.showEditBackCheckDialog
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.launch

/**
 * Squad 名称改变
 */
class SquadNameChangeFragment : Fragment() {

    val squadViewModel: SquadViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Tied to the view lifecycle so the callback goes away with the view; system back runs the
        // same unsaved-change check as the on-screen back.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object  : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                popBackStack()
            }
        })

        return ComposeView(requireContext()).apply {
            setContent {
                SquadNameChangeScreen(
                    uiState = squadViewModel.squadSettingUIStateNew.collectAsState().value,
                    onBack = { popBackStack() },
                    onSave = { saveChange(it) },
                )
            }
        }
    }

    fun saveChange(newName : String) {
        lifecycleScope.launch {
            // An empty name is replaced with a random one, so an empty name is never sent.
            val name = newName.ifEmpty { SquadViewModel.randomSquadName() }
            val data = squadViewModel.updateSquadName(name)
            // On failure, show a toast and stay on this screen so the user can retry; leave only
            // after a successful update.
            if (data.error != null) {
                ToastUtils.normal(requireContext(), getString(R.string.common_network_error))
                return@launch
            }
            findNavController().popBackStack()
        }
    }

    fun popBackStack() {
        // Leave without asking only when the cached name is non-empty and equals the saved squad
        // name; an empty cache always prompts.
        val state = squadViewModel.squadSettingUIStateNew.value
        //如果不在编辑状态直接回退
        if (state.cacheName.isNotEmpty() && state.cacheName == state.squadInfo?.squadName.orEmpty()) {
            findNavController().popBackStack()
            return
        }
        DialogUtils.showEditBackCheckDialog(this, {
            saveChange(state.cacheName)
            // The dialog closes at once; navigation happens only after the save succeeds.
            it.dismiss()
        }) {
            findNavController().popBackStack()
        }
    }
}
