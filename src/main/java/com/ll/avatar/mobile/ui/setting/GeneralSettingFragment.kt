/*
 * Shows the general settings page as Compose content inside a Fragment. The fragment reads the IM
 * cache size from a fragment-scoped view model (LiveData) and the graphics quality from an
 * activity-scoped play view model (Flow). It passes both values, plus navigation and clear-cache
 * callbacks, down to stateless composables. onViewCreated starts loading both values; until they
 * arrive the page shows 0 and an empty graphics subtitle. GeneralSettingScreen adds the theme, nav
 * bar and spacing, and GeneralSettingMenu lays out the rows.
 */
package com.ll.avatar.mobile.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.galnotra.avatar.unity.models.GameGraphicsQuality
import com.galnotra.avatar.unity.models.GameGraphicsQualityResult
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.gameplay.GamePlayViewModel
import com.ll.avatar.mobile.utils.FlavorUtils
import com.ll.avatar.pure_ext.toast
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.ComposeNavBar
import com.ll.avatar.ui.compose.partyui.ListCommonL4_1
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GeneralSettingFragment : Fragment() {

    /**
     * Scoped to this fragment, so the cache state is created again each time this page is opened.
     */
    private val mIMSettingViewModel by viewModels<IMSettingViewModel>()

    /**
     * Scoped to the hosting activity, so this is the same GamePlayViewModel instance that other
     * fragments of that activity get through activityViewModels.
     */
    private val mPlayViewModel by activityViewModels<GamePlayViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val navController = findNavController()
                // imCache is 0 until the LiveData emits, and graphicsState is null until the flow
                // emits. onBack pops a single back-stack entry, while forward navigation always
                // applies NavUtils.navOptions.
                GeneralSettingScreen(
                    imCache = mIMSettingViewModel.imCache.observeAsState(0).value,
                    mPlayViewModel.graphicsState.collectAsState(initial = null).value,
                    onBack = { navController.popBackStack() },
                    navigateTo = { resId: Int, bundle: Bundle? ->
                        findNavController().navigate(resId, bundle, NavUtils.navOptions)
                    },
                    onClearCache = ::clearCache
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cache size is loaded here and only reaches the UI through imCache, which is observed
        // in onCreateView.
        mIMSettingViewModel.loadIMCache(requireContext())
        // Runs in the view's lifecycle scope, so the work is cancelled when this fragment's view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            mPlayViewModel.obtainGraphicsSettingFlow()
        }
    }

    private fun clearCache() {
        // The application context is taken before the coroutine starts and is used only for the
        // success toast.
        val appContext = requireContext().applicationContext
        // Main.immediate starts the work at once on the main thread when called from the click
        // handler. Because viewModelScope is used, the work is tied to the view model rather than
        // to the view, and the toast shows only after clearIMCache returns.
        mIMSettingViewModel.viewModelScope.launch(Dispatchers.Main.immediate) {
            mIMSettingViewModel.clearIMCache(requireContext())
            appContext.toast(R.string.imsetting_clear_success)
        }
    }
}

/**
 * Holds no state of its own: it renders the values the fragment passes in and forwards back,
 * navigation and clear-cache taps through the callbacks.
 */
@Composable
fun GeneralSettingScreen(
    imCache: Int,
    graphicsState: GameGraphicsQualityResult?,
    onBack: () -> Unit,
    navigateTo: (Int, Bundle?) -> Unit,
    onClearCache: () -> Unit
) {
    AvatarTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //nav bar
            ComposeNavBar(
                title = stringResource(id = R.string.settings_general),
                onBack = { onBack() }
            )

            Spacer(
                modifier = Modifier
                    .height(10.dp)
                    .fillMaxWidth()
            )

            // The menu fills the rest of the column below the 10 dp spacer.
            GeneralSettingMenu(imCache, graphicsState, navigateTo, onClearCache)
        }
    }
}

/**
 * The defaults (100 and null) apply only when a caller omits them; GeneralSettingScreen passes
 * both values explicitly.
 */
@Composable
fun GeneralSettingMenu(
    imCache: Int = 100,
    graphicsState: GameGraphicsQualityResult? = null,
    navigateTo: (Int, Bundle?) -> Unit,
    onClearCache: () -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Horizontal padding is applied before the background, so the rounded 12 dp card is inset
        // 16 dp from each screen edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(
                    color = colorResource(id = R.color.c1_1),
                    shape = RoundedCornerShape(12.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.c1_1),
                        shape = RoundedCornerShape(12.dp)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                ListCommonL4_1(
                    title = stringResource(id = R.string.gameMenu_grahpics),
                    subTitle = when (graphicsState?.current) {
                        GameGraphicsQuality.Smooth -> stringResource(id = R.string.gameMenu_smooth)
                        GameGraphicsQuality.Standard -> stringResource(id = R.string.gameMenu_standard)
                        GameGraphicsQuality.High -> stringResource(id = R.string.gameMenu_high)
                        GameGraphicsQuality.Extreme -> stringResource(id = R.string.gameMenu_extreme)
                        else -> ""
                    },
                    onClick = {
                        navigateTo(R.id.navigation_graphics_setting, null)
                    },
                )

                // The volume row has no subtitle and only navigates to the volume settings
                // destination.
                ListCommonL4_1(
                    title = stringResource(id = R.string.gameMenu_game_volume),
                    onClick = {
                        navigateTo(R.id.volumeSettingFragment, null)
                    }
                )
            }
        }

        // The workshop row is built only when FlavorUtils.isPrdEnv() returns false. It opens the
        // react-native destination with a bundle whose "route" key is "workshop".
        if (!FlavorUtils.isPrdEnv()) {
            ListCommonL4_1(
                modifier = Modifier.fillMaxWidth().padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp
                ),
                title = stringResource(id = R.string.home_workshop),
                onClick = {
                    navigateTo(
                        R.id.navigation_react_native, bundleOf(
                            "route" to "workshop"
                        )
                    )
                }
            )
        }

        // Clear Cache
        Box(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 36.dp,
                    end = 16.dp
                )
                .fillMaxWidth()
                .background(colorResource(R.color.c1_1), RoundedCornerShape(24.dp))
                .clip(RoundedCornerShape(24.dp))
                .clickable{
                    // Padding comes first in the modifier chain, so the tappable area excludes the
                    // outer margins. The clip precedes clickable, so the press indication stays
                    // inside the 24 dp rounded shape.
                    onClearCache()
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // Builds the label from the clean-cache string, then " (", then imsetting_mbsize
            // formatted with imCache, then ")". For example, imCache = 12 passes 12 as the format
            // argument.
            Text(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .align(Alignment.Center),
                text = stringResource(R.string.imsetting_clean_cache) + " (" + stringResource(
                    id = R.string.imsetting_mbsize,
                    imCache
                ) + ")",
                style = PartyTextStyle.body1,
                color = colorResource(id = R.color.m3)
            )
        }
    }

}
