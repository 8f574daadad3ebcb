/*
 * Shows share-target labels as rows, each with an icon and its text, where the icon is chosen by
 * matching the label string. A style flag picks one of two holders when rows are created. Both
 * holders use the item_share layout and differ only in their label table and fallback icon.
 * Changing the flag affects only holders created afterwards, because RecyclerView reuses the ones
 * that already exist.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;

public class ShareAdapter extends BaseEntityAdapter<String> {

    /**
     * Read only in OnCreateViewHolder, so a change takes effect for newly created rows only.
     */
    private boolean alternateStyle = false;

    public ShareAdapter(Context context) {
        super(context);
    }

    public ShareAdapter(Context context, boolean alternate) {
        super(context);
        this.alternateStyle = alternate;
    }

    /**
     * Does not refresh rows already on screen; they keep the style they were created with.
     */
    public void setAlternateStyle(boolean alternate) {
        this.alternateStyle = alternate;
    }

    /**
     * viewType is ignored, so all rows created while the flag holds one value share one style.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (alternateStyle) {
            return new ShareViewHolder1(parent);
        }
        return new ShareViewHolder(parent);
    }


    /**
     * Default style: an exact label match picks its icon, and any unknown label falls back to
     * ic_post_sharemore.
     */
    static class ShareViewHolder extends BindingViewHolder {

        @BindView(R.id.img_content)
        ImageView mImgContent;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        @Override
        public void setData(Object data) {
            bind((String) data);
        }

        public ShareViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_share);
        }

        /**
         * A switch on a String compares with equals, so matching is exact and case-sensitive; a
         * null label makes the switch throw NullPointerException.
         */
        public void bind(String data) {
            super.setData(data);
            mTvContent.setText(data);
            switch (data) {
                case "空间":
                    mImgContent.setImageResource(R.mipmap.ic_post_qzone);
                    break;
                case "微信":
                    mImgContent.setImageResource(R.mipmap.ic_post_wechat);
                    break;
                case "朋友圈":
                    mImgContent.setImageResource(R.mipmap.ic_post_friend);
                    break;
                case "QQ":
                    mImgContent.setImageResource(R.mipmap.ic_post_qq);
                    break;
                case "保存到本地":
                    mImgContent.setImageResource(R.mipmap.ic_post_save);
                    break;
                case "复制下载链接":
                    mImgContent.setImageResource(R.mipmap.ic_post_copylink);
                    break;
                default:
                    mImgContent.setImageResource(R.mipmap.ic_post_sharemore);
                    break;
            }
        }
    }

    /**
     * Alternate style: like ShareViewHolder, but the short and long save labels both map to
     * ic_post_save, there is no copy-link case, and unknown labels get ic_reload.
     */
    static class ShareViewHolder1 extends BindingViewHolder {

        @BindView(R.id.img_content)
        ImageView mImgContent;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        @Override
        public void setData(Object data) {
            bind((String) data);
        }

        public ShareViewHolder1(ViewGroup parent) {
            super(parent, R.layout.item_share);
        }

        public void bind(String data) {
            super.setData(data);
            mTvContent.setText(data);
            switch (data) {
                case "空间":
                    mImgContent.setImageResource(R.mipmap.ic_post_qzone);
                    break;
                case "微信":
                    mImgContent.setImageResource(R.mipmap.ic_post_wechat);
                    break;
                case "朋友圈":
                    mImgContent.setImageResource(R.mipmap.ic_post_friend);
                    break;
                case "QQ":
                    mImgContent.setImageResource(R.mipmap.ic_post_qq);
                    break;
                // Falls through to the next case, so both save labels show the same icon.
                case "保存":
                case "保存到本地":
                    mImgContent.setImageResource(R.mipmap.ic_post_save);
                    break;
                default:
                    mImgContent.setImageResource(R.mipmap.ic_reload);
                    break;
            }
        }
    }

}
