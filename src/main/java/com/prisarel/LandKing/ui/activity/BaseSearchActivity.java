/*
 * Abstract base for search screens. initView builds a tag adapter inside a wrapping flexbox list
 * and wires the views together. Submitted searches and text edits from the search box both go to
 * the subclass hook onKeywordChanged. Tapping a tag puts its name into the search box and, 500 ms
 * later, clicks the box's search view. loadHotTags fetches the tags for a category and replaces
 * the adapter's contents on the main thread, so it must run after initView has created the
 * adapter. The confirm button only goes back.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.HotTagAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.HotTagEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.view.LayoutSearchItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Description:搜索界面基类
 */

public abstract class BaseSearchActivity extends BaseActivity {

    @BindView(R.id.layout_search)
    LayoutSearchItem mLayoutSearch;

    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    @BindView(R.id.beauty_photo_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_hotwords)
    LinearLayout mLayoutHotwords;

    /**
     * Created in initView; loadHotTags and showHotTags dereference it and assume initView has run.
     */
    protected HotTagAdapter adapter;
    protected String keyword;


    @Override
    public void initView() {
        adapter = new HotTagAdapter(this);

        adapter.setListener(new ItemClickCallback<HotTagEntity>() {
            @Override
            public void onClickLisntenCallBack(View v, int position, HotTagEntity entity) {
                onTagClick(v, position, entity);

            }

            public void onTagClick(View v, int position, HotTagEntity entity) {
                // Skips a tap that arrives after the views were unbound by the binding, or a null
                // entity from the adapter.
                if (mLayoutSearch == null || entity == null) {
                    return;
                }

                mLayoutSearch.setText(entity.getName());

                // 延迟触发搜索按钮点击
                mLayoutSearch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        performSearch();
                    }
                }, 500);

            }

            private void performSearch() {
                // Fires whatever click handler the search box's search view has, as though the
                // user tapped it.
                mLayoutSearch.getTvSearch().performClick();
            }

        });


        // Tags flow left to right, wrap onto new rows when the width runs out, and pack at the
        // start of each row. This lets tags of different widths fill the space like words in text.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // Confirm applies nothing itself; it only delegates to onBackPressed.
        mTvConfirm.setOnClickListener(v -> onConfirmClick(v));

        // Both a submitted search and every text change go to the same hook, so subclasses get the
        // keyword live as well as on submit.
        mLayoutSearch.setSearchListener(new LayoutSearchItem.SearchListener() {
            @Override
            public void onSearch(String key) {
                onKeywordChanged(key);
            }

            @Override
            public void onTextChanged(String text) {
                onKeywordChanged(text);
            }
        });

    }


    private void onConfirmClick(View view) {
        onBackPressed();
    }

    /**
     * 热门搜索标签
     */
    protected void loadHotTags(int categoryId) {

        // The request runs on the IO scheduler and ListTransformer turns the response into a
        // List<HotTagEntity>. The subscription is disposed at DESTROY, and results reach the
        // adapter on the main thread. Errors go to ErrorConsumer.
        ApiClient.getInstance().getService().listTags(categoryId)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<HotTagEntity>create())
                .compose(this.<List<HotTagEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .map(BaseSearchActivity::passThrough)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showHotTags, new ErrorConsumer());
    }

    private void showHotTags(List<HotTagEntity> tags) throws Exception {
        // Clearing comes before the empty check, so an empty result leaves the list blank instead
        // of keeping the previous category's tags.
        adapter.clearTags();
        if (tags.isEmpty()) {
            return;
        }
        adapter.addTags(tags);
    }

    /**
     * Identity mapping: the list reaches showHotTags unchanged.
     */
    private static List<HotTagEntity> passThrough(List<HotTagEntity> tags) throws Exception {
        return tags;
    }


    /**
     * Called with the current text on every search submit and every text change in the search box.
     */
    protected abstract void onKeywordChanged(String key);

}
