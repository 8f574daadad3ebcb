/*
 * A CardView search bar inflated from item_search, with an input field, a clear icon, a search
 * label, and hint views shown alone or beside a leading icon. A text watcher hides the hint and
 * shows the clear icon once the input is non-empty, and reports every change to the
 * SearchListener. The search label and the keyboard's search action both end in onSearchClicked,
 * which hides the keyboard and reports the current text. hasLeadingIcon comes from the attributes
 * after the watcher is installed, and decides which hint views the watcher toggles.
 */
package com.prisarel.LandKing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.listener.SimpleTextWatcher;
import com.prisarel.LandKing.utils.DensityUtils;

public class LayoutSearchItem extends CardView {

    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.tv_notify)
    TextView mTvNotify;
    @BindView(R.id.layout_notify)
    LinearLayout mLayoutNotify;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.imgh_clear)
    ImageView mImgClear;

    /**
     * May be null. Both callbacks check it first, so events before setSearchListener are dropped.
     */
    private SearchListener listener;

    /**
     * The watcher reads this on every change, so the value set later in initAttributes applies
     * even though the watcher is registered first.
     */
    private boolean hasLeadingIcon;

    public LayoutSearchItem(@NonNull Context context) {
        this(context, null);
    }

    public LayoutSearchItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutSearchItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

        // With this view as parent, inflate returns this view, so bind fills this instance's
        // fields.
        View root = inflate(context, R.layout.item_search, this);
        ButterKnife.bind(root);

        // Listeners go in before the attribute check, so code-created instances still get clear
        // and search handling.
        setupListeners();

        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.item_search_layout, 0, defStyleAttr);
        if (typedArray == null) {
            return;
        }
        boolean searchViewShow = typedArray.getBoolean(9, true);

        hasLeadingIcon = typedArray.getBoolean(7, false);

        // The cast needs the input's parent to give it margin-capable layout params. With a
        // leading icon the input's left margin comes from DensityUtils.dp2px(context, 20);
        // otherwise all margins are zero.
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) mEtInput.getLayoutParams();
        if (hasLeadingIcon) {
            layoutParams.setMargins(DensityUtils.dp2px(context, 20), 0, 0, 0);

        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }

        if (searchViewShow) {
            mTvSearch.setVisibility(VISIBLE);
        } else {
            mTvSearch.setVisibility(GONE);
        }

        // A hidden input becomes INVISIBLE and keeps its space.
        boolean inputShow = typedArray.getBoolean(4, true);

        if (inputShow) {
            mEtInput.setVisibility(VISIBLE);
        } else {
            mEtInput.setVisibility(INVISIBLE);
        }


        // Empty or missing search text and hint keep the layout's values.
        String searchText = typedArray.getString(8);
        setSearchText(searchText);

        String inputHint = typedArray.getString(2);
        setHint(inputHint);


        // Both the hint colour and the input colour default to text_color11.
        int inputHintColor = typedArray.getColor(3, getResources().getColor(R.color.text_color11));
        setHintColor(inputHintColor);


        int inputTextColor = typedArray.getColor(11, getResources().getColor(R.color.text_color11));
        setTextColor(inputTextColor);


        int searchIcon = typedArray.getResourceId(6, 0);
        setSearchIcon(searchIcon);

        //设置字体大小
        int inputTextSize = typedArray.getDimensionPixelSize(10,DensityUtils.dp2px(getContext(),3));
        // These pixel sizes are applied with COMPLEX_UNIT_PX. When absent they default to dp2px(3)
        // for the input and search label and dp2px(12) for the hint.
        setTextSize(inputTextSize);


        int tvTextSize = typedArray.getDimensionPixelSize(0,DensityUtils.dp2px(getContext(),12));
        setHintSize(tvTextSize);

        int tvSearchSize = typedArray.getDimensionPixelSize(5,DensityUtils.dp2px(getContext(),3));
        setSearchSize(tvSearchSize);

        // These integer sizes run after the pixel sizes and override them when non-zero, read as
        // dp. A value of 14 sets the hint to 14dp, whatever the dimension attribute gave; 0 means
        // unset.
        int hintSize = typedArray.getInteger(1, 0);
        if (hintSize != 0) {
            mTvNotify.setTextSize(TypedValue.COMPLEX_UNIT_DIP, hintSize);
        }

        int inputSize = typedArray.getInteger(12, 0);
        if (inputSize != 0) {
            mEtInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, inputSize);
        }

        typedArray.recycle();
    }

    /**
     * The value is in raw pixels, not sp, and is not skipped when 0.
     */
    public void setTextSize(int inputTextSize) {
        mEtInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
    }
    public void setHintSize(int tvTextSize) {
        mTvNotify.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
    }
    public void setSearchSize(int tvGearchSize) {
        mTvSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvGearchSize);
    }
    private void setupListeners() {

        mEtInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                String value = editable.toString();
                // Empty input hides the clear icon and shows the hint; non-empty input does the
                // reverse. With a leading icon only the hint text toggles (INVISIBLE, keeping its
                // space) and the icon stays visible. Without one, the whole notify layout goes
                // GONE.
                if (TextUtils.isEmpty(value)) {
                    mImgClear.setVisibility(GONE);
                    if (hasLeadingIcon) {
                        mImgSearch.setVisibility(VISIBLE);
                        mTvNotify.setVisibility(VISIBLE);
                    } else {
                        mLayoutNotify.setVisibility(VISIBLE);
                    }


                } else {
                    mImgClear.setVisibility(VISIBLE);
                    if (hasLeadingIcon) {
                        mImgSearch.setVisibility(VISIBLE);
                        mTvNotify.setVisibility(INVISIBLE);
                    } else {
                        mLayoutNotify.setVisibility(GONE);
                    }
                }
                if(listener == null) {
                    return;
                }
                // Called for every change, including those made by onClearClicked and setText.
                listener.onTextChanged(value);



            }
        });

        mTvSearch.setOnClickListener(this::onSearchClicked);

        mImgClear.setOnClickListener(this::onClearClicked);

        mEtInput.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Without a listener the click does nothing, not even hiding the keyboard. The text passed on
     * is never null.
     */
    private void onSearchClicked(View v) {
        if (listener == null) {
            return;
        }
        hideKeyboard(mEtInput, getContext());

        listener.onSearch(TextUtils.isEmpty(mEtInput.getText().toString()) ? "" : mEtInput.getText().toString());
    }

    /**
     * 清空
     */
    private void onClearClicked(View v) {
        // Setting empty text fires the watcher, which hides the clear icon, restores the hint and
        // reports "" to onTextChanged.
        mEtInput.setText("");
    }

    /**
     * Returns true for every action, so the IME's default handling of other actions is consumed
     * too. Only the search action starts a search, through performClick, so it takes the same path
     * as a tap on the label.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mTvSearch.performClick();
        }
        return true;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.listener = searchListener;

    }

    public void setSearchText(String searchText) {
        if (!TextUtils.isEmpty(searchText)) {
            mTvSearch.setText(searchText);
        }
    }

    /**
     * The hint is set on the mTvNotify label, not on the EditText.
     */
    public void setHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            mTvNotify.setHint(hint);
        }
    }


    public void setHintColor(@ColorInt int color) {
        // 0 is skipped, so a fully transparent colour cannot be set through this setter or
        // setTextColor.
        if (color == 0) return;
        mTvNotify.setHintTextColor(color);

    }

    public void setTextColor(@ColorInt int color) {
        if (color == 0) return;

        mEtInput.setTextColor(color);
    }


    public void setSearchIcon(@DrawableRes int icon) {
        if (icon == 0) return;
        mImgSearch.setImageResource(icon);

    }


    /**
     * Fires the text watcher just like typed input.
     */
    public void setText(String text) {
        mEtInput.setText(text);
    }

    public String getText() {

        return TextUtils.isEmpty(mEtInput.getText().toString()) ? "" : mEtInput.getText().toString();
    }

    /**
     * 返回搜索按钮
     */
    public TextView getTvSearch() {
        return mTvSearch;
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(EditText editText, Context context) {

        // Does nothing when either argument is null or the input method service is unavailable.
        if (editText != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm == null) return;
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }


    /**
     * Both methods have empty defaults, so implementers override only the ones they need.
     */
    public interface SearchListener {

        /**
         * 搜索事件
         */
        default void onSearch(String text) {
        }

        default void onTextChanged(String text){

        }



    }


}
