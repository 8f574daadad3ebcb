/*
 * Binds CalendarActivity's nine annotated views after the base binding has bound the parent's
 * fields, and on unbind clears them before handing off to the base. The order mirrors the class
 * hierarchy: parent fields are bound first and cleared last. Any id missing from the layout makes
 * construction fail.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

/**
 * `Internal use only!`
 * This class implements {@link butterknife.Unbinder} for {@link com.prisarel.LandKing.ui.activity.CalendarActivity}.
 * This code is auto-generated specifically for ButterKnife.
 */
@SuppressWarnings("unchecked")
public class CalendarActivity_ViewBinding extends BasePostActivity_ViewBinding {
    /**
     * Kept apart from the base binding's own reference; it is set to null on unbind so a repeat is
     * caught here.
     */
    private CalendarActivity target;

    @UiThread
    public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
        // The base views are looked up first, so a missing parent view fails before any of this
        // class's lookups run.
        super(target, source);

        this.target = target;

        target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
        target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
        target.mTvYeared = Utils.findRequiredViewAsType(source, R.id.tv_yeared, "field 'mTvYeared'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvCyclical = Utils.findRequiredViewAsType(source, R.id.tv_cyclical, "field 'mTvCyclical'", TextView.class);
    }

    @Override
    public void unbind() {
        CalendarActivity target = this.target;
        // The throw happens before super.unbind, so a repeated call never reaches the base
        // clearing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvYear = null;
        target.mImgHeader = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.mTvTitle = null;
        target.mTvPercent = null;
        target.mTvYeared = null;
        target.mTvContent = null;
        target.mTvCyclical = null;

        // The parent's fields are cleared only after this class's own fields and its reference.
        super.unbind();
    }
}
