/*
 * Builds a developer debug menu as Compose UI hosted in a Fragment. The view model turns this
 * fragment, acting as a CellActionsListener, into a list of sections whose cells call back into
 * the fragment's handlers when tapped. The handlers download and install smap packages, reporting
 * progress through toasts or a dialog, or clear saved dress-up data and relaunch the app. Other
 * handlers flip DevDataSource flags and rewrite the tapped cell's title and icon, or navigate
 * within the nav graph. DevMenuScreen lists the sections lazily, DevSection wraps cells four per
 * row, and CommonCell draws an icon-font glyph above a title.
 */
package com.ll.avatar.mobile.ui.dev

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.AppUtils
import com.galnotra.avatar.unity.models.SavedColorItem
import com.galnotra.avatar.unity.utils.SmapUtils
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.utils.TimeUtils
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.ComposeNavBar
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.ui.iconfont.iconFontFamily
import com.ll.avatar.ui.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 开发调试界面
 *
 */
class AvatarDevFragment : Fragment(), CellActionsListener {
    /**
     * viewModels() scopes the view model to this fragment, so it is kept across configuration
     * changes while the fragment lives.
     */
    private val viewModel: AvatarDevViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                // Passing this fragment as the listener routes every cell action to an override
                // below. The call sits inside setContent without remember, so it runs again
                // whenever this content recomposes.
                val data = viewModel.buildDevUIData(this@AvatarDevFragment)
                AvatarTheme {
                    // The nav bar's back action pops this fragment off the navigation back stack.
                    DevMenuScreen({ findNavController().popBackStack() }, data)
                }
            }
        }
    }

    /**
     * Does nothing when the fragment has no context. The download callback's branches treat 100 as
     * finished and -1 as failed; any other value, such as 45, only shows "更新进度 45%".
     */
    override fun downloadFromNexus() {
        context?.let {
            ToastUtils.normal(it, "更新进度 0%")
            viewLifecycleOwner.lifecycleScope.launch {
                SmapUtils.downloadSmap(it, SmapUtils.getNexusUrl()) { progressInt ->
                    Log.e(TAG, "downloadFromNexus: $progressInt")
                    ToastUtils.normal(it, "更新进度 $progressInt%")
                    if (progressInt == 100) {
                        // On completion the package is copied through SmapUtils before the install
                        // toast, so the toast follows the copy.
                        SmapUtils.copyFromRootSdcard(it)
                        ToastUtils.normal(it, "安装成功")
                        // Failures while showing the restart dialog are only logged, so the
                        // install toast stands even if no prompt appears; its button relaunches
                        // the app.
                        try {
                            DialogUtils.showCommonDialog(this@AvatarDevFragment,
                                iconText = "\uD83D\uDD73",
                                buttonContent = "确定",
                                title = "更新完成，请重启应用", onClickButton = {
                                    AppUtils.relaunchApp(true)
                                }
                            )
                        } catch (e: Exception) {
                            Log.e(TAG, "downloadFromNexus: $e")
                        }
                    }
                    if (progressInt == -1) {
                        ToastUtils.success(it, "下载失败")
                    }
                }
            }
        }
    }

    /**
     * Shows a custom dialog prefilled with the debug URL, where the user can edit the address and
     * then start a download from it.
     */
    override fun showInputDialog() {
        val customView =
            LayoutInflater.from(context).inflate(R.layout.layout_dialog_smap_download, null)
        val editText = customView.findViewById<EditText>(R.id.content)
        val debugUrl = SmapUtils.getDebugUrl()
        // Copies the whole debug URL, from index 0 through its full length, into the field.
        editText.setText(debugUrl.toCharArray(), 0, debugUrl.length)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(customView)
            .create()
        // A transparent window background lets the custom layout's own background and shape show
        // instead of the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val tvPositive = customView.findViewById<TextView>(R.id.tv_positive)
        tvPositive.setOnClickListener { v ->
            val url = editText.text.toString()
            tvPositive.text = "下载中 0%"
            viewLifecycleOwner.lifecycleScope.launch {
                // Progress is written into the button label. At 100 the package is copied, a toast
                // is shown and the dialog is dismissed, but only while a context is still
                // attached.
                SmapUtils.downloadSmap(requireContext(), url) { progressInt ->
                    tvPositive.text = "下载中 $progressInt%"
                    if (progressInt == 100) {
                        context?.let {
                            SmapUtils.copyFromRootSdcard(it)
                            ToastUtils.success(it, "下载安装成功，重启App生效")
                            dialog.dismiss()
                        }
                    }
                    if (progressInt == -1) {
                        context?.let {
                            ToastUtils.success(it, "下载失败")
                        }
                    }
                }
            }
        }
        dialog.show()
    }

    /**
     * The copy call returns a message string, which is shown unchanged as a toast.
     */
    override fun copyLocalSmap() {
        val message = SmapUtils.copyFromRootSdcard(requireContext())
        ToastUtils.success(requireContext(), message)
    }

    /**
     * Overwrites saved dress data with an empty dress list and an empty color list through
     * LuaModule's repository.
     */
    override fun clearDressUpData() {
        viewLifecycleOwner.lifecycleScope.launch {
            val ret = LuaModule.get()
                .dressRepository.saveDressData(listOf(), listOf<SavedColorItem>())
            // A false result keeps the app running with a retry hint. A true result toasts, waits
            // 1000 ms so the toast can be seen, then relaunches the app.
            if (!ret) {
                context?.let { ToastUtils.success(it, "清除失败请重试") }
            } else {
                context?.let { ToastUtils.success(it, "清除成功，正在重启") }
                delay(1000)
                AppUtils.relaunchApp(true)
            }
        }
    }

    /**
     * Flips the flag and makes this cell's title and icon match the new value. For example, going
     * from false to true gives "选服已开启" with svg_eyes. The toast says it only takes effect after a
     * restart.
     */
    override fun switchChooseServer(cellData: CellData) {
        DevDataSource.showChooseServer = !DevDataSource.showChooseServer
        cellData.title.value = "选服已" + if (DevDataSource.showChooseServer) "开启" else "关闭"
        cellData.icon.value = if (DevDataSource.showChooseServer) {
            R.string.svg_eyes
        } else {
            R.string.svg_hide
        }
        context?.let { ToastUtils.success(it, "设置成功，重启生效") }
    }

    /**
     * Only logs each destination id and node of the current navigation graph; it does not
     * navigate.
     */
    override fun skipTo() {
        val nodes = findNavController().graph.nodes
        for (i in 0 until nodes.size()) {
            val key = nodes.keyAt(i)
            val node = nodes.valueAt(i)
            LoggerUtil.debug(TAG, "skipTo: $key  $node")
        }
    }

    /**
     * Build URLs for the apk and its properties file only for the domesticpush/beta/release
     * combination; combinations not matched by a branch show a "not supported" toast.
     */
    override fun updateDailyPackage() {
        val flavor = "domestic"
        val flavorCi = "release"
        val buildtype = "release"
        if (flavor == "domesticpush" && flavorCi == "beta" && buildtype == "release") {
            val apkUrl =
                "http://artifacts.example/repository/avatar-mobile-oss/playhub/android/" +
                        "${flavor}/${flavorCi}/Paidui/latest/Paidui-${flavorCi}-latest-${buildtype}.apk"
            val propertiesUrl =
                "http://artifacts.example/repository/avatar-mobile-oss/playhub/android/" +
                        "${flavor}/${flavorCi}/Paidui/latest/Paidui-${flavorCi}-latest-${buildtype}.properties"
            updateWithUrl(apkUrl, propertiesUrl)
        } else if ((flavor == "domestic" && flavorCi == "qa" && buildtype == "trunk")
            || (flavor == "domestic" && flavorCi == "qa" && buildtype == "release")
        ) {
        } else {
            ToastUtils.normal(requireContext(), "暂不支持")
        }
    }

    /**
     * Runs on the IO dispatcher. A null properties result, or one whose version equals the fixed
     * version string, stops with a toast. An unparsable publish time also stops with a toast.
     * Otherwise the work switches to Main and shows the update dialog.
     */
    private fun updateWithUrl(apkUrl: String, propertiesUrl: String) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val apkProperties = viewModel.fetchApkProperties(propertiesUrl)
            Log.d(TAG, "updateWithUrl: ${apkProperties.toString()}")
            if (apkProperties == null) {
                ToastUtils.normal(requireContext(), "更新失败")
                return@launch
            }
            if (apkProperties.apkVersion == "0.7.1.16328") {
                ToastUtils.normal(requireContext(), "已是最新版本")
                return@launch
            }
            // If parsing fails, return@launch inside run ends the whole coroutine, so publishTime
            // is non-null below.
            val publishTime =
                timeFormat(apkProperties.publishTime) ?: run {
                    ToastUtils.normal(requireContext(), "更新失败")
                    return@launch
                }
            withContext(Dispatchers.Main) {
                DialogUtils.showSingleButtonDialog(
                    context = requireContext(),
                    title = "Daily包更新",
                    content = "新版本：" + TimeUtils.commentFormatTime(publishTime.time) + "\n" +
                            "版本号：" + apkProperties.apkVersion + "\n" +
                            "引擎：" + apkProperties.engineImpl + "\n" +
                            "引擎版本：" + apkProperties.engineStream + "@" +
                            apkProperties.engineVersion + "\n" +
                            "发布时间：" + apkProperties.publishTime,
                    positiveBtn = "更新",
                    positionCallback = {
                        val parse = Uri.parse(apkUrl)
                        val intent = Intent(Intent.ACTION_VIEW, parse)
                        startActivity(intent)
                    })
            }
        }
    }

    /**
     * A new SimpleDateFormat is built on each call, using the default locale and time zone. Any
     * parse exception becomes null instead of propagating.
     */
    private fun timeFormat(timeStr: String): Date? {
        // 时间字符串的格式
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return try {
            // 将字符串解析为Date对象
            dateFormat.parse(timeStr)
        } catch (e: Exception) {
            null
        }
    }

    override fun navigateTo(resId: Int, bundle: Bundle?) {
        // All navigation from the menu uses the shared NavUtils.navOptions.
        findNavController().navigate(resId, bundle, NavUtils.navOptions)
    }

    override fun switchQaHomeGames(cellData: CellData) {
        // After toggling, the title reads "显示qa首页" when the flag is true and "显示常规首页" when it is
        // false.
        DevDataSource.showQaHomeGames = !DevDataSource.showQaHomeGames
        cellData.title.value = "显示" + (if (DevDataSource.showQaHomeGames) "qa" else "常规") + "首页"
    }

    override fun switchSmapPreDownload(cellData: CellData) {
        // After toggling, the title reads "hub热更开启" or "hub热更关闭". Only the title changes here; the
        // icon stays as it was.
        DevDataSource.enableSmapPreDownload = !DevDataSource.enableSmapPreDownload
        cellData.title.value = "hub热更" + if (DevDataSource.enableSmapPreDownload) "开启" else "关闭"
    }

    companion object {
        const val TAG = "AvatarDevFragment"

        /**
         * Returns a fresh fragment with no arguments.
         */
        fun newInstance(): AvatarDevFragment {
            return AvatarDevFragment()
        }
    }
}

