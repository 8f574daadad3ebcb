/*
 * Fills each industry chain item's star flag from the local database and sets its isOfficial field
 * to 2, with all reads done inside one SQLite transaction. The input list is changed in place and
 * returned. An empty input returns a new empty list without touching the database.
 */
package com.prisarel.LandKing.ui.fragment

import com.prisarel.LandKing.entity.IndustryChainListEntity
import com.prisarel.glidemodel.db.DbService
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity
import io.reactivex.functions.Function

internal object StarStateMapper : Function<List<IndustryChainListEntity>, List<IndustryChainListEntity>> {
    @Throws(Exception::class)
    override fun apply(list: List<IndustryChainListEntity>): List<IndustryChainListEntity> {

        if (list.isEmpty()) {
            return ArrayList<IndustryChainListEntity>()
        }

        DbService.shareInstance()
                .storIOSQLite
                .lowLevel()
                .beginTransaction()
        try {

        var gpEntity: GeneralPurposeEntity?
        for (itemObj in list) {
            itemObj.isOfficial = 2
            gpEntity = DbService.shareInstance().getStarDataByBizAsBlocking(itemObj.id, 7)
            // When no stored record exists for the id with type 7, the item stays unstarred.
            itemObj.isStar = gpEntity?.isStar ?: false
        }

        DbService.shareInstance()
                .storIOSQLite
                .lowLevel()
                .setTransactionSuccessful()
        } finally {
            // The transaction always ends here, even when a read throws; it is marked successful
            // only if the whole loop completes.
            DbService.shareInstance()
                    .storIOSQLite
                    .lowLevel()
                    .endTransaction()
        }
        return list
    }
}
