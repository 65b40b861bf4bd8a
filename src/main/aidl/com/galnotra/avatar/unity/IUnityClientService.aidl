package com.galnotra.avatar.unity;

import com.galnotra.avatar.unity.models.GameGraphicsQualityResult;
import com.galnotra.avatar.unity.models.GamePlayLoadingStateInfo;
import com.galnotra.avatar.unity.models.GamePlayOnNetworkLatency;
import com.galnotra.avatar.unity.models.GamePlaySetConfig;
import com.galnotra.avatar.unity.models.GamePlaySetMemberInfo;
import com.galnotra.avatar.unity.models.UnityAllVoiceInfo;
import com.galnotra.avatar.unity.models.UnityChannelStateInfo;
import com.galnotra.avatar.unity.models.UnityGameChatMessage;
import com.galnotra.avatar.unity.models.UnityGamePreloadInfo;
import com.galnotra.avatar.unity.models.UnityLanServerInfo;
import com.galnotra.avatar.unity.models.UnityVolumeInfo;

// Engine process -> app: the engine's callbacks (UnityClientStub implements it).
interface IUnityClientService {
    void onUnityState(int stateValue);
    void onVolumeInfo(in List<UnityVolumeInfo> volumeList);
    void onVoiceChannelState(in UnityChannelStateInfo channelState);
    void onVoiceAllInfo(in List<UnityAllVoiceInfo> voiceInfoList);
    void luaMsg(String luaMsg);
    void onReportEvent(String eventMsg);
    void onReportPlayIndeed();
    void onInvitationServerInfo(in UnityLanServerInfo serverInfo);
    void onLanServerList(in List<UnityLanServerInfo> serverList);
    void onVoiceEvent(String eventName, String data);
    void onGamePlaySetConfig(in GamePlaySetConfig event);
    void onGamePlaySetMemberInfo(in GamePlaySetMemberInfo event);
    void onGamePlaySetGraphicsQuality(in GameGraphicsQualityResult event);
    void onGamePlaySetNetworkLatency(in GamePlayOnNetworkLatency event);
    void onGameChatMsgReceive(in UnityGameChatMessage unityGameChatMessage);
    void onGameChatSetUserDisplayName(String displayName);
    void onGamePreloadInfo(in UnityGamePreloadInfo preloadInfo);
    void onRequestPermission(in String[] permissions);
    void showSoftInput(String initialText, int type, boolean correction, boolean multiline, boolean secure, boolean alert, String placeholder, int characterLimit, boolean isInputFieldHidden);
    void hideSoftInput();
    void setSoftInputStr(String text);
    void setCharacterLimit(int characterLimit);
    void setHideInputField(boolean isInputFieldHidden);
    void setSelection(int start, int length);
    void onGamePlayLoadingState(in GamePlayLoadingStateInfo stateInfo);
    void onGamePlayErrorCode(String errorCode);
}
