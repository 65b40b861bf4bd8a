/*
 * Shows the privacy settings screen as Compose UI hosted in a fragment. onCreateView returns a
 * ComposeView that renders PrivacySettingMenuView inside AvatarTheme. That composable observes the
 * current user's privacy LiveData from LoginModule and draws a navigation bar whose back action
 * pops the back stack. It then hands the observed value to PrivacySettingMenu, which lists one row
 * leading to the permission settings destination.
 */
package com.ll.avatar.mobile.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.models.UserPrivacy
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.ComposeNavBar
import com.ll.avatar.ui.compose.partyui.ListCommonL4_1

class PrivacySettingFragment : Fragment() {

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Built with requireContext(), so this must run while the fragment is attached; the
    // composition lives as long as the returned view.
    return ComposeView(requireContext()).apply {
      setContent {
        AvatarTheme {
          PrivacySettingMenuView()
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
  }

  @Composable
  fun PrivacySettingMenuView() {
    // observeAsState starts from the LiveData's current value, which may be null, and recomposes
    // this function whenever LoginModule posts a new value.
    val userPrivacy = LoginModule.get().curUserPrivacy.observeAsState()
    Column(
      modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colors.background),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // The title comes from the fragment's getString, not stringResource, and is resolved from
      // the fragment's resources during composition.
      ComposeNavBar(
        title = getString(R.string.setting_privacy),
        onBack = { findNavController().popBackStack() }
      )
      val privacy = userPrivacy.value
      Spacer(modifier = Modifier.fillMaxWidth().height(10.dp))
      PrivacySettingMenu(privacy)
    }
  }

  @Composable
  fun PrivacySettingMenu(privacy: UserPrivacy? = null) {
    Column(
      modifier = Modifier.fillMaxSize(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      ListCommonL4_1(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        title = stringResource(R.string.settings_privacy_permissions),
        onClick = {
          findNavController().navigate(R.id.navigation_permission_setting, null, NavUtils.navOptions)
        }
      )
    }
  }
}
