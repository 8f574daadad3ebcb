/*
 * Shows a list of icons, one per Integer drawable id, and covers the guru entry with an overlay
 * based on the signed-in user's level. The holder's setData casts each item to Integer and calls
 * bindIcon, which sets the overlay's visibility and then the image.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.glidemodel.base.AppState;

public class KnowledgeAdapter extends BaseEntityAdapter<Integer> {

    public KnowledgeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new KnowledgeViewHolder(parent);
    }

    static class KnowledgeViewHolder extends BindingViewHolder{

        @BindView(R.id.iv_img)
        ImageView mIvImg;
        @BindView(R.id.status_cardview)
        CardView mStatusCardview;
        @BindView(R.id.layout_alpha)
        FrameLayout mLayoutAlpha;

        public KnowledgeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_knowledge);
        }

        @Override
        public void setData(@DrawableRes Object Data) {
            // Items must be Integer drawable ids; any other type throws ClassCastException.
            bindIcon((Integer) Data);
        }
        // The guru entry stays dimmed until the user reaches level 7
        public void bindIcon(@DrawableRes Integer icon){
            super.setData(icon);
            // The comparison unboxes icon, so a null item throws here. Every non-guru icon hides
            // the overlay, which also removes it from a reused view that last showed the guru
            // entry.
            if(icon==R.mipmap.guru){
                // With no user info the overlay stays visible; at level 7 or above it is hidden,
                // so level 6 still shows it.
                if(AppState.getUserInfo()!=null){
                    if(AppState.getUserInfo().getLevel() >= 7){
                        mLayoutAlpha.setVisibility(View.GONE);
                    }else {
                        mLayoutAlpha.setVisibility(View.VISIBLE);
                    }
                }else {
                    mLayoutAlpha.setVisibility(View.VISIBLE);
                }
            }else {
                mLayoutAlpha.setVisibility(View.GONE);
            }
            mIvImg.setImageResource(icon);
        }
    }
}
