/*
 * Shows top-wall notices from the message list. Every row uses one holder, which takes its texts
 * and time from the message's wall entity. The holder picks a headline from the entity's kind and
 * rank and alternates the timeline dot by position.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.MsgTopWallEntity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.glidemodel.db.entities.MessageEntity;

/**
 * Each bind rewrites the two layouts, title, texts, padding and dot for the current entity; when it
 * has no wall entity the texts are cleared, the dot is set and the padding is left.
 */
public class UpperWallAdapter extends BaseEntityAdapter<MessageEntity>{
	public UpperWallAdapter(Context context) {
		super(context);
	}

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored, so null items, which the base adapter gives their own type, still
		// get this holder.
		return new UpperWallViewHolder(parent);
	}
	
	static class UpperWallViewHolder extends BindingViewHolder<MessageEntity>{
		@BindView(R.id.view_point)
		ImageView mViewPoint;
		@BindView(R.id.tv_time)
		TextView mTvTime;
		@BindView(R.id.tv_title)
		TextView mTvTitle;
		@BindView(R.id.tv_content)
		TextView mTvContent;
		@BindView(R.id.tv_more)
		TextView mTvMore;
		@BindView(R.id.iv_share)
		ImageView mIvShare;
		@BindView(R.id.layout_more)
		LinearLayout mLayoutMore;
		@BindView(R.id.layout_share)
		LinearLayout mLayoutShare;
		@BindView(R.id.layout_root)
		ConstraintLayout mLayoutRoot;

		/**
		 * Inflates item_estatenews; the base constructor binds the annotated fields.
		 */
		public UpperWallViewHolder(ViewGroup viewGroup) {
			super(viewGroup,R.layout.item_estatenews);
		}
		
		@Override
		public void setData(MessageEntity data) {
			bindWallEntity(data);
		}
		
		public void bindWallEntity(MessageEntity entity){
			super.setData(entity);
			
			// Visibility is reset on every bind because rows are reused.
			mLayoutMore.setVisibility(View.VISIBLE);
			mLayoutShare.setVisibility(View.GONE);
			
			MsgTopWallEntity msgTopWallEntity = entity.getWallEntity();
			// Without a wall entity the texts are cleared and the dot set before returning.
			if (msgTopWallEntity == null){
				mTvTitle.setText("");
				mTvContent.setText("");
				mTvMore.setText("");
				mTvTime.setText("");
				mViewPoint.setImageResource(getDataPosition()%2 == 0 ? R.mipmap.icon_circle : R.mipmap.icon_circle1);
				return;
			}
			
			// Biz 8 selects answer wording and any other value selects comment wording. isTop 2
			// selects the hot wording and other values the quality one, so biz 8 with isTop 1
			// gives the quality-answer headline.
			if (msgTopWallEntity.getBiz() == 8){
				if (msgTopWallEntity.getIsTop() == 2){
					mTvTitle.setText("你的回答被选为热门回答 进入上墙榜");
				}else{
					mTvTitle.setText("你的回答被选为优质回答 进入上墙榜");
				}
			}else{
				if (msgTopWallEntity.getIsTop() == 2){
					mTvTitle.setText("你的评论被选为热门评论 进入上墙榜");
				}else{
					mTvTitle.setText("你的评论被选为优质评论 进入上墙榜");
				}
			}
			
			// Content and resource title arrive base64-encoded, and the title is shown inside 《》.
			mTvContent.setText(CommonUtils.base64Decode(msgTopWallEntity.getContent()));
			mTvMore.setText(String.format("《%s》", CommonUtils.base64Decode(msgTopWallEntity.getResTitle())));
			
			// The 30 dp top padding is converted to pixels for the current density.
			mLayoutRoot.setPadding(0, DensityUtils.dp2px(getContext(), 30), 0, 0);
			mTvTime.setText(DateUtils.formatRelativeTime(msgTopWallEntity.getAddTime()));
			
			// Even data positions get icon_circle and odd ones icon_circle1, as in the null branch
			// above.
			if (getDataPosition()%2 == 0){
				mViewPoint.setImageResource(R.mipmap.icon_circle);
			}else{
				mViewPoint.setImageResource(R.mipmap.icon_circle1);
			}
		}
	}
}
