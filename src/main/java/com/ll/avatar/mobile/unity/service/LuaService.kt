/*
 * Sends Lua event data to the engine and asks it to preload clothing resources described by a list
 * of parameters.
 */
package com.ll.avatar.mobile.unity.service

import com.galnotra.avatar.unity.models.ClothesParam
import com.galnotra.avatar.unity.models.LuaData

interface LuaService {

    /**
     * 发送Lua事件
     * @param luaData LuaData Lua数据类
     */
    fun sendLuaEvent(luaData: LuaData)

    /**
     * 预加载换装的数据接口
     */
    fun preloadClothesResource(clothesParams: List<ClothesParam>)

}
