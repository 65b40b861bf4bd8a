/*
 * Shows the current graph's destinations as a Compose list and navigates to the one tapped. The
 * list is computed in onCreateView through the ViewModel, then passed to NavigationListScreen
 * inside AvatarTheme. A tapped destination with any argument whose defaultValue is null only shows
 * a toast. Otherwise the fragment navigates by id with an empty bundle and NavUtils.navOptions,
 * and any exception from navigate is shown as a toast. Back pops the back stack.
 */
package com.ll.avatar.mobile.ui.dev

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.utils.ToastUtils

class NavigationListFragment : Fragment() {
    val viewModel: NavListViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Taken before the ComposeView exists and not kept in the ViewModel, so it is rebuilt each
        // time the view is recreated.
        val navList = viewModel.getNavList(findNavController())
        return ComposeView(requireContext()).apply {
            setContent {
                AvatarTheme {
                    NavigationListScreen(
                        list = navList,
                        onClick = { destination ->
                            // 检查是否需要参数（arguments 非空且存在没有默认值的参数）
                            // 如果需要参数但没有提供，则显示提示
                            if (destination.arguments.isNotEmpty() && 
                                destination.arguments.values.any { it.defaultValue == null }) {
                                ToastUtils.fail(requireContext(), "手动入参跳转功能开发中...")
                                return@NavigationListScreen
                            }

                            try {
                                // The empty bundle relies on the check above: every argument of
                                // this destination has a default.
                                findNavController().navigate(
                                    destination.id,
                                    bundleOf(),
                                    NavUtils.navOptions
                                )
                            } catch (e: Exception) {
                                // A null message becomes an empty string, so the toast can be
                                // blank.
                                ToastUtils.normal(requireContext(), e.message.orEmpty())
                            }
                        },
                        onBack = { findNavController().popBackStack() }
                    )
                }
            }
        }
    }
}
