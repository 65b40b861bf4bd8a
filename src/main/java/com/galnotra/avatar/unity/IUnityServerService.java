/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.galnotra.avatar.unity;
// App -> engine process (":engine"): served by UnityServer.remoteService through UnityStubService.

public interface IUnityServerService extends android.os.IInterface
{
  /** Default implementation for IUnityServerService. */
  public static class Default implements com.galnotra.avatar.unity.IUnityServerService
  {
    @Override public void registerClient(com.galnotra.avatar.unity.IUnityClientService clientService) throws android.os.RemoteException
    {
    }
    @Override public void changeLanguage(java.lang.String osLanguage, java.lang.String appLanguage) throws android.os.RemoteException
    {
    }
    @Override public void attachSurface(com.galnotra.avatar.unity.models.SurfaceRecord surfaceRecord) throws android.os.RemoteException
    {
    }
    @Override public void updateSurface(com.galnotra.avatar.unity.models.SurfaceRecord surfaceRecord) throws android.os.RemoteException
    {
    }
    @Override public void detachSurface(java.lang.String id) throws android.os.RemoteException
    {
    }
    @Override public void pauseEngine() throws android.os.RemoteException
    {
    }
    @Override public void resumeEngine() throws android.os.RemoteException
    {
    }
    @Override public void onNotchSize(android.graphics.Rect rect, int width, int height) throws android.os.RemoteException
    {
    }
    @Override public void onAppSafeArea(android.graphics.Rect rect) throws android.os.RemoteException
    {
    }
    @Override public void onBackPressed() throws android.os.RemoteException
    {
    }
    @Override public boolean onKeyEvent(int keyCode, android.view.KeyEvent keyEvent) throws android.os.RemoteException
    {
      return false;
    }
    @Override public boolean onMotionEvent(android.view.MotionEvent motionEvent) throws android.os.RemoteException
    {
      return false;
    }
    @Override public void sendUnityMessage(java.lang.String objectName, java.lang.String methodName, java.lang.String messageStr) throws android.os.RemoteException
    {
    }
    @Override public void tryLaunchGameView() throws android.os.RemoteException
    {
    }
    @Override public void requestLANServerList() throws android.os.RemoteException
    {
    }
    @Override public void sendLANConnectServer(java.lang.String ip) throws android.os.RemoteException
    {
    }
    @Override public void luaEvent(java.lang.String luaStr) throws android.os.RemoteException
    {
    }
    @Override public void preloadClothesResource(java.util.List<com.galnotra.avatar.unity.models.ClothesParam> list) throws android.os.RemoteException
    {
    }
    @Override public void gamePreloadInfo(java.lang.String gameID, java.lang.String gameVersion) throws android.os.RemoteException
    {
    }
    @Override public void gamePreloadComplete(java.lang.String gameID) throws android.os.RemoteException
    {
    }
    @Override public void playGame(com.galnotra.avatar.unity.models.UnityGame game) throws android.os.RemoteException
    {
    }
    @Override public void playHomestead(java.lang.String userId, com.galnotra.avatar.unity.models.UnityGame game, java.lang.String inviteId) throws android.os.RemoteException
    {
    }
    @Override public void playTeamGame(com.galnotra.avatar.unity.models.UnityGame game, java.lang.String businessToken, boolean isSpectator) throws android.os.RemoteException
    {
    }
    @Override public void joinGameRoom(com.galnotra.avatar.unity.models.UnityRoomInfo room) throws android.os.RemoteException
    {
    }
    @Override public void joinRoom(java.lang.String gameID, java.lang.String roomID, boolean isSpectator) throws android.os.RemoteException
    {
    }
    @Override public void playDressGame() throws android.os.RemoteException
    {
    }
    @Override public void playLocalGame(java.lang.String mapID) throws android.os.RemoteException
    {
    }
    @Override public void playGameWithIPAddress(java.lang.String ip) throws android.os.RemoteException
    {
    }
    @Override public void quitGame() throws android.os.RemoteException
    {
    }
    @Override public void setGraphicsQuality(int quality) throws android.os.RemoteException
    {
    }
    @Override public void requestGraphicsQuality() throws android.os.RemoteException
    {
    }
    @Override public void requestNetworkLatency() throws android.os.RemoteException
    {
    }
    @Override public void showLuaConsole() throws android.os.RemoteException
    {
    }
    @Override public void showPerformanceInfo() throws android.os.RemoteException
    {
    }
    @Override public java.lang.String requestVoiceOperation(java.lang.String operationName, java.lang.String params) throws android.os.RemoteException
    {
      return null;
    }
    @Override public void sendGameChatMessage(com.galnotra.avatar.unity.models.UnityGameChatMessage message) throws android.os.RemoteException
    {
    }
    @Override public void permissionRequestResult(java.lang.String[] permissions, boolean[] granted) throws android.os.RemoteException
    {
    }
    @Override public void softInputLostFocus() throws android.os.RemoteException
    {
    }
    @Override public void reportKeyboardConfigChanged() throws android.os.RemoteException
    {
    }
    @Override public void reportSoftInputIsVisible(boolean isVisible) throws android.os.RemoteException
    {
    }
    @Override public void reportSoftInputStr(java.lang.String str, int cmd, boolean canceled) throws android.os.RemoteException
    {
    }
    @Override public void reportSoftInputSelection(int start, int length) throws android.os.RemoteException
    {
    }
    @Override public void reportSoftInputArea(android.graphics.Rect area) throws android.os.RemoteException
    {
    }
    @Override public void sendDeviceCaps(java.util.Map<java.lang.String, java.lang.String> caps) throws android.os.RemoteException
    {
    }
    // Map<String, String>: the generated Java is typed by hand

