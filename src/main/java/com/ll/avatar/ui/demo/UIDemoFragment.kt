/*
 * Entry menu of the UI demo. Its layout is bound to this fragment, and each click handler moves to
 * one test screen through the navigation controller. Each destination id must exist in the graph
 * that hosts this fragment.
 */
package com.ll.avatar.ui.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ll.avatar.ui.R
import com.ll.avatar.ui.databinding.FragmentUiDemoBinding

class UIDemoFragment : Fragment() {

    lateinit var binding: FragmentUiDemoBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentUiDemoBinding.inflate(layoutInflater, container, false)
        // Passing this fragment into the binding lets the layout call the onClick handlers below.
        return binding.apply { setFragment(this@UIDemoFragment) }.root
    }

    fun onClickNavBar(v: View?) {
        // NavController.navigate throws if the id is not reachable from the current destination in
        // the graph.
        findNavController().navigate(R.id.navBarTestFragment)
    }

    fun onClickToast(v: View?) {
        findNavController().navigate(R.id.toastTestFragment)
    }

    fun onClickAvatar(v: View?) {
        findNavController().navigate(R.id.avatarTestFragment)
    }

}
