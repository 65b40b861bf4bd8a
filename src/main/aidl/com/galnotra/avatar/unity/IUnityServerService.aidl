package com.galnotra.avatar.unity;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.galnotra.avatar.unity.IUnityClientService;
import com.galnotra.avatar.unity.models.ClothesParam;
import com.galnotra.avatar.unity.models.PlayGameEventEngine;
import com.galnotra.avatar.unity.models.SurfaceRecord;
import com.galnotra.avatar.unity.models.UnityGame;
import com.galnotra.avatar.unity.models.UnityGameChatMessage;
import com.galnotra.avatar.unity.models.UnityRoomInfo;

// App -> engine process (":engine"): served by UnityServer.remoteService through UnityStubService.
interface IUnityServerService {
    void registerClient(IUnityClientService clientService);
    void changeLanguage(String osLanguage, String appLanguage);
    void attachSurface(in SurfaceRecord surfaceRecord);
    void updateSurface(in SurfaceRecord surfaceRecord);
    void detachSurface(String id);
    void pauseEngine();
    void resumeEngine();
    void onNotchSize(in Rect rect, int width, int height);
    void onAppSafeArea(in Rect rect);
    void onBackPressed();
    boolean onKeyEvent(int keyCode, in KeyEvent keyEvent);
    boolean onMotionEvent(in MotionEvent motionEvent);
    void sendUnityMessage(String objectName, String methodName, String messageStr);
    void tryLaunchGameView();
    void requestLANServerList();
    void sendLANConnectServer(String ip);
    void luaEvent(String luaStr);
    void preloadClothesResource(in List<ClothesParam> list);
    void gamePreloadInfo(String gameID, String gameVersion);
    void gamePreloadComplete(String gameID);
    void playGame(in UnityGame game);
    void playHomestead(String userId, in UnityGame game, String inviteId);
    void playTeamGame(in UnityGame game, String businessToken, boolean isSpectator);
    void joinGameRoom(in UnityRoomInfo room);
    void joinRoom(String gameID, String roomID, boolean isSpectator);
    void playDressGame();
    void playLocalGame(String mapID);
    void playGameWithIPAddress(String ip);
    void quitGame();
    void setGraphicsQuality(int quality);
    void requestGraphicsQuality();
    void requestNetworkLatency();
    void showLuaConsole();
    void showPerformanceInfo();
    String requestVoiceOperation(String operationName, String params);
    void sendGameChatMessage(in UnityGameChatMessage message);
    void permissionRequestResult(in String[] permissions, in boolean[] granted);
    void softInputLostFocus();
    void reportKeyboardConfigChanged();
    void reportSoftInputIsVisible(boolean isVisible);
    void reportSoftInputStr(String str, int cmd, boolean canceled);
    void reportSoftInputSelection(int start, int length);
    void reportSoftInputArea(in Rect area);
    void sendDeviceCaps(in Map caps); // Map<String, String>: this aidl types no Map; UnityServer casts it
    void setAudioVCAVolume(int audioType, float volume);
    void sendPlayGameEvent(in PlayGameEventEngine gameEvent);
}
