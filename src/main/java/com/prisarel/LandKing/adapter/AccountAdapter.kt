/*
 * Lays out an account screen from a mixed list of CountEvent and String items. getViewType picks a
 * type from each item's class and exact text, and OnCreateViewHolder maps that type to one of
 * three holders. Each holder fixes its tile width in init as screen width minus a dp margin,
 * divided by a column count: three for text and icon tiles, four for count tiles. Binding goes
 * through setData, which casts the item and calls the holder's bind method. Text and count holders
 * receive the adapter's count at creation and use it to pick edge-shadow backgrounds.
 */
package com.prisarel.LandKing.adapter

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.prisarel.LandKing.R
import com.prisarel.LandKing.event.CountEvent
import com.prisarel.LandKing.utils.CommonUtils
import com.prisarel.LandKing.utils.DensityUtils
import kotlinx.android.synthetic.main.item_account.view.tv_content1
import kotlinx.android.synthetic.main.item_account_three.view.tv_content
import kotlinx.android.synthetic.main.item_account_two.view.layout_root

class AccountAdapter<T>(context: Context) : BaseEntityAdapter<T>(context) {

    /**
     * Private and never reassigned here, so it stays false and CountViewHolder always draws the
     * edge backgrounds. The !! in bindEvent depends on it staying non-null.
     */
    private var shadowEnabled: Boolean? = false

    /**
     * Four of the count-related types build the same CountViewHolder; they differ only in the
     * value getViewType returns.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> = when (viewType) {
        TYPE_TEXT -> TextViewHolder(parent, count)
        TYPE_COUNT -> CountViewHolder(parent, count, shadowEnabled)
        TYPE_RESOURCE_LEARN, TYPE_PP -> CountViewHolder(parent, count, shadowEnabled)
        TYPE_TEACH -> CountViewHolder(parent, count, shadowEnabled)
        TYPE_ICON -> IconViewHolder(parent)
        else -> IconViewHolder(parent)
    }

    class TextViewHolder(parent: ViewGroup, private val itemCount: Int) : BindingViewHolder<Any>(parent, R.layout.item_account) {

        init {
            val layoutParams = itemView.tv_content1.layoutParams
            // Example: with a 1080 px screen at density 3, the 35 dp margin is 105 px, so the
            // width is (1080 - 105) / 3 = 325 px.
            layoutParams.width = ((CommonUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), (5 + 15 + 15).toFloat())) / 3.0).toInt()
            val p = DensityUtils.dp2px(getContext(), 10.0f)
            itemView.setPadding(0, p, 0, p)
        }

        override fun setData(o: Any?) {
            bindText(o as String?)
        }

        fun bindText(string: String?) {
            super.setData(string)
            itemView.tv_content1.text = string
            when {
                // The first data item gets the left-edge background, and the item at adapter
                // position itemCount - 1 gets the right-edge one. Every other item gets the plain
                // shadow.
                dataPosition == 0 -> itemView.setBackground(context.getResources().getDrawable(R.mipmap.icon_shadow_left))
                adapterPosition == itemCount - 1 -> itemView.setBackground(context.getResources().getDrawable(R.mipmap.icon_shadow_right))
                else -> itemView.setBackground(context.getResources().getDrawable(R.mipmap.icon_shadow))
            }
            var drawable: Drawable? = null
            val p = DensityUtils.dp2px(getContext(), 30.0f)
            // Only these six exact labels get an icon; any other label leaves drawable null and
            // sets no compound drawable.
            when (string) {
                "收藏夹" -> drawable = context.getResources().getDrawable(R.mipmap.icon_mine_error)
                "卡券中心" -> drawable = context.getResources().getDrawable(R.mipmap.icon_mine_card)
                "荣誉勋章" -> drawable = context.getResources().getDrawable(R.mipmap.icon_mine_level)
                "购买记录" -> drawable = context.getResources().getDrawable(R.mipmap.icon_mine_buy)
                "我的出题" -> drawable = context.getResources().getDrawable(R.mipmap.icon_mine_question)
                "我的账户" -> drawable = context.getResources().getDrawable(R.mipmap.icon_mine_account)
            }
            if (drawable != null) {
                // setCompoundDrawables draws using the drawable's own bounds, so without this 30
                // dp square the icon above the text would not be sized.
                drawable.setBounds(0, 0, p, p)
                itemView.tv_content1.setCompoundDrawables(null, drawable, null, null)
            }
        }
    }

    class CountViewHolder(parent: ViewGroup, private val itemCount: Int, private val shadowEnabled: Boolean?) : BindingViewHolder<Any>(parent, R.layout.item_account_three) {
        init {
            val layoutParams = itemView.tv_content.layoutParams
            // Example: on a 1080 px screen at density 3, the 34 dp margin is 102 px, giving (1080
            // - 102) / 4 = 244 px per tile.
            layoutParams.width = ((CommonUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), (5 + 13 + 16).toFloat())) / 4.0).toInt()
            val p = DensityUtils.dp2px(getContext(), 6.0f)
            itemView.setPadding(0, p, 0, p)
        }

        override fun setData(o: Any?) {
            val event: CountEvent? = o as CountEvent?
            bindEvent(event)
        }

        fun bindEvent(event: CountEvent?) {
            super.setData(event)
            // A null event hides the tile instead of leaving stale content.
            if (event == null) {
                itemView.visibility = View.GONE
                return
            } else {
                itemView.visibility = View.VISIBLE
            }
            // Throws if shadowEnabled is null.
            if (!shadowEnabled!!) {
                when {
                    dataPosition == 0 -> itemView.setBackground(context.getResources().getDrawable(R.mipmap.icon_shadow_left))
                    adapterPosition == itemCount - 1 -> itemView.setBackground(context.getResources().getDrawable(R.mipmap.icon_shadow_right))
                    else -> itemView.setBackground(context.getResources().getDrawable(R.mipmap.icon_shadow))
                }
            }
            // Strips the category words, e.g. "发布需求" becomes "需求". A label made only of those
            // words becomes empty and leaves the tile blank.
            val content = event.getContent().replace("短视频", "").replace("问答", "").replace("渔塘", "").replace("发布", "")

            if (!TextUtils.isEmpty(content)) {
                val formatString = CommonUtils.formatCompactCount(event.count)
                val string = String.format("%s\n%s", formatString, content)

                val builder = SpannableString(string)
                // The first formatString.length characters (the count) are bold, 1.1 times larger
                // and in main_color. Everything from the newline to the end takes text_color21.
                builder.setSpan(StyleSpan(Typeface.BOLD), 0, formatString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(RelativeSizeSpan(1.1f), 0, formatString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(ForegroundColorSpan(context.getResources().getColor(R.color.main_color)), 0, formatString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(ForegroundColorSpan(context.getResources().getColor(R.color.text_color21)), formatString.length, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                itemView.tv_content.setText(builder)
            } else {
                itemView.tv_content.setText("")
            }
        }
    }

    /**
     * Items must be CountEvent or String; anything else fails the String cast below. CountEvent
     * labels must match exactly, otherwise they fall back to TYPE_COUNT.
     */
    override fun getViewType(position: Int): Int = if (getItem(position) is CountEvent) {
        when ((getItem(position) as CountEvent).getContent()) {
            "短视频作品",
            "短视频播放",
            "短视频喜欢",
            "短视频被分享",
            "短视频被喜欢" -> {
                TYPE_RESOURCE_LEARN
            }
            "发布需求",
            "发布招聘" -> {
                TYPE_PP
            }
            "渔塘收藏文章",
            "渔塘订阅专栏" -> {
                TYPE_TEACH
            }
            else -> TYPE_COUNT
        }
    } else {
        // These six labels are the ones TextViewHolder has icons for; every other string becomes
        // an icon tile.
        when (getItem(position) as String) {
            "收藏夹",
            "卡券中心",
            "荣誉勋章",
            "购买记录",
            "我的账户",
            "我的出题" -> TYPE_TEXT
            else -> TYPE_ICON
        }
    }

