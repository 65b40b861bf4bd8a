package com.galnotra.avatar.mobile.multiprocess

/**
 * read data record from remote process
 * 从别的进程读取数据
 * @return record read
 */
interface DataReader<T> {
    /**
     * valueVersion is one byte, matching the field packed into a MultiProcEvent id.
     */
    fun read(dataID: Int, valueID: Short, valueVersion: Byte): T?
}
