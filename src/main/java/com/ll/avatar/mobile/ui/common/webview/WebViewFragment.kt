/*
 * Hosts a web page as a navigation destination. Arguments supply the URL and the title, close and
 * progress flags. A WebView built in code is added to the binding's container, and its two client
 * classes send the title and progress to the nav bar and route non-web links to Android intents.
 * onCreateView must run initWebView before initData, because initData loads the URL into that
 * WebView. A keyboard height provider lifts the container above the keyboard, and a back callback
 * walks web history before leaving.
 */
package com.ll.avatar.mobile.ui.common.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentWebviewBinding
import com.ll.avatar.mobile.utils.keyboard.KeyboardHeightObserver
import com.ll.avatar.mobile.utils.keyboard.KeyboardHeightProvider
import com.ll.avatar.pure_ext.TAG
import java.net.URISyntaxException
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class WebViewFragment : Fragment() {

    private lateinit var mViewBinding: FragmentWebviewBinding

    /**
     * Created in initWebView with the application context and torn down in onDestroy; it stays
     * null when the fragment has no context, so every use goes through a null check.
     */
    private var webView: WebView? = null
    private var mTitle: String? = null
    private var url: String? = null
    private var isShowTitle: Boolean = false
    private var isShowProgress: Boolean = false
    private var isShowRightClose = false

    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    private var keyboardHeightObserver: KeyboardHeightObserver? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must come first, because initWebView adds the WebView to the binding's container and
        // initData writes to its nav bar and progress bar.
        mViewBinding = FragmentWebviewBinding.inflate(inflater)
        initWebView()
        initData()
        return mViewBinding.root
    }

    private fun initWebView() {
        // Removes and destroys any WebView and closes any provider left from an earlier view
        // creation before building new ones.
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        keyboardHeightProvider?.close()
        webView = context?.applicationContext?.let { WebView(it) }
        webView?.let {
            it.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            it.webChromeClient = PartyWebChromeClient()
            it.webViewClient = PartyWebViewClient()
            it.settings.javaScriptEnabled = true
            it.settings.domStorageEnabled = true
            mViewBinding.webViewContainer.addView(it)
        }
        keyboardHeightProvider = KeyboardHeightProvider(requireActivity())
        keyboardHeightObserver = object : KeyboardHeightObserver {
            override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
                LoggerUtil.debug("键盘的高度：$height；NavigationBar高度")
                val statusBarHeight = DeviceUtils.getStatusBarHeight(requireContext())
                // A height above the status bar height counts as an open keyboard. For example,
                // with a 72px status bar a height of 840 sets the container's bottom margin to 840
                // on the next frame, while 0 resets the margin to 0 at once.
                if (height > statusBarHeight) {
                    mViewBinding.root.post {
                        val navigationBarParams =
                            mViewBinding.webViewContainer.layoutParams as ConstraintLayout.LayoutParams
                        navigationBarParams.bottomMargin = height
                        mViewBinding.webViewContainer.layoutParams = navigationBarParams
                    }
                } else {
                    val navigationBarParams =
                        mViewBinding.webViewContainer.layoutParams as ConstraintLayout.LayoutParams
                    navigationBarParams.bottomMargin = 0
                    mViewBinding.webViewContainer.layoutParams = navigationBarParams
                }
            }
        }
        keyboardHeightProvider?.setKeyboardHeightObserver(keyboardHeightObserver)
        keyboardHeightProvider?.start()

        // Tied to this fragment's lifecycle; back first steps through the page history and pops
        // the navigation stack only when there is none.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (webView != null && webView!!.canGoBack()) {
                        webView?.goBack()
                    } else {
                        findNavController().popBackStack()
                    }
                }
            })
    }

    private fun initData() {
        arguments?.let {
            mTitle = it.getString(IntentParam.TITLE)
            url = it.getString(IntentParam.URL)
            // When the keys are absent, the title defaults to shown and the progress bar and right
            // close button default to hidden.
            isShowTitle = it.getBoolean(IntentParam.SHOW_TITLE, true)
            isShowProgress = it.getBoolean(IntentParam.SHOW_PROGRESS, false)
            isShowRightClose = it.getBoolean(IntentParam.SHOW_RIGHT_CLOSE, false)
        }

        // A missing or empty URL leaves nothing to show, so the fragment pops itself.
        if (!url.isNullOrEmpty()) {
            webView?.loadUrl(url!!)
        } else {
            findNavController().popBackStack()
        }

        // With no title argument, PartyWebChromeClient.onReceivedTitle fills the bar with the
        // page's own title instead.
        if (isShowTitle && !mTitle.isNullOrEmpty()) {
            mViewBinding.navBar.setTitle(mTitle!!)
        }

        mViewBinding.navBar.apply {
            // Close mode swaps the left button for a right cancel icon that pops the stack in one
            // step, skipping web history.
            if (isShowRightClose) {
                setShowLeft(false)
                setRightIcon(getString(R.string.svg_cancel))
                setRightAction { findNavController().popBackStack() }
            }
        }

        mViewBinding.progressBar.visibility = if (isShowProgress) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
        // Reattaches the observer that onStop detaches, so keyboard changes are handled only
        // between onResume and onStop.
        keyboardHeightProvider?.setKeyboardHeightObserver(keyboardHeightObserver)
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
    }

    override fun onDestroy() {
        // Drops the chrome client so no further title or progress callback reaches the binding,
        // blanks the page, then detaches the view from its container and destroys it.
        webView?.let {
            it.webChromeClient = null
            it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            (it.parent as ViewGroup).removeView(it)
            it.clearHistory();
            it.removeAllViews()
            it.destroy();
            webView = null
        }
        keyboardHeightProvider?.close()

        super.onDestroy()
    }

    object IntentParam {
        const val TITLE = "title"
        const val URL = "url"
        const val SHOW_TITLE = "showTitle"
        const val SHOW_RIGHT_CLOSE = "showCancel"

        /**
         * 是否需要加载进度条
         */
        const val SHOW_PROGRESS = "showProgress"
    }

    inner class PartyWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            //加载标题
            if (mTitle.isNullOrEmpty() && isShowTitle) {
                mViewBinding.navBar.setTitle(title)
            }
        }

        /**
         * The bar shows while progress is below 100 and hides at 100, animating to each new value.
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            LoggerUtil.debug(
                this@WebViewFragment.TAG,
                "onProgressChanged: $newProgress"
            )
            // 加载进度
            mViewBinding.progressBar.visibility =
                if (newProgress != 100) View.VISIBLE else View.GONE
            mViewBinding.progressBar.setProgress(newProgress, true)
        }
    }

    // 支持 加载 自定义协议
    inner class PartyWebViewClient : WebViewClient() {
        /**
         * True right after this client launched an intent for a URL starting with the custom
         * scheme tested in shouldOverrideUrlLoading; the next web URL reads it and resets it.
         */
        private var isInnerJump = false

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Any SSL certificate error cancels the load rather than proceeding.
            handler?.cancel()
        }

        private val regex = "(?i)" + "((?:http|https|ftp|file)://|(?:inline|data|about|javascript):|(?:.*:.*@))" + "(.*)"
        private val ACCEPTED_URI_SCHEME: Pattern = Pattern.compile(regex)

        private fun isAcceptedScheme(url: String): Boolean {
            val lowerCaseUrl = url.lowercase(Locale.getDefault())
            val matcher: Matcher = ACCEPTED_URI_SCHEME.matcher(lowerCaseUrl)
            return matcher.matches()
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val url = request?.url.toString()

            if (isAcceptedScheme(url)) {
                //如果是http，https等开头的，就交由webView处理
                LoggerUtil.debug(
                    this@WebViewFragment.TAG,
                    "交由webView处理$url"
                )

                // isInnerJump为true（上次跳转的是boomparty://）时，若query中含type=download，则主动回调onPageFinished
                if (isInnerJump) {
                    isInnerJump = false
                    // Splits the query into key=value pairs. For example, a?x=1&type=download
                    // yields the pair [type, download], so the client calls onPageFinished itself
                    // and returns true, and the WebView does not load that URL.
                    request?.url?.query?.split("&")?.forEach {
                        val pair = it.split("=")
                        if (pair.getOrNull(0) == "type" && pair.getOrNull(1) == "download") {
                            // 交由 webView 但算作是页面加载结束
                            onPageFinished(view, url)
                            return true
                        }
                    }
                }

                isInnerJump = false
                return false
            }
            LoggerUtil.debug(
                this@WebViewFragment.TAG,
                "shouldOverrideUrlLoading: $url"
            )

            // Any other scheme is parsed as an intent URI; an unparsable one returns false and is
            // left to the WebView.
            val intent = try {
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            } catch (e: URISyntaxException) {
                LoggerUtil.error(
                    this@WebViewFragment.TAG,
                    "URISyntaxException: ${e.localizedMessage}"
                )
                return false
            }

            // Clearing the component and selector makes the launch resolve by the intent's action,
            // data and categories, and the mask strips the four URI permission grant flags the URI
            // could have set.
            intent.component = null
            intent.selector = null
            intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()

            try {
                // Set before startActivity, so the flag stays set even when no activity is found
                // and false is returned.
                isInnerJump = url.startsWith("lanrinia://")
                context!!.startActivity(intent)
                return true
            } catch (e: ActivityNotFoundException) {
                LoggerUtil.error(
                    this@WebViewFragment.TAG,
                    "ActivityNotFoundException: ${e.localizedMessage}"
                )
            }
            return false
        }
    }
}
