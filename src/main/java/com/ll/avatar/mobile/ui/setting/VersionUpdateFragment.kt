/*
 * Builds the about/version screen. It shows the current version label and binds the latest update
 * notice. It turns the privacy and terms phrases inside one formatted sentence into tappable
 * colored links that open the in-app web view. A filing-number row also opens the web view. In
 * non-production builds, or when local server choice is enabled, repeated logo taps lead to a
 * developer page. The layout's binding gets this fragment as its event handler.
 */
package com.ll.avatar.mobile.ui.setting

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.ToastUtils
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentVersionUpdateBinding
import com.ll.avatar.mobile.splash.server.LocalChooseServerUtils
import com.ll.avatar.mobile.utils.FlavorUtils
import com.ll.avatar.mobile.utils.Utils
import com.ll.avatar.mobile.utils.VersionHelper

class VersionUpdateFragment : Fragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, touching it before that throws.
     */
    private lateinit var mViewBinding: FragmentVersionUpdateBinding
    /**
     * Counts logo taps for the developer shortcut and lives as long as this fragment instance.
     */
    private var clickTimes = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mViewBinding = FragmentVersionUpdateBinding.inflate(inflater)
        // Reads the notice's current value once, so the binding holds a snapshot rather than
        // following later updates.
        mViewBinding.updateNotice = VersionHelper.appUpdateNoticeData.value
        mViewBinding.eventHandler = this
        mViewBinding.tvCurrentVersion.text = getString(R.string.settings_about_version) + " " + Utils.getDisplayVersion()
        mViewBinding.tvPrivacy.apply {
            val privacyKey = resources.getString(R.string.settings_about_privacy)
            val termsKey = resources.getString(R.string.settings_about_terms)
            // Both phrases are formatted into the template, and their positions are then found
            // with indexOf, which returns the first occurrence; each span below covers index up to
            // index plus the phrase length.
            val fullText = resources.getString(R.string.settings_about_and, privacyKey, termsKey)
            val privacyIndex = fullText.indexOf(privacyKey)
            val termsIndex = fullText.indexOf(termsKey)
            val spanText = SpannableString(fullText)
            // Each phrase gets a click span and a color span over the same range;
            // SPAN_INCLUSIVE_EXCLUSIVE grows a span for text inserted at its start but not at its
            // end.
            spanText.setSpan(
                PrivacyClickableSpan(context) {
                    findNavController().navigate(
                        R.id.navigation_web_view,
                        bundleOf(
                            "url" to "https://www.studio.example/privacy",
                            "title" to resources.getString(R.string.settings_about_privacy),
                        ),
                        NavUtils.navOptions
                    )
                },
                privacyIndex,
                privacyIndex + privacyKey.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spanText.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.m3)),
                privacyIndex,
                privacyIndex + privacyKey.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spanText.setSpan(
                PrivacyClickableSpan(context) {
                    findNavController().navigate(
                        R.id.navigation_web_view,
                        bundleOf(
                            "url" to "https://www.studio.example/termofservice",
                            "title" to resources.getString(R.string.settings_about_terms),
                        ),
                        NavUtils.navOptions
                    )
                },
                termsIndex,
                termsIndex + termsKey.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spanText.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.m3)),
                termsIndex,
                termsIndex + termsKey.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text = spanText
            // LinkMovementMethod marks a pressed span with the highlight color; transparent hides
            // that flash.
            highlightColor = ContextCompat.getColor(context, R.color.transparent)
            // Without this movement method the ClickableSpans receive no taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        mViewBinding.tvFilingNumber.text = "ICP备案号：沪ICP备15032795号-8A"
        // Opens the web view with the title hidden and a cancel control shown, as set by the
        // bundle flags.
        mViewBinding.llFilingNumber.setOnClickListener {
            findNavController().navigate(R.id.navigation_web_view, bundleOf("url" to "https://beian.miit.gov.cn/", "showTitle" to false, "showCancel" to true), NavUtils.navOptions)
        }
        initDebugTips()
        return mViewBinding.root
    }

    // Outside production, or when local server choice is enabled, tapping the logo five times opens the dev page.
    private fun initDebugTips() {
        if(FlavorUtils.isPrdEnv().not() || LocalChooseServerUtils.localServerChooseEnable(requireContext())) {
            mViewBinding.ivLogo.apply {
                setOnClickListener {
                    // Pre-increment, so the fifth tap makes the count 5 and meets the threshold:
                    // taps 1 to 4 do nothing, and tap 5 or any later tap navigates.
                    ++clickTimes
                    if (clickTimes >= 5) {
                        findNavController().navigate(R.id.avatarDevFragment, null, NavUtils.navOptions)
                    }
                }
            }
        }
    }

    /**
     * Shows a short toast only; no update work starts here.
     */
    fun onUpdateClick() {
        ToastUtils.showShort("正在更新")
    }

    /**
     * Click span that runs the given callback and paints its text in color m2. updateDrawState
     * does not call super, so the default link underline is not drawn.
     */
    class PrivacyClickableSpan(
        val context: Context,
        private val onTap: () -> Unit
    ) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(context, R.color.m2)
        }

        override fun onClick(widget: View) {
            onTap.invoke()
        }
    }
}
