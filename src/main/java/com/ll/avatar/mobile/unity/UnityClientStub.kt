/*
 * Receives callbacks from the engine side through the IUnityClientService binder stub and turns
 * them into app-side effects. Most callbacks are passed to every registered UnityEventProcessor in
 * turn, and each processor's exception is caught and logged so one failing listener does not stop
 * the others. Engine state changes go into stateFlow and playingGameFlow. Keyboard and permission
 * requests go to the UnityUIHandler returned by uiHandlerSupplier. Report events are parsed from
 * JSON and sent to AvatarAnalytics. The owner sets the internal fields and calls setRealService;
 * while one of them is null, the calls that depend on it do nothing.
 */
package com.ll.avatar.mobile.unity

import androidx.core.util.Supplier
import com.google.gson.Gson
import com.galnotra.avatar.unity.IUnityClientService
import com.galnotra.avatar.unity.IUnityServerService
import com.galnotra.avatar.unity.models.EngineLogDstType
import com.galnotra.avatar.unity.models.GameGraphicsQualityResult
import com.galnotra.avatar.unity.models.GamePlayLoadingStateInfo
import com.galnotra.avatar.unity.models.GamePlayOnNetworkLatency
import com.galnotra.avatar.unity.models.GamePlaySetConfig
import com.galnotra.avatar.unity.models.GamePlaySetMemberInfo
import com.galnotra.avatar.unity.models.LuaData
import com.galnotra.avatar.unity.models.UnityAllVoiceInfo
import com.galnotra.avatar.unity.models.UnityChannelStateInfo
import com.galnotra.avatar.unity.models.UnityGameChatMessage
import com.galnotra.avatar.unity.models.UnityGamePreloadInfo
import com.galnotra.avatar.unity.models.UnityLanServerInfo
import com.galnotra.avatar.unity.models.UnityState
import com.galnotra.avatar.unity.models.UnityVolumeInfo
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.unity.model.UnityPlayingGame
import com.ll.avatar.mobile.unity.service.UnityEventProcessor
import com.ll.avatar.mobile.unity.service.UnityUIHandler
import com.ll.avatar.mobile.unity.utils.UnityCoroutineScope
import com.ll.avatar.mobile.unity.utils.UnityTrace
import com.ll.avatar.mobile.utils.AdjustReport
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class UnityClientStub : IUnityClientService.Stub() {

    private val TAG = "UnityClientStub"
    /**
     * forEach on a CopyOnWriteArrayList walks a snapshot, so a processor added or removed during a
     * dispatch does not change the running loop and cannot cause ConcurrentModificationException.
     */
    private val eventProcessor: CopyOnWriteArrayList<UnityEventProcessor> = CopyOnWriteArrayList()
    /**
     * This is the server-side binder, used here only to return permission results; it stays null
     * until setRealService is called.
     */
    private var mService: IUnityServerService? = null

    /**
     * tryEmit on a MutableStateFlow replaces the current value without suspending, and emitting a
     * value equal to the current one does not wake collectors.
     */
    internal var stateFlow: MutableStateFlow<UnityState>? = null
    internal var playingGameFlow: MutableStateFlow<UnityPlayingGame?>? = null
    internal var coroutineScope: UnityCoroutineScope? = null
    internal var uiHandlerSupplier: Supplier<UnityUIHandler?>? = null

    internal fun setRealService(service: IUnityServerService?) {
        mService = service
    }

    internal fun addEventProcessor(processor: UnityEventProcessor) {
        // The contains check keeps a processor from being registered twice, which would make it
        // receive every event twice.
        if (eventProcessor.contains(processor).not()) {
            eventProcessor.add(processor)
        }
    }

    internal fun removeEventProcessor(processor: UnityEventProcessor) {
        eventProcessor.remove(processor)
    }

    override fun onUnityState(stateValue: Int) {
        // The incoming int is matched against enum ordinals, so the wire value depends on the
        // declaration order of UnityState; any value not in this list becomes null.
        val stateVal: UnityState? = when (stateValue) {
            UnityState.Destroyed.ordinal -> UnityState.Destroyed
            UnityState.Connected.ordinal -> UnityState.Connected
            UnityState.PreReady.ordinal -> UnityState.PreReady
            UnityState.Ready.ordinal -> UnityState.Ready
            UnityState.GameLoad.ordinal -> UnityState.GameLoad
            UnityState.GameError.ordinal -> UnityState.GameError
            UnityState.GameRunning.ordinal -> UnityState.GameRunning
            else -> null
        }
        // An unrecognised state is dropped without logging or emitting.
        if (stateVal == null) return
        LoggerUtil.info(TAG, "$TAG >>> onUnityState=$stateVal")
        // Only PreReady and Ready record engine-initialisation trace points; the other states pass
        // straight through to the flows.
        when (stateVal) {
            UnityState.PreReady -> {
                UnityTrace.EngineInitial.tracePreReady()
            }

            UnityState.Ready -> {
                UnityTrace.EngineInitial.traceReady()
            }

            else -> {}
        }
        stateFlow?.tryEmit(stateVal)
        // Enum comparison uses declaration order, so this clears the playing game for Ready and
        // for every state declared before it, while later states keep it.
        if (stateVal <= UnityState.Ready) {
            playingGameFlow?.tryEmit(null)
        }
    }

    override fun onVolumeInfo(volumeList: MutableList<UnityVolumeInfo>) {
        // The same dispatch pattern repeats in the callbacks below: call each processor, log its
        // exception and keep going.
        eventProcessor.forEach {
            try {
                it.onVolumeInfo(volumeList)
            } catch (e: Exception) {
                LoggerUtil.error("$TAG >>> onVolumeInfo error!", e)
            }
        }
    }

    override fun onVoiceChannelState(channelState: UnityChannelStateInfo) {
        eventProcessor.forEach {
            try {
                it.onVoiceChannelState(channelState)
            } catch (e: Exception) {
                LoggerUtil.error("$TAG >>> onVoiceChannelState error!", e)
            }
        }
    }

    override fun onVoiceAllInfo(voiceInfoList: MutableList<UnityAllVoiceInfo>) {
        eventProcessor.forEach {
            try {
                it.onVoiceAllInfo(voiceInfoList)
            } catch (e: Exception) {
                LoggerUtil.error("$TAG >>> onVoiceAllInfo error!", e)
            }
        }
    }

    override fun luaMsg(luaMsg: String) {
        LoggerUtil.info(TAG, "$TAG >>> luaMsg = $luaMsg")
        // The message is parsed once before the loop, so every processor receives the same LuaData
        // instance.
        val luaData = LuaData.from(luaMsg)
        eventProcessor.forEach {
            try {
                it.onLuaMsg(luaData)
            } catch (e: Exception) {
                LoggerUtil.error("$TAG >>> luaMsg error!", e)
            }
        }
    }

    override fun onReportEvent(eventMsg: String?) {
        if (eventMsg != null) {
            // Gson's default Map parsing turns JSON numbers into Double and JSON objects into
            // nested maps.
            val event: Map<String, Any?> = Gson().fromJson(eventMsg, Map::class.java) as Map<String, Any?>
            // If eventKey or eventDst is missing or is not a string, the event is dropped
            // silently.
            val eventKey = event["eventKey"] as? String ?: return
            val eventDst = event["eventDst"] as? String ?: return
            val params: MutableMap<String, Any> = mutableMapOf()
            // eventData may be a JSON object or a string holding JSON. For example,
            // "eventData":"{\"a\":1}" is parsed a second time and yields params a=1.0, while
            // "eventData":{"a":1} arrives already as a Map.
            val eventData = event["eventData"]
            eventData?.let {
                when (it) {
                    is String -> {
                        try {
                            Gson().fromJson(it, Map::class.java)?.let { data ->
                                params.putAll(data as Map<out String, Any>)
                            }
                        } catch (e: Exception) {
                            // A bad nested string is only logged, and the event is still sent with
                            // whatever params exist so far.
                            LoggerUtil.error(TAG, "$TAG >>> onReportEvent error!", e)
                        }
                    }
                    is Map<*, *> -> {
                        params.putAll(it as MutableMap<out String, Any>)
                    }
                    else -> {
                        LoggerUtil.error(TAG, "$TAG >>> onReportEvent error! unknown eventData type!")
                    }
                }
            }
            // Only the WarehouseGamePlay destination gets the three ids, and they overwrite any
            // keys of the same name taken from eventData; an unknown id is sent as an empty
            // string.
            if (eventDst == EngineLogDstType.WarehouseGamePlay.value) {
                params["team_id"] = curSquadId()
                params["map_id"] = curGameId()
                params["room_id"] = curRoomId()
            }
            AvatarAnalytics.instance().onEvent(eventKey, params)
        }
    }

    private fun curSquadId(): String {
        // The squad id comes only from the squad cache, with no fallback to the match cache.
        return OzoneLayer.squadService.squadCache?.squadId ?: ""
    }

    private fun curGameId(): String {
        // The squad cache wins. If its gameId is null or empty, for example "", the match cache's
        // game_id is used, and if that is also absent the result is "".
        val gameId = OzoneLayer.squadService.squadCache?.gameId
        if (gameId.isNullOrEmpty()) {
            return OzoneLayer.matchService.matchDataCache.gameDetailInfo?.game_id ?: ""
        }
        return gameId
    }

    private fun curRoomId(): String {
        // This follows the same precedence as curGameId, but the fallback reads the room id from
        // the match data's connect ticket.
        val roomId = OzoneLayer.squadService.squadCache?.roomId
        if (roomId.isNullOrEmpty()) {
            return OzoneLayer.matchService.matchDataCache.data?.connectTicket?.roomId ?: ""
        }
        return roomId
    }

    override fun onReportPlayIndeed() {
        // This only reports a fixed event; nothing is sent to the event processors.
        AdjustReport.report(AdjustReport.Companion.AdjustEvent.PlayIndeed)
    }

    override fun onInvitationServerInfo(serverInfo: UnityLanServerInfo?) {
        // A null server info is dropped without dispatch; the same rule holds for the nullable
        // callbacks below.
        serverInfo?.let {
            eventProcessor.forEach {
                try {
                    it.onInvitationServerInfo(serverInfo)
                } catch (e: Exception) {
                    LoggerUtil.error("$TAG >>> onInvitationServerInfo error!", e)
                }
            }
        }
    }

    override fun onLanServerList(serverList: MutableList<UnityLanServerInfo>?) {
        serverList?.let {
            eventProcessor.forEach {
                try {
                    it.onLanServerList(serverList)
                } catch (e: Exception) {
                    LoggerUtil.error("$TAG >>> onLanServerList error!", e)
                }
            }
        }
    }

    override fun onVoiceEvent(eventName: String?, data: String?) {
        if (eventName != null && data != null) {
            eventProcessor.forEach {
                try {
                    it.onVoiceEvent(eventName, data)
                } catch (e: Exception) {
                    LoggerUtil.error("$TAG >>> onVoiceEvent error!", e)
                }
            }
        }
    }

    override fun onGamePlaySetConfig(event: GamePlaySetConfig?) {
        event?.let {
            // Four different gameplay payload types all go to onGamePlayEvent, so processors must
            // tell them apart by type.
            eventProcessor.forEach {
                try {
                    it.onGamePlayEvent(event)
                } catch (e: Exception) {
                    LoggerUtil.error("$TAG >>> onGamePlaySetConfig error!", e)
                }
            }
        }
    }

    override fun onGamePlaySetMemberInfo(event: GamePlaySetMemberInfo?) {
        event?.let {
            eventProcessor.forEach {
                try {
                    it.onGamePlayEvent(event)
                } catch (e: Exception) {
                    LoggerUtil.error("$TAG >>> onGamePlaySetMemberInfo error!", e)
                }
            }
        }
    }

    override fun onGamePlaySetGraphicsQuality(event: GameGraphicsQualityResult?) {
        event?.let {
            eventProcessor.forEach {
                try {
                    it.onGamePlayEvent(event)
                } catch (e: Exception) {
                    LoggerUtil.error("$TAG >>> onGamePlaySetGraphicsQuality error!", e)
                }
            }
        }
    }

    override fun onGamePlaySetNetworkLatency(event: GamePlayOnNetworkLatency?) {
        event?.let {
            eventProcessor.forEach {
                try {
                    it.onGamePlayEvent(event)
                } catch (e: Exception) {
                    LoggerUtil.error("$TAG >>> onGamePlaySetNetworkLatency error!", e)
                }
            }
        }
    }

    override fun onGameChatMsgReceive(unityGameChatMessage: UnityGameChatMessage?) {
        // Chat messages and display-name changes go only to the event processors; the UI handler
        // is not involved.
        unityGameChatMessage?.let {
            eventProcessor.forEach {
                try {
                    it.onGameChatMessageReceive(unityGameChatMessage)
                } catch (e: Exception) {
                    LoggerUtil.error("$TAG >>> onGameChatMsgReceive error!", e)
                }
            }
        }
    }

    override fun onGameChatSetUserDisplayName(displayName: String?) {
        displayName?.let {
            eventProcessor.forEach {
                try {
                    it.onGameChatSetDisplayName(displayName)
                } catch (e: Exception) {
                    LoggerUtil.error("$TAG >>> onGameChatSetUserDisplayName error!", e)
                }
            }
        }
    }

    override fun onGamePreloadInfo(preloadInfo: UnityGamePreloadInfo?) {
        // Unlike most callbacks, a null preloadInfo is still logged and dispatched, so processors
        // must handle null.
        LoggerUtil.info(TAG, "$TAG >>> onGamePreloadInfo." +
                " errorCode=${preloadInfo?.errorCode}" +
                ", errorMsg=${preloadInfo?.errorMsg}" +
                ", gameID=${preloadInfo?.gameID}" +
                ", downloadUrl=${preloadInfo?.downloadUrl}" +
                ", fileStorePath=${preloadInfo?.fileStorePath}")

        eventProcessor.forEach {
            try {
                it.onGamePreloadInfo(preloadInfo)
            } catch (e: Exception) {
                LoggerUtil.error("$TAG >>> onGamePreloadInfo error!", e)
            }
        }
    }

    override fun onRequestPermission(permissions: Array<out String>?) {
        // A null array ends the request here, and nothing is sent back to the service.
        permissions ?: return
        // The UI handler is called on the main dispatcher. If coroutineScope is null, no result is
        // ever sent back.
        coroutineScope?.launch(Dispatchers.Main) {
            // The spread builds a new array for the handler, while the service receives the
            // original array. If no handler is available, grantedResult is null and that null is
            // still reported.
            val grantedResult = uiHandlerSupplier?.get()?.onRequestPermission(arrayOf(*permissions))
            mService?.permissionRequestResult(permissions, grantedResult)
        }
    }

    // region input
    override fun showSoftInput(
        initialText: String?, type: Int,
        correction: Boolean,
        multiline: Boolean,
        secure: Boolean,
        alert: Boolean,
        placeholder: String?,
        characterLimit: Int,
        isInputFieldHidden: Boolean,
    ) {
        // The input calls in this region run on whatever thread delivered the callback, unlike
        // onRequestPermission, which switches to Main; each one is dropped when the supplier or
        // its handler is null.
        uiHandlerSupplier?.get()?.showSoftInput(
            initialText,
            type,
            correction,
            multiline,
            secure,
            alert,
            placeholder,
            characterLimit,
            isInputFieldHidden
        )
    }

    override fun hideSoftInput() {
        uiHandlerSupplier?.get()?.hideSoftInput()
    }

    override fun setSoftInputStr(text: String?) {
        uiHandlerSupplier?.get()?.setSoftInputStr(text)
    }

    override fun setCharacterLimit(characterLimit: Int) {
        uiHandlerSupplier?.get()?.setCharacterLimit(characterLimit)
    }

    override fun setHideInputField(isInputFieldHidden: Boolean) {
        uiHandlerSupplier?.get()?.setHideInputField(isInputFieldHidden)
    }

    override fun setSelection(start: Int, length: Int) {
        uiHandlerSupplier?.get()?.setSelection(start, length)
    }
    // endregion

    override fun onGamePlayLoadingState(stateInfo: GamePlayLoadingStateInfo) {
        // A loading state is dispatched without a null check because the parameter type does not
        // allow null.
        eventProcessor.forEach {
            try {
                it.onGamePlayLoadingState(stateInfo)
            } catch (e: Exception) {
                LoggerUtil.error("$TAG >>> onGamePlayLoadingState error!", e)
            }
        }
    }

    override fun onGamePlayErrorCode(errorCode: String?) {
        // A null error code is dropped; any other string, including an empty one, reaches every
        // processor.
        errorCode?.let {
            eventProcessor.forEach {
                try {
                    it.onGamePlayErrorCode(errorCode)
                } catch (e: Exception) {
                    LoggerUtil.error("$TAG >>> onGamePlayErrorCode error!", e)
                }
            }
        }
    }
}
