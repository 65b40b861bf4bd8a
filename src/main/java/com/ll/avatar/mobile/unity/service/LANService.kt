package com.ll.avatar.mobile.unity.service

import androidx.lifecycle.LiveData
import com.galnotra.avatar.unity.models.UnityLanServerInfo

/**
 * LAN (局域网相关）
 */
interface LANService {

    /**
     * 获取内网服务列表
     */
    val serverListData: LiveData<List<UnityLanServerInfo?>?>?

    /**
     * 申请连接某个服务,主要用于加入上面搜索到的服务列表
     */
    fun sendLANConnectServer(ip: String)

    /**
     * 获取内网邀请服务
     */
    val invitationData: LiveData<UnityLanServerInfo?>?

    /**
     * 请求内网服务列表数据
     */
    fun requestLANServerList()

}
