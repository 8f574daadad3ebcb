/*
 * Runs a form screen for publishing a new industry-chain demand or editing an existing one. The
 * form takes a title, a city, an end date, a quantity, a category and an optional subtype. The
 * launch URI sets the mode and the record id. initData relabels the screen, binds listeners only
 * once, and then loads data. In edit mode it fetches the record, fills the form and then loads the
 * categories; in publish mode it loads the categories directly. The address and time pickers
 * report back through the app EventBus. Their events are kept in fields that the send methods
 * validate, while category choices live in categoryId/subtypeId and in each entity's check flag.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.IndustryTypeAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.base.IntStore;
import com.prisarel.LandKing.entity.IndustryChainListEntity;
import com.prisarel.LandKing.entity.IndustryTypeEntity;
import com.prisarel.LandKing.event.AddressEvent;
import com.prisarel.LandKing.event.TimeEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.TextInputLimiter;
import com.prisarel.LandKing.rx.TextViewRx;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PublishChainActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_info)
    EditText mEtInfo;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.layout_location)
    LinearLayout mLayoutLocation;
    @BindView(R.id.tv_endtime)
    TextView mTvEndtime;
    @BindView(R.id.layout_endtime)
    LinearLayout mLayoutEndtime;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.layout_num)
    LinearLayout mLayoutNum;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerView1)
    RecyclerView mRecyclerView1;

    /**
     * Holds the last event passed to setLocation. Sending requires this to be non-null and the
     * location text to be non-empty.
     */
    private AddressEvent addressEvent;
    /**
     * Set only by setEndTime after its class check passes. Its format is a yyyy-MM-dd date that
     * the send methods widen to yyyy-MM-dd HH:mm:ss.
     */
    private TimeEvent timeEvent;

    /**
     * categoryAdapter feeds mRecyclerView with the top-level categories, and subtypeAdapter feeds
     * mRecyclerView1 with the subtypes of the selected category.
     */
    private IndustryTypeAdapter categoryAdapter;
    private IndustryTypeAdapter subtypeAdapter;

    /**
     * Both codes are filled by setLocation from the event's code fields and are sent to the API
     * unchanged.
     */
    private String cityCode, provinceCode;
    /**
     * An empty string means no selection. Both start as null. categoryId is required to send,
     * while subtypeId is optional.
     */
    private String categoryId, subtypeId;
    /**
     * Set from the "type" query parameter by Uri.getBooleanQueryParameter, which gives false when
     * the parameter is absent or is "false" or "0", and true for any other value.
     */
    private boolean editMode;
    private String userId;
    private String token;

    /**
     * chainId is the record to fetch in edit mode. chainEntity is the fetched record: its id is
     * sent by updateDemand, and its category is what markChecked pre-selects.
     */
    private String chainId;
    private IndustryChainListEntity chainEntity;
    private TextView manageView;
    /**
     * onNewIntent calls initData again, so this flag stops initListener from stacking a second set
     * of subscriptions. Without it, one tap on send would fire two requests.
     */
    private boolean listenersBound;

    @Override
    public int getLayout() {
        return R.layout.activity_publishchain;
    }

    @Override
    public void initView() {
        categoryAdapter = new IndustryTypeAdapter(this, 5);
        subtypeAdapter = new IndustryTypeAdapter(this, 1);

        // The subtype list gets 5dp spacing with padding on the edges, the start and the
        // header/footer. The category list below gets 15dp spacing with edge padding only.
        SpaceDecoration decoration1 = new SpaceDecoration(DensityUtils.dp2px(this, 5.0F));
        decoration1.setPaddingEdgeSide(true);
        decoration1.setPaddingStart(true);
        decoration1.setPaddingHeaderFooter(true);

        SpaceDecoration decoration = new SpaceDecoration(DensityUtils.dp2px(this, 15.0F));
        decoration.setPaddingEdgeSide(true);
        decoration.setPaddingStart(false);
        decoration.setPaddingHeaderFooter(false);

        mRecyclerView1.addItemDecoration(decoration1);
        mRecyclerView.addItemDecoration(decoration);

        mRecyclerView.setAdapter(categoryAdapter);
        mRecyclerView1.setAdapter(subtypeAdapter);

        // Fills the mode, user and record id fields from the launch intent.
        parseIntent(getIntent());

        // Built here so that it already exists when onCreateOptionsMenu checks it and places it in
        // the action view.
        manageView = new TextView(this);
        manageView.setGravity(Gravity.CENTER_VERTICAL);
        manageView.setTextColor(getResources().getColor(R.color.main_color));
        manageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        manageView.setText("需求管理");
    }

    /**
     * Does nothing when the intent has no data URI, so the fields keep their earlier values,
     * including on a later onNewIntent. When a URI is present, it also stores 2 in the IntStore
     * singleton.
     */
    private void parseIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            IntStore.getInstance().setValue(2);
            editMode = uri.getBooleanQueryParameter("type", false);
            userId = uri.getQueryParameter("userid");
            token = uri.getQueryParameter("token");
            chainId = uri.getQueryParameter("id");
        }
    }

    /**
     * Re-reads the URI and reruns initData, which relabels the screen and reloads the form for the
     * new mode and id.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        initData();
    }

    /**
     * Every subscription here ends at DESTROY. Click streams are throttled, so quick repeat taps
     * don't open pickers or send twice.
     */
    private void initListener() {
        RxView.clicks(mLayoutLocation)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        showLocationPicker();
                    }
                });

        // The subscription exists only for the limiter applied to the quantity field; onNext does
        // nothing.
        TextViewRx.textChanges(mEtInput).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(TextInputLimiter.withMaxLength(10, false))
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String s) {
                    }
                });

        TextViewRx.textChanges(mEtInfo).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(TextInputLimiter.withMaxLength(100, false))
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        // Builds the character counter for the title. For example, 23 characters
                        // give "23/100", and indexUnit is then 3, so "23/" gets text_color31 and
                        // "100" gets main_color. An empty field gives "0/100".
                        String string = String.format("%s/100", (!TextUtils.isEmpty(s) ? s.length() : 0));
                        int indexUnit = string.indexOf("/") + 1;
                        SpannableString spannableString = new SpannableString(string);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color31)),
                                0, indexUnit, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)),
                                indexUnit, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvCount.setText(spannableString);
                    }
                });

        RxView.clicks(mLayoutEndtime)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        showEndTimePicker();
                    }
                });

        RxView.clicks(mBtnSend)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // editMode is read at tap time, so a mode changed by onNewIntent takes
                        // effect without rebinding.
                        if (editMode) {
                            updateDemand();
                        } else {
                            publishDemand();
                        }
                    }
                });

        RxView.clicks(manageView)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        CommonUtils.startIntentInApp(PublishChainActivity.this,
                                new Intent(Intent.ACTION_VIEW, Uri.parse(UrlRouter.getUrl("industrialChain"))));
                    }
                });

        // Picker results arrive here. Only the latest event is kept under backpressure, and it is
        // delivered on the main thread. setLocation and setEndTime then drop events meant for
        // other screens.
        EventBus.getInstance().observe(AddressEvent.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(this.<AddressEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onAddressEvent(event), new ErrorConsumer());

        EventBus.getInstance().observe(TimeEvent.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(this.<TimeEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onTimeEvent(event), new ErrorConsumer());

        categoryAdapter.setOnItemClickListener(position -> onCategoryClick(position));

        subtypeAdapter.setOnItemClickListener(position -> onSubtypeClick(position));
    }

    private void onAddressEvent(AddressEvent addressEvent) throws Exception {
        setLocation(addressEvent);
    }

    private void onTimeEvent(TimeEvent timeEvent) throws Exception {
        setEndTime(timeEvent);
    }

    /**
     * The check flag is read before toggleSelection, so tapping a checked category clears
     * categoryId and hides the subtypes. Tapping an unchecked one, say id 7, sets categoryId to
     * "7" and shows its subtypes. The subtype choice is reset either way.
     */
    private void onCategoryClick(int i) {
        IndustryTypeEntity entity = categoryAdapter.getItem(i);
        categoryId = entity.isCheck() ? "" : String.valueOf(entity.getId());
        subtypeId = "";

        if (TextUtils.isEmpty(categoryId)) {
            mRecyclerView1.setVisibility(View.GONE);
        } else {
            mRecyclerView1.setVisibility(View.VISIBLE);
            subtypeAdapter.clear();
            // The subtype entities are the same objects each time their category is picked, so old
            // check flags are cleared before they are shown again.
            for (IndustryTypeEntity typeEntity : entity.getSubtypes()) {
                typeEntity.setCheck(false);
            }
            subtypeAdapter.addAll(entity.getSubtypes());
        }
        categoryAdapter.toggleSelection(i);
    }

    /**
     * Works like onCategoryClick: tapping a checked subtype clears subtypeId, and tapping an
     * unchecked one stores its id.
     */
    private void onSubtypeClick(int i) {
        IndustryTypeEntity entity = subtypeAdapter.getItem(i);
        subtypeId = entity.isCheck() ? "" : String.valueOf(entity.getId());
        subtypeAdapter.toggleSelection(i);
    }

    /**
     * Checks, in order, login, title, city, end time, quantity and category. The first failure
     * shows a toast and stops. It sends chainEntity's id, so it depends on fillForm having stored
     * a record.
     */
    private void updateDemand() {
        if (!AppState.isLoginValid()) {
            showLoginDialog();
            return;
        }

        String title = mEtInfo.getText().toString();
        if (TextUtils.isEmpty(title)) {
            toast("请填写需求基本信息");
            return;
        }
        String location = mTvLocation.getText().toString();
        // Both conditions are needed because setLocation can store an event yet leave the location
        // text empty when no city name is given.
        if (addressEvent != null && !TextUtils.isEmpty(location)) {
        } else {
            toast("请选择所在城市");
            return;
        }

        if (timeEvent == null) {
            toast("请选择截止时间");
            return;
        }

        // Turns the picked day into the full timestamp the API takes. A null or empty result
        // counts as no end time being chosen.
        String endTime = DateUtils.reformatDate(timeEvent.getFormat(), "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
        if (endTime != null && !TextUtils.isEmpty(endTime)) {
        } else {
            toast("请选择截止时间");
            return;
        }

        String price = mEtInput.getText().toString();
        if (TextUtils.isEmpty(price)) {
            toast("请填写需求数量");
            return;
        }
        if (TextUtils.isEmpty(categoryId)) {
            toast("请选择需求分类");
            return;
        }
        // subtypeId is null when the record had no subtype and nothing was tapped, so it is sent
        // as an empty string instead.
        if (TextUtils.isEmpty(subtypeId)) {
            subtypeId = "";
        }
        DialogHelper.showLoading(getSupportFragmentManager(), false, "正在修改...");
        ApiClient.getInstance().getService().editIndustryChain(
                chainEntity.getId(), title, categoryId, subtypeId, provinceCode, cityCode, endTime, price)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onUpdateResult(o), new ErrorConsumer() {
                    // On failure it also closes the screen, so the user's edits are not kept.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        DialogHelper.dismissLoading();
                        toast("修改失败");
                        finish();
                    }
                });
    }

    /**
     * A null result only dismisses the loading dialog and leaves the form open.
     */
    private void onUpdateResult(Object o) throws Exception {
        DialogHelper.dismissLoading();
        if (o != null) {
            toast("修改成功");
            finish();
        }
    }

    /**
     * isAssignableFrom accepts events whose class is this activity or one of its supertypes. The
     * picker is opened with getClass(), so only its own results pass.
     */
    private void setEndTime(TimeEvent timeEvent) {
        if (!timeEvent.getAClass().isAssignableFrom(getClass())) {
            return;
        }
        this.timeEvent = timeEvent;
        mTvEndtime.setText(this.timeEvent.getFormat());
    }

    /**
     * Uses the same checks as updateDemand. Unlike updateDemand, it sends subtypeId without first
     * turning null into an empty string.
     */
    private void publishDemand() {
        if (!AppState.isLoginValid()) {
            showLoginDialog();
            return;
        }

        String title = mEtInfo.getText().toString();
        if (TextUtils.isEmpty(title)) {
            toast("请填写需求基本信息");
            return;
        }

        String location = mTvLocation.getText().toString();
        if (addressEvent != null && !TextUtils.isEmpty(location)) {
        } else {
            toast("请选择所在城市");
            return;
        }

        if (timeEvent == null) {
            toast("请选择截止时间");
            return;
        }

        String endTime = DateUtils.reformatDate(timeEvent.getFormat(), "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
        if (endTime != null && !TextUtils.isEmpty(endTime)) {
        } else {
            toast("请选择截止时间");
            return;
        }

        String price = mEtInput.getText().toString();
        if (TextUtils.isEmpty(price)) {
            toast("请填写需求数量");
            return;
        }
        if (TextUtils.isEmpty(categoryId)) {
            toast("请选择需求分类");
            return;
        }

        DialogHelper.showLoading(getSupportFragmentManager(), false, "正在发布...");
        ApiClient.getInstance().getService().addIndustryChain(
                provinceCode, cityCode, endTime, price, title, categoryId, subtypeId)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onPublishResult(o), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        DialogHelper.dismissLoading();
                        toast("发布失败");
                        finish();
                    }
                });
    }

    private void onPublishResult(Object o) throws Exception {
        DialogHelper.dismissLoading();
        if (o != null) {
            toast("发布成功");
            finish();
        }
    }

    /**
     * Passes this class so that the resulting TimeEvent passes the check in setEndTime.
     */
    private void showEndTimePicker() {
        DialogHelper.showThirdTimeSelect(getSupportFragmentManager(), getClass());
    }

    @Override
    public void initData() {
        if (editMode) {
            mBtnSend.setText("立即修改");
            setToolBar(mToolbar, "修改需求", false);
        } else {
            mBtnSend.setText("立即发布");
            setToolBar(mToolbar, "发布需求", false);
        }
        if (!listenersBound) {
            initListener();
            listenersBound = true;
        }
        loadDemandData();
    }

    /**
     * In edit mode, a failed fetch closes the screen, and a successful one hands the record to
     * fillForm. fillForm loads the categories itself, so markChecked can see chainEntity. In
     * publish mode chainEntity stays null, so no category is pre-checked.
     */
    private void loadDemandData() {
        if (editMode) {
            DialogHelper.showLoading(getSupportFragmentManager(), false, "正在获取数据...");
            ApiClient.getInstance().getService().getIndustryChain(chainId)
                    .subscribeOn(Schedulers.io())
                    .compose(EntityTransformer.create())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> fillForm(entity), new ErrorConsumer() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            DialogHelper.dismissLoading();
                            toast("获取修改数据失败");
                            finish();
                        }
                    });
        } else {
            loadCategories();
        }
    }

    /**
     * A null record closes the screen. Otherwise it builds AddressEvent and TimeEvent values with
     * type "LOCATION1" and this class, so they pass the same filters as picker results. The expiry
     * is narrowed to yyyy-MM-dd, which the send methods widen back.
     */
    private void fillForm(IndustryChainListEntity entity) throws Exception {
        DialogHelper.dismissLoading();
        this.chainEntity = entity;
        if (chainEntity == null) {
            finish();
            return;
        }
        mEtInfo.setText(chainEntity.getTitle());

        categoryId = String.valueOf(entity.getCategory());
        subtypeId = entity.getSubtype();

        setLocation(AddressEvent.builder()
                .type("LOCATION1")
                .aClass(getClass())
                .cityCode(String.valueOf(chainEntity.getCity()))
                .provinceCode(String.valueOf(chainEntity.getProvince()))
                .province(chainEntity.getProvinceCn())
                .city(chainEntity.getCityCn())
                .build());
        String expireTime = DateUtils.reformatDate(chainEntity.getExpireTime(),
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        setEndTime(TimeEvent.builder()
                .aClass(getClass())
                .format(expireTime)
                .build());
        mEtInput.setText(chainEntity.getQuantity());

        // Called last so that markChecked runs after chainEntity has been set.
        loadCategories();
    }

    private void loadCategories() {
        ApiClient.getInstance().getService().listChainTypes()
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(list -> markChecked(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> showCategories(list), new ErrorConsumer());
    }

    /**
     * When a record is loaded, this checks only the category whose id equals the record's category
     * and unchecks all the others. It returns the same list object.
     */
    private List markChecked(List list) throws Exception {
        if (chainEntity != null) {
            for (IndustryTypeEntity entity : (List<IndustryTypeEntity>) list) {
                entity.setCheck(entity.getId() == chainEntity.getCategory());
            }
        }
        return list;
    }

    /**
     * After the list is replaced, the subtype checks are restored by string comparison, so
     * subtypeId "12" checks the subtype whose id is 12. If no category is checked, mRecyclerView1
     * keeps its current visibility.
     */
    private void showCategories(List list) throws Exception {
        categoryAdapter.clear();
        categoryAdapter.addAll(list);
        IndustryTypeEntity checkedItem = categoryAdapter.getCheckedItem();
        if (checkedItem != null) {
            for (IndustryTypeEntity subtypeEntity : checkedItem.getSubtypes()) {
                subtypeEntity.setCheck(String.valueOf(subtypeEntity.getId()).equals(subtypeId));
            }
            mRecyclerView1.setVisibility(View.VISIBLE);
            subtypeAdapter.clear();
            subtypeAdapter.addAll(checkedItem.getSubtypes());
        }
    }

    private void showLocationPicker() {
        DialogHelper.showAddressSelect(getSupportFragmentManager(), getClass());
    }

    /**
     * The event is stored before the type and class filters run, so even a rejected event
     * satisfies the non-null check in the send methods.
     */
    private void setLocation(AddressEvent addressEvent) {
        this.addressEvent = addressEvent;
        if (!"LOCATION1".equals(this.addressEvent.getType())) {
            return;
        }
        if (!this.addressEvent.getaClass().isAssignableFrom(getClass())) {
            return;
        }

        if (TextUtils.isEmpty(this.addressEvent.getProvince())) {
            if (TextUtils.isEmpty(this.addressEvent.getCity())) {
                mTvLocation.setText("");
                cityCode = "";
            } else {
                mTvLocation.setText(this.addressEvent.getCity());
                cityCode = this.addressEvent.getCityCode();
            }
        } else {

            // A province name containing 市, such as 北京市, is shown as it is. Otherwise the city
            // name is shown, or an empty text when there is none.
            if (this.addressEvent.getProvince().contains("市")) {
                mTvLocation.setText(this.addressEvent.getProvince());
                cityCode = "";
            } else {
                if (TextUtils.isEmpty(this.addressEvent.getCity())) {
                    mTvLocation.setText("");
                    cityCode = "";
                } else {
                    mTvLocation.setText(this.addressEvent.getCity());
                    cityCode = this.addressEvent.getCityCode();
                }
            }
        }

        // After the branches above, both codes are set from the event whichever name was
        // displayed.
        cityCode = this.addressEvent.getCityCode();
        provinceCode = this.addressEvent.getProvinceCode();
    }


    /**
     * The parent check stops manageView from being added a second time when the menu is rebuilt,
     * since adding a view that already has a parent throws IllegalStateException. addView gives it
     * FrameLayout.LayoutParams, so the cast is valid, and the 10dp right margin is set on them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send, menu);
        MenuItem menuItem = menu.findItem(R.id.action_send);
        FrameLayout frameLayout = (FrameLayout) menuItem.getActionView();
        if (manageView != null && manageView.getParent() == null) {
            frameLayout.addView(manageView);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) manageView.getLayoutParams();
            params.setMargins(0, 0, DensityUtils.dp2px(this, 10.0F), 0);
        }
        return true;
    }
}
