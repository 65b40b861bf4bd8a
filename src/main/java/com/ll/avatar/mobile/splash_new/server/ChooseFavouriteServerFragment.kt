/*
 * Lets the user pick a server and start login from the splash flow. Favourite servers are shown in
 * a list whose footer is a separately inflated layout offering email login and a full server
 * chooser. Every path stores the ServerConfig in ServerUtils, posts a ToLoginData to the
 * activity-scoped SplashViewModel and then pops this destination. The full server list is fetched
 * only if the shared view model has none yet, and back presses send the app to the Android home
 * screen instead of navigating back.
 */
package com.ll.avatar.mobile.splash_new.server

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.obvivia.kmpozonelayer.domain.ozoneLayer.ServerConfig
import com.ll.avatar.imui.view.decoration.SpaceDecorationX
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.databinding.FragmentChooseFavouriteServerBinding
import com.ll.avatar.mobile.databinding.LayoutFavouriteServerOthersBinding
import com.ll.avatar.mobile.login_mgr.LoginType
import com.ll.avatar.mobile.splash.ChooseBean
import com.ll.avatar.mobile.splash.ServerListItem
import com.ll.avatar.mobile.splash.SplashViewModel
import com.ll.avatar.mobile.splash.server.ChooseFragment
import com.ll.avatar.mobile.splash.server.EmailLoginFragment
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.splash_new.ToLoginData
import com.ll.avatar.mobile.utils.Utils
import com.snakydesign.livedataextensions.Lives

class ChooseFavouriteServerFragment : Fragment() {
    /**
     * Both delegates resolve to the same activity-scoped SplashViewModel instance, because
     * activityViewModels keys the model by its class.
     */
    private val viewModel: SplashViewModel by activityViewModels()
    private val splashPageViewModel: SplashViewModel by activityViewModels()
    private var binding: FragmentChooseFavouriteServerBinding by AutoClearedValue()
    private var otherServerGroupBinding: LayoutFavouriteServerOthersBinding by AutoClearedValue()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChooseFavouriteServerBinding.inflate(inflater, container, false)
        // Inflated without attaching to the container so its root can be handed to the adapter as
        // a footer view.
        otherServerGroupBinding =
            LayoutFavouriteServerOthersBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    private fun initView() {
        // A list already loaded into the activity-scoped model survives view recreation, so it is
        // reused instead of fetched again.
        if (viewModel.serverListData.value == null) { // 先查一次服务器列表
            viewModel.fetchServerListV2(requireContext())
        }
        initServerList()
        initOtherLogin()
        initVersionInfo()
        // Bound to viewLifecycleOwner, so the callback goes away with the view; while registered
        // it consumes every back press.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner
        ) {
            // 禁止返回
            (activity as? MainActivity)?.backToAndroidHome()
        }
    }

    private fun initServerList() {
        val serverAdapter = ServerListAdapter()

        // 将分组标题项视图设置为Footer
        serverAdapter.setFooterView(otherServerGroupBinding.root)

        serverAdapter.onClickPlayerHub = {
            saveAndLogin(it.toServerConfig())
        }

        binding.rcvServer.layoutManager = LinearLayoutManager(context)
        binding.rcvServer.adapter = serverAdapter
        binding.rcvServer.addItemDecoration(SpaceDecorationX(ConvertUtils.dp2px(15f), 0))

        viewModel.favouriteServerList.observe(viewLifecycleOwner) {
            // Skips resetting the adapter when the observed list equals its current data, for
            // example when LiveData redelivers the last value to a recreated view.
            if (serverAdapter.data != it) {
                serverAdapter.setList(it)
            }
        }
    }

    private fun initOtherLogin() {
        otherServerGroupBinding.llEmailLogin.setOnClickListener {
            EmailLoginFragment().apply {
                // Email login uses whatever config ServerUtils currently holds, not a server
                // chosen on this screen.
                onLoginCallback = { account, password -> loginWithEmail(account, password, ServerUtils.serverConfig) }
            }.show(childFragmentManager, "")
        }
        otherServerGroupBinding.tvTitle.setOnClickListener {
            // Waits for the first non-null server list, so a tap before the fetch finishes opens
            // the chooser once data arrives; each tap registers its own one-shot observer.
            Lives.first(
                Lives.nonNull(viewModel.serverListData)
            ).observe(viewLifecycleOwner) {
                val list = it.map { server ->
                    ChooseBean(id = server.id, data = server)
                }
                val chooseFragment = ChooseFragment()
                chooseFragment.onSelectItemCallback = { bean ->
                    saveAndLogin(bean.data.toServerConfig())
                }
                chooseFragment.listData = list
                chooseFragment.show(childFragmentManager, "")
            }
        }
    }

    private fun initVersionInfo() {
        binding.tvAppVersion.text = "App Version: " + Utils.getDisplayVersion()
        // These version labels are fixed strings and are not read from the engine at runtime.
        binding.tvEngineVersion.text = "Engine Version: 0.43.0.254482"
        binding.tvEngineBranch.text = "Engine Branch: release"
    }

    /**
     * The config is stored before the login request is posted, then the screen is left; postValue
     * delivers on the main thread later, so observers of toLoginData run after this method
     * returns.
     */
    internal fun saveAndLogin(serverConfig: ServerConfig) {
        ServerUtils.setServerConfig(serverConfig)

        splashPageViewModel.toLoginData.postValue(
            ToLoginData(
                loginWith = LoginType.LOGIN_SDK,
                serverConfig = serverConfig
            )
        )

        findNavController().popBackStack()
    }

    private fun loginWithEmail(
        account: String, password: String, serverConfig: ServerConfig
    ) {
        ServerUtils.setServerConfig(serverConfig)

        splashPageViewModel.toLoginData.postValue(
            ToLoginData(
                loginWith = LoginType.LOGIN_EMAIL,
                serverConfig = serverConfig,
                account = account,
                password = password
            )

        )
        // The pop is delayed until this fragment is resumed, so a callback arriving while it is
        // not resumed waits instead of navigating right away.
        lifecycleScope.launchWhenResumed {
            findNavController().popBackStack()
        }
    }
}
