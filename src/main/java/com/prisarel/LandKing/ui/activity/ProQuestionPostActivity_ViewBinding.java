/*
 * Binds the answer-card views of ProQuestionPostActivity from the inflated layout and clears them
 * again on unbind. The superclass binding handles the views declared for BasePostActivity. The
 * constructor calls it before looking up these fields, and unbind calls it after nulling them.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class ProQuestionPostActivity_ViewBinding extends BasePostActivity_ViewBinding {
	/**
	 * Set to null on unbind; a null value marks the bindings as already cleared.
	 */
	private ProQuestionPostActivity target;

	@UiThread
	public ProQuestionPostActivity_ViewBinding(ProQuestionPostActivity target, View source) {
		super(target, source);
		this.target = target;

		// Each lookup fails with an exception naming the field if the id is missing from the
		// layout or the view has a different type.
		target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
		target.mTvZhuanlan = Utils.findRequiredViewAsType(source, R.id.tv_zhuanlan, "field 'mTvZhuanlan'", TextView.class);
		target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
		target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
		target.mLayoutAnswerName = Utils.findRequiredViewAsType(source, R.id.layout_answer_name, "field 'mLayoutAnswerName'", LinearLayout.class);
		target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
		target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
		target.mLayoutUser = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'mLayoutUser'", LinearLayout.class);
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
	}

	@Override
	public void unbind() {
		ProQuestionPostActivity target = this.target;
		// A second unbind throws instead of clearing twice.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mImgHeader = null;
		target.mTvZhuanlan = null;
		target.mTvName = null;
		target.mTvType = null;
		target.mLayoutAnswerName = null;
		target.mAvatar = null;
		target.mTvNickname = null;
		target.mLayoutUser = null;
		target.mTvTitle = null;
		target.mTvAnswer = null;

		super.unbind();
	}
}