    class IconViewHolder(parent: ViewGroup) : BindingViewHolder<Any>(parent, R.layout.item_account_two) {
        init {
            val layoutParams = itemView.layout_root.layoutParams
            // Three columns across the screen less 30 dp, with no padding change, unlike the other
            // two holders.
            layoutParams.width = ((CommonUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), (5 + 25).toFloat())) / 3.0).toInt()
        }

        override fun setData(o: Any?) {
            bindIcon(o as String?)
        }

        fun bindIcon(string: String?) {
            super.setData(string)
            // Only these five labels set an image; any other keeps whatever img_type already
            // shows.
            when (string) {
                "为你打Call" -> itemView.findViewById<ImageView>(R.id.img_type).setImageResource(R.mipmap.icon_mine_comeon)
                "热心吐槽" -> itemView.findViewById<ImageView>(R.id.img_type).setImageResource(R.mipmap.icon_mine_feedback)
                "安利好友" -> itemView.findViewById<ImageView>(R.id.img_type).setImageResource(R.mipmap.icon_mine_sharefriend)
                "关于我们" -> itemView.findViewById<ImageView>(R.id.img_type).setImageResource(R.mipmap.icon_mine_aboutus)
                "设置" -> itemView.findViewById<ImageView>(R.id.img_type).setImageResource(R.mipmap.icon_mine_setting)
            }
        }
    }

    companion object {
        /**
         * Only distinctness matters; getViewType and OnCreateViewHolder must use the same
         * constants.
         */
        private const val TYPE_TEXT = 1
        private const val TYPE_ICON = 2
        private const val TYPE_COUNT = 3
        private const val TYPE_RESOURCE_LEARN = 4
        private const val TYPE_TEACH = 5
        private const val TYPE_PP = 6
    }
}
