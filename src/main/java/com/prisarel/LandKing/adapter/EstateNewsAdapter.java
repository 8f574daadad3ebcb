/*
 * Shows estate news rows in a recycler list. The adapter creates one holder per row and hands it
 * the click callback given at construction. Each holder fills the time, title and content from a
 * row bean. It alternates the timeline dot icon by row position and sends taps on its share and
 * "more" areas back through the callback. The @BindView fields are assigned by
 * EstateNewsAdapter$EstateNewsViewHolder_ViewBinding.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.EstateNewsEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;

public class EstateNewsAdapter extends BaseEntityAdapter<EstateNewsEntity.RowsBean> {

  /**
   * May be null; the holders then ignore share and more taps instead of failing.
   */
  private ItemClickCallback<EstateNewsEntity.RowsBean> clickListener;

  public EstateNewsAdapter(Context context,
      ItemClickCallback<EstateNewsEntity.RowsBean> clickListener) {
    super(context);
    this.clickListener = clickListener;
  }

  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is ignored because every row uses the same item_estatenews layout.
    return new EstateNewsViewHolder(parent, clickListener);
  }

  static class EstateNewsViewHolder extends BindingViewHolder {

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
    private ItemClickCallback<EstateNewsEntity.RowsBean> clickListener;

    @Override
    public void setData(Object data) {
      bindData((EstateNewsEntity.RowsBean) data);
    }

    public EstateNewsViewHolder(ViewGroup parent,
        ItemClickCallback<EstateNewsEntity.RowsBean> clickListener) {
      super(parent, R.layout.item_estatenews);
      this.clickListener = clickListener;
    }

    public void bindData(EstateNewsEntity.RowsBean data) {
      super.setData(data);
      if (data == null) {
        return;
      }
      // With no origin URL, the "more" area is INVISIBLE rather than GONE. It keeps its space so
      // rows stay aligned, and it is made unclickable because a hidden view could otherwise still
      // take taps.
      if (TextUtils.isEmpty(data.getOriginUrl())) {
        mLayoutMore.setVisibility(View.INVISIBLE);
        mLayoutMore.setClickable(false);
      } else {
        mLayoutMore.setVisibility(View.VISIBLE);
        mLayoutMore.setClickable(true);
      }
      // Alternates the dot by data position: positions 0, 2, 4 get icon_circle and positions 1, 3,
      // 5 get icon_circle1.
      if (getDataPosition() % 2 == 0) {
        mViewPoint.setImageResource(R.mipmap.icon_circle);
      } else {
        mViewPoint.setImageResource(R.mipmap.icon_circle1);
      }
      mTvTitle.setText(data.getTitle());
      mTvContent.setText(data.getContent());
      mTvTime.setText(data.getPublictimeStr());
      // Listeners are replaced on every bind so each lambda captures the row now shown, not the
      // one a recycled holder showed earlier.
      mLayoutShare.setOnClickListener((v) -> {
        onShareClick(data, v);
      });
      mLayoutMore.setOnClickListener((v) -> {
        onMoreClick(data, v);
      });
    }

    /**
     * Reports mLayoutShare rather than v, so the callback can tell the two actions apart by view.
     * The position is read at tap time.
     */
    private void onShareClick(EstateNewsEntity.RowsBean data, View v) {
      if (clickListener != null) {
        clickListener.onClickLisntenCallBack(mLayoutShare, getDataPosition(), data);
      }
    }

    /**
     * Same as the share path but reports mLayoutMore, and it is only reachable while the area is
     * clickable.
     */
    private void onMoreClick(EstateNewsEntity.RowsBean data, View v) {
      if (clickListener != null) {
        clickListener.onClickLisntenCallBack(mLayoutMore, getDataPosition(), data);
      }
    }
  }
}
