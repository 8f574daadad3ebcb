/*
 * Butter Knife binding for AutherDetailActivity: the constructor looks up each annotated view
 * inside the given source view by id, casts it to the declared type and stores it in the matching
 * activity field. unbind reverses this by nulling every one of those fields. The target reference
 * lives only between the two calls, so unbind works once per binding, and a second call throws.
 * The ids and field types here must match both the layout and the @BindView declarations in the
 * activity, because the lookups run by id.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class AutherDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set in the constructor and cleared at the start of unbind to mark the
   * binding as used.
   */
  private AutherDetailActivity mTarget;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws with the quoted field description
   * when an id is missing from source or the view has another class, so a layout edit that drops
   * or retypes one of these ids fails here.
   */
  @UiThread
  public AutherDetailActivity_ViewBinding(AutherDetailActivity target, View source) {
    mTarget = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
    target.mImFollow = Utils.findRequiredViewAsType(source, R.id.img_follow, "field 'mImFollow'", ImageView.class);
    target.mImgMessage = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'mImgMessage'", ImageView.class);
    target.mLayoutFollow = Utils.findRequiredViewAsType(source, R.id.layout_follow, "field 'mLayoutFollow'", LinearLayout.class);
    target.mTvArtivleNum = Utils.findRequiredViewAsType(source, R.id.tv_artivle_num, "field 'mTvArtivleNum'", TextView.class);
    // Ids and field names differ on this and several following lines: tv_fans_name fills
    // mTvArtivleName, tv_follow_name fills mTvCollectName, tv_top_name fills mTvShareName and
    // tv_notify_name fills mTVvBorwseName. Rename both sides together.
    target.mTvArtivleName = Utils.findRequiredViewAsType(source, R.id.tv_fans_name, "field 'mTvArtivleName'", TextView.class);
    target.mTvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'mTvCollectNum'", TextView.class);
    target.mTvCollectName = Utils.findRequiredViewAsType(source, R.id.tv_follow_name, "field 'mTvCollectName'", TextView.class);
    target.mTvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'mTvShareNum'", TextView.class);
    target.mTvShareName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'mTvShareName'", TextView.class);
    target.mTVvBorwseNum = Utils.findRequiredViewAsType(source, R.id.tv_borwse_num, "field 'mTVvBorwseNum'", TextView.class);
    target.mTVvBorwseName = Utils.findRequiredViewAsType(source, R.id.tv_notify_name, "field 'mTVvBorwseName'", TextView.class);
    target.mTvAbut = Utils.findRequiredViewAsType(source, R.id.tv_abut, "field 'mTvAbut'", TextView.class);
    target.mLayoutAbout = Utils.findRequiredViewAsType(source, R.id.layout_about, "field 'mLayoutAbout'", FrameLayout.class);
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBar'", AppBarLayout.class);
    target.mLayoutFans = Utils.findRequiredViewAsType(source, R.id.layout_fans, "field 'mLayoutFans'", ConstraintLayout.class);
    target.mLayoutFollows = Utils.findRequiredViewAsType(source, R.id.layout_follows, "field 'mLayoutFollows'", ConstraintLayout.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", ConstraintLayout.class);
    target.mLayoutNotify = Utils.findRequiredViewAsType(source, R.id.layout_notify, "field 'mLayoutNotify'", ConstraintLayout.class);
    target.mTvArticleNum = Utils.findRequiredViewAsType(source, R.id.tv_article_num, "field 'mTvArticleNum'", TextView.class);
    target.mTvCollectedNum = Utils.findRequiredViewAsType(source, R.id.tv_collected_num, "field 'mTvCollectedNum'", TextView.class);
    target.mLayoutArticle = Utils.findRequiredViewAsType(source, R.id.layout_article, "field 'mLayoutArticle'", LinearLayout.class);
    target.mImgPointFans = Utils.findRequiredViewAsType(source, R.id.img_point_fans, "field 'mImgPointFans'", ImageView.class);
    target.mTvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'mTvLine1'", TextView.class);
    target.mImgPointFollow = Utils.findRequiredViewAsType(source, R.id.img_point_follow, "field 'mImgPointFollow'", ImageView.class);
    target.mTvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'mTvLine2'", TextView.class);
    target.mImgPointTop = Utils.findRequiredViewAsType(source, R.id.img_point_top, "field 'mImgPointTop'", ImageView.class);
    target.mTvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'mTvLine3'", TextView.class);
    target.mImgPointNotify = Utils.findRequiredViewAsType(source, R.id.img_point_notify, "field 'mImgPointNotify'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutherDetailActivity target = mTarget;
    // A null target means unbind already ran on this binding, so the call is rejected rather than
    // silently repeated.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that any later call hits the check above.
    mTarget = null;

    // Nulling each field drops the activity's references to its views; none of these fields can be
    // used after this point.
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mTvName = null;
    target.mTvSignature = null;
    target.mTvSubscribe = null;
    target.mImFollow = null;
    target.mImgMessage = null;
    target.mLayoutFollow = null;
    target.mTvArtivleNum = null;
    target.mTvArtivleName = null;
    target.mTvCollectNum = null;
    target.mTvCollectName = null;
    target.mTvShareNum = null;
    target.mTvShareName = null;
    target.mTVvBorwseNum = null;
    target.mTVvBorwseName = null;
    target.mTvAbut = null;
    target.mLayoutAbout = null;
    target.mImgHeader = null;
    target.mTvLevel = null;
    target.mAppBar = null;
    target.mLayoutFans = null;
    target.mLayoutFollows = null;
    target.mLayoutTop = null;
    target.mLayoutNotify = null;
    target.mTvArticleNum = null;
    target.mTvCollectedNum = null;
    target.mLayoutArticle = null;
    target.mImgPointFans = null;
    target.mTvLine1 = null;
    target.mImgPointFollow = null;
    target.mTvLine2 = null;
    target.mImgPointTop = null;
    target.mTvLine3 = null;
    target.mImgPointNotify = null;
  }
}
