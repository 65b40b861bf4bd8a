/*
 * Pushes each match update into the shared storage's flows and then passes it to the next
 * processor in the chain. A null update instead resets the storage and still continues the chain.
 */
package com.ll.avatar.mobile.match.processors

import com.elvishew.xlog.Logger
import com.ll.avatar.common.DataProcessChain
import com.ll.avatar.common.DataProcessor
import com.ll.avatar.mobile.match.entity.GameMatchData
import com.ll.avatar.mobile.match.entity.GameMatchStorage

/**
 * 将匹配数据推送到存储中的数据流，数据为空时重置存储
 */
class GameMatchCheckProcessor(
    private val logger: Logger.Builder,
): DataProcessor<GameMatchData?, GameMatchStorage> {
    override suspend fun process(
        data: GameMatchData?,
        dataStorage: GameMatchStorage,
        chain: DataProcessChain<GameMatchData?, GameMatchStorage>
    ) {
        logger.i("GameMatchCheckProcessor >>> process called. matchState=${data?.matchState}")
        // Reset runs before the chain continues, so later processors already see the cleared
        // storage.
        if (data == null) {
            dataStorage.reset()
            chain.doProcess(data, dataStorage)
            return
        }
        // The whole update and its matchGame go to two separate flows, and tryEmit does not
        // suspend.
        dataStorage.matchDataFlow.tryEmit(data)
        dataStorage.matchGameFlow.tryEmit(data.matchGame)
        chain.doProcess(data, dataStorage)
    }

}
