/*
 * Shows a graphics-quality settings screen, built with Compose inside a fragment. When the view is
 * created, the fragment collects the quality options from the activity-scoped GamePlayViewModel
 * into a local MutableStateFlow. The composables read that flow through collectAsState, so the
 * screen recomposes whenever the list changes. The checked option chooses the preview image and
 * badge. Tapping a row asks the Unity game service, on the IO dispatcher, to apply that quality,
 * unless it equals the view model's current one.
 */
package com.ll.avatar.mobile.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.gameplay.GamePlayViewModel
import com.ll.avatar.mobile.ui.gameplay.GraphicsItem
import com.ll.avatar.mobile.unity.UnityModule
import com.galnotra.avatar.unity.models.GameGraphicsQuality
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.ComposeNavBar
import com.ll.avatar.ui.compose.partyui.ListCommonL4
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GraphicsSettingFragment: Fragment(){

    /**
     * Scoped to the hosting activity, so every fragment of that activity that uses
     * activityViewModels gets this same instance.
     */
    private val mPlayViewModel: GamePlayViewModel by activityViewModels()

    /**
     * Starts empty, so the first composition shows the smooth fallback image and badge with no
     * rows until the view model's flow emits.
     */
    private val graphicsListFlow = MutableStateFlow<List<GraphicsItem>>(listOf())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A ComposeView is created on each onCreateView, and the whole UI is hosted inside
        // AvatarTheme.
        val view = ComposeView(requireContext())
        view.apply {
            setContent {
                AvatarTheme {
                    GraphicsSettingMenuView()
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is bound to viewLifecycleOwner, so it stops when the view is destroyed. Each
        // emission just replaces the local list.
        viewLifecycleOwner.lifecycleScope.launch {
            mPlayViewModel.obtainGraphicsSettingFlow().collectLatest {
                graphicsListFlow.value = it
            }
        }
    }

    @Composable
    fun GraphicsSettingMenuView() {
        // Reading the flow as State lets the whole menu recompose when onViewCreated assigns a new
        // list.
        val graphicsState by graphicsListFlow.collectAsState()
        Column(modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background)) {
            // Back navigation pops the navigation back stack instead of finishing the activity.
            ComposeNavBar(title = getString(R.string.gameMenu_grahpics), onBack = {
                findNavController().popBackStack()
            })
            Spacer(modifier = Modifier
                .height(10.dp)
                .fillMaxWidth())
            GraphicsSettingMenu(graphicsState)
        }
    }


    @Composable
    fun GraphicsSettingMenu(graphicsState: List<GraphicsItem>) {
        // find returns the first checked item. If no item is checked, this is null and the else
        // branches below fall back to smooth. If several are checked, the earliest in the list
        // wins.
        val currGraphics = graphicsState.find { it.checked }
        Column(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)) {
                // For example, if the checked item's quality is High, this shows high_graphic, and
                // the badge below reads gameMenu_high.
                Image(painter = painterResource(id = when (currGraphics?.quality) {
                    GameGraphicsQuality.Smooth -> R.drawable.smooth_graphic
                    GameGraphicsQuality.Standard -> R.drawable.standard_graphic
                    GameGraphicsQuality.High -> R.drawable.high_graphic
                    GameGraphicsQuality.Extreme -> R.drawable.extreme_graphic
                    else -> {
                        R.drawable.smooth_graphic
                    }
                }),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.Crop
                )
                // The badge is aligned to the top-end corner of the Box, so it sits over the
                // preview image.
                Text(text = when (currGraphics?.quality) {
                    GameGraphicsQuality.Smooth -> stringResource(R.string.gameMenu_smooth)
                    GameGraphicsQuality.Standard -> stringResource(R.string.gameMenu_standard)
                    GameGraphicsQuality.High -> stringResource(R.string.gameMenu_high)
                    GameGraphicsQuality.Extreme -> stringResource(R.string.gameMenu_extreme)
                    else -> {
                        stringResource(R.string.gameMenu_smooth)
                    }
                },
                    style = PartyTextStyle.miniCaption,
                    color = colorResource(id = R.color.m2),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(10.dp)
                        .background(color = colorResource(R.color.a2),
                            shape = RoundedCornerShape(4.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp))
            }
            // Rows follow the list order from the view model. A quality outside the four handled
            // values gets an empty title here, whereas the header above falls back to smooth.
            LazyColumn(modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(color = colorResource(id = R.color.c1_1), RoundedCornerShape(12.dp)),
                content = {
                    items(graphicsState) {
                        ListCommonL4(modifier = Modifier.fillMaxWidth(),
                            title = when (it.quality) {
                                GameGraphicsQuality.Smooth -> stringResource(R.string.gameMenu_smooth)
                                GameGraphicsQuality.Standard -> stringResource(R.string.gameMenu_standard)
                                GameGraphicsQuality.High -> stringResource(R.string.gameMenu_high)
                                GameGraphicsQuality.Extreme -> stringResource(R.string.gameMenu_extreme)
                                else -> ""
                            },
                            tipText = if (it.recommend) stringResource(R.string.gameMenu_recommend) else "",
                            selected = it.checked,
                            onClick = {
                                 selectSpecificGraphic(it)
                            })
                    }
                })
        }
    }

    private fun selectSpecificGraphic(graphicItem: GraphicsItem) {
        // The check compares against the view model's graphicsState current value, not the list's
        // checked flag. If graphicsState holds null, the safe call yields null, so the request is
        // still sent.
        if (graphicItem.quality == mPlayViewModel.graphicsState.value?.current) {
            return
        }
        // The launch is tied to the view's lifecycle scope. Nothing here changes graphicsListFlow,
        // so the new checked row and preview appear only after obtainGraphicsSettingFlow emits an
        // updated list.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            UnityModule.gameService.setGraphicsQuality(graphicItem.quality)
        }

    }
}
