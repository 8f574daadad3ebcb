/*
 * Connects AudioDetailActivity's view fields to the views of an inflated layout, and clears them
 * again later. The constructor fills every listed field from the source view by id and type,
 * failing at once if a view is missing or of the wrong class. unbind nulls the same fields so the
 * activity no longer holds those views. The two methods form a pair: the constructor runs once per
 * binding, and unbind runs once after it.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.prisarel.LandKing.R;

public class AudioDetailActivity_ViewBinding implements Unbinder {

    /**
     * Held from construction until unbind, which sets it to null; that null is also how a repeated
     * unbind is detected.
     */
    private AudioDetailActivity target;

    /**
     * Every lookup uses the required form. A layout missing any of these ids, or holding one with
     * an incompatible class, fails here with an exception naming the field instead of leaving a
     * null for later code.
     */
    @UiThread
    public AudioDetailActivity_ViewBinding(AudioDetailActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
        target.mImgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mImgContent'", ImageView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mCurrent = Utils.findRequiredViewAsType(source, R.id.current, "field 'mCurrent'", TextView.class);
        target.mSeekProgress = Utils.findRequiredViewAsType(source, R.id.seek_progress, "field 'mSeekProgress'", SeekBar.class);
        target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
        target.mImgPrevious = Utils.findRequiredViewAsType(source, R.id.img_previous, "field 'mImgPrevious'", ImageView.class);
        target.mImgStart = Utils.findRequiredViewAsType(source, R.id.img_start, "field 'mImgStart'", ImageView.class);
        target.mImgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'mImgNext'", ImageView.class);
        target.mLayoutList = Utils.findRequiredViewAsType(source, R.id.layout_list, "field 'mLayoutList'", LinearLayout.class);
        target.mLayoutMultiple = Utils.findRequiredViewAsType(source, R.id.layout_multiple, "field 'mLayoutMultiple'", LinearLayout.class);
        target.mLayoutComm = Utils.findRequiredViewAsType(source, R.id.layout_comm, "field 'mLayoutComm'", LinearLayout.class);
        target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_word, "field 'mLayoutShare'", LinearLayout.class);
        target.mTvMultiple = Utils.findRequiredViewAsType(source, R.id.tv_multiple, "field 'mTvMultiple'", TextView.class);
        target.mImgRecoil = Utils.findRequiredViewAsType(source, R.id.img_recoil, "field 'mImgRecoil'", ImageView.class);
        target.mImgAdvance = Utils.findRequiredViewAsType(source, R.id.img_advance, "field 'mImgAdvance'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDocument = Utils.findRequiredViewAsType(source, R.id.tv_document, "field 'mTvDocument'", TextView.class);
        target.mTvSpan = Utils.findRequiredViewAsType(source, R.id.tv_span, "field 'mTvSpan'", TextView.class);
        // The banner class comes from a third-party library, so the layout must declare that
        // class, or a subclass, at this id.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        // Typed only as ViewGroup, so the layout may use any container here, and code using this
        // field gets no narrower type.
        target.mLayoutDocument = Utils.findRequiredViewAsType(source, R.id.layout_document, "field 'mLayoutDocument'", ViewGroup.class);
        target.mLayoutPpt = Utils.findRequiredViewAsType(source, R.id.layout_ppt, "field 'mLayoutPpt'", LinearLayout.class);
        target.mTvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'mTvDocName'", TextView.class);
        // Also a plain ViewGroup, leaving the choice of container class to the layout.
        target.mSeekProgressParent = Utils.findRequiredViewAsType(source, R.id.seek_progress_parent, "field 'mSeekProgressParent'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioDetailActivity target = this.target;
        // target is the only state this object holds, so once it is cleared any further call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding stops referencing the activity while it
        // releases the views.
        this.target = null;

        // Each field set in the constructor is nulled here. A field added to one list must also be
        // added to the other, or its view stays referenced after unbind.
        target.mToolbar = null;
        target.mImgBg = null;
        target.mImgContent = null;
        target.mTvContent = null;
        target.mCurrent = null;
        target.mSeekProgress = null;
        target.mTotal = null;
        target.mImgPrevious = null;
        target.mImgStart = null;
        target.mImgNext = null;
        target.mLayoutList = null;
        target.mLayoutMultiple = null;
        target.mLayoutComm = null;
        target.mLayoutShare = null;
        target.mTvMultiple = null;
        target.mImgRecoil = null;
        target.mImgAdvance = null;
        target.mTvTitle = null;
        target.mTvDocument = null;
        target.mTvSpan = null;
        target.mBanner = null;
        target.mLayoutDocument = null;
        target.mLayoutPpt = null;
        target.mTvDocName = null;
        target.mSeekProgressParent = null;
    }
}
