/*
 * Lays out followed authors as fixed-width tiles in a horizontal row. Each holder sizes its tile
 * from the screen width when it is created. On each bind it picks a VIP badge, a shadow background
 * based on the tile's place in the list, and level colours by author type. It then loads the
 * avatar and nickname. The shadow choice needs the list size: the adapter passes an initial count,
 * and each bind refreshes it from the owning adapter when one is available.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.AutherFollowEntity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.base.ImageLoader;

public class FishAutherAdapter extends BaseEntityAdapter<AutherFollowEntity> {

  /**
   * Defaults to showing shadows; only the two-argument constructor can turn them off.
   */
  private boolean showShadow = true;

  public FishAutherAdapter(Context context) {
    super(context);
  }

  public FishAutherAdapter(Context context, boolean showSadow) {
    super(context);
    this.showShadow = showSadow;
  }

  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    // The holder reads the current item count from this adapter each time it binds, so a recycled
    // holder follows changes in the list size.
    return new FishAutherViewHolder(parent, showShadow, getCount());
  }

  static class FishAutherViewHolder extends BindingViewHolder {

    @BindView(R.id.img_bg)
    TextView mImgBg;
    @BindView(R.id.img_tagv)
    ImageView mImgVip;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.layout_root)
    FrameLayout mLayoutRoot;
    @BindView(R.id.img_header)
    ImageView mImgHeader;

    private boolean showShadow;
    /**
     * List size used to find the last tile. It starts from the count at creation and is
     * overwritten on each bind when the owner adapter is reachable.
     */
    private int itemCount;

    @Override
    public void setData(Object data) {
      bindData((AutherFollowEntity) data);
    }

    public FishAutherViewHolder(ViewGroup itemView, boolean showShadow, int itemCount) {
      super(itemView, R.layout.item_authorfish2);
      // Tile width is the screen width divided by 4.2, truncated. For a 1080 px screen, 1080 / 4.2
      // = 257.14, giving 257 px, so a little over four tiles fit across.
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutRoot.getLayoutParams();
      layoutParams.width = (int) (CommonUtils.getScreenWidth(
          getContext()) / 4.2);
      // The shadow background is given the same width so it lines up under the tile.
      mImgBg.getLayoutParams().width = layoutParams.width;
      this.itemCount = itemCount;
      this.showShadow = showShadow;
    }

    public void bindData(AutherFollowEntity data) {
      super.setData(data);
      if (data == null) {
        return;
      }

      // VIP level 2 wins over any cert level and shows the experience icon. Otherwise a cert level
      // of 0 hides the badge, and any other value shows the tag icon.
      if (data.getVipLevel() == 2) {
        mImgVip.setVisibility(View.VISIBLE);
        mImgVip.setImageResource(R.mipmap.ic_experiance);
      } else if (data.getCertVipLevel() == 0) {
        mImgVip.setVisibility(View.GONE);
      }else {
        mImgVip.setVisibility(View.VISIBLE);
        mImgVip.setImageResource(R.mipmap.ic_tagv);
      }

      // If no owner adapter is found, the count captured at creation is kept.
      RecyclerArrayAdapter owner = (RecyclerArrayAdapter) getOwnerAdapter();
      if (owner != null) itemCount = owner.getCount();
      if (showShadow) {
        // A single tile gets the square shadow. In a longer list the first tile gets the left edge
        // and middle tiles get the plain shadow. The last tile gets the right edge only when the
        // list has fewer than 9 items. For example, with 5 items position 4 gets
        // icon_shadow_right, but with 10 items position 9 gets icon_shadow.
        if (itemCount == 1) {
          mImgBg.setVisibility(View.VISIBLE);
          mImgBg
              .setBackground(getContext().getResources().getDrawable(R.mipmap.icon_shadow_square1));
        } else {
          if (getDataPosition() == 0) {
            mImgBg.setBackground(getContext().getResources().getDrawable(R.mipmap.icon_shadow_left));
          } else if (getDataPosition() == itemCount - 1) {
            if (itemCount < 9) {
              mImgBg.setBackground(
                  getContext().getResources().getDrawable(R.mipmap.icon_shadow_right));
            } else {
              mImgBg.setBackground(getContext().getResources().getDrawable(R.mipmap.icon_shadow));
            }
          } else {
            mImgBg.setBackground(getContext().getResources().getDrawable(R.mipmap.icon_shadow));
          }
        }
      } else {
        // With shadows off the background view is removed from layout, not just hidden.
        mImgBg.setVisibility(View.GONE);
      }

      // Author type 1 gets the grey style and type 2 the main-colour style. Any other value,
      // including unknown types, falls through to the default style.
      switch (data.getFfAuthorType()) {
        case 1:
          mTvLevel.setTextColor(getContext().getResources().getColor(R.color.text_color_3));
          mTvLevel.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray32));
          break;
        case 2:
          mTvLevel.setTextColor(getContext().getResources().getColor(R.color.main_color));
          mTvLevel.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray31));
          break;
        default:
          mTvLevel.setTextColor(getContext().getResources().getColor(R.color.text_color18));
          mTvLevel.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray11));
          break;
      }
      mTvLevel.setText(data.getLevel());
      ImageLoader.loadGif(getContext(), mImgHeader, data.getAvatar());
      // String.valueOf renders a null nickname as the literal text "null" rather than throwing.
      mTvType.setText(String.valueOf(data.getNickName()));
    }
  }
}
