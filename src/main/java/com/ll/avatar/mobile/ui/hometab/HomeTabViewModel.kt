/*
 * Loads the data shown on the home tab: a recommended game list fetched through OzoneLayer's game
 * service, and a list of operation banners fetched with a raw OkHttp POST. Results reach the UI
 * through LiveData set with postValue, so they can be published from OkHttp's background callback
 * thread. Both game fetches send the same page size, and pageIndex is never changed, so they
 * always request page 0. Each successful call replaces the previously posted lists rather than
 * appending to them. The banner JSON is parsed with Gson into the nested data classes below, then
 * reduced by transformHomeOperationData to the image anchors of one announcement type.
 */
package com.ll.avatar.mobile.ui.hometab

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.obvivia.kmpozonelayer.domain.game.api.GameInfo
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.mobile.request.Request
import com.ll.avatar.mobile.ui.dev.DevDataSource
import com.ll.avatar.mobile.ui.gamedetailpage.GameType
import com.ll.avatar.mobile.utils.Utils
import java.io.IOException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class HomeTabViewModel : ViewModel() {
    internal val TAG = "HomeTabViewModel"
    internal val xlog = XLog.tag(TAG)

    var checkedUpdate = false
    private val _gamesData = MutableLiveData<ArrayList<GameInfo>>()
    val gamesData: LiveData<ArrayList<GameInfo>> = _gamesData
    private val pageSize = 20
    private var pageIndex = 0

    private val _multiPartyGamesData = MutableLiveData<ArrayList<GameInfo>>()
    val multiPartyGamesData: LiveData<ArrayList<GameInfo>> = _multiPartyGamesData

    private val _otherGamesData = MutableLiveData<ArrayList<GameInfo>>()
    val otherGamesData: LiveData<ArrayList<GameInfo>> = _otherGamesData

    private val _homeOperationLiveData = MutableLiveData<List<ImgAnchor>>()
    val homeOperationLiveData: MutableLiveData<List<ImgAnchor>> = _homeOperationLiveData

    /**
     * 获取游戏列表
     */
    @NetworkCheck
    fun fetchGamesWithType() {
        // The channel is "prod_qa" while the developer flag DevDataSource.showQaHomeGames is on,
        // otherwise "prod".
        viewModelScope.launch {
            val res = OzoneLayer.gameService.fetchRecommendGameList(pageSize, pageIndex, if (DevDataSource.showQaHomeGames) "prod_qa" else "prod")
            if (res.isSuccess) {
                val results = ArrayList<GameInfo>()
                val multiPartyGameList = ArrayList<GameInfo>()
                val otherGameList = ArrayList<GameInfo>()
                // A missing value or game_list still posts three empty lists, so observers are
                // cleared rather than left on stale data.
                val gameList = res.value?.game_list ?: emptyList()
                // map is used only for its side effects. Every game goes into results and into
                // exactly one of the two sublists.
                gameList.map { gameInfo ->
                    results.add(gameInfo)
                    // Only the first listed game type decides the bucket. A game with a null or
                    // empty game_types becomes GAME_TYPE_ETC and so lands in otherGameList.
                    val gameType = if (gameInfo.game_types.isNullOrEmpty()) {
                        GameType.GAME_TYPE_ETC
                    } else {
                        GameType.parseValue(gameInfo.game_types!![0])
                    }
                    when (gameType) {
                        GameType.GAME_TYPE_TRIVIA_LIKE, GameType.GAME_TYPE_SOCIAL_REASONING -> multiPartyGameList.add(gameInfo)
                        else -> otherGameList.add(gameInfo)
                    }
                }
                // Fresh lists are built on every call, so lists posted earlier are never mutated
                // afterwards.
                _gamesData.postValue(results)
                _multiPartyGamesData.postValue(multiPartyGameList)
                _otherGamesData.postValue(otherGameList)
            } else {
                xlog.e("fetchGamesWithType error:${res.error}")
            }
        }
    }

    /**
     * Unlike fetchGamesWithType, this checks the network inline and returns silently when offline.
     * It posts only the full list and leaves the multi-party and other lists untouched.
     */
    fun fetchGames() {
        if (!Utils.checkNetwork(false)) return

        viewModelScope.launch {
            val res = OzoneLayer.gameService.fetchRecommendGameList(pageSize, pageIndex, if (DevDataSource.showQaHomeGames) "prod_qa" else "prod")
            if (res.isSuccess) {
                val results = ArrayList<GameInfo>()
                results.addAll(res.value?.game_list ?: emptyList())
                _gamesData.postValue(results)
            } else {
                xlog.e("fetchGames error:${res.error}")
            }
        }
    }

    fun loadOperationData() {
        val request = okhttp3.Request.Builder()
            .url(PartyPspConfig.pspUrl)
            .post(
                Gson().toJson(PartyPspConfig.pspConfig)
                    .toRequestBody("application/json; charset=utf-8".toMediaType())
            )
            .build()
        // enqueue returns immediately and runs the callback on an OkHttp worker thread, which is
        // why the result is published with postValue.
        Request.getHttpClient().newCall(request).enqueue(object :
            okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                xlog.e(TAG, e)
            }

            override fun onResponse(call: okhttp3.Call, response: Response) {
                try {
                    // A non-2xx response is logged by status code and closed, and nothing is
                    // posted.
                    if (!response.isSuccessful) {
                        xlog.e("loadOperationData error:${response.code}")
                        response.close()
                        return
                    }
                    // An empty body makes Gson return null, and the method then returns without
                    // posting. Malformed JSON throws instead and is caught below.
                    val rawData = Gson().fromJson(
                        response.body?.string(),
                        AnnounceServerData::class.java
                    ) ?: return

                    val imgAnchorData = rawData.transformHomeOperationData()
                    // The list is copied before posting, so observers do not share the list held
                    // by HomeOperationData.
                    _homeOperationLiveData.postValue(imgAnchorData.announcements.toMutableList())
                } catch (e: Exception) {
                    xlog.e(TAG, e)
                }
            }

        })
    }

    /**
     * The keys of announcements are announcement type ids, matching AnnType.ann_type_id. This is
     * how transformHomeOperationData joins the two maps.
     */
    data class AnnounceServerData(
        val ann_types: Map<String, AnnType>,
        val announcements: Map<String, AnnouncementWrap>,
        val scenario: Scenario
    )

    data class HomeOperationData(
        val ann_type_id: String,
        val announcements: List<ImgAnchor>
    )

    data class AnnouncementWrap(
        val items: List<Announcement>
    )

    data class AnnType(
        val ann_tmpl: String,
        val ann_type_id: String,
        val created_at: String,
        val enabled: Boolean,
        val name: String,
        val remark: String,
        val render_metas: List<RenderMeta>,
        val seq_id: String,
        val updated_at: String
    ) {
        companion object {
            const val ANN_TYPE_COMMON = "at_common"

            const val ANN_TYPE_IMG = "at_img_anchor"
            const val ANN_TYPE_TEXT = "at_text_anchor"
        }
    }

    data class RenderMeta(
        val lang_code: String,
        val stand_for: String
    )

    data class Scenario(
        val ann_type_ids: List<String>,
        val created_at: String,
        val enabled: Boolean,
        val identity: String,
        val remark: String,
        val scenario_id: String,
        val updated_at: String
    )

    data class Announcement(
        val text_anchor: TextAnchor,
        val img_anchor: ImgAnchor,
        val updated_at: String
    )

    data class TextAnchor(
        val href: String,
        val text: String
    )

    data class ImgAnchor(
        val href: String,
        val img_src: String
    ) {
        val title: String
            get() = Uri.parse(href).getQueryParameter("title") ?: ""
    }

    /**
     * Takes the first type whose template is at_img_anchor, in the map's iteration order, and
     * collects the img_anchor of every item filed under that id. If no type matches, or nothing is
     * filed under the chosen id, the result holds an empty list.
     */
    fun AnnounceServerData.transformHomeOperationData(): HomeOperationData {
        val itemType = ann_types.values.firstOrNull { it.ann_tmpl == AnnType.ANN_TYPE_IMG }
        val annTypeId = itemType?.ann_type_id ?: ""

        val opData =
            (announcements[annTypeId]?.items?.map { it.img_anchor }) ?: emptyList()

        return HomeOperationData(
            ann_type_id = annTypeId,
            announcements = opData
        )
    }
}
