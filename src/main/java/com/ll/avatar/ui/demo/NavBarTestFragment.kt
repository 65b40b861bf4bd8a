/*
 * Inflates a sample navigation bar layout and wires the right-hand action of two bars to short
 * toasts.
 */
package com.ll.avatar.ui.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.ll.avatar.ui.databinding.FragmentNavBarTestBinding

class NavBarTestFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentNavBarTestBinding = FragmentNavBarTestBinding.inflate(
            inflater, container, false
        )
        // Only nav3 and nav6 get a rightAction here; each toast shows its own label, so taps on
        // either bar can be told apart.
        binding.nav3.rightAction = {
            ToastUtils.showShort("333")
        }
        binding.nav6.rightAction = {
            ToastUtils.showShort("666")
        }
        return binding.root
    }

}
