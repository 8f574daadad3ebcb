/*
 * Shows one progress row per BigVEntity inside an EasyRecyclerView RecyclerArrayAdapter list, each
 * drawn into a LayoutBigvItem view. OnCreateViewHolder builds a BigVViewHolder, and setData hands
 * each item to bindEntity. bindEntity picks the title, content text, content color and icon from
 * the entity's label and isState flag. It then hides the divider only on the row whose position is
 * the last in the adapter.
 */
package com.prisarel.LandKing.adapter

import android.content.Context
import android.view.ViewGroup
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.prisarel.LandKing.R
import com.prisarel.LandKing.entity.BigVEntity
import com.prisarel.LandKing.utils.TextSpans
import com.prisarel.LandKing.view.LayoutBigvItem

class BigVAdapter(context: Context) : BaseEntityAdapter<BigVEntity>(context) {

    //设置ViewHolder
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        // The row count given here is only a fallback; when binding, the holder reads the
        // adapter's current count. It decides which row hides its divider.
        val viewholder = BigVViewHolder(parent, allData.size)
        return viewholder
    }

    /**
     * The item_bigv root view must be a LayoutBigvItem, because the cast on the next line throws
     * ClassCastException for any other view.
     */
    class BigVViewHolder(parent: ViewGroup,private val totalCount: Int) : BindingViewHolder<Any>(parent, R.layout.item_bigv) {
        private val layoutItem: LayoutBigvItem = itemView as LayoutBigvItem

        /**
         * Items that are not BigVEntity fail the cast here with ClassCastException.
         */
        override fun setData(o: Any?) {
            bindEntity(o as BigVEntity?)
        }

        fun bindEntity(entity: BigVEntity?) {
            super.setData(entity)

            // For this one label, the threshold moves into the title as a "(≥threshold)" suffix at
            // 0.8 relative size, and the content shows only the current value, colored by isState.
            if ("专业测试段位" == entity!!.label) {
                layoutItem.tvTitle.text = TextSpans.relativeSizeText(entity.label,
                        String.format("(≥%s)", entity.threshold), 0.8f)
                if (entity.isState) {
                    layoutItem.tvContent.setTextColor(context.resources.getColor(R.color.main_color))
                } else {
                    layoutItem.tvContent.setTextColor(context.resources.getColor(R.color.text_color31))
                }
                layoutItem.tvContent.text = entity.current
            } else {
                layoutItem.tvTitle.text = entity.label
                if (entity.isState) {
                    // A finished row reads "current/threshold", so current 3 and threshold 5 give
                    // "3/5".
                    layoutItem.tvContent.text = String.format("%s/%s", entity.current, entity.threshold)
                    layoutItem.tvContent.setTextColor(context.resources.getColor(R.color.main_color))
                } else {
                    layoutItem.tvContent.text = TextSpans.slashText(context, entity.current, entity.threshold)
                }
            }

            layoutItem.imgBigv.setImageResource(if (entity.isState) R.mipmap.ic_bigv_finished else R.mipmap.ic_bigv_finish)
            // The owning adapter's live count is used when the holder has one, so removals after
            // creation are counted; otherwise it falls back to the size captured at creation. With
            // 5 items, dataPosition 4 gives 5 == 4 + 1, so that row hides its line.
            val currentCount = getOwnerAdapter<RecyclerArrayAdapter<*>>()?.count ?: totalCount
            if (currentCount == dataPosition + 1) {
                layoutItem.setShowLine(false)
            } else {
                layoutItem.setShowLine(true)
            }
        }
    }

}