    @Override public void setAudioVCAVolume(int audioType, float volume) throws android.os.RemoteException
    {
    }
    @Override public void sendPlayGameEvent(com.galnotra.avatar.unity.models.PlayGameEventEngine gameEvent) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.galnotra.avatar.unity.IUnityServerService
  {
    private static final java.lang.String DESCRIPTOR = "com.galnotra.avatar.unity.IUnityServerService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.galnotra.avatar.unity.IUnityServerService interface,
     * generating a proxy if needed.
     */
    public static com.galnotra.avatar.unity.IUnityServerService asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.galnotra.avatar.unity.IUnityServerService))) {
        return ((com.galnotra.avatar.unity.IUnityServerService)iin);
      }
      return new com.galnotra.avatar.unity.IUnityServerService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_registerClient:
        {
          data.enforceInterface(descriptor);
          com.galnotra.avatar.unity.IUnityClientService _arg0;
          _arg0 = com.galnotra.avatar.unity.IUnityClientService.Stub.asInterface(data.readStrongBinder());
          this.registerClient(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_changeLanguage:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.changeLanguage(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_attachSurface:
        {
          data.enforceInterface(descriptor);
          com.galnotra.avatar.unity.models.SurfaceRecord _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.galnotra.avatar.unity.models.SurfaceRecord.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.attachSurface(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateSurface:
        {
          data.enforceInterface(descriptor);
          com.galnotra.avatar.unity.models.SurfaceRecord _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.galnotra.avatar.unity.models.SurfaceRecord.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.updateSurface(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_detachSurface:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.detachSurface(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_pauseEngine:
        {
          data.enforceInterface(descriptor);
          this.pauseEngine();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_resumeEngine:
        {
          data.enforceInterface(descriptor);
          this.resumeEngine();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onNotchSize:
        {
          data.enforceInterface(descriptor);
          android.graphics.Rect _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.graphics.Rect.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          this.onNotchSize(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onAppSafeArea:
        {
          data.enforceInterface(descriptor);
          android.graphics.Rect _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.graphics.Rect.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onAppSafeArea(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onBackPressed:
        {
          data.enforceInterface(descriptor);
          this.onBackPressed();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onKeyEvent:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          android.view.KeyEvent _arg1;
          if ((0!=data.readInt())) {
            _arg1 = android.view.KeyEvent.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          boolean _result = this.onKeyEvent(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_onMotionEvent:
        {
          data.enforceInterface(descriptor);
          android.view.MotionEvent _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.view.MotionEvent.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          boolean _result = this.onMotionEvent(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_sendUnityMessage:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          this.sendUnityMessage(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_tryLaunchGameView:
        {
          data.enforceInterface(descriptor);
          this.tryLaunchGameView();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_requestLANServerList:
        {
          data.enforceInterface(descriptor);
          this.requestLANServerList();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sendLANConnectServer:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.sendLANConnectServer(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_luaEvent:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.luaEvent(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_preloadClothesResource:
        {
          data.enforceInterface(descriptor);
          java.util.List<com.galnotra.avatar.unity.models.ClothesParam> _arg0;
          _arg0 = data.createTypedArrayList(com.galnotra.avatar.unity.models.ClothesParam.CREATOR);
          this.preloadClothesResource(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_gamePreloadInfo:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.gamePreloadInfo(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_gamePreloadComplete:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.gamePreloadComplete(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_playGame:
        {
          data.enforceInterface(descriptor);
          com.galnotra.avatar.unity.models.UnityGame _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.galnotra.avatar.unity.models.UnityGame.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.playGame(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_playHomestead:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          com.galnotra.avatar.unity.models.UnityGame _arg1;
          if ((0!=data.readInt())) {
            _arg1 = com.galnotra.avatar.unity.models.UnityGame.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          java.lang.String _arg2;
          _arg2 = data.readString();
          this.playHomestead(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_playTeamGame:
        {
          data.enforceInterface(descriptor);
          com.galnotra.avatar.unity.models.UnityGame _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.galnotra.avatar.unity.models.UnityGame.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          java.lang.String _arg1;
          _arg1 = data.readString();
          boolean _arg2;
          _arg2 = (0!=data.readInt());
          this.playTeamGame(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_joinGameRoom:
        {
          data.enforceInterface(descriptor);
          com.galnotra.avatar.unity.models.UnityRoomInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.galnotra.avatar.unity.models.UnityRoomInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.joinGameRoom(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_joinRoom:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          boolean _arg2;
          _arg2 = (0!=data.readInt());
          this.joinRoom(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_playDressGame:
        {
          data.enforceInterface(descriptor);
          this.playDressGame();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_playLocalGame:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.playLocalGame(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_playGameWithIPAddress:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.playGameWithIPAddress(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_quitGame:
        {
          data.enforceInterface(descriptor);
          this.quitGame();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setGraphicsQuality:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.setGraphicsQuality(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_requestGraphicsQuality:
        {
          data.enforceInterface(descriptor);
          this.requestGraphicsQuality();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_requestNetworkLatency:
        {
          data.enforceInterface(descriptor);
          this.requestNetworkLatency();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_showLuaConsole:
        {
          data.enforceInterface(descriptor);
          this.showLuaConsole();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_showPerformanceInfo:
        {
          data.enforceInterface(descriptor);
          this.showPerformanceInfo();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_requestVoiceOperation:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _result = this.requestVoiceOperation(_arg0, _arg1);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_sendGameChatMessage:
        {
          data.enforceInterface(descriptor);
          com.galnotra.avatar.unity.models.UnityGameChatMessage _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.galnotra.avatar.unity.models.UnityGameChatMessage.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.sendGameChatMessage(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_permissionRequestResult:
        {
          data.enforceInterface(descriptor);
          java.lang.String[] _arg0;
          _arg0 = data.createStringArray();
          boolean[] _arg1;
          _arg1 = data.createBooleanArray();
          this.permissionRequestResult(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_softInputLostFocus:
        {
          data.enforceInterface(descriptor);
          this.softInputLostFocus();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reportKeyboardConfigChanged:
        {
          data.enforceInterface(descriptor);
          this.reportKeyboardConfigChanged();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reportSoftInputIsVisible:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.reportSoftInputIsVisible(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reportSoftInputStr:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          boolean _arg2;
          _arg2 = (0!=data.readInt());
          this.reportSoftInputStr(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reportSoftInputSelection:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          this.reportSoftInputSelection(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reportSoftInputArea:
        {
          data.enforceInterface(descriptor);
          android.graphics.Rect _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.graphics.Rect.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.reportSoftInputArea(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sendDeviceCaps:
        {
          data.enforceInterface(descriptor);
          java.util.Map<java.lang.String, java.lang.String> _arg0;
          java.lang.ClassLoader cl = (java.lang.ClassLoader)this.getClass().getClassLoader();
          _arg0 = (java.util.Map<java.lang.String, java.lang.String>) data.readHashMap(cl);
          this.sendDeviceCaps(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setAudioVCAVolume:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          float _arg1;
          _arg1 = data.readFloat();
          this.setAudioVCAVolume(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sendPlayGameEvent:
        {
          data.enforceInterface(descriptor);
          com.galnotra.avatar.unity.models.PlayGameEventEngine _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.galnotra.avatar.unity.models.PlayGameEventEngine.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.sendPlayGameEvent(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.galnotra.avatar.unity.IUnityServerService
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void registerClient(com.galnotra.avatar.unity.IUnityClientService clientService) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((clientService!=null))?(clientService.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerClient, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerClient(clientService);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void changeLanguage(java.lang.String osLanguage, java.lang.String appLanguage) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(osLanguage);
          _data.writeString(appLanguage);
          boolean _status = mRemote.transact(Stub.TRANSACTION_changeLanguage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().changeLanguage(osLanguage, appLanguage);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void attachSurface(com.galnotra.avatar.unity.models.SurfaceRecord surfaceRecord) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((surfaceRecord!=null)) {
            _data.writeInt(1);
            surfaceRecord.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_attachSurface, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().attachSurface(surfaceRecord);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateSurface(com.galnotra.avatar.unity.models.SurfaceRecord surfaceRecord) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((surfaceRecord!=null)) {
            _data.writeInt(1);
            surfaceRecord.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateSurface, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateSurface(surfaceRecord);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void detachSurface(java.lang.String id) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(id);
          boolean _status = mRemote.transact(Stub.TRANSACTION_detachSurface, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().detachSurface(id);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void pauseEngine() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_pauseEngine, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().pauseEngine();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void resumeEngine() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_resumeEngine, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().resumeEngine();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onNotchSize(android.graphics.Rect rect, int width, int height) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((rect!=null)) {
            _data.writeInt(1);
            rect.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeInt(width);
          _data.writeInt(height);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onNotchSize, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onNotchSize(rect, width, height);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onAppSafeArea(android.graphics.Rect rect) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((rect!=null)) {
            _data.writeInt(1);
            rect.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onAppSafeArea, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onAppSafeArea(rect);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onBackPressed() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onBackPressed, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onBackPressed();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean onKeyEvent(int keyCode, android.view.KeyEvent keyEvent) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(keyCode);
          if ((keyEvent!=null)) {
            _data.writeInt(1);
            keyEvent.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onKeyEvent, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().onKeyEvent(keyCode, keyEvent);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean onMotionEvent(android.view.MotionEvent motionEvent) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((motionEvent!=null)) {
            _data.writeInt(1);
            motionEvent.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onMotionEvent, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().onMotionEvent(motionEvent);
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void sendUnityMessage(java.lang.String objectName, java.lang.String methodName, java.lang.String messageStr) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(objectName);
          _data.writeString(methodName);
          _data.writeString(messageStr);
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendUnityMessage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendUnityMessage(objectName, methodName, messageStr);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void tryLaunchGameView() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_tryLaunchGameView, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().tryLaunchGameView();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void requestLANServerList() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_requestLANServerList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().requestLANServerList();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendLANConnectServer(java.lang.String ip) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(ip);
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendLANConnectServer, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendLANConnectServer(ip);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void luaEvent(java.lang.String luaStr) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(luaStr);
          boolean _status = mRemote.transact(Stub.TRANSACTION_luaEvent, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().luaEvent(luaStr);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void preloadClothesResource(java.util.List<com.galnotra.avatar.unity.models.ClothesParam> list) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeTypedList(list);
          boolean _status = mRemote.transact(Stub.TRANSACTION_preloadClothesResource, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().preloadClothesResource(list);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void gamePreloadInfo(java.lang.String gameID, java.lang.String gameVersion) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(gameID);
          _data.writeString(gameVersion);
          boolean _status = mRemote.transact(Stub.TRANSACTION_gamePreloadInfo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().gamePreloadInfo(gameID, gameVersion);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void gamePreloadComplete(java.lang.String gameID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(gameID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_gamePreloadComplete, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().gamePreloadComplete(gameID);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void playGame(com.galnotra.avatar.unity.models.UnityGame game) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((game!=null)) {
            _data.writeInt(1);
            game.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_playGame, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().playGame(game);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void playHomestead(java.lang.String userId, com.galnotra.avatar.unity.models.UnityGame game, java.lang.String inviteId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(userId);
          if ((game!=null)) {
            _data.writeInt(1);
            game.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeString(inviteId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_playHomestead, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().playHomestead(userId, game, inviteId);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void playTeamGame(com.galnotra.avatar.unity.models.UnityGame game, java.lang.String businessToken, boolean isSpectator) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((game!=null)) {
            _data.writeInt(1);
            game.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeString(businessToken);
          _data.writeInt(((isSpectator)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_playTeamGame, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().playTeamGame(game, businessToken, isSpectator);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void joinGameRoom(com.galnotra.avatar.unity.models.UnityRoomInfo room) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((room!=null)) {
            _data.writeInt(1);
            room.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_joinGameRoom, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().joinGameRoom(room);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void joinRoom(java.lang.String gameID, java.lang.String roomID, boolean isSpectator) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(gameID);
          _data.writeString(roomID);
          _data.writeInt(((isSpectator)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_joinRoom, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().joinRoom(gameID, roomID, isSpectator);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void playDressGame() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_playDressGame, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().playDressGame();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void playLocalGame(java.lang.String mapID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(mapID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_playLocalGame, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().playLocalGame(mapID);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void playGameWithIPAddress(java.lang.String ip) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(ip);
          boolean _status = mRemote.transact(Stub.TRANSACTION_playGameWithIPAddress, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().playGameWithIPAddress(ip);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void quitGame() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_quitGame, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().quitGame();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setGraphicsQuality(int quality) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(quality);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setGraphicsQuality, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setGraphicsQuality(quality);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void requestGraphicsQuality() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_requestGraphicsQuality, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().requestGraphicsQuality();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void requestNetworkLatency() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_requestNetworkLatency, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().requestNetworkLatency();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void showLuaConsole() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_showLuaConsole, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().showLuaConsole();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void showPerformanceInfo() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_showPerformanceInfo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().showPerformanceInfo();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public java.lang.String requestVoiceOperation(java.lang.String operationName, java.lang.String params) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(operationName);
          _data.writeString(params);
          boolean _status = mRemote.transact(Stub.TRANSACTION_requestVoiceOperation, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().requestVoiceOperation(operationName, params);
          }
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void sendGameChatMessage(com.galnotra.avatar.unity.models.UnityGameChatMessage message) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((message!=null)) {
            _data.writeInt(1);
            message.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendGameChatMessage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendGameChatMessage(message);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void permissionRequestResult(java.lang.String[] permissions, boolean[] granted) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringArray(permissions);
          _data.writeBooleanArray(granted);
          boolean _status = mRemote.transact(Stub.TRANSACTION_permissionRequestResult, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().permissionRequestResult(permissions, granted);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void softInputLostFocus() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_softInputLostFocus, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().softInputLostFocus();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void reportKeyboardConfigChanged() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_reportKeyboardConfigChanged, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().reportKeyboardConfigChanged();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void reportSoftInputIsVisible(boolean isVisible) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((isVisible)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_reportSoftInputIsVisible, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().reportSoftInputIsVisible(isVisible);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void reportSoftInputStr(java.lang.String str, int cmd, boolean canceled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(str);
          _data.writeInt(cmd);
          _data.writeInt(((canceled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_reportSoftInputStr, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().reportSoftInputStr(str, cmd, canceled);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void reportSoftInputSelection(int start, int length) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(start);
          _data.writeInt(length);
          boolean _status = mRemote.transact(Stub.TRANSACTION_reportSoftInputSelection, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().reportSoftInputSelection(start, length);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void reportSoftInputArea(android.graphics.Rect area) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((area!=null)) {
            _data.writeInt(1);
            area.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_reportSoftInputArea, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().reportSoftInputArea(area);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendDeviceCaps(java.util.Map<java.lang.String, java.lang.String> caps) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeMap(caps);
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendDeviceCaps, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendDeviceCaps(caps);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      // Map<String, String>: the generated Java is typed by hand

      @Override public void setAudioVCAVolume(int audioType, float volume) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(audioType);
          _data.writeFloat(volume);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setAudioVCAVolume, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setAudioVCAVolume(audioType, volume);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendPlayGameEvent(com.galnotra.avatar.unity.models.PlayGameEventEngine gameEvent) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((gameEvent!=null)) {
            _data.writeInt(1);
            gameEvent.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendPlayGameEvent, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendPlayGameEvent(gameEvent);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.galnotra.avatar.unity.IUnityServerService sDefaultImpl;
    }
    static final int TRANSACTION_registerClient = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_changeLanguage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_attachSurface = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_updateSurface = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_detachSurface = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_pauseEngine = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_resumeEngine = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_onNotchSize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_onAppSafeArea = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_onBackPressed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_onKeyEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_onMotionEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_sendUnityMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_tryLaunchGameView = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_requestLANServerList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_sendLANConnectServer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_luaEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_preloadClothesResource = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_gamePreloadInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_gamePreloadComplete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_playGame = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_playHomestead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_playTeamGame = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
    static final int TRANSACTION_joinGameRoom = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
    static final int TRANSACTION_joinRoom = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
    static final int TRANSACTION_playDressGame = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
    static final int TRANSACTION_playLocalGame = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
    static final int TRANSACTION_playGameWithIPAddress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
    static final int TRANSACTION_quitGame = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
    static final int TRANSACTION_setGraphicsQuality = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
    static final int TRANSACTION_requestGraphicsQuality = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
    static final int TRANSACTION_requestNetworkLatency = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
    static final int TRANSACTION_showLuaConsole = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
    static final int TRANSACTION_showPerformanceInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
    static final int TRANSACTION_requestVoiceOperation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
    static final int TRANSACTION_sendGameChatMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 35);
    static final int TRANSACTION_permissionRequestResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 36);
    static final int TRANSACTION_softInputLostFocus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 37);
    static final int TRANSACTION_reportKeyboardConfigChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 38);
    static final int TRANSACTION_reportSoftInputIsVisible = (android.os.IBinder.FIRST_CALL_TRANSACTION + 39);
    static final int TRANSACTION_reportSoftInputStr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 40);
    static final int TRANSACTION_reportSoftInputSelection = (android.os.IBinder.FIRST_CALL_TRANSACTION + 41);
    static final int TRANSACTION_reportSoftInputArea = (android.os.IBinder.FIRST_CALL_TRANSACTION + 42);
    static final int TRANSACTION_sendDeviceCaps = (android.os.IBinder.FIRST_CALL_TRANSACTION + 43);
    static final int TRANSACTION_setAudioVCAVolume = (android.os.IBinder.FIRST_CALL_TRANSACTION + 44);
    static final int TRANSACTION_sendPlayGameEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 45);
    public static boolean setDefaultImpl(com.galnotra.avatar.unity.IUnityServerService impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.galnotra.avatar.unity.IUnityServerService getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void registerClient(com.galnotra.avatar.unity.IUnityClientService clientService) throws android.os.RemoteException;
  public void changeLanguage(java.lang.String osLanguage, java.lang.String appLanguage) throws android.os.RemoteException;
  public void attachSurface(com.galnotra.avatar.unity.models.SurfaceRecord surfaceRecord) throws android.os.RemoteException;
  public void updateSurface(com.galnotra.avatar.unity.models.SurfaceRecord surfaceRecord) throws android.os.RemoteException;
  public void detachSurface(java.lang.String id) throws android.os.RemoteException;
  public void pauseEngine() throws android.os.RemoteException;
  public void resumeEngine() throws android.os.RemoteException;
  public void onNotchSize(android.graphics.Rect rect, int width, int height) throws android.os.RemoteException;
  public void onAppSafeArea(android.graphics.Rect rect) throws android.os.RemoteException;
  public void onBackPressed() throws android.os.RemoteException;
  public boolean onKeyEvent(int keyCode, android.view.KeyEvent keyEvent) throws android.os.RemoteException;
  public boolean onMotionEvent(android.view.MotionEvent motionEvent) throws android.os.RemoteException;
  public void sendUnityMessage(java.lang.String objectName, java.lang.String methodName, java.lang.String messageStr) throws android.os.RemoteException;
  public void tryLaunchGameView() throws android.os.RemoteException;
  public void requestLANServerList() throws android.os.RemoteException;
  public void sendLANConnectServer(java.lang.String ip) throws android.os.RemoteException;
  public void luaEvent(java.lang.String luaStr) throws android.os.RemoteException;
  public void preloadClothesResource(java.util.List<com.galnotra.avatar.unity.models.ClothesParam> list) throws android.os.RemoteException;
  public void gamePreloadInfo(java.lang.String gameID, java.lang.String gameVersion) throws android.os.RemoteException;
  public void gamePreloadComplete(java.lang.String gameID) throws android.os.RemoteException;
  public void playGame(com.galnotra.avatar.unity.models.UnityGame game) throws android.os.RemoteException;
  public void playHomestead(java.lang.String userId, com.galnotra.avatar.unity.models.UnityGame game, java.lang.String inviteId) throws android.os.RemoteException;
  public void playTeamGame(com.galnotra.avatar.unity.models.UnityGame game, java.lang.String businessToken, boolean isSpectator) throws android.os.RemoteException;
  public void joinGameRoom(com.galnotra.avatar.unity.models.UnityRoomInfo room) throws android.os.RemoteException;
  public void joinRoom(java.lang.String gameID, java.lang.String roomID, boolean isSpectator) throws android.os.RemoteException;
  public void playDressGame() throws android.os.RemoteException;
  public void playLocalGame(java.lang.String mapID) throws android.os.RemoteException;
  public void playGameWithIPAddress(java.lang.String ip) throws android.os.RemoteException;
  public void quitGame() throws android.os.RemoteException;
  public void setGraphicsQuality(int quality) throws android.os.RemoteException;
  public void requestGraphicsQuality() throws android.os.RemoteException;
  public void requestNetworkLatency() throws android.os.RemoteException;
  public void showLuaConsole() throws android.os.RemoteException;
  public void showPerformanceInfo() throws android.os.RemoteException;
  public java.lang.String requestVoiceOperation(java.lang.String operationName, java.lang.String params) throws android.os.RemoteException;
  public void sendGameChatMessage(com.galnotra.avatar.unity.models.UnityGameChatMessage message) throws android.os.RemoteException;
  public void permissionRequestResult(java.lang.String[] permissions, boolean[] granted) throws android.os.RemoteException;
  public void softInputLostFocus() throws android.os.RemoteException;
  public void reportKeyboardConfigChanged() throws android.os.RemoteException;
  public void reportSoftInputIsVisible(boolean isVisible) throws android.os.RemoteException;
  public void reportSoftInputStr(java.lang.String str, int cmd, boolean canceled) throws android.os.RemoteException;
  public void reportSoftInputSelection(int start, int length) throws android.os.RemoteException;
  public void reportSoftInputArea(android.graphics.Rect area) throws android.os.RemoteException;
  public void sendDeviceCaps(java.util.Map<java.lang.String, java.lang.String> caps) throws android.os.RemoteException;
  // Map<String, String>: the generated Java is typed by hand

  public void setAudioVCAVolume(int audioType, float volume) throws android.os.RemoteException;
  public void sendPlayGameEvent(com.galnotra.avatar.unity.models.PlayGameEventEngine gameEvent) throws android.os.RemoteException;
}
