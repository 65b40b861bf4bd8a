package com.galnotra.avatar.mobile.multiprocess

/**
 * write data record for remote process
 * 写入数据 为远程进程读取
 */
interface DataWriter<T> {
    /**
     * write data
     * 开始写入数据
     *
     * @param valueID record id
     * @param value record data
     * @return is success
     */
    fun write(dataID: Int, valueID: Short, value: T): Boolean
}
