/*
 * Banner page holder for article collections. createView inflates the page and caches its views in
 * fields, and onBind then fills them with the cover image and title and makes a tap open the
 * collection through the app's URL router. onBind relies on the fields from createView on the same
 * holder.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.FishCollsEntity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.ImageLoader;

public class FishCollsBannerHolder implements com.ms.banner.holder.BannerViewHolder<FishCollsEntity> {
	ImageView coverImage;
	TextView titleView;
	LinearLayout headerLayout;
	LinearLayout itemLayout;
	CardView cardView;

	@Override
	public View createView(Context context) {
		// 初始化具体item布局
		View view = LayoutInflater.from(context).inflate(R.layout.item_fishcolls, null);
		itemLayout = (LinearLayout) view.findViewById(R.id.layout_root);
		cardView = (CardView) view.findViewById(R.id.status_cardview);
		// 标题(titleView)
		headerLayout = (LinearLayout) view.findViewById(R.id.tv_header);
		titleView = (TextView) view.findViewById(R.id.tv_title);
		coverImage = (ImageView) view.findViewById(R.id.img_content);

		// The radius is in pixels, not dp.
		cardView.setRadius(15);
		
		return view;
	}

	@Override
	public void onBind(Context context, int position, FishCollsEntity item) {
		if (item == null) {
			return;
		}

		// The header row is hidden on every banner page.
		headerLayout.setVisibility(View.GONE);

		//  加载图片
		ImageLoader.loadBitmap(context, coverImage, item.getCoverImg());
		// 标题
		titleView.setText(item.getTitle());
		// 子项点击事件
		itemLayout.setOnClickListener(v -> openArticle(item, v));
	}

	/**
	 * 文章
	 */
	private static void openArticle(FishCollsEntity item, View v) {
		// The route template receives the title, the id and a blank third argument, and the result
		// is opened with the tapped view's context.
		String format = String.format(UrlRouter.getUrl("articlesGather"), item.getTitle(), item.getId(), "");
		CommonUtils.openUri(v.getContext(), Uri.parse(format));
	}
}
