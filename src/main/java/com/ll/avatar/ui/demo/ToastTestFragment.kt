/*
 * Demo screen that shows each ToastUtils style when one of its handlers is clicked. The short and
 * long messages let the toast layout be checked with both brief and overflowing text. Each handler
 * needs the fragment to be attached, because requireContext throws otherwise.
 */
package com.ll.avatar.ui.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ll.avatar.ui.databinding.FragmentToastTestBinding
import com.ll.avatar.ui.utils.ToastUtils

class ToastTestFragment : Fragment() {

    lateinit var binding: FragmentToastTestBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentToastTestBinding.inflate(inflater, container, false)
        // setFragment passes this instance to the binding so the layout can reach the onClickToast
        // handlers. The inflated view is not attached to the container, because the fragment
        // manager adds it.
        return binding.apply { setFragment(this@ToastTestFragment) }.root
    }

    fun onClickToast1(view: View) {
        ToastUtils.success(requireContext(), "成功")
    }

    fun onClickToast2(view: View) {
        ToastUtils.fail(requireContext(), "失败失败失败失败失败失败失败失")
    }

    fun onClickToast3(view: View) {
        ToastUtils.normal(requireContext(), "常规")
    }

    fun onClickToast4(view: View) {
        // A very long message used to check how a normal toast wraps or truncates its text.
        ToastUtils.normal(requireContext(), "常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规常规")
    }

}
