/*
 * Blanks showTitle on the first entry of each list, in place, and returns that same list; an empty
 * list passes through unchanged.
 */
package com.prisarel.LandKing.ui.fragment

import com.prisarel.LandKing.entity.BoughtEntity
import io.reactivex.functions.Function

/**
 * des:清空第一项显示标题的Mapper
 */
internal object ShowTitleMapper : Function<List<BoughtEntity>, List<BoughtEntity>> {
    val mapper = this
    @Throws(Exception::class)
    override fun apply(t: List<BoughtEntity>): List<BoughtEntity> {
        return clearShowTitles(t)
    }
    private fun clearShowTitles(it:List<BoughtEntity>):List<BoughtEntity>{
        if (it.isEmpty()){
            return it
        }
        it[0].showTitle = ""
        return it
    }
}
