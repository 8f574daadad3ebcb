/*
 * Shows a mixed list of section titles, selectable price cards and banner images, choosing each
 * row's view holder from the runtime type of its item. GoodsAdapter maps every item to a view
 * type, builds the matching holder, and selectPrice keeps at most one price checked before
 * rebinding the list. PriceViewHolder works out per-month prices and tags from the bound entity.
 * BannerViewHolder shows a bundled placeholder first, then swaps in the poster once Glide has
 * downloaded it as a file.
 */
package com.prisarel.LandKing.adapter

import android.content.Context
import android.graphics.Paint
import android.graphics.PointF
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.prisarel.LandKing.R
import com.prisarel.LandKing.entity.BannerEntity
import com.prisarel.LandKing.entity.PricesEntity
import com.prisarel.LandKing.listener.ItemClickCallback
import com.prisarel.LandKing.utils.CommonUtils
import com.prisarel.LandKing.utils.DensityUtils
import com.prisarel.LandKing.utils.FileUtils
import com.prisarel.LandKing.utils.TextSpans
import com.prisarel.glidemodel.GlideWith
import java.io.File

/**
 * The suppression covers the casts of the generic listener to the typed callbacks in
 * OnCreateViewHolder; a wrong item type there would only fail when a callback fires.
 */
@Suppress("UNCHECKED_CAST")
class GoodsAdapter(context: Context, listener: ItemClickCallback<Any>) : BaseEntityAdapter<Any>(context, listener) {

    companion object {
        /**
         * View type ids returned by getViewType and read back in OnCreateViewHolder to pick the
         * holder class.
         */
        private const val VIEW_TYPE_PRICES = 3
        private const val VIEW_TYPE_BANNER = 2
        private const val VIEW_TYPE_TITLE = 1
    }

    /**
     * A PricesEntity gives 3 and a BannerEntity gives 2; a String or any other item falls back to
     * the title type 1.
     */
    override fun getViewType(position: Int): Int {
        val item = getItem(position)

        if (item is PricesEntity) return VIEW_TYPE_PRICES

        if (item is String) return VIEW_TYPE_TITLE
        else if (item is BannerEntity) return VIEW_TYPE_BANNER

        return VIEW_TYPE_TITLE
    }

    // Marks the price at the given position as checked and clears all others.
    fun selectPrice(position: Int) {
        // Only PricesEntity items change; if the item at position is not a price, every price ends
        // up unchecked.
        allData.indices.forEach { i ->
            if (i == position) {
                if (getItem(i) is PricesEntity) {
                    (getItem(i) as PricesEntity).isCheck = true
                }
            } else {
                if (getItem(i) is PricesEntity) {
                    if ((getItem(i) as PricesEntity).isCheck) {
                        (getItem(i) as PricesEntity).isCheck = false
                    }
                }
            }
        }
        // A full refresh makes every visible PriceViewHolder run bindPrice again, so the selected
        // and unselected backgrounds are redrawn.
        notifyDataSetChanged()
    }

    /**
     * The shared listener is cast to the callback type each holder expects; titles get no
     * listener.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            VIEW_TYPE_PRICES -> PriceViewHolder(parent, listener as ItemClickCallback<PricesEntity>, count)
            VIEW_TYPE_BANNER -> BannerViewHolder(parent, listener as ItemClickCallback<BannerEntity>)
            else -> TitleViewHolder(parent)
        }
    }

    class TitleViewHolder(parent: ViewGroup) : BindingViewHolder<Any>(parent, R.layout.item_title)

    class PriceViewHolder(parent: ViewGroup, listener: ItemClickCallback<PricesEntity>, private val count: Int) : BindingViewHolder<PricesEntity>(parent, R.layout.item_vip1, listener) {

        /**
         * On a 1080 px wide screen each card is 1080 / 3.7 = 291 px wide, so a little under four
         * cards fit across.
         */
        init {
            (itemView.findViewById<ConstraintLayout>(R.id.layout_root).layoutParams as ViewGroup.MarginLayoutParams).width = (CommonUtils.getScreenWidth(context) / 3.7f).toInt()
        }

        override fun setData(data: PricesEntity?) {
            bindPrice(data)
        }

