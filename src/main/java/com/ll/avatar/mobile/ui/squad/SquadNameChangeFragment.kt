/*
 * Lets the user rename a squad. The fragment hosts SquadNameChangeScreen in a ComposeView and
 * passes it the state from SquadViewModel plus the back and save callbacks. The screen keeps its
 * own text field state and copies every edit into uiState.cacheName. popBackStack compares that
 * cached value with the stored squad name to decide whether leaving needs a confirmation dialog.
 * saveChange sends the name through updateSquadName and closes the page only when no error comes
 * back.
 */
package com.ll.avatar.mobile.ui.squad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.textedit.showEditBackCheckDialog
import com.ll.avatar.mobile.utils.containsEmoji
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.ComposeNavBar
import com.ll.avatar.ui.compose.base.clickableNoReact
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.ui.iconfont.iconFontFamily
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.launch

/**
 * Squad 名称改变
 */
class SquadNameChangeFragment : Fragment() {

    /**
     * viewModels() ties this instance to the fragment, so the back callback, saveChange and the
     * composed screen all read the same squadSettingUIStateNew.
     */
    val squadViewModel: SquadViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The callback is bound to viewLifecycleOwner, so it is removed with the view. System back
        // runs through popBackStack, which gives it the same unsaved-edit check as the nav bar
        // back arrow.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object  : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                popBackStack()
            }
        })

        return ComposeView(requireContext()).apply {
            setContent {
                // collectAsState recomposes the screen whenever squadSettingUIStateNew emits a new
                // state.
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
            // A blank name, for example after the clear button, is never sent. It is replaced by
            // SquadViewModel.randomSquadName().
            val name = newName.ifEmpty { SquadViewModel.randomSquadName() }
            val data = squadViewModel.updateSquadName(name)
            // On failure the user sees a toast and stays on this page with the edit intact.
            // Navigation happens only after a successful update.
            if (data.error != null) {
                ToastUtils.normal(requireContext(), getString(R.string.common_network_error))
                return@launch
            }
            findNavController().popBackStack()
        }
    }

    fun popBackStack() {
        // This reads a one-time snapshot of the state, taken when back is pressed.
        val state = squadViewModel.squadSettingUIStateNew.value
        //如果不在编辑状态直接回退
        if (state.cacheName.isNotEmpty() && state.cacheName == state.squadInfo?.squadName.orEmpty()) {
            // The page closes without asking only when the cached edit equals the saved name. For
            // example, a saved name "Alpha" with cacheName "Alpha" closes at once. An empty
            // cacheName, or "Alpha2", opens the dialog.
            findNavController().popBackStack()
            return
        }
        // The first lambda saves the cached text and dismisses the dialog, and saveChange pops the
        // page if the save succeeds. The trailing lambda throws the edit away and leaves.
        DialogUtils.showEditBackCheckDialog(this, {
            saveChange(state.cacheName)
            it.dismiss()
        }) {
            findNavController().popBackStack()
        }
    }
}

/**
 * Stateless toward the fragment. It reports edits only through uiState.cacheName and reports a
 * save through onSave with the trimmed text.
 */
@Composable
fun SquadNameChangeScreen(
    uiState: SquadSettingUIState,
    onBack: () -> Unit,
    onSave: (String) -> Unit,
) {
    AvatarTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val originName = uiState.squadInfo?.squadName ?: ""
            // remember has no key, so the field is seeded from the squad name only once, at first
            // composition. The cursor starts at the end of the text.
            val squadName = remember {
                mutableStateOf(
                    TextFieldValue(
                        originName,
                        TextRange(originName.length)
                    )
                )
            }
            val focusRequester = remember { FocusRequester() }
            // The Unit key makes focus get requested once, when the screen enters composition, so
            // the keyboard targets the field right away.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
            val title = stringResource(id = R.string.party_room_name)
            val actionText = stringResource(id = R.string.common_save)
            // Save stays disabled until the text differs from the original name.
            val titleEnable = squadName.value.text != originName
            ComposeNavBar(title = title,
                rightText = actionText,
                showRightText = true,
                rightTextEnable = titleEnable,
                onBack = onBack,
                onRightText = @NetworkCheck {
                    // Surrounding spaces are trimmed before saving, and the trimmed text is shown
                    // in the field. For example, " Alpha " is saved as "Alpha".
                    squadName.value = squadName.value.copy(text = squadName.value.text.trim())
                    onSave(squadName.value.text)
                })
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .height(42.dp)
                    .background(colorResource(id = R.color.a4), RoundedCornerShape(12.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BasicTextField(modifier = Modifier
                    .padding(start = 14.dp)
                    .weight(1f)
                    .focusRequester(focusRequester),
                    value = squadName.value,
                        onValueChange = {
                        if (it.text.containsEmoji()) {
                            // If the new text contains any emoji, the previous value is kept, so
                            // the whole keystroke or paste is dropped.
                            squadName.value = squadName.value //emoij表情不处理，继续保留原始内容
                        } else if (it.text.length > 15) {
                            //限制输入不超过15个字
                            squadName.value = squadName.value.copy(text = it.text.substring(0, 15), selection = TextRange(15))
                        }else{
                            // Input of at most 15 characters is accepted as typed. Longer input is
                            // cut to its first 15 characters with the cursor at 15; for example, a
                            // pasted 18-character name keeps only 15.
                            squadName.value = it
                        }
                        uiState.cacheName = squadName.value.text
                    },
                    textStyle = PartyTextStyle.title2.copy(
                        color = colorResource(id = R.color.t1)
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(colorResource(id = R.color.t1))
                )
                // Shows a length counter such as "7/15" while the field has text.
                if (squadName.value.text.isNotEmpty() ) {
                    Text(
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = if (squadName.value.text.isNotEmpty()) 0.dp else 14.dp,
                            bottom = 0.dp
                        ),
                        text = "${squadName.value.text.length}/15",
                        color = colorResource(id = R.color.t3),
                        style = PartyTextStyle.miniCaption
                    )
                }

                // A clear button drawn as an icon-font glyph, shown only while there is text.
                if (squadName.value.text.isNotEmpty()) {
                    Text(
                        modifier = Modifier
                            .clickableNoReact {
                                // This also clears cacheName. Pressing back afterwards therefore
                                // opens the dialog, and saving from it stores a random name.
                                squadName.value = squadName.value.copy("")
                                uiState.cacheName = squadName.value.text
                            }
                            .padding(14.dp),
                        text = stringResource(id = R.string.svg_clear),
                        color = colorResource(id = R.color.t3),
                        fontSize = 13.sp,
                        fontFamily = iconFontFamily
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewSquadNameChangeScreen() {
    AvatarTheme {
    }
}
