package com.prisarel.LandKing.adapter.weex;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

/**
 * Loads Weex image views with Glide. Loading is posted to the Weex UI thread, so setImage can be
 * called from any thread; a protocol-relative "//" address is loaded over http, as in
 * GlideDrawableLoader.
 */
public class WxImageAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(final String url, final ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        WXSDKManager.getInstance().postOnUiThread(() -> {
            if (view == null) {
                return;
            }
            if (TextUtils.isEmpty(url)) {
                view.setImageDrawable(null);
                return;
            }
            String imageUrl = url.startsWith("//") ? "http:" + url : url;
            Glide.with(view.getContext()).load(imageUrl).into(view);
        }, 0);
    }
}
