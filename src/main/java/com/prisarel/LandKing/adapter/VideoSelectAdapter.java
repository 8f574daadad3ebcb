/*
 * Grid of videos in which a selection through selectItem leaves at most one entry checked.
 * getSelectedItem returns that entry. Each cell shows a square thumbnail, the check state and the
 * duration.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.VideoInfoEntity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.glidemodel.base.ImageLoader;

public class VideoSelectAdapter extends BaseEntityAdapter<VideoInfoEntity> {
	private MediaMetadataRetriever retriever;

	public VideoSelectAdapter(Context context,MediaMetadataRetriever retriever) {
		super(context);
		this.retriever = retriever;
	}

	public void selectItem(int position){
		// The tapped entry is toggled and all others are unchecked: with entry 1 checked,
		// selecting 3 clears 1 and checks 3, and selecting 3 again leaves none checked.
		for (int i = 0; i < getAllData().size();i++){
			if (i == position){
				getItem(i).setCheck(!getItem(i).isCheck());
			}else{
				if (getItem(i).isCheck()){
					getItem(i).setCheck(false);
				}
			}
		}
		// Every row is rebound so the checkboxes follow the entities.
		notifyDataSetChanged();
	}

	public VideoInfoEntity getSelectedItem(){
		// Returns the first checked entry, or null when none is checked.
		for (VideoInfoEntity item : getAllData()){
			if (item.isCheck()){
				return item;
			}
		}
		return null;
	}
	
	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new VideoSelectHolder(parent,retriever);
	}
	
	static class VideoSelectHolder extends BindingViewHolder<VideoInfoEntity>{
		@BindView(R.id.img_content)
		ImageView mImgContent;
		@BindView(R.id.tv_time)
		TextView mTvTime;
		@BindView(R.id.cb_check)
		CheckBox mCbCheck;
		@BindView(R.id.layout_check)
		LinearLayout mLayoutCheck;

		private MediaMetadataRetriever retriever;
		
		public VideoSelectHolder(ViewGroup parent,MediaMetadataRetriever retriever) {
			super(parent, R.layout.item_video_select);
			
			// The image's layout params must be margin params; width and height are set before
			// layout so the cell is square.
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mImgContent.getLayoutParams();
			// A quarter of the screen width less 10 dp. A 1080 px screen at density 3 gives (1080
			// - 30) / 4 = 262 px after integer division.
			layoutParams.width = layoutParams.height = (CommonUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 10))/4;
			
			this.retriever = retriever;
		}
		
		@Override
		public void setData(VideoInfoEntity data) {
			bindEntity(data);
		}
		
		public void bindEntity(final VideoInfoEntity info){
			super.setData(info);

			if (info == null){
				return;
			}

			mCbCheck.setChecked(info.isCheck());

			// A thumbnail path wins, then an in-memory bitmap, then the default square image.
			if (!TextUtils.isEmpty(info.getThumbPath())) {
				ImageLoader.loadPlain(getContext(),mImgContent,info.getThumbPath());
			}else{
				if (info.getThumbBitmap() != null){
					mImgContent.setImageBitmap(info.getThumbBitmap());
				}else{
					mImgContent.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.ic_default_square));
				}
			}
			mTvTime.setText(DateUtils.formatMillis("mm:ss",info.getDuration()));
		}
	}
}