// ---------------------- Section Container ----------------------

/**
 * 功能列表的容器
 */
@Composable
fun DevMenuScreen(onBack: () -> Unit, sectionList: List<DevSectionData>) {
    // The nav bar stays fixed on top. Below it, after a 10 dp gap, only the section list scrolls.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 导航栏
        ComposeNavBar(
            title = "开发者菜单",
            onBack = onBack
        )

        Spacer(modifier = Modifier.height(10.dp))

        LazyColumn {
            // Adds one lazy item per section, each followed by a 16 dp gap. No keys are given, so
            // items are identified by position.
            sectionList.forEach { sectionData ->
                item {
                    // 切面
                    DevSection(sectionData)
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}

@Composable
fun CommonCell(
    title: String,
    icon: String,
    action: () -> Unit
) {
    //内容
    val containerWidth = LocalConfiguration.current.screenWidthDp.dp

    // 行宽
    val cellWidth = (containerWidth - 16.dp) / 4

    Column(
        modifier = Modifier
            .height(100.dp)
            .width(cellWidth)
            .clickable {
                action()
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The icon string is drawn with iconFontFamily, so its characters render as glyphs rather
        // than text.
        Text(
            text = icon,
            color = colorResource(id = R.color.m3),
            fontSize = 30.sp,
            fontFamily = iconFontFamily,
            textAlign = TextAlign.Center
        )

        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = title,
            color = colorResource(id = R.color.t2),
            textAlign = TextAlign.Center,
            style = PartyTextStyle.title2
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DevSection(sectionData: DevSectionData) {
    // 切面
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 8.dp)
        .background(
            color = colorResource(id = R.color.m3_4),
            shape = RoundedCornerShape(12.dp)
        )
        .padding(top = 12.dp)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(start = 16.dp),
            text = sectionData.title,
            color = colorResource(id = R.color.t1),
            style = PartyTextStyle.subheading1,
            textAlign = TextAlign.Start
        )

        // Each row takes at most four cells; with quarter-width cells, a fifth cell wraps to a new
        // row.
        FlowRow(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = 4
        ) {
            // Reads title.value and icon.value, a string resource id, on each composition. Each
            // tap passes the cell's own CellData to its action, which is how the switch handlers
            // get the cell they rewrite.
            sectionData.list.forEach { data ->
                CommonCell(
                    data.title.value,
                    stringResource(data.icon.value),
                    action = {
                        data.action.invoke(data)
                    })
            }
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFF3F3F3)
@Composable
fun DevMenuScreenPreview() {
    // The preview builds its own view model and a stub listener with an empty back action, so it
    // only renders the menu layout.
    val viewModel: AvatarDevViewModel = AvatarDevViewModel()

    val allSectionDatas = viewModel.buildDevUIData(object : CellActionsListener {
        override fun navigateTo(actionId: Int, args: Bundle?) {
            TODO("Not yet implemented")
        }

        override fun updateDailyPackage() {
            TODO("Not yet implemented")
        }

        override fun downloadFromNexus() {
            TODO("Not yet implemented")
        }

        override fun showInputDialog() {
            TODO("Not yet implemented")
        }

        override fun copyLocalSmap() {
            TODO("Not yet implemented")
        }

        override fun clearDressUpData() {
            TODO("Not yet implemented")
        }

        override fun switchChooseServer(cellData: CellData) {
            TODO("Not yet implemented")
        }

        override fun skipTo() {
            TODO("Not yet implemented")
        }

        override fun switchQaHomeGames(cellData: CellData) {
            TODO("Not yet implemented")
        }

        override fun switchSmapPreDownload(cellData: CellData) {
            TODO()
        }
    }, true)

    DevMenuScreen({}, allSectionDatas)
}
