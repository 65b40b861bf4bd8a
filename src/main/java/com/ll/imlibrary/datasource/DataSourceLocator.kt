/*
 * Hands out the conversation and message datasources, each built lazily from the same
 * MessagePageHelper and database supplier. Each one is created on first request and then reused
 * for the life of the locator.
 */
package com.ll.imlibrary.datasource

import com.ll.avatar.platform.utils.Supplier
import com.ll.imlibrary.db.IMDatabase
import com.ll.imlibrary.db.MessagePageHelper
import com.ll.imlibrary.db.entity.ConvUniqueKey

class DataSourceLocator(
    private val msgPageHelper: MessagePageHelper,
    private val mDBSupplier: Supplier<IMDatabase>
) {

    private val mConvDatasource: ConvDBDatasource by lazy {
        ConvDBDatasource(msgPageHelper, mDBSupplier)
    }

    private val mMsgDBDatasource: MsgDBDatasource by lazy {
        MsgDBDatasource(msgPageHelper, mDBSupplier)
    }


    /**
     * Exposes the concrete ConvDBDatasource only through the ConvDatasource interface.
     */
    fun getConvDataSource(): ConvDatasource {
        return mConvDatasource
    }

    /**
     * Returns the single lazily built MsgDBDatasource, whatever key is passed.
     */
    fun getMsgDataSource(convUniqueKey: ConvUniqueKey): MsgDatasource {
        return mMsgDBDatasource
    }

}
