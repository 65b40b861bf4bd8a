/*
 * Lazily builds one IMDatabase per user and hands it out through get(), wiring the driver from
 * createDBDriver(context, userId) to the column adapters for page info, conversations and
 * messages. Setting userId to a new value closes the current driver and drops the cached database,
 * so the next get() opens a fresh one for that user.
 */
package com.ll.imlibrary.db

import android.content.Context
import com.ll.avatar.platform.utils.Supplier
import com.ll.imlibrary.db.adapter.ConvExtraAdapter
import com.ll.imlibrary.db.adapter.MsgContentAdapter
import com.ll.imlibrary.db.adapter.MsgNotifyDataAdapter
import com.ll.imlibrary.db.adapter.MsgSegmentListAdapter
import com.squareup.sqldelight.db.SqlDriver

class IMDBSupplier(private val context: Context) : Supplier<IMDatabase> {
    private var imDatabase: IMDatabase? = null
    private var imDriver: SqlDriver? = null
    /**
     * Starts at 0, so a get() before any assignment opens the database for id 0.
     */
    var userId: Long = 0
        /**
         * This setter and get() share the supplier's lock, so a user switch cannot interleave with
         * a build; assigning the current id again keeps the open driver. A caller still holding an
         * earlier IMDatabase keeps one whose driver is now closed.
         */
        @Synchronized set(value) {
            if (field != value) {
                field = value
                imDriver?.close()
                imDriver = null
                imDatabase = null
            }
        }

    @Synchronized
    override fun get(): IMDatabase {
        if (imDatabase == null) {
            imDriver = createDBDriver(context, userId)
            imDatabase =
                IMDatabase(
                    imDriver!!,
                    Conv_page_info.Adapter(
                        MsgSegmentListAdapter()
                    ),
                    Conversation.Adapter(
                        ConvExtraAdapter()
                    ),
                    Message.Adapter(
                        MsgContentAdapter(),
                        MsgNotifyDataAdapter()
                    )
                )
        }
        return imDatabase!!
    }
}
