/*
 * Attaches fourteen views of a FishArticleDetailActivity layout to its fields and later clears
 * them. The constructor resolves each id in source, mostly under a matching name. unbind nulls
 * every one of those fields and forgets the activity, refusing a second call. The list view is an
 * EasyRecyclerView, not a plain RecyclerView, so the field's type must match that class.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class FishArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null here means the bindings are already
   * cleared.
   */
  private FishArticleDetailActivity target;

  @UiThread
  public FishArticleDetailActivity_ViewBinding(FishArticleDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails fast with an IllegalStateException naming the field when an id
    // is missing or the view's class differs, so layout and field types must agree.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.mTvWriteComment = Utils.findRequiredViewAsType(source, R.id.tv_write_comment, "field 'mTvWriteComment'", TextView.class);
    target.mImgCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'mImgCollect'", ImageView.class);
    target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
    target.mImgStart = Utils.findRequiredViewAsType(source, R.id.img_start, "field 'mImgStart'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mImgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'mImgComment'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    // The field mImgVip is filled from img_tagv, the one id here that does not follow its field's
    // name; renaming either side needs this line updated too.
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_tagv, "field 'mImgVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FishArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mTvWriteComment = null;
    target.mImgCollect = null;
    target.mImgShare = null;
    target.mImgStart = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mImgHeader = null;
    target.mImgComment = null;
    target.mTvName = null;
    target.mTvFollow = null;
    target.mImgVip = null;
  }
}
