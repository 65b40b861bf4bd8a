/*
 * Shows a title-less dialog with a transparent window that either closes or sends the user to the
 * survey from a stored fragment. That fragment is set only by newInstance and held in a plain
 * field, so an instance built any other way, such as one the system recreates through the empty
 * constructor, has none.
 */
package com.ll.avatar.mobile.ui.survey

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.ll.avatar.mobile.databinding.FragmentSurveyDialogBinding
import com.ll.avatar.mobile.utils.SurveyUtils

class SurveyDialogFragment: DialogFragment() {

    companion object {
        fun newInstance(startFragment : Fragment): SurveyDialogFragment{
            val surveyDialog = SurveyDialogFragment()
            surveyDialog.startFragment = startFragment
            return surveyDialog
        }
    }

    private var startFragment: Fragment? = null
    private lateinit var binding: FragmentSurveyDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSurveyDialogBinding.inflate(inflater)
        initViews()
        return binding.root
    }

    private fun initViews() {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.surveyCloseText.setOnClickListener { dismiss() }
        binding.surveyOpenText.setOnClickListener {
            // With no stored fragment the survey step is skipped, but the dialog still dismisses
            // below.
            startFragment?.let {
                // Passes fromNormalEntrance = false because the user asked for the survey here.
                SurveyUtils.gotoSurvey(it, fromNormalEntrance = false)
            }
            dismiss()
        }
    }
}
