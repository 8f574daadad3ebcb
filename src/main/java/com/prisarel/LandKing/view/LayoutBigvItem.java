/*
 * Builds a vertical item that shows an image, a title, a content text and a divider line. init
 * inflates item_layout_bigv into this layout, binds its four children to the fields, then applies
 * the item_bigv XML attributes through the private setters. Callers can later toggle the line or
 * reach the children through the getters.
 */
package com.prisarel.LandKing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisarel.LandKing.R;

public class LayoutBigvItem extends LinearLayout {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.img_bigv)
    ImageView mImgBigv;
    @BindView(R.id.tv_lines)
    TextView mTvLines;

    public LayoutBigvItem(Context context) {
        this(context, null);
    }

    public LayoutBigvItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutBigvItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        // inflate with this as root attaches the children and returns this layout, so
        // ButterKnife.bind fills the fields below; they stay null until this runs.
        View view = inflate(context, R.layout.item_layout_bigv, this);
        ButterKnife.bind(view);

        // An item created from code without attributes keeps whatever the inflated layout shows.
        if (attrs == null) {
            return;
        }

        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.item_bigv, 0, defStyleAttr);
        if (styledAttributes == null) {
            return;
        }

        // indices into R.styleable.item_bigv: 0 content, 1 show line, 2 image resource, 3 title
        setResourceSrc(styledAttributes.getResourceId(2, 0));
        setTitle(styledAttributes.getString(3));
        setContent(styledAttributes.getString(0));
        setShowLine(styledAttributes.getBoolean(1, false));

        // Recycling returns the TypedArray to the system pool, so it must not be read after this.
        styledAttributes.recycle();
    }

    private void setContent(String content) {
        mTvContent.setText(content);
    }

    private void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * GONE, unlike INVISIBLE, also removes the line from the layout so it takes no space.
     */
    public void setShowLine(boolean showLine) {
        if (showLine) {
            mTvLines.setVisibility(View.VISIBLE);
        } else {
            mTvLines.setVisibility(View.GONE);
        }
    }

    private void setResourceSrc(int resId) {
        // A resource id of 0 means the attribute was not set, so the image from the layout is
        // kept.
        if (resId == 0) {
            return;
        }
        mImgBigv.setImageResource(resId);
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public TextView getTvContent() {
        return mTvContent;
    }

    public ImageView getImgBigv() {
        return mImgBigv;
    }

    public TextView getTvLines() {
        return mTvLines;
    }
}