        fun bindPrice(entity: PricesEntity?) {
            super.setData(entity)

            // The first card gets no left margin and every later card gets 7 dp on both sides, so
            // the row starts flush with its container.
            with(itemView.layoutParams as ViewGroup.MarginLayoutParams) {
                if (dataPosition != 0) {
                    leftMargin = DensityUtils.dp2px(context, 7f)
                    rightMargin = DensityUtils.dp2px(context, 7f)
                } else {
                    leftMargin = DensityUtils.dp2px(context, 0f)
                    rightMargin = DensityUtils.dp2px(context, 7f)
                }
            }
            // expirePeriod is divided by 30 to get a month count, and the per-month prices below
            // are divided by that count.
            val time = CommonUtils.formatIntegerString(entity!!.expirePeriod / 30)
            itemView.findViewById<TextView>(R.id.tv_time).text = String.format("%s 个月", time)
            // Only these two goods codes show a tag image; any other code hides the tag but keeps
            // its space because it is set to INVISIBLE.
            if ("com.prisarel.LandKing.yhy_1" == entity.goodsCode) {
                itemView.findViewById<ImageView>(R.id.img_tag1).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.img_tag1).setImageResource(R.mipmap.ic_vip_experice)
            } else if ("com.prisarel.LandKing.yhy_24" == entity.goodsCode) {
                itemView.findViewById<ImageView>(R.id.img_tag1).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.img_tag1).setImageResource(R.mipmap.ic_vip_recommend)
            } else {
                itemView.findViewById<ImageView>(R.id.img_tag1).visibility = View.INVISIBLE
            }

            // Example: a discount price of 360 over a time of "12" gives 30.0, printed as "30" by
            // %.0f; the full price is shown struck through beside it.
            if (entity.isIsUsingDiscount) {
                itemView.findViewById<TextView>(R.id.tv_discount1).text = TextSpans.monthlyPriceText(String.format("%.0f", entity.discountPrice.toDouble() / time.toInt()))
                itemView.findViewById<TextView>(R.id.tv_price1).text = TextSpans.monthlyPriceSimple(String.format("%.0f", entity.price.toDouble() / time.toInt()))
                itemView.findViewById<TextView>(R.id.tv_price1).visibility = View.VISIBLE
                // Assigning flags replaces every existing paint flag, so anti-aliasing is switched
                // back on in the next line.
                itemView.findViewById<TextView>(R.id.tv_price1).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                itemView.findViewById<TextView>(R.id.tv_price1).paint.isAntiAlias = true
            } else {
                itemView.findViewById<TextView>(R.id.tv_price1).visibility = View.INVISIBLE
                itemView.findViewById<TextView>(R.id.tv_discount1).text = TextSpans.monthlyPriceText(String.format("%.0f", entity.price.toDouble() / time.toInt()))
            }

            // Colours are set again on every bind, so a recycled view always shows the same
            // colours whatever happened to it before.
            itemView.findViewById<TextView>(R.id.tv_title).setTextColor(context.resources.getColor(R.color.color_2e2e2e))
            itemView.findViewById<TextView>(R.id.tv_time).setTextColor(context.resources.getColor(R.color.color_2e2e2e))
            itemView.findViewById<TextView>(R.id.tv_price1).setTextColor(context.resources.getColor(R.color.text_color18))
            itemView.findViewById<TextView>(R.id.tv_discount1).setTextColor(context.resources.getColor(R.color.color_eda800))

            // The background follows isCheck, which selectPrice sets before it refreshes the list.
            if (entity.isCheck)
                itemView.background = context.resources.getDrawable(R.drawable.shape_vip_select)
            else
                itemView.background = context.resources.getDrawable(R.drawable.shape_vip_unselect)
        }
    }

    class BannerViewHolder(parent: ViewGroup, listener: ItemClickCallback<BannerEntity>) : BindingViewHolder<BannerEntity>(parent, R.layout.item_bottom, listener) {
        override fun setData(data: BannerEntity?) {
            bindBanner(data)
        }

        fun bindBanner(banner: BannerEntity?) {
            super.setData(banner)

            if (banner == null) return

            // Zoom is turned off so the user cannot change the scale; the 10x cap leaves room for
            // the scale worked out after loading.
            itemView.findViewById<SubsamplingScaleImageView>(R.id.img_content).maxScale = 10f
            itemView.findViewById<SubsamplingScaleImageView>(R.id.img_content).isZoomEnabled = false
            // The bundled placeholder is shown at once, while the poster is still downloading.
            itemView.findViewById<SubsamplingScaleImageView>(R.id.img_content).setImage(ImageSource.resource(R.mipmap.ic_default_vertical))
            GlideWith.with(context)
                    .asFile()
                    .load(banner.poster)
                    .into(object : SimpleTarget<File>() {
                        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                            // The scale from FileUtils and the (0, 0) centre point with no
                            // rotation open the downloaded image at that scale from its top-left
                            // corner.
                            val scale = FileUtils.getScaleToScreen(context, resource.absolutePath)
                            itemView.findViewById<SubsamplingScaleImageView>(R.id.img_content).setImage(ImageSource.uri(resource.absolutePath), ImageViewState(scale, PointF(0f, 0f), 0))
                        }
                    })

            // The click reports the view, this holder's data position and the bound banner.
            itemView.findViewById<SubsamplingScaleImageView>(R.id.img_content).setOnClickListener { view ->
                if (listener != null) {
                    listener?.onClickLisntenCallBack(view, dataPosition, banner)
                }
            }
        }
    }

}
