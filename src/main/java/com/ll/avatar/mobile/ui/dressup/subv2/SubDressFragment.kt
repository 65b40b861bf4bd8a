/*
 * Shows one dress-up tab's sub items in a vertical list. The fragment finds the tab by the id and
 * kind passed in its arguments. Tab lists come from the activity-scoped DressViewModel, and
 * resource or color taps are sent back to it for selection. The list is filled once, when the view
 * is created, and a placeholder is shown instead when the tab has no sub models.
 */
package com.ll.avatar.mobile.ui.dressup.subv2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.databinding.FragmentSubDressBinding
import com.ll.avatar.mobile.ui.dressup.DressViewModel
import com.ll.avatar.mobile.ui.dressup.entity.DressTab
import com.ll.avatar.mobile.ui.dressup.entity.ResourceItem
import com.ll.avatar.mobile.ui.dressup.view.ColorItem

class SubDressFragment : Fragment() {
    private var binding: FragmentSubDressBinding by AutoClearedValue()
    private val viewModel: SubDressViewModel by viewModels()
    /**
     * Scoped to the host activity, so selections made here reach the same DressViewModel that
     * supplies the tab lists.
     */
    private val dressViewModel: DressViewModel by activityViewModels()

    private var resourceClickListener: (ResourceItem) -> Unit = {}
    private var colorClickListener: (ColorItem) -> Unit = {}

    companion object {
        private const val TAG = "SubDressFragment"
        /**
         * A kind of 0 reads from the dress tab list. Any other kind reads from the face tab list.
         */
        fun newInstance(dressTabId: String, dressTabKind: Int): SubDressFragment {
            val bundle = Bundle()
            bundle.putString(dressTabIdKey, dressTabId)
            bundle.putInt(dressTabKindKey, dressTabKind)
            return SubDressFragment().apply {
                arguments = bundle
            }
        }
        private const val dressTabIdKey = "dressTabId"
        private const val dressTabKindKey = "dressTabKind"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentSubDressBinding.inflate(inflater, container, false)

        initView()

        return binding.root
    }


    private fun initView() {

        // Both listeners must be assigned before the adapter is built, because the adapter
        // receives the lambda values at construction and won't see later reassignments.
        resourceClickListener = {
            dressViewModel.selectResourceItem(it)
        }

        colorClickListener = {
            dressViewModel.selectColorItem(it)
        }

        val adapter = SubDressAdapter(resourceClickListener, colorClickListener)

        binding.rvSubDress.apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(requireContext())
        }



        // If no tab is found, neither branch runs and the placeholder keeps its layout-defined
        // visibility.
        getDressTabData()?.run {

            Log.d(TAG, "initView: ${this.subUIModels}")

            // Show the placeholder when the tab has no sub models
            if (this.subUIModels.isNullOrEmpty()) {
                binding.clHolder.visibility = View.VISIBLE
            } else {
                binding.clHolder.visibility = View.GONE
                adapter.setList(this.subUIModels)
            }


        }
    }


    private fun getDressTabData(): DressTab? {
        val tabData =
            if (arguments?.getInt(dressTabKindKey) ?: 0 == 0) {
                dressViewModel.dressTabData.value
            } else {
                dressViewModel.faceTabData.value
            } ?: return null
        // Takes the first tab whose id matches, so among duplicate ids only the earliest is shown.
        // No match gives null.
        val data = tabData.firstOrNull {
            it.id == arguments?.getString(dressTabIdKey)
        }

        return data
    }
}
