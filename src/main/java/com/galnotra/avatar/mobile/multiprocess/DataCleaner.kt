package com.galnotra.avatar.mobile.multiprocess

/**
 * clear data record
 * 清除数据
 */
interface DataCleaner<T> {
    /**
     * Takes the same dataID and valueID pair used by DataWriter.write.
     */
    fun clean(dataID: Int, valueID: Short)
}
