/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.galnotra.avatar.unity;
// Engine process -> app: the engine's callbacks (UnityClientStub implements it).

public interface IUnityClientService extends android.os.IInterface
{
  /** Default implementation for IUnityClientService. */
  public static class Default implements com.galnotra.avatar.unity.IUnityClientService
  {
    @Override public void onUnityState(int stateValue) throws android.os.RemoteException
    {
    }
    @Override public void onVolumeInfo(java.util.List<com.galnotra.avatar.unity.models.UnityVolumeInfo> volumeList) throws android.os.RemoteException
    {
    }
    @Override public void onVoiceChannelState(com.galnotra.avatar.unity.models.UnityChannelStateInfo channelState) throws android.os.RemoteException
    {
    }
    @Override public void onVoiceAllInfo(java.util.List<com.galnotra.avatar.unity.models.UnityAllVoiceInfo> voiceInfoList) throws android.os.RemoteException
    {
    }
    @Override public void luaMsg(java.lang.String luaMsg) throws android.os.RemoteException
    {
    }
    @Override public void onReportEvent(java.lang.String eventMsg) throws android.os.RemoteException
    {
    }
    @Override public void onReportPlayIndeed() throws android.os.RemoteException
    {
    }
    @Override public void onInvitationServerInfo(com.galnotra.avatar.unity.models.UnityLanServerInfo serverInfo) throws android.os.RemoteException
    {
    }
    @Override public void onLanServerList(java.util.List<com.galnotra.avatar.unity.models.UnityLanServerInfo> serverList) throws android.os.RemoteException
    {
    }
    @Override public void onVoiceEvent(java.lang.String eventName, java.lang.String data) throws android.os.RemoteException
    {
    }
    @Override public void onGamePlaySetConfig(com.galnotra.avatar.unity.models.GamePlaySetConfig event) throws android.os.RemoteException
    {
    }
    @Override public void onGamePlaySetMemberInfo(com.galnotra.avatar.unity.models.GamePlaySetMemberInfo event) throws android.os.RemoteException
    {
    }
    @Override public void onGamePlaySetGraphicsQuality(com.galnotra.avatar.unity.models.GameGraphicsQualityResult event) throws android.os.RemoteException
    {
    }
    @Override public void onGamePlaySetNetworkLatency(com.galnotra.avatar.unity.models.GamePlayOnNetworkLatency event) throws android.os.RemoteException
    {
    }
    @Override public void onGameChatMsgReceive(com.galnotra.avatar.unity.models.UnityGameChatMessage unityGameChatMessage) throws android.os.RemoteException
    {
    }
    @Override public void onGameChatSetUserDisplayName(java.lang.String displayName) throws android.os.RemoteException
    {
    }
    @Override public void onGamePreloadInfo(com.galnotra.avatar.unity.models.UnityGamePreloadInfo preloadInfo) throws android.os.RemoteException
    {
    }
    @Override public void onRequestPermission(java.lang.String[] permissions) throws android.os.RemoteException
    {
    }
    @Override public void showSoftInput(java.lang.String initialText, int type, boolean correction, boolean multiline, boolean secure, boolean alert, java.lang.String placeholder, int characterLimit, boolean isInputFieldHidden) throws android.os.RemoteException
    {
    }
    @Override public void hideSoftInput() throws android.os.RemoteException
    {
    }
    @Override public void setSoftInputStr(java.lang.String text) throws android.os.RemoteException
    {
    }
    @Override public void setCharacterLimit(int characterLimit) throws android.os.RemoteException
    {
    }
    @Override public void setHideInputField(boolean isInputFieldHidden) throws android.os.RemoteException
    {
    }
    @Override public void setSelection(int start, int length) throws android.os.RemoteException
    {
    }
    @Override public void onGamePlayLoadingState(com.galnotra.avatar.unity.models.GamePlayLoadingStateInfo stateInfo) throws android.os.RemoteException
    {
    }
    @Override public void onGamePlayErrorCode(java.lang.String errorCode) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.galnotra.avatar.unity.IUnityClientService
  {
    private static final java.lang.String DESCRIPTOR = "com.galnotra.avatar.unity.IUnityClientService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.galnotra.avatar.unity.IUnityClientService interface,
     * generating a proxy if needed.
     */
    public static com.galnotra.avatar.unity.IUnityClientService asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.galnotra.avatar.unity.IUnityClientService))) {
        return ((com.galnotra.avatar.unity.IUnityClientService)iin);
      }
      return new com.galnotra.avatar.unity.IUnityClientService.Stub.Proxy(obj);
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
        case TRANSACTION_onUnityState:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.onUnityState(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onVolumeInfo:
        {
          data.enforceInterface(descriptor);
          java.util.List<com.galnotra.avatar.unity.models.UnityVolumeInfo> _arg0;
          _arg0 = data.createTypedArrayList(com.galnotra.avatar.unity.models.UnityVolumeInfo.CREATOR);
          this.onVolumeInfo(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onVoiceChannelState:
        {
          data.enforceInterface(descriptor);
          com.galnotra.avatar.unity.models.UnityChannelStateInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.galnotra.avatar.unity.models.UnityChannelStateInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onVoiceChannelState(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onVoiceAllInfo:
        {
          data.enforceInterface(descriptor);
          java.util.List<com.galnotra.avatar.unity.models.UnityAllVoiceInfo> _arg0;
          _arg0 = data.createTypedArrayList(com.galnotra.avatar.unity.models.UnityAllVoiceInfo.CREATOR);
          this.onVoiceAllInfo(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_luaMsg:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.luaMsg(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onReportEvent:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.onReportEvent(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onReportPlayIndeed:
        {
          data.enforceInterface(descriptor);
          this.onReportPlayIndeed();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onInvitationServerInfo:
        {
          data.enforceInterface(descriptor);
          com.galnotra.avatar.unity.models.UnityLanServerInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.galnotra.avatar.unity.models.UnityLanServerInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onInvitationServerInfo(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onLanServerList:
        {
          data.enforceInterface(descriptor);
          java.util.List<com.galnotra.avatar.unity.models.UnityLanServerInfo> _arg0;
          _arg0 = data.createTypedArrayList(com.galnotra.avatar.unity.models.UnityLanServerInfo.CREATOR);
          this.onLanServerList(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onVoiceEvent:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.onVoiceEvent(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onGamePlaySetConfig:
        {
          data.enforceInterface(descriptor);
          com.galnotra.avatar.unity.models.GamePlaySetConfig _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.galnotra.avatar.unity.models.GamePlaySetConfig.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onGamePlaySetConfig(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onGamePlaySetMemberInfo:
        {
          data.enforceInterface(descriptor);
          com.galnotra.avatar.unity.models.GamePlaySetMemberInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.galnotra.avatar.unity.models.GamePlaySetMemberInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onGamePlaySetMemberInfo(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onGamePlaySetGraphicsQuality:
        {
          data.enforceInterface(descriptor);
          com.galnotra.avatar.unity.models.GameGraphicsQualityResult _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.galnotra.avatar.unity.models.GameGraphicsQualityResult.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onGamePlaySetGraphicsQuality(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onGamePlaySetNetworkLatency:
        {
          data.enforceInterface(descriptor);
          com.galnotra.avatar.unity.models.GamePlayOnNetworkLatency _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.galnotra.avatar.unity.models.GamePlayOnNetworkLatency.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onGamePlaySetNetworkLatency(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onGameChatMsgReceive:
        {
          data.enforceInterface(descriptor);
          com.galnotra.avatar.unity.models.UnityGameChatMessage _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.galnotra.avatar.unity.models.UnityGameChatMessage.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onGameChatMsgReceive(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onGameChatSetUserDisplayName:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.onGameChatSetUserDisplayName(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onGamePreloadInfo:
        {
          data.enforceInterface(descriptor);
          com.galnotra.avatar.unity.models.UnityGamePreloadInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.galnotra.avatar.unity.models.UnityGamePreloadInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onGamePreloadInfo(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onRequestPermission:
        {
          data.enforceInterface(descriptor);
          java.lang.String[] _arg0;
          _arg0 = data.createStringArray();
          this.onRequestPermission(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_showSoftInput:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          boolean _arg2;
          _arg2 = (0!=data.readInt());
          boolean _arg3;
          _arg3 = (0!=data.readInt());
          boolean _arg4;
          _arg4 = (0!=data.readInt());
          boolean _arg5;
          _arg5 = (0!=data.readInt());
          java.lang.String _arg6;
          _arg6 = data.readString();
          int _arg7;
          _arg7 = data.readInt();
          boolean _arg8;
          _arg8 = (0!=data.readInt());
          this.showSoftInput(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_hideSoftInput:
        {
          data.enforceInterface(descriptor);
          this.hideSoftInput();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setSoftInputStr:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.setSoftInputStr(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setCharacterLimit:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.setCharacterLimit(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setHideInputField:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.setHideInputField(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setSelection:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          this.setSelection(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onGamePlayLoadingState:
        {
          data.enforceInterface(descriptor);
          com.galnotra.avatar.unity.models.GamePlayLoadingStateInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.galnotra.avatar.unity.models.GamePlayLoadingStateInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onGamePlayLoadingState(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onGamePlayErrorCode:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.onGamePlayErrorCode(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.galnotra.avatar.unity.IUnityClientService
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
      @Override public void onUnityState(int stateValue) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(stateValue);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onUnityState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onUnityState(stateValue);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onVolumeInfo(java.util.List<com.galnotra.avatar.unity.models.UnityVolumeInfo> volumeList) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeTypedList(volumeList);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onVolumeInfo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onVolumeInfo(volumeList);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onVoiceChannelState(com.galnotra.avatar.unity.models.UnityChannelStateInfo channelState) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((channelState!=null)) {
            _data.writeInt(1);
            channelState.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onVoiceChannelState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onVoiceChannelState(channelState);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onVoiceAllInfo(java.util.List<com.galnotra.avatar.unity.models.UnityAllVoiceInfo> voiceInfoList) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeTypedList(voiceInfoList);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onVoiceAllInfo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onVoiceAllInfo(voiceInfoList);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void luaMsg(java.lang.String luaMsg) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(luaMsg);
          boolean _status = mRemote.transact(Stub.TRANSACTION_luaMsg, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().luaMsg(luaMsg);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onReportEvent(java.lang.String eventMsg) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(eventMsg);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onReportEvent, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onReportEvent(eventMsg);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onReportPlayIndeed() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onReportPlayIndeed, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onReportPlayIndeed();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onInvitationServerInfo(com.galnotra.avatar.unity.models.UnityLanServerInfo serverInfo) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((serverInfo!=null)) {
            _data.writeInt(1);
            serverInfo.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onInvitationServerInfo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onInvitationServerInfo(serverInfo);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onLanServerList(java.util.List<com.galnotra.avatar.unity.models.UnityLanServerInfo> serverList) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeTypedList(serverList);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onLanServerList, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onLanServerList(serverList);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onVoiceEvent(java.lang.String eventName, java.lang.String data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(eventName);
          _data.writeString(data);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onVoiceEvent, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onVoiceEvent(eventName, data);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onGamePlaySetConfig(com.galnotra.avatar.unity.models.GamePlaySetConfig event) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((event!=null)) {
            _data.writeInt(1);
            event.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onGamePlaySetConfig, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onGamePlaySetConfig(event);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onGamePlaySetMemberInfo(com.galnotra.avatar.unity.models.GamePlaySetMemberInfo event) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((event!=null)) {
            _data.writeInt(1);
            event.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onGamePlaySetMemberInfo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onGamePlaySetMemberInfo(event);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onGamePlaySetGraphicsQuality(com.galnotra.avatar.unity.models.GameGraphicsQualityResult event) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((event!=null)) {
            _data.writeInt(1);
            event.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onGamePlaySetGraphicsQuality, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onGamePlaySetGraphicsQuality(event);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onGamePlaySetNetworkLatency(com.galnotra.avatar.unity.models.GamePlayOnNetworkLatency event) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((event!=null)) {
            _data.writeInt(1);
            event.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onGamePlaySetNetworkLatency, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onGamePlaySetNetworkLatency(event);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onGameChatMsgReceive(com.galnotra.avatar.unity.models.UnityGameChatMessage unityGameChatMessage) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((unityGameChatMessage!=null)) {
            _data.writeInt(1);
            unityGameChatMessage.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onGameChatMsgReceive, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onGameChatMsgReceive(unityGameChatMessage);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onGameChatSetUserDisplayName(java.lang.String displayName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(displayName);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onGameChatSetUserDisplayName, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onGameChatSetUserDisplayName(displayName);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onGamePreloadInfo(com.galnotra.avatar.unity.models.UnityGamePreloadInfo preloadInfo) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((preloadInfo!=null)) {
            _data.writeInt(1);
            preloadInfo.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onGamePreloadInfo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onGamePreloadInfo(preloadInfo);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onRequestPermission(java.lang.String[] permissions) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringArray(permissions);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onRequestPermission, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onRequestPermission(permissions);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void showSoftInput(java.lang.String initialText, int type, boolean correction, boolean multiline, boolean secure, boolean alert, java.lang.String placeholder, int characterLimit, boolean isInputFieldHidden) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(initialText);
          _data.writeInt(type);
          _data.writeInt(((correction)?(1):(0)));
          _data.writeInt(((multiline)?(1):(0)));
          _data.writeInt(((secure)?(1):(0)));
          _data.writeInt(((alert)?(1):(0)));
          _data.writeString(placeholder);
          _data.writeInt(characterLimit);
          _data.writeInt(((isInputFieldHidden)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_showSoftInput, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().showSoftInput(initialText, type, correction, multiline, secure, alert, placeholder, characterLimit, isInputFieldHidden);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void hideSoftInput() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_hideSoftInput, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().hideSoftInput();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setSoftInputStr(java.lang.String text) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(text);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setSoftInputStr, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setSoftInputStr(text);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setCharacterLimit(int characterLimit) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(characterLimit);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setCharacterLimit, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setCharacterLimit(characterLimit);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setHideInputField(boolean isInputFieldHidden) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((isInputFieldHidden)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setHideInputField, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setHideInputField(isInputFieldHidden);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setSelection(int start, int length) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(start);
          _data.writeInt(length);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setSelection, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setSelection(start, length);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onGamePlayLoadingState(com.galnotra.avatar.unity.models.GamePlayLoadingStateInfo stateInfo) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((stateInfo!=null)) {
            _data.writeInt(1);
            stateInfo.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onGamePlayLoadingState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onGamePlayLoadingState(stateInfo);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onGamePlayErrorCode(java.lang.String errorCode) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(errorCode);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onGamePlayErrorCode, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onGamePlayErrorCode(errorCode);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.galnotra.avatar.unity.IUnityClientService sDefaultImpl;
    }
    static final int TRANSACTION_onUnityState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onVolumeInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onVoiceChannelState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onVoiceAllInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_luaMsg = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_onReportEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_onReportPlayIndeed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_onInvitationServerInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_onLanServerList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_onVoiceEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_onGamePlaySetConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_onGamePlaySetMemberInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_onGamePlaySetGraphicsQuality = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_onGamePlaySetNetworkLatency = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_onGameChatMsgReceive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_onGameChatSetUserDisplayName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_onGamePreloadInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_onRequestPermission = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_showSoftInput = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_hideSoftInput = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_setSoftInputStr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_setCharacterLimit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_setHideInputField = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
    static final int TRANSACTION_setSelection = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
    static final int TRANSACTION_onGamePlayLoadingState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
    static final int TRANSACTION_onGamePlayErrorCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
    public static boolean setDefaultImpl(com.galnotra.avatar.unity.IUnityClientService impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.galnotra.avatar.unity.IUnityClientService getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onUnityState(int stateValue) throws android.os.RemoteException;
  public void onVolumeInfo(java.util.List<com.galnotra.avatar.unity.models.UnityVolumeInfo> volumeList) throws android.os.RemoteException;
  public void onVoiceChannelState(com.galnotra.avatar.unity.models.UnityChannelStateInfo channelState) throws android.os.RemoteException;
  public void onVoiceAllInfo(java.util.List<com.galnotra.avatar.unity.models.UnityAllVoiceInfo> voiceInfoList) throws android.os.RemoteException;
  public void luaMsg(java.lang.String luaMsg) throws android.os.RemoteException;
  public void onReportEvent(java.lang.String eventMsg) throws android.os.RemoteException;
  public void onReportPlayIndeed() throws android.os.RemoteException;
  public void onInvitationServerInfo(com.galnotra.avatar.unity.models.UnityLanServerInfo serverInfo) throws android.os.RemoteException;
  public void onLanServerList(java.util.List<com.galnotra.avatar.unity.models.UnityLanServerInfo> serverList) throws android.os.RemoteException;
  public void onVoiceEvent(java.lang.String eventName, java.lang.String data) throws android.os.RemoteException;
  public void onGamePlaySetConfig(com.galnotra.avatar.unity.models.GamePlaySetConfig event) throws android.os.RemoteException;
  public void onGamePlaySetMemberInfo(com.galnotra.avatar.unity.models.GamePlaySetMemberInfo event) throws android.os.RemoteException;
  public void onGamePlaySetGraphicsQuality(com.galnotra.avatar.unity.models.GameGraphicsQualityResult event) throws android.os.RemoteException;
  public void onGamePlaySetNetworkLatency(com.galnotra.avatar.unity.models.GamePlayOnNetworkLatency event) throws android.os.RemoteException;
  public void onGameChatMsgReceive(com.galnotra.avatar.unity.models.UnityGameChatMessage unityGameChatMessage) throws android.os.RemoteException;
  public void onGameChatSetUserDisplayName(java.lang.String displayName) throws android.os.RemoteException;
  public void onGamePreloadInfo(com.galnotra.avatar.unity.models.UnityGamePreloadInfo preloadInfo) throws android.os.RemoteException;
  public void onRequestPermission(java.lang.String[] permissions) throws android.os.RemoteException;
  public void showSoftInput(java.lang.String initialText, int type, boolean correction, boolean multiline, boolean secure, boolean alert, java.lang.String placeholder, int characterLimit, boolean isInputFieldHidden) throws android.os.RemoteException;
  public void hideSoftInput() throws android.os.RemoteException;
  public void setSoftInputStr(java.lang.String text) throws android.os.RemoteException;
  public void setCharacterLimit(int characterLimit) throws android.os.RemoteException;
  public void setHideInputField(boolean isInputFieldHidden) throws android.os.RemoteException;
  public void setSelection(int start, int length) throws android.os.RemoteException;
  public void onGamePlayLoadingState(com.galnotra.avatar.unity.models.GamePlayLoadingStateInfo stateInfo) throws android.os.RemoteException;
  public void onGamePlayErrorCode(java.lang.String errorCode) throws android.os.RemoteException;
}
