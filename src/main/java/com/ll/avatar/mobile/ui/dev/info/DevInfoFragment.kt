/*
 * Shows a developer screen that renders either the logged-in user's details or the app, build and
 * engine details as plain text, depending on the infoType navigation argument. onCreateView
 * inflates the binding and then calls initView. initView fills the text and wires the nav bar
 * actions: one copies the text to the clipboard, and the other downloads the user's avatar on the
 * IO dispatcher, flattens it onto white, saves it to the album and reports the result on the main
 * thread. appInfo reads engine settings by reflection, so a missing engine class gives null values
 * instead of a crash.
 */
package com.ll.avatar.mobile.ui.dev.info

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.ll.avatar.anlytics.ReportBasicInfoHelper
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentDevInfoBinding
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.utils.Utils
import com.ll.avatar.ui.utils.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DevInfoFragment : Fragment() {
  companion object {
    fun newInstance() = DevInfoFragment()
  }

  private lateinit var viewModel: DevInfoViewModel
  private var binding: FragmentDevInfoBinding by AutoClearedValue()


  private val args: DevInfoFragmentArgs by navArgs()
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentDevInfoBinding.inflate(inflater, container, false)
    initView()
    return binding.root
  }

  private fun initView() {
    binding.navBar.setTitle(args.title)
    // The second right icon is cleared first, so only the user view ends up showing the download
    // icon.
    binding.navBar.setRightIcon2(null)
    // An infoType other than "user" or "app" still sets the title, but leaves the text view as
    // inflated.
    if (args.infoType == "user") {
      binding.navBar.setRightIcon2(getString(R.string.svg_download))
      binding.textView.text = userInfo()
    } else if (args.infoType == "app") {
      binding.textView.text = appInfo()
    }
    // The action index chooses the behaviour: 0 copies whatever text is currently shown, and 1
    // saves the avatar. Other indices do nothing.
    binding.navBar.setRightAction {
      when (it) {
        0 -> {
          ClipboardUtils.copyText(binding.textView.text)
          ToastUtils.success(requireContext(), "拷贝成功")
        }

        // If nobody is logged in, this branch returns without any toast.
        1 -> {
          // avatar
          val currentUser = LoginModule.get().currentUser ?: return@setRightAction
          // The coroutine is tied to the view lifecycle, so it is cancelled when the view is
          // destroyed. It runs on IO because Glide's submit().get() blocks until the bitmap is
          // loaded.
          viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // A failed download or decode shows the failure toast and ends the coroutine before
            // any bitmap is created.
            val downloadedImg = try {
              Glide.with(requireActivity()).asBitmap().load(
                Uri.parse(currentUser.iconURL)
              ).submit().get()
            } catch (e: Exception) {
              withContext(Dispatchers.Main) {
                ToastUtils.fail(requireContext(), "头像保存失败")
              }
              return@launch
            }
            // The blank bitmap is opaque and the same size as the download, and it is filled with
            // white before drawing. Drawing the avatar at the origin then turns its transparent
            // pixels white, so an avatar with transparent corners is saved with white corners.
            val bitmap = Bitmap.createBitmap(
              downloadedImg.width,
              downloadedImg.height,
              Bitmap.Config.ARGB_8888
            )
            // white color
            bitmap.eraseColor(Color.WHITE)
            val canvas = Canvas(bitmap)
            canvas.drawBitmap(downloadedImg, 0f, 0f, null)
            // A null path is treated as a failed save in the check below.
            val path = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG, 100)

            // The toasts are switched to the main thread because this coroutine is still on IO.
            withContext(Dispatchers.Main) {
              if (path != null) {
                ToastUtils.success(requireContext(), "头像保存成功")
              } else {
                ToastUtils.fail(requireContext(), "头像保存失败")
              }
            }
          }
        }
      }
    }

  }

  /**
   * Every user field is read with a safe call, so with no logged-in user those lines print "null".
   * The device id, server config and string resources are still shown.
   */
  private fun userInfo(): String {
    val currentUser = LoginModule.get().currentUser
    // trimIndent strips the shared indentation and keeps the blank line that separates the user
    // section from the server section.
    return """
            androidId: ${ReportBasicInfoHelper.deviceId}
            numberId: ${currentUser?.numberID}
            userId: ${currentUser?.userID}
            nickname: ${currentUser?.name}
            gender: ${currentUser?.gender}
            isDeveloper: ${currentUser?.isDeveloper}
            iconUrl: ${currentUser?.iconURL}
            bodyUrl: ${currentUser?.avatarBodyURL}
            
            serverId: ${ServerUtils.serverConfig.id}
            imEnv: ${ServerUtils.serverConfig.imEnv}
            lilith_sdk_app_id: ${getString(R.string.lilith_sdk_app_id)}
            lilith_sdk_game_id: ${getString(R.string.lilith_sdk_game_id)}
            park_way_env_id: ${getString(R.string.park_way_env_id)}
        """.trimIndent()
  }

  private fun appInfo() : String{
    // The engine state is a one-time snapshot of the flow's current value and is not refreshed
    // while the screen is open.
    val engineStatus = UnityModule.get().stateFlow.value
    val mapDataServer = safelyGetEngineConfig("MAP_DATA_SERVER")?.toString()
    val mapDataGameIds = safelyGetEngineConfig("MAP_DATA_GAME_IDS")?.let {
      // If the field is not a String array, the safe cast yields null and contentToString prints
      // "null". A missing field makes the whole value null instead.
      val ids = it as? Array<String>
      ids.contentToString()
    }
    val serverSetting = ServerUtils.serverConfig

    // Fixed literals are mixed with values read at runtime. The stageEnv and regionEnv lines have
    // no value after the colon.
    return """
            buildTime: 2023/11/03 14:42
            appVersion: ${Utils.getDisplayVersion()}
            appCommitHash: 64e056223
            engineBranch: release
            engineVersion: 0.43.0.254482
            flavor: domestic
            buildType: release
            engineInitial:${engineStatus}
            mapDataServer: ${mapDataServer}
            mapDataGameIds: ${mapDataGameIds}
            stageEnv: 
            regionEnv: 
            sandboxArchiveVersion: 94
            networkCompatibleVersion: 14
            
            serverId: ${serverSetting.id}
            serverName: ${serverSetting.name}
            serverDesc: ${serverSetting.desc}
            restSvr: ${serverSetting.restSvr}
            resSvr: ${serverSetting.resSvr}
        """.trimIndent()
  }

  // Reads a static field of the sandbox engine config via reflection; null if unavailable.
  private fun safelyGetEngineConfig(key: String): Any? {
    try {
      // get(null) reads only static fields. A missing class, a missing field, an instance field or
      // an inaccessible field all throw, and the catch turns that into null.
      val clazz = Class.forName("com.lanrinia.sandbox.Config")
      val value = clazz.getDeclaredField(key)
      return value.get(null)
    } catch (e: Exception) {
      return null
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The ViewModel is scoped to this fragment, so the same instance is returned across
    // configuration changes.
    viewModel = ViewModelProvider(this).get(DevInfoViewModel::class.java)
  }

}
