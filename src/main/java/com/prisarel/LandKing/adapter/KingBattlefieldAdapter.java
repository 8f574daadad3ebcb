/*
 * Lists ModelsEntity records as rows, each with a poster image, a name and a description. The
 * adapter only creates the holders. Each holder's setData casts its item to ModelsEntity and fills
 * the three bound views from it.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.glidemodel.GlideWith;
import com.prisarel.glidemodel.db.entities.ModelsEntity;

public class KingBattlefieldAdapter extends BaseEntityAdapter<ModelsEntity> {

    public KingBattlefieldAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new KingBattlefieldViewHolder(parent);
    }


    static class KingBattlefieldViewHolder extends BindingViewHolder{

        @BindView(R.id.iv_img)
        ImageView mIvImg;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        public KingBattlefieldViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_kingbattlefield);
        }

        @Override
        public void setData(Object Data) {
            // An item of any other type throws ClassCastException here; a null item passes the
            // cast and then fails in bindModel on its first getter.
            bindModel((ModelsEntity) Data);
        }

        public void bindModel(ModelsEntity model){
            super.setData(model);
            // The poster is cropped to fill the image view and shown with no animation; the name
            // and description are then set as plain text.
            GlideWith.with(getContext()).load(model.getPosterImg()).centerCrop().dontAnimate().into(mIvImg);
            mTvTitle.setText(model.getName());
            mTvContent.setText(model.getDesc());
        }
    }


}
