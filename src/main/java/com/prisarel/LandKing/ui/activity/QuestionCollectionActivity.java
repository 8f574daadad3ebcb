/*
 * Runs a paged, horizontally swiped practice screen for one system id, split into three categories
 * that a radio group selects. At start, loadProgress may offer to resume a saved record; checking
 * a radio button calls onCheckedChanged, which stores the breakpoint of the category being left
 * and then calls loadCategory. loadCategory fetches the category's full id list,
 * onQuestionIdsLoaded locates the saved breakpoint, and loadPage fetches details for a slice of
 * those ids, which onPageLoaded appends to the adapter before moving the pageStart/pageEnd window
 * on by ten. Further slices load when the last loaded item is reached, from the next button or
 * from the jump box, and answers are graded in place by the adapter click callback. Going back
 * enqueues the current question id as progress for logged-in users.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.QuestionCollectionAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.RecordInfoEntity;
import com.prisarel.LandKing.entity.RecordNewsEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.service.ProgressService;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.MusicUtils;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 题库收藏(题库练习)
 * 练习的分类 1, 2, 3 分别对应 rb_one, rb_two, rb_three
 * 选项 isright: 0 表示错误, 1 表示正确
 */
public class QuestionCollectionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener
        , QuestionCollectionAdapter.OnViewClickListener{
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
    @BindView(R.id.rg_home)
    RadioGroup mRgHome;

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.layout_empty)
    FrameLayout mLayoutEmpty;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * Checked in code by loadProgress and the resume dialog callbacks; checking a button fires
     * onCheckedChanged, which is what actually loads a category.
     */
    @BindView(R.id.rb_one)
    RadioButton mRbOne;
    @BindView(R.id.rb_two)
    RadioButton mRbTwo;
    @BindView(R.id.rb_three)
    RadioButton mRbThree;


	//系统Id
	private int systemId;


	//各练习分类的断点(题目Id)
	private int progressOne = -1;
    /**
     * Breakpoints hold a question id, not an index; -1 means none, so onQuestionIdsLoaded skips
     * its search for that category and starts at the first question.
     */
    private int progressTwo = -1;
    private int progressThree = -1;


	// 当前练习分类 1, 2, 3
    private int queryType = 1;

	//分页
    private int pageStart = 0;
    /**
     * pageStart and pageEnd bound the slice of questionIds fetched next; onPageLoaded shifts them
     * by ten, so 0..9 becomes 10..19, and loadCategory resets them to 0..9.
     */
    private int pageEnd = 9;

    /**
     * Its last visible position is read by the scroll listener; with the PagerSnapHelper attached,
     * scrolling settles on one item at a time.
     */
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    /**
     * Adapter index of the question in view; used to save progress, to step with the next and
     * previous buttons, and to decide when to page.
     */
    private int currentPosition;

	//上次的练习记录
    private RecordInfoEntity.DataBean record;


    /**
     * 当前分类的题目Id列表
     */
	private List<Integer> questionIds;

    /**
     * 加载题库详细
     * 根据题目Id获取题库详细
     * @param questionIds 拼接后的题目Id
     * @param isScroll 是否滚动到指定位置
     * @param position 滚动位置
     */
	private void loadPage(String questionIds, final boolean isScroll, final int position) {
	    // 空字符串返回
	    if (TextUtils.isEmpty(questionIds)) return;

        // The map sits before observeOn, so fillTotalCount runs on the io thread; results arrive
        // on the main thread and the stream ends when the activity is destroyed.
        ApiClient.getInstance().getService()
                .getQuestionsByIds(questionIds)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<RecordNewsEntity>create())
                .compose(this.<List<RecordNewsEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .map(this::fillTotalCount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    onPageLoaded(isScroll, position, data);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        // Clears the loading dialog that loadCategory showed, so a failed
                        // request does not leave it up.
                        DialogHelper.dismissLoading();
                    }
                });
    }

    /**
     * 为每道题设置题目总数
     * @param data 题库信息
     * @return List<RecordNewsEntity> 题库信息
     * @throws Exception exception
     */
    private List<RecordNewsEntity> fillTotalCount(List<RecordNewsEntity> data) throws Exception {
	    StringBuffer ids = new StringBuffer();
        // Stamps every item with the size of the whole category id list, not of the page; a
        // ten-item page taken from 57 ids gets 57 on each item.
        for (RecordNewsEntity record : data) {
            // 记录题目总数
            record.setCount(questionIds.size());
        }
        return data;
    }

    /**
     * 在Adapter中添加题库
     * 判断是否需要滚动页面到指定位置
     * @param isScroll 滚动
     * @param position 位置
     * @param data 题库
     * @throws Exception exception
     */
    private void onPageLoaded(boolean isScroll, int position, List<RecordNewsEntity> data) throws Exception {
        adapter.addAll(data);
        // Moves the window past what was just requested; after a resume that set pageEnd to 25,
        // the next slice runs from 26 to 35.
        pageStart = pageEnd + 1;
        pageEnd = pageStart + 9;
        // Only a resume or a jump asks for a scroll; ordinary next-page loads leave the view where
        // it is.
        if (isScroll) {
            currentPosition = position;
            mRecyclerView.scrollToPosition(position);
        }
        DialogHelper.dismissLoading();
    }

    /**
     * 按练习分类加载题目Id列表
     * @param type 练习分类 1, 2, 3
     */
    private void loadCategory(int type) {
        DialogHelper.showLoading(getSupportFragmentManager(), false);
        // Restarts paging at the first ten ids of the new category.
        pageStart = 0;
        pageEnd = 9;
        queryType = type;
        // Old items are removed before the request, so the new category's pages are appended to an
        // empty list.
        adapter.clear();
        ApiClient.getInstance().getService()
                .getQuestionDictionary("2", systemId, type)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<Integer>create())
                .compose(this.<List<Integer>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQuestionIdsLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        DialogHelper.dismissLoading();
                    }
                });
    }

    /**
     * 获得题目Id以后，根据上次记录跳转至相应题目
     * @param data 当前分类的题目Id
     * @throws Exception exception
     */
    private void onQuestionIdsLoaded(List<Integer> data) throws Exception {
        // Kept for later slices, for the total stamped on each item, and as the upper limit for
        // the jump box.
        questionIds = data;
        // An empty category shows a toast and leaves the screen; because the adapter was just
        // cleared, onBackPressed takes its plain back path and saves nothing.
        if (questionIds.isEmpty()) {
            DialogHelper.dismissShare();
            toast("暂无相关题库数据");
            onBackPressed();
            return;
        }
        boolean isScroll = false;
        int position = 0;
        // Looks up the saved breakpoint id in the list; the loop does not stop on a match, so with
        // duplicate ids the last index wins. A match at index 25 sets pageEnd to 25, so the first
        // slice covers 0 through 25 and the view scrolls to 25.
        if (queryType == 1) {
            if (progressOne != -1) {
                for (int i = 0; i < questionIds.size(); i++) {
                    if (questionIds.get(i) == progressOne) {
                        position = pageEnd = i;
                        currentPosition = position;
                        isScroll = true;
                    }
                }
            }
        } else if (queryType == 2) {
            if (progressTwo != -1) {
                for (int i = 0; i < questionIds.size(); i++) {
                    if (questionIds.get(i) == progressTwo) {
                        position = pageEnd = i;
                        currentPosition = position;
                        isScroll = true;
                    }
                }
            }
        } else {
            if (progressThree != -1) {
                for (int i = 0; i < questionIds.size(); i++) {
                    if (questionIds.get(i) == progressThree) {
                        position = pageEnd = i;
                        currentPosition = position;
                        isScroll = true;
                    }
                }
            }
        }
        // Shows the category total next to the jump input, e.g. "/ 57".
        mTvCount.setText("/ " + questionIds.size());
        loadPage(MusicUtils.joinIds(MusicUtils.sliceList(questionIds, pageStart, pageEnd)), isScroll, position);
    }

    /**
     * 保存当前分类的断点后，根据RadioButton的ID加载题库
     * @param group group
     * @param checkedId 题库类型
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
	    // Returns while the adapter does not exist yet, because initView registers this listener
	    // before creating it.
	    if (this.adapter == null) {
	        return;
        }
	    // Saves a breakpoint only when questions are loaded and the user has moved past the first
	    // one; at position 0 the category's earlier breakpoint is kept.
	    if (adapter != null && !adapter.getAllData().isEmpty() && currentPosition != 0) {
	        // Clamps a stale position to the last loaded item: position 12 with 10 items saves
	        // item 9.
	        if (adapter.getAllData().size() <= currentPosition) {
	            currentPosition = adapter.getAllData().size() - 1;
            }
            if (queryType == 1) {
                progressOne = adapter.getItem(currentPosition).getId();
            } else if (queryType == 2) {
                progressTwo = adapter.getItem(currentPosition).getId();
            } else {
                progressThree = adapter.getItem(currentPosition).getId();
            }
        }
        // Reset before loading; onQuestionIdsLoaded sets it again if it finds a breakpoint.
        currentPosition = 0;
        switch (checkedId) {
            case R.id.rb_one :
                loadCategory(1);
                break;
            case R.id.rb_two :
                loadCategory(2);
                break;
            case R.id.rb_three :
                loadCategory(3);
                break;
        }
    }

    /**
     * 题库Adapter
     */
	private QuestionCollectionAdapter adapter;

    /**
     * 滚动到最后一项时加载下一页
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Once a fling or snap settles, the last visible position becomes the current
                    // question.
                    currentPosition = layoutManager.findLastVisibleItemPosition();
                    // Only the final loaded item triggers paging, and nothing is loaded once
                    // pageStart has passed pageEnd or the end of the id list.
                    if ((currentPosition + 1) == adapter.getCount()) {
                        // 滚动到底加载新数据
                        if (pageStart > pageEnd || pageStart >= questionIds.size()) return;
                        // Goes through the throttled click stream from initView instead of calling
                        // loadPage directly, so repeated idle events pass that throttle.
                        mLayoutEmpty.performClick();
                    }
                    break;
            }
        }
    };

    /**
     * 返回时保存练习进度
     */
    @Override
    public void onBackPressed() {
	    // Nothing to save when no question is loaded or the position lies beyond the loaded items,
	    // so the default back action runs.
	    if (adapter.getAllData().isEmpty() || adapter.getAllData().size() <= currentPosition) {
            super.onBackPressed();
            return;
        }
        if (AppState.hasLoginCredentials()) {
            // Progress is queued only for logged-in users. It is saved as the current question's
            // id, under the same 9 that loadProgress passes to getRecordInfo.
            ProgressService.enqueueProgressWork(9, adapter.getItem(currentPosition).getId()
                    , queryType, systemId);
        }
        finish();
    }

    @Override
	public int getLayout() {
		return R.layout.activity_questioncollection;
	}

	@Override
    public void initView() {
	    // 获取系统Id
        Intent data = getIntent();
        // Falls back to system 1 when the intent has no id.
        systemId = data.getIntExtra("id", 1);
        mToolbar.setTitleTextAppearance(this, R.style.toolbar_style1);
        // String.format turns a missing title into the text "null" instead of failing.
        setToolBar(mToolbar, String.format("%s", data.getStringExtra("title")), false, R.drawable.ic_arrow_back_white);

        //Tab点击事件
        mRgHome.setOnCheckedChangeListener(this);

        // 初始化横向列表
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        snapHelper = new PagerSnapHelper();
        // The snap helper and the scroll listener both attach to the RecyclerView inside
        // EasyRecyclerView.
        snapHelper.attachToRecyclerView(mRecyclerView.getRecyclerView());
        adapter = new QuestionCollectionAdapter(this);
        adapter.setClickListener(this);
        mRecyclerView.setAdapter(adapter);
        showEmptyView(mRecyclerView);
        mRecyclerView.getRecyclerView().setHorizontalScrollBarEnabled(false);
        mRecyclerView.getRecyclerView().addOnScrollListener(scrollListener);

        // 点击空布局时加载下一页
        RxView.clicks(mLayoutEmpty)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    // Each click that gets through the throttle, whether real or from
                    // performClick, fetches the current pageStart..pageEnd slice without
                    // scrolling.
                    @Override
                    public void onNext(Object value) {
                        loadPage(MusicUtils.joinIds(MusicUtils.sliceList(questionIds, pageStart, pageEnd)), false, 0);
                    }
                });
    }

	@Override
	public void initData() {
		// The radio button that the progress lookup finally checks is what triggers loading the
		// first category.
		loadProgress();
	}

    /**
     * 获取上次的练习记录
     */
    private void loadProgress() {
	    // 判断是否是登录状态
	    if (!AppState.hasLoginCredentials()) {
            // Guests get no resume prompt; checking rb_one loads category 1 through
            // onCheckedChanged.
            mRbOne.setChecked(true);
            return;
        }
        Logger.e("mSystemId = " + systemId);
        // 根据systemId(系统Id)获取上次的练习记录
        ApiClient.getInstance().getService().restoreProgress(9, systemId)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<RecordInfoEntity.DataBean>create())
                .compose(this.<RecordInfoEntity.DataBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    onRecordLoaded(data);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        // When the record request fails, the screen starts on category 1.
                        mRbOne.setChecked(true);
                    }
                });
    }

    /**
     * 提示用户上次练习的详情
     * @param data 上次的详情
     * @throws Exception exception
     */
    private void onRecordLoaded(RecordInfoEntity.DataBean data) throws Exception {
	    // A null record means there is nothing to resume.
	    if (data == null) {
            mRbOne.setChecked(true);
            return;
        }
        // Kept for the dialog's positive callback, which reads its sub and progress.
        record = data;
        showResumeDialog();
    }

    /**
     * 创建提示对话框
     */
    private void showResumeDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.notify)
                .content(getString(R.string.record_notify))
                .negativeText(getString(R.string.no))
                .positiveText(R.string.yes)
                .onPositive((materialDialog, dialogAction) -> onLoginConfirm(materialDialog, dialogAction))
                .onNegative((materialDialog, dialogAction) -> onResumeDeclined(materialDialog, dialogAction))
                .build()
                .show();
    }

    /**
     * 用户选择继续上次的练习
     * @param materialDialog dialog
     * @param dialogAction dialog
     */
    private void onLoginConfirm(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The saved category and its breakpoint are set before the button click, so
        // onQuestionIdsLoaded can find the breakpoint; a sub outside 1 to 3 is treated as category
        // 1.
        queryType = record.getSub();
        switch (record.getSub()) {
            case 1:
                progressOne = record.getProgress();
                mRbOne.performClick();
                break;
            case 2:
                progressTwo = record.getProgress();
                mRbTwo.performClick();
                break;
            case 3:
                progressThree = record.getProgress();
                mRbThree.performClick();
                break;
            default:
                progressOne = record.getProgress();
                mRbOne.performClick();
                break;
        }
    }

    /**
     * 用户拒绝继续上次的练习
     * @param materialDialog dialog
     * @param dialogAction dialog
     */
    private void onResumeDeclined(MaterialDialog materialDialog, DialogAction dialogAction) {
	    // 默认选择第一个分类
        queryType = 1;
        mRbOne.performClick();
    }

    @OnClick({R.id.btn_next, R.id.btn_previous, R.id.btn_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // On the last loaded item, the next button either reports the end or starts
                // loading the next page and asks the user to tap again.
                if (currentPosition >= (adapter.getCount() - 1)) {
                    if (questionIds == null || questionIds.isEmpty()) return;
                    if (pageStart > pageEnd || pageStart >= questionIds.size()) {
                        toast("已到最后一题");
                        return;
                    }
                    currentPosition--;
                    // A synthetic idle event reuses the scroll listener's paging check and its
                    // load path.
                    scrollListener.onScrollStateChanged(mRecyclerView.getRecyclerView(), RecyclerView.SCROLL_STATE_IDLE);
                    toast("正在加载,请稍后点击");
                    return;
                }
                // Pre-increment keeps currentPosition equal to the index that is scrolled to.
                mRecyclerView.scrollToPosition(++currentPosition);
                break;
            case R.id.btn_previous:
                if (currentPosition <= 0) {
                    toast("已经没有上一题了");
                    return;
                }
                mRecyclerView.scrollToPosition(--currentPosition);
                break;
            case R.id.btn_go:
                // The typed number is 1-based and counts across the whole category.
                String input = mEtInput.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    toast("请输入跳转的题编号");
                    return;
                }
                Integer count;
                try {
                    count = Integer.valueOf(input);
                } catch (NumberFormatException e) {
                    toast("不能超过总题数");
                    return;
                }
                if (count > questionIds.size()) {
                    toast("不能超过总题数");
                    return;
                }
                if (count < 1) {
                    toast("跳转的题数不能小于1");
                    return;
                }
                // If the target is already loaded, the view scrolls straight to index count - 1.
                if (adapter.getCount() >= count) {
                    currentPosition = count - 1;
                    mRecyclerView.scrollToPosition(count - 1);
                    return;
                }
                // Otherwise the pending slice is stretched to reach the target; with pageStart 20
                // and input 35, ids 20 to 35 are fetched, the view scrolls to 34, and the window
                // moves to 36..45.
                pageEnd = count;
                loadPage(MusicUtils.joinIds(MusicUtils.sliceList(questionIds, pageStart, pageEnd)), true, pageEnd - 1);
                break;
        }
    }

    @Override
    public void onViewClicked(View view, RecordNewsEntity model, int position) {
	    // Stays -1 when the view matches no case below, and grading then treats it like a correct
	    // pick.
	    int right = -1;
        switch (view.getId()) {
            // The four option buttons map to option indices 0 to 3; the chosen option is marked
            // selected, and its isright flag decides the outcome.
            case R.id.btn_one:
                right = model.getOpts().get(0).getIsright();
                model.getOpts().get(0).setIsSelect(true);
                break;
            case R.id.btn_two:
                right = model.getOpts().get(1).getIsright();
                model.getOpts().get(1).setIsSelect(true);
                break;
            case R.id.btn_three:
                right = model.getOpts().get(2).getIsright();
                model.getOpts().get(2).setIsSelect(true);
                break;
            case R.id.btn_four:
                right = model.getOpts().get(3).getIsright();
                model.getOpts().get(3).setIsSelect(true);
                break;
            case R.id.img_notify:
                // The question is passed to the report screen as an extra, and grading is skipped.
                Intent error = new Intent(this, QuestionErrorActivity.class);
                error.putExtra("data", model);
                startActivity(error);
                return;
        }
        boolean isMove = false;
        // Questions whose type name equals the dxt_str string may have several correct options.
        if (getString(R.string.dxt_str).equals(model.getTypeName())) {
            // A wrong pick reveals every option whose tip appears in the right-answer string and
            // closes the question as wrong.
            if (right == 0) {
                for (RecordNewsEntity.OptsBean select : model.getOpts()) {
                    if (model.getRight().contains(select.getTip())) {
                        select.setIsSelect(true);
                    }
                }
                model.setChecked(true);
                model.setError(true);
            } else {
                // A correct pick closes the question and advances only once every option flagged
                // correct is selected; until then the question stays open for more picks.
                isMove = true;
                for (RecordNewsEntity.OptsBean select : model.getOpts()) {
                    if (select.getIsright() == 1 && !select.isIsSelect()) {
                        isMove = false;
                    }
                }
                if (isMove) model.setChecked(true);
                model.setError(false);
            }
        } else {
            // Other types close after one pick: a wrong one reveals the right options, and a
            // correct one advances unless this is the last loaded item.
            if (right == 0) {
                for (RecordNewsEntity.OptsBean select : model.getOpts()) {
                    if (model.getRight().contains(select.getTip())) {
                        select.setIsSelect(true);
                    }
                }
                model.setError(true);
            } else {
                isMove = (position < (adapter.getCount() - 1));
                model.setError(false);
            }
            model.setChecked(true);
        }
        // Redraws only this item so its selection and result show, then moves to the next question
        // if grading allowed it.
        adapter.notifyItemChanged(position);

        if (isMove) mRecyclerView.scrollToPosition(position + 1);
    }
}
