/*
 * Binds the fragment's header, name, level, status, confirm button, nine star images and star
 * count views from a root view by resource id, casting each one to its field's type. unbind()
 * nulls every bound field and drops the target, so it can succeed only once.
 */
package com.prisarel.LandKing.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class UpgradLevelDialogFragment_ViewBinding implements Unbinder {
  private UpgradLevelDialogFragment target;

  @UiThread
  public UpgradLevelDialogFragment_ViewBinding(UpgradLevelDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or has the wrong view
    // type, so one bad id stops the binding and leaves the later fields unset.
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'mTvLevelName'", TextView.class);
    target.mImgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'mImgLevel'", ImageView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mImgStarOne = Utils.findRequiredViewAsType(source, R.id.img_star_one, "field 'mImgStarOne'", ImageView.class);
    target.mImgStarTwo = Utils.findRequiredViewAsType(source, R.id.img_star_two, "field 'mImgStarTwo'", ImageView.class);
    target.mImgStarThree = Utils.findRequiredViewAsType(source, R.id.img_star_three, "field 'mImgStarThree'", ImageView.class);
    target.mImgStarFour = Utils.findRequiredViewAsType(source, R.id.img_star_four, "field 'mImgStarFour'", ImageView.class);
    target.mImgStarFive = Utils.findRequiredViewAsType(source, R.id.img_star_five, "field 'mImgStarFive'", ImageView.class);
    target.mImgStarSix = Utils.findRequiredViewAsType(source, R.id.img_star_six, "field 'mImgStarSix'", ImageView.class);
    target.mImgStarSeven = Utils.findRequiredViewAsType(source, R.id.img_star_seven, "field 'mImgStarSeven'", ImageView.class);
    target.mImgStarEight = Utils.findRequiredViewAsType(source, R.id.img_star_eight, "field 'mImgStarEight'", ImageView.class);
    target.mImgStarNine = Utils.findRequiredViewAsType(source, R.id.img_star_nine, "field 'mImgStarNine'", ImageView.class);
    target.mTvStarSize = Utils.findRequiredViewAsType(source, R.id.tv_star_size, "field 'mTvStarSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradLevelDialogFragment target = this.target;
    // The target doubles as the bound flag: null means unbind has already run, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the fragment from keeping its old views alive after the bindings
    // end.
    target.mImgHeader = null;
    target.mTvName = null;
    target.mTvLevelName = null;
    target.mImgLevel = null;
    target.mBtnConfirm = null;
    target.mTvStatus = null;
    target.mImgStarOne = null;
    target.mImgStarTwo = null;
    target.mImgStarThree = null;
    target.mImgStarFour = null;
    target.mImgStarFive = null;
    target.mImgStarSix = null;
    target.mImgStarSeven = null;
    target.mImgStarEight = null;
    target.mImgStarNine = null;
    target.mTvStarSize = null;
  }
}
