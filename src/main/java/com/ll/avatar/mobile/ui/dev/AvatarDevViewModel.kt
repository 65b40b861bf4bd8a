/*
 * Fetches a remote properties file and turns five of its keys into an ApkProperties. It also
 * assembles the developer menu as four titled sections of cells. Each cell keeps its title and
 * icon as Compose mutable state, along with a click lambda. Most lambdas forward to the caller's
 * CellActionsListener, and the toggle cells take their starting text from DevDataSource flags.
 */
package com.ll.avatar.mobile.ui.dev

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.dev.info.DevInfoFragmentArgs
import com.ll.avatar.performance.DevModuleLocator
import java.io.ByteArrayInputStream
import java.util.Properties
import okhttp3.Request

class AvatarDevViewModel : ViewModel() {
    private val TAG = "AvatarDevViewModel"
    /**
     * Returns null when the response has no body or when building the result throws; exceptions
     * from execute() or load() are not caught here and reach the caller.
     */
    fun fetchApkProperties(propertiesUrl: String): ApkProperties? {
        val request: Request = Request.Builder()
                .url(propertiesUrl)
                .build()
        // With OkHttp, execute() blocks the calling thread until the response arrives, and
        // string() reads the whole body into memory. The client comes from the app's own Request
        // object, not the okhttp3 Request used above.
        val dailyPropertiesString: String? = com.ll.avatar.mobile.request.Request.httpClient.newCall(request).execute().body?.string()
        dailyPropertiesString?.let {
            val properties = Properties()
            // A key missing from the file makes getProperty return null instead of throwing.
            properties.load(ByteArrayInputStream(dailyPropertiesString.toByteArray()))
            try {
                val apkVersion = properties.getProperty("apkVersion")
                val engineStream = properties.getProperty("engineStream")
                val engineImpl = properties.getProperty("engineImpl")
                val engineVersion = properties.getProperty("engineVersion")
                val publishTime = properties.getProperty("publishTime")
                // Example: a file holding only an apkVersion line produces a call with that
                // version and four null arguments.
                return ApkProperties(apkVersion, engineStream, engineImpl, engineVersion, publishTime)
            } catch (e: Exception) {
                Log.e(TAG, "fetchApkProperties: $e")
                return null
            }
        }
        return null
    }

    /**
     * When preview is true, every toggle cell shows its off text and hide or default icon without
     * reading DevDataSource. The lambdas capture listener, so it must stay usable for as long as
     * the returned cells can be clicked.
     */
    fun buildDevUIData(listener: CellActionsListener, preview: Boolean = false): List<DevSectionData> {
        val sections = mutableListOf<DevSectionData>()

        val baseData = DevSectionData(
            "基础能力",
            listOf(
                CellData(
                    mutableStateOf("用户信息"),
                    mutableStateOf(R.string.svg_mepage)
                ) { _ -> listener.navigateTo(R.id.devInfoFragment, DevInfoFragmentArgs("用户信息", "user").toBundle()) },
                CellData(
                    mutableStateOf("App信息"),
                    mutableStateOf(R.string.svg_landscape)
                ) { _ -> listener.navigateTo(R.id.devInfoFragment, DevInfoFragmentArgs("App信息", "app").toBundle()) },
                CellData(
                    mutableStateOf("Daily包更新"),
                    mutableStateOf(R.string.svg_download)
                ) { _ -> listener.updateDailyPackage() }
            )
        )

        val smapData = DevSectionData(
            "Smap调试",
            listOf(
                CellData(
                    mutableStateOf("更新3DHub"),
                    mutableStateOf(R.string.svg_icloud)
                ) { _ -> listener.downloadFromNexus() },
                CellData(
                    mutableStateOf("调试地图"),
                    mutableStateOf(R.string.svg_settings)
                ) { _ -> listener.showInputDialog() },
                CellData(
                    mutableStateOf("拷贝地图"),
                    mutableStateOf(R.string.svg_copy)
                ) { _ -> listener.copyLocalSmap() }
            )
        )

        // The Dokit cell calls DevModuleLocator directly and skips the listener. The server-choice
        // cell uses one condition for both its title and its icon: with preview false and
        // showChooseServer true it shows the on text and the eyes icon, and otherwise the off text
        // and the hide icon.
        val othersData = DevSectionData(
            "其他功能",
            listOf(
                CellData(
                    mutableStateOf("Dokit"),
                    mutableStateOf(R.string.svg_games)
                ) { _ -> DevModuleLocator.get().openDevTools() },
                CellData(
                    mutableStateOf("清除换装数据"),
                    mutableStateOf(R.string.svg_refresh)
                ) { _ -> listener.clearDressUpData() },
                CellData(
                    mutableStateOf("选服已${if (preview || !DevDataSource.showChooseServer) "关闭" else "开启"}"),
                    mutableStateOf(if (preview || !DevDataSource.showChooseServer) R.string.svg_hide else R.string.svg_eyes),
                ) { listener.switchChooseServer(it) },
                CellData(
                    mutableStateOf("导航图"),
                    mutableStateOf(R.string.svg_portrait)
                ) { _ -> listener.navigateTo(R.id.navigationListFragment, bundleOf()) }
            )
        )

        // These toggles change only their titles by flag, and their icons stay fixed; each lambda
        // passes the clicked cell to the listener.
        val homeData = DevSectionData(
            "首页功能",
            listOf(
                CellData(
                    mutableStateOf("显示${if (preview || !DevDataSource.showQaHomeGames) "常规" else "qa"}首页"),
                    mutableStateOf(R.string.svg_homeowner),
                ) { listener.switchQaHomeGames(it) },
                CellData(
                    mutableStateOf("hub热更${if (preview || !DevDataSource.enableSmapPreDownload) "关闭" else "开启"}"),
                    mutableStateOf(R.string.svg_arrowhead_right),
                ) { listener.switchSmapPreDownload(it) }
            )
        )

        sections.add(baseData)
        sections.add(smapData)
        sections.add(othersData)
        sections.add(homeData)

        return sections
    }


}
