/*
 * A vertical LinearLayout that inflates item_layout_mine into itself and switches between three
 * container views (mLaYoutOne, mLayoutTwo, mLayoutThree) with setShowLayout. The three-argument
 * constructor inflates the layout and binds the child fields through ButterKnife. It then reads
 * the item_mine_layout attributes and passes each value to a public setter, so XML and code
 * configure the views through the same methods. Setters can be called again at any time after
 * construction. Each setter dereferences a bound field, so none works before binding or after
 * unbind.
 */
package com.prisarel.LandKing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisarel.LandKing.R;

public class LayoutMineItem extends LinearLayout {

    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.tv_content)
    TextView mTvContent;


    @BindView(R.id.tv_current_version)
    TextView mTvCurrentVersion;
    @BindView(R.id.tv_next_version)
    TextView mTvNextVersion;
    @BindView(R.id.img_right_next)
    ImageView mImgRightNext;

    @BindView(R.id.tv_lines)
    TextView mTvLines;
    @BindView(R.id.laYout_one)
    ConstraintLayout mLaYoutOne;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.btn_verification)
    Button mBtnVerification;
    @BindView(R.id.layout_two)
    LinearLayout mLayoutTwo;

    @BindView(R.id.tv_three_name)
    TextView mTvThreeName;
    @BindView(R.id.et_three_content)
    TextView mTvThreeContent;

    @BindView(R.id.img_header)
    ImageView mImgHeader;
    @BindView(R.id.layout_three)
    LinearLayout mLayoutThree;
    @BindView(R.id.img_left1)
    TextView mImgLeft1;
    @BindView(R.id.img_left11)
    TextView mImgLeft11;
    @BindView(R.id.tv_notify)
    TextView mTvNotify;
    @BindView(R.id.tv_notify1)
    TextView mTvNotify1;
    /**
     * Only read by getClickListener. setClickListener stores it even when null.
     */
    private OnClickListener clickListener;

    /**
     * Code-created instances pass null attributes, so initAttributes returns right after binding
     * and the children keep the state written in item_layout_mine.
     */
    public LayoutMineItem(Context context) {
        this(context, null);
    }

    public LayoutMineItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutMineItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: the layout must be inflated and bound before any setter runs. Attributes are
     * read by raw position in the item_mine_layout styleable array, so adding or reordering
     * attributes there shifts what each read returns.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // With this view as the parent, inflate attaches the layout and returns this view, so
        // bind(root) fills this instance's fields.
        View root = inflate(context, R.layout.item_layout_mine, this);
        ButterKnife.bind(root);

        // Without XML attributes setShowLayout is never called, and the visibility of the three
        // containers stays as the layout file defines it.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.item_mine_layout, defStyleAttr, 0);
        if (typedArray == null) {
            return;
        }
        // A missing value reads as 0, which shows mLaYoutOne and hides the other two.
        setShowLayout(typedArray.getInteger(15, 0));//展现哪个布局

        // 0 means the attribute is absent. setResourceSrc then keeps the layout's image, while
        // setNextSrc falls back to ic_mine_next.
        int leftSrc = typedArray.getResourceId(10, 0);
        setResourceSrc(leftSrc);

        int nextSrc = typedArray.getResourceId(12, 0);
        setNextSrc(nextSrc);


        int leftSrc1 = typedArray.getResourceId(9, 0);
        setResourceSrc1(leftSrc1);

        setShowleft1(typedArray.getBoolean(16,false));


        // An unset string attribute reads as null, and the content and version labels then keep
        // the layout's text.
        String textContent = typedArray.getString(23);
        if (textContent != null) setTextContent(textContent);


        String currentVersion = typedArray.getString(1);
        if (currentVersion != null) setCurrentContent(currentVersion);



        // Null or empty installs a plain text key listener, so input is not left restricted by an
        // earlier digits setting.
        String inpuDigitsText = typedArray.getString(8);
        setInputTextDigits(inpuDigitsText);


        String nextVersion = typedArray.getString(11);
        if (nextVersion != null) setNextContent(nextVersion);


        boolean visibleCurrent = typedArray.getBoolean(3, false);
        setCurrentVisible(visibleCurrent);


        boolean visibleNext = typedArray.getBoolean(14, false);
        setNextVisible(visibleNext);

        boolean showLine = typedArray.getBoolean(18, false);
        setShowLine(showLine);

        // Unlike the other flags, the left image and the next arrow default to shown when their
        // attribute is missing.
        boolean showLeftImage = typedArray.getBoolean(17, true);
        setShowLeftImage(showLeftImage);

        boolean showNextImage = typedArray.getBoolean(19, true);
        setShowNextArrow(showNextImage);

        // getDimension returns pixels, while TextView.setTextSize(float) takes sp, so dividing by
        // scaledDensity converts back. For example, 16sp with scaledDensity 3 reads as 48 px and
        // is set as 16. A missing attribute gives 0, which the setters skip, keeping the layout's
        // size.
        float contentSize = typedArray.getDimension(0, 0);
        setContentTextSize(contentSize / getResources().getDisplayMetrics().scaledDensity);

        float currentSize = typedArray.getDimension(2, 0);
        setCurrentTextSize(currentSize / getResources().getDisplayMetrics().scaledDensity);

        float nextSize = typedArray.getDimension(13, 0);
        setNextTextSize(nextSize / getResources().getDisplayMetrics().scaledDensity);



        //布局2的属性
        boolean showVerification= typedArray.getBoolean(22, false);
        setshowVerification(showVerification);

        // These strings, and the ones from the third container and notify labels below, are
        // applied without a null check. An unset attribute therefore clears the layout's text,
        // hint or button label.
        String textName= typedArray.getString(24);
        settextName(textName);

        String Hint= typedArray.getString(5);
        setinputHint(Hint);


        String inputText= typedArray.getString(6);
        setinputText(inputText);


        String textVerification= typedArray.getString(31);
        settextVerification(textVerification);



        // Unset colours fall back to text_color21 for the name and text_color18 for the input.
        int textNameColor = typedArray.getColor(25, getResources().getColor(R.color.text_color21));
        setTextNameColor(textNameColor);

        int inputColor = typedArray.getColor(7, getResources().getColor(R.color.text_color18));
        setInputTextColor(inputColor);


        //布局3属性

        String threeContent = typedArray.getString(28);
        setTextThreeContent(threeContent);


        String threeName = typedArray.getString(29);
        setTextTextThreeName(threeName);


        boolean threeVisible = typedArray.getBoolean(30,false);
        setTextThreeContentVisible(threeVisible);


        boolean imageHeadisible = typedArray.getBoolean(4,false);
        setTextImageHeader(imageHeadisible);



        boolean notify = typedArray.getBoolean(20,false);
        setShowNotify(notify);


        boolean notify1 = typedArray.getBoolean(21,false);
        setShowNotify1(notify1);

        String notifyText = typedArray.getString(26);
        setTextNotify(notifyText);


        String notifyTextt1 = typedArray.getString(27);
        setTextNotify1(notifyTextt1);




        // The array must be recycled only after the last read and must not be touched afterwards.
        // The early returns above happen only when there is no array to recycle.
        typedArray.recycle();
    }

    public void setTextNotify1(String textNotify1) {

        mTvNotify1.setText(textNotify1);

    }

    public void setTextNotify(String textNotify) {
        mTvNotify.setText(textNotify);
    }

    public void setShowNotify1(boolean showNotify1) {
        if (showNotify1){
            mTvNotify1.setVisibility(VISIBLE);
        }else{
            mTvNotify1.setVisibility(GONE);
        }
    }

    public void setShowNotify(boolean showNotify) {
        if (showNotify){
            mTvNotify.setVisibility(VISIBLE);
        }else{
            mTvNotify.setVisibility(GONE);
        }
    }

    /**
     * 0 resets the arrow to ic_mine_next instead of keeping the current image, so passing 0 undoes
     * an earlier custom icon.
     */
    public void setNextSrc(int nextSrc) {
        if (nextSrc != 0) {
            mImgRightNext.setImageResource(nextSrc);
        } else {
            mImgRightNext.setImageResource(R.mipmap.ic_mine_next);
        }
    }

    /**
     * mImgLeft1 and mImgLeft11 are always shown or hidden together.
     */
    public void setShowleft1(boolean showLeftImage1) {
        if (showLeftImage1) {
            mImgLeft1.setVisibility(VISIBLE);
            mImgLeft11.setVisibility(VISIBLE);
        } else {
            mImgLeft1.setVisibility(GONE);
            mImgLeft11.setVisibility(GONE);
        }
    }


    /**
     * 0 leaves the current background as it is. Any other value goes straight to
     * setBackgroundResource.
     */
    public void setResourceSrc1(int leftImageSrc) {
        if (leftImageSrc != 0) {
            mImgLeft1.setBackgroundResource(leftImageSrc);
        }
    }

    public void setTextImageHeader(boolean textImageHeader) {

        if (textImageHeader) {
            mImgHeader.setVisibility(VISIBLE);
        } else {
            mImgHeader.setVisibility(GONE);
        }

    }

    /**
     * INVISIBLE keeps the view's space when hidden, unlike the GONE used by the other visibility
     * setters here.
     */
    public void setTextThreeContentVisible(boolean textThreeContentVisible) {
        if (textThreeContentVisible) {
            mTvThreeContent.setVisibility(VISIBLE);
        } else {
            mTvThreeContent.setVisibility(INVISIBLE);
        }
    }

    public void setTextTextThreeName(String textThreeName) {
        mTvThreeName.setText(textThreeName);
    }

    public void setTextThreeContent(String textThreeContent) {
        mTvThreeContent.setText(textThreeContent);
    }

    public void setInputTextColor(int inputTextColor) {
        mEtContent.setTextColor(inputTextColor);
    }

    public void settextVerification(String textVerification) {
        mBtnVerification.setText(textVerification);
    }

    public void setTextNameColor(int teXtNameColor) {
        mTvName.setTextColor(teXtNameColor);
    }


    public void setinputText(String inputText) {

        mEtContent.setText(inputText);
    }

    public void setinputHint(String inputHint) {
        mEtContent.setHint(inputHint);

    }

    public void settextName(String textName) {
        mTvName.setText(textName);
    }

    public void setshowVerification(boolean textVerification) {

        if (textVerification) {
            mBtnVerification.setVisibility(VISIBLE);
        } else {
            mBtnVerification.setVisibility(GONE);
        }
    }


    /**
     * 0 leaves the current image. Unlike setResourceSrc1, this sets the image source, not the
     * background.
     */
    public void setResourceSrc(int leftImageSrc) {

        if (leftImageSrc != 0) {
            mImgLeft.setImageResource(leftImageSrc);
        }
    }


    /**
     * A null clears the view. The same applies to the two setters below.
     */
    public void setTextContent(String textContent) {
        mTvContent.setText(textContent);
    }

    public void setCurrentContent(String currentVersion) {
        mTvCurrentVersion.setText(currentVersion);
    }

    public void setNextContent(String nextVersion) {
        mTvNextVersion.setText(nextVersion);
    }


    public void setCurrentVisible(boolean textCurrentVisible) {
        if (textCurrentVisible) {
            mTvCurrentVersion.setVisibility(VISIBLE);
        } else {
            mTvCurrentVersion.setVisibility(GONE);
        }
    }

    public void setNextVisible(boolean textNextVisible) {
        if (textNextVisible) {
            mTvNextVersion.setVisibility(VISIBLE);
        } else {
            mTvNextVersion.setVisibility(GONE);
        }
    }

    public void setShowLine(boolean showLine) {
        if (showLine) {
            mTvLines.setVisibility(VISIBLE);
        } else {
            mTvLines.setVisibility(GONE);
        }
    }

    public void setShowLeftImage(boolean showLeftImage) {
        if (showLeftImage) {
            mImgLeft.setVisibility(VISIBLE);
        } else {
            mImgLeft.setVisibility(GONE);
        }
    }

    public void setShowNextArrow(boolean showNextArrow) {
        if (showNextArrow) {
            mImgRightNext.setVisibility(VISIBLE);
        } else {
            mImgRightNext.setVisibility(GONE);
        }
    }

    /**
     * The value is in sp. 0 counts as unset and leaves the current size; the two setters below
     * follow the same rule.
     */
    public void setContentTextSize(float textContentSize) {

        if (textContentSize == 0) {
            return;
        }
        mTvContent.setTextSize(textContentSize);
    }

    public void setCurrentTextSize(float textCurrentVersionSize) {

        if (textCurrentVersionSize == 0) {
            return;
        }
        mTvCurrentVersion.setTextSize(textCurrentVersionSize);
    }

    public void setNextTextSize(float textNextVersionSize) {

        if (textNextVersionSize == 0) {
            return;
        }
        mTvNextVersion.setTextSize(textNextVersionSize);
    }



    /**
     * For 0, 1 or 2 exactly one container is visible and the other two are GONE. Any other value
     * changes nothing and keeps the last state.
     */
    public void setShowLayout(int showLayout) {
        switch (showLayout){
            case 0:
                mLaYoutOne.setVisibility(VISIBLE);
                mLayoutTwo.setVisibility(GONE);
                mLayoutThree.setVisibility(GONE);
                break;
            case 1:
                mLaYoutOne.setVisibility(GONE);
                mLayoutTwo.setVisibility(VISIBLE);
                mLayoutThree.setVisibility(GONE);
                break;
            case 2:
                mLaYoutOne.setVisibility(GONE);
                mLayoutTwo.setVisibility(GONE);
                mLayoutThree.setVisibility(VISIBLE);
                break;
        }

    }


    /**
     * Only these six views get the listener; children of the second and third containers do not.
     * Passing null stores null but leaves previously attached listeners on those views.
     */
    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;

        if (listener == null) {
            return;
        }

        mImgLeft.setOnClickListener(listener);
        mTvContent.setOnClickListener(listener);
        mTvCurrentVersion.setOnClickListener(listener);
        mTvNextVersion.setOnClickListener(listener);
        mImgRightNext.setOnClickListener(listener);
        mTvLines.setOnClickListener(listener);
    }






    /**
     * DigitsKeyListener.getInstance lets through only the characters in the given string, so
     * "0123456789" limits input to digits. setKeyListener also replaces the input type the
     * EditText had from its layout.
     */
    public void setInputTextDigits(String inputTextDigits) {
        if (!TextUtils.isEmpty(inputTextDigits)) {
            mEtContent.setKeyListener(DigitsKeyListener.getInstance(inputTextDigits));
        } else {
            // No automatic capitalisation and no autotext.
            mEtContent.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
        }

    }


    /**
     * The getters below give callers direct access to the bound views. After unbind they all
     * return null.
     */
    public ImageView getmImgHeader() {
        return mImgHeader;
    }

    public ImageView getmImgLeft() {
        return mImgLeft;
    }

    public TextView getmTvContent() {
        return mTvContent;
    }

    public TextView getmTvCurrentVersion() {
        return mTvCurrentVersion;
    }

    public TextView getmTvNextVersion() {
        return mTvNextVersion;
    }

    public ImageView getmImgRightNext() {
        return mImgRightNext;
    }

    public TextView getmTvLines() {
        return mTvLines;
    }

    public ConstraintLayout getmLaYoutOne() {
        return mLaYoutOne;
    }

    public TextView getmTvName() {
        return mTvName;
    }

    public EditText getmEtContent() {
        return mEtContent;
    }

    public Button getmBtnVerification() {
        return mBtnVerification;
    }


    public LinearLayout getmLayoutTwo() {
        return mLayoutTwo;
    }


    public TextView getmTvThreeName() {
        return mTvThreeName;
    }

    public TextView getmTvThreeContent() {
        return mTvThreeContent;
    }

    public LinearLayout getmLayoutThree() {
        return mLayoutThree;
    }

    public TextView getmImgLeft1() {
        return mImgLeft1;
    }

    public TextView getmImgLeft11() {
        return mImgLeft11;
    }

    public TextView getmTvNotify() {
        return mTvNotify;
    }

    public TextView getmTvNotify1() {
        return mTvNotify1;
    }

    public OnClickListener getClickListener() {
        return clickListener;
    }
}
