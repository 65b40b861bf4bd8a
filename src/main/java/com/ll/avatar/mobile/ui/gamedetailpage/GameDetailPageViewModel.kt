/*
 * Loads one game's detail and exposes it as a GameBean through gameData, or exposes a numeric
 * error code when the server fetch fails. The cache is checked first, and the server is only
 * called when the cache has no usable entry. Results are posted from a coroutine in
 * viewModelScope.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ll.avatar.aspectj.NetworkCheck
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.coroutines.launch

class GameDetailPageViewModel : ViewModel() {
    private val _gameData = MutableLiveData<GameBean>()
    val gameData: LiveData<GameBean> get() = _gameData

    val gameErrorCodeLiveData = MutableLiveData<Int>()

    // Uses the cached game detail when present, otherwise fetches it from the server.
    @NetworkCheck
    fun fetchGameDetail(gameId: String) {
        viewModelScope.launch {
            val cache = OzoneLayer.gameService.gameDetailCache.load(gameId)
            // A cached entry whose game_detail is null counts as a miss and falls through to the
            // server.
            if (cache?.game_detail != null) {
                _gameData.postValue(GameBean(cache.game_detail!!))
                return@launch
            }
            val result = OzoneLayer.gameService.fetchGameDetail(gameId)
            if (result.isFailure) {
                // A failure that carries no error object posts 0.
                gameErrorCodeLiveData.postValue(result.error?.errorCode ?: 0)
                return@launch
            }
            // A successful result without a game posts nothing, so neither LiveData changes.
            result.value?.game?.let { _gameData.postValue(GameBean(it)) }
        }
    }
}
