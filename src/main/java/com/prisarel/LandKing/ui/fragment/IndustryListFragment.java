/*
 * Shows a paged list of industry-chain entries filtered by a two-level type choice, a location, a
 * keyword and a two-tab switch, and handles the actions on each row. The filter state lives in
 * fields (selectedTypeId, selectedSubTypeId, provinceCode, cityCode, keyword, rbOneChecked), and
 * loadChainList sends their current values to listIndustryChainsFiltered. After a UI filter
 * change, the list reloads from the first page through refreshList, or through resetPage plus
 * loadChainList. The first page also loads the top-level types into primaryAdapter while it is
 * empty, and tapping a top-level type fills secondaryAdapter with its subtypes. Row taps come back
 * through onClickLisntenCallBack into handleItemClick, which asks for login before the contact,
 * report, like and comment actions.
 */
package com.prisarel.LandKing.ui.fragment;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;
import com.prisarel.LandKing.adapter.IndustryChainAdapter;
import com.prisarel.LandKing.adapter.IndustryTypeAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.IndustryChainListEntity;
import com.prisarel.LandKing.entity.IndustryTypeEntity;
import com.prisarel.LandKing.event.AddressEvent;
import com.prisarel.LandKing.event.ImageEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.ui.activity.ChatMessageActivity;
import com.prisarel.LandKing.ui.activity.ImageBrowseActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

/**
 * 功能描述：产业链列表界面
 **/
public class IndustryListFragment extends BaseCircleFragment<IndustryChainListEntity>
        implements RadioGroup.OnCheckedChangeListener, ItemClickCallback {

    /**
     * Lists the top-level types held by primaryAdapter.
     */
    @BindView(R.id.recycler_one)
    RecyclerView mRecyclerView1;

    /**
     * Lists the subtypes of the selected top-level type; it is visible only while a selected type
     * has a non-empty subtype list.
     */
    @BindView(R.id.recycler_two)
    RecyclerView mRecyclerView2;

    /**
     * Shows the chosen place name; tapping it opens the address picker, whose AddressEvent updates
     * this label and the location codes.
     */
    @BindView(R.id.tv_location)
    TextView mTvLocation;

    @BindView(R.id.rb_one)
    RadioButton mRbOne;

    @BindView(R.id.rb_two)
    RadioButton mRbTwo;

    /**
     * Switching the checked button here calls onCheckedChanged, which restyles both tabs and
     * reloads the list.
     */
    @BindView(R.id.rg_type)
    RadioGroup mRgType;

    /**
     * Filled by loadTypes, which loadData triggers only on the first page while this adapter is
     * still empty.
     */
    private IndustryTypeAdapter primaryAdapter;
    private IndustryTypeAdapter secondaryAdapter;
    //选中配置
    private String selectedTypeId;
    /**
     * An empty string means no subtype filter; it is reset to empty whenever the top-level choice
     * changes or the list is pulled to refresh.
     */
    private String selectedSubTypeId;
    private int position;
    /**
     * Inflated lazily on the first phone tap by createContactDialog; the four text views below
     * stay null until then.
     */
    private View contactDialogView;//联系对话框
    private TextView phoneNumText, emailNumText;
    private TextView phoneLabel, emailLabel;
    /**
     * Built once around contactDialogView and reused, so its texts are rewritten before every
     * show.
     */
    private MaterialDialog contactDialog;

    //地址查询参数
    protected String provinceCode = "";
    protected String cityCode = "";
    //关键字
    private String keyword = "";

    /**
     * Sent as the first argument of listIndustryChainsFiltered; false means the second tab is the
     * active one, and updateTabStyle sets it on each tab switch.
     */
    private boolean rbOneChecked = false;

    /**
     * IndustryChainAdapter receives this fragment as its callback in createAdapter, so row-view
     * taps land here; callbackData must be an IndustryChainListEntity or the cast throws.
     */
    @Override
    public void onClickLisntenCallBack(View view, int position, Object callbackData) {
        handleItemClick(view, position, (IndustryChainListEntity) callbackData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_industrylist;
    }

    @Override
    public void initViews() {
        // keyword falls back to an empty string when the argument is absent.
        if (getArguments() != null) {
            keyword = getArguments().getString("keyword", "");
        }
        mTvLocation.setText(AppState.getCity());
        primaryAdapter = new IndustryTypeAdapter(activity, 2);
        secondaryAdapter = new IndustryTypeAdapter(activity, 1);
        // The 5dp spacing goes on the subtype list only, and it also pads the outer edges, the
        // start and any header or footer.
        SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtils.dp2px(activity, 5f));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(true);
        mRecyclerView2.addItemDecoration(itemDecoration);
        mRecyclerView1.setAdapter(primaryAdapter);
        mRecyclerView2.setAdapter(secondaryAdapter);
        mRgType.setOnCheckedChangeListener(this);

        super.initViews();
        // While rbOneChecked is false, rb_two gets the selected look (text_color21, 15dp) and
        // rb_one the unselected one (text_color18, 13dp), the same styling that updateTabStyle
        // applies when the second tab is chosen.
        if (!rbOneChecked) {
            mRbOne.setTextColor(getResources().getColor(R.color.text_color18));
            mRbTwo.setTextColor(getResources().getColor(R.color.text_color21));
            mRbOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            mRbTwo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        }
    }

    /**
     * Only stores the value; the list is not reloaded here, so the new keyword takes effect on the
     * next loadChainList.
     */
    public void setKeyword(String keyword){
        this.keyword=keyword;
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // Address events are throttled, only the latest is kept under backpressure, and the
        // subscription ends when the view is destroyed.
        EventBus.getInstance().observe(AddressEvent.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAddressEventRx, new ErrorConsumer());
        com.jakewharton.rxbinding2.view.RxView.clicks(mTvLocation)
                .compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        showAuthorInfo();
                    }
                });

        // Each refresh gesture on the base list goes to onLoadMoreError, which clears the type
        // filter and reloads.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreError, new ErrorConsumer());

        primaryAdapter.setOnItemClickListener(this::onPrimaryItemClick);
        secondaryAdapter.setOnItemClickListener(this::onSecondaryItemClick);
        // Tapping a whole row opens the official chain detail page for that entry.
        adapter.setOnItemClickListener(this::openChainDetail);
    }

    private void onAddressEventRx(AddressEvent event) throws Exception {
        applyAddress(event);
    }

    /**
     * On a refresh event, hides the subtype list, clears the top-level selection and both type
     * ids, then reloads from the first page. Location, keyword and tab are kept.
     */
    private void onLoadMoreError(Boolean aBoolean) throws Exception {
        mRecyclerView2.setVisibility(View.GONE);
        primaryAdapter.clearSelection();
        selectedTypeId = "";
        selectedSubTypeId = "";
        refreshList();
    }

    private void onPrimaryItemClick(int position) {
        //1级
        IndustryTypeEntity entity = primaryAdapter.getItem(position);
        // isCheck is read before toggleItem runs, so it still reflects the state before this tap.
        // Example: tapping unchecked type 12 gives "12"; tapping it again gives "", which clears
        // the filter.
        selectedTypeId = entity.isCheck() ? "" : String.valueOf(entity.getId());
        selectedSubTypeId = "";
        // The subtype list is shown only when a type was just selected and it has subtypes. Every
        // subtype is unchecked before display, so no earlier sub-choice appears selected.
        if (!TextUtils.isEmpty(selectedTypeId)
                && entity.getSubtypes() != null && !entity.getSubtypes().isEmpty()) {
            mRecyclerView2.setVisibility(View.VISIBLE);
            secondaryAdapter.clear();
            for (IndustryTypeEntity sub : entity.getSubtypes()) {
                sub.setCheck(false);
            }
            secondaryAdapter.addAll(entity.getSubtypes());
        } else {
            mRecyclerView2.setVisibility(View.GONE);
        }
        // Passes whether this type has subtypes to the adapter's toggle.
        primaryAdapter.toggleItem(position, entity.getSubtypes() != null
                && !entity.getSubtypes().isEmpty());
        refreshList();
    }

    private void onSecondaryItemClick(int position) {
        IndustryTypeEntity entity = secondaryAdapter.getItem(position);
        // Uses the same toggle rule as the top level; the top-level id stays as it is.
        selectedSubTypeId = entity.isCheck() ? "" : String.valueOf(entity.getId());
        secondaryAdapter.toggleSelection(position);
        refreshList();
    }

    private void openChainDetail(int position) {
        // Fills the chainDetailOfficial route pattern with the entry id and opens the resulting
        // URI.
        CommonUtils.openUri(activity,
                Uri.parse(String.format(UrlRouter.getUrl("chainDetailOfficial"),
                        adapter.getItem(position).getId())));
    }

    public void refreshList() {
        // Paging is reset before loadData, so the request below is for the first page, and it also
        // loads the types if none are loaded yet.
        resetPage();
        loadData(type);
    }

    private void applyAddress(@NonNull AddressEvent event) {
        // Only LOCATION1 events whose target class is this fragment's class or one of its
        // supertypes are handled; all others are ignored.
        if (!"LOCATION1".equals(event.getType())) {
            return;
        }
        if (!event.getaClass().isAssignableFrom(getClass())) {
            return;
        }
        // Label rules: with no province, the city is shown, or "市" when the city is empty too. A
        // province whose name contains "市" is shown itself. Otherwise the city is shown, or "市"
        // when it is empty.
        if (TextUtils.isEmpty(event.getProvince())) {
            if (TextUtils.isEmpty(event.getCity())) {
                mTvLocation.setText("市");
                cityCode = "";
            } else {
                mTvLocation.setText(event.getCity());
                cityCode = event.getCityCode();
            }
        } else if (event.getProvince().contains("市")) {
            mTvLocation.setText(event.getProvince());
            cityCode = "";
        } else if (TextUtils.isEmpty(event.getCity())) {
            mTvLocation.setText("市");
            cityCode = "";
        } else {
            mTvLocation.setText(event.getCity());
            cityCode = event.getCityCode();
        }
        provinceCode = event.getProvinceCode();
        cityCode = event.getCityCode();
        // Reloads from the first page directly through loadChainList, which skips the type-loading
        // check in loadData.
        resetPage();
        loadChainList();
    }

    @Override
    protected BaseEntityAdapter createAdapter() {
        // Passing this as the ItemClickCallback routes row-view taps to onClickLisntenCallBack.
        return new IndustryChainAdapter(activity, this);
    }

    @Override
    protected void loadData(int page) {
        super.loadData(page);
        // Types are requested only on the first page while primaryAdapter is empty. An empty or
        // failed result therefore leads to another request on the next first-page load.
        if (isFirstPage() && primaryAdapter.getAllData().isEmpty()) {
            loadTypes();
        }
        loadChainList();
    }

    private void loadChainList() {
        // The progress view covers only first-page loads; later pages append to the rows already
        // shown.
        if (isFirstPage()) {
            showRecyclerProgress(mRecyclerView);
        }
        // Snapshots of the page and type ids at request time, which the result callback compares
        // with the current values.
        final int requested = page;
        final String typeId = selectedTypeId;
        final String subtypeId = selectedSubTypeId;
        ApiClient.getInstance().getService()
                .listIndustryChainsFiltered(rbOneChecked, false, "", selectedTypeId, selectedSubTypeId, provinceCode, cityCode, keyword, page)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // An answer for a page or type filter that is no longer the current one is left out.
                    if (requested == page && TextUtils.equals(typeId, selectedTypeId) && TextUtils.equals(subtypeId, selectedSubTypeId)) onChainListLoaded(list);
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        // The error arrives as an Object and is cast before being handled.
                        handleError((Throwable) throwable);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        // The error view replaces the list only on a first-page failure; a
                        // later-page failure leaves the loaded rows in place.
                        if (isFirstPage()) {
                            showRecyclerError(mRecyclerView);
                        }
                    }
                });
    }

    private void onChainListLoaded(List<IndustryChainListEntity> list) throws Exception {
        // An empty first page shows the empty view and keeps the old rows, while a non-empty first
        // page replaces them. Later pages append, and an empty later page adds nothing.
        if (isFirstPage()) {
            if (list.isEmpty()) {
                showRecyclerEmpty(mRecyclerView);
                return;
            }
            adapter.clear();
        }
        adapter.addAll(list);
    }

    private void loadTypes() {
        ApiClient.getInstance().getService()
                .listChainTypes()
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTypesLoaded, new ErrorConsumer());
    }

    private void onTypesLoaded(List<IndustryTypeEntity> list) throws Exception {
        // Replaces any earlier types instead of appending to them.
        primaryAdapter.clear();
        primaryAdapter.addAll(list);
    }

    public void handleItemClick(View view, int position, IndustryChainListEntity data) {
        // Stored for toggleLike, which reads it when the request is sent, and for the async
        // callback onRetry, which updates the row at this field's value when the response arrives.
        this.position = position;
        // Dispatches on the id of the tapped child view inside the row; unknown ids do nothing.
        switch (view.getId()) {
            case R.id.img_phone://电话
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                //处理电话
                if (TextUtils.isEmpty(data.getEmail()) && TextUtils.isEmpty(data.getTel())) {
                    showToast("暂无任何联系方式");
                    return;
                }
                //显示弹框
                if (contactDialogView == null) {
                    createContactDialog();
                }
                if (contactDialog == null) {
                    contactDialog = new MaterialDialog.Builder(activity)
                            .customView(contactDialogView, false)
                            .build();
                }
                if (TextUtils.isEmpty(data.getEmail())) {
                    emailLabel.setVisibility(View.GONE);
                    emailNumText.setVisibility(View.GONE);
                } else {
                    emailLabel.setVisibility(View.VISIBLE);
                    emailNumText.setVisibility(View.VISIBLE);
                    emailNumText.setText(data.getEmail());
                }

                if (TextUtils.isEmpty(data.getTel())) {
                    phoneLabel.setVisibility(View.GONE);
                    phoneNumText.setVisibility(View.GONE);
                } else {
                    phoneLabel.setVisibility(View.VISIBLE);
                    phoneNumText.setVisibility(View.VISIBLE);
                    phoneNumText.setText(data.getTel());
                }
                contactDialog.show();
                break;
            case R.id.img_report://投诉
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                DialogHelper.showComplaint(getChildFragmentManager(), String.valueOf(data.getId()), 7);
                break;
            case R.id.txt_show_all://展开
                // Flips the expanded flag and redraws just this row.
                data.setSpan(!data.isSpan());
                adapter.notifyItemChanged(position);
                break;
            case R.id.layout_share://分享
                // Entries with isOfficial 0 open the shareDemand route built from the current user
                // id and the entry id; all others use the share dialog.
                if (data.getIsOfficial() == 0) {
                    CommonUtils.openUri(getContext(),
                            Uri.parse(String.format(UrlRouter.getUrl("shareDemand"),
                                    AppState.getUserId(), data.getId())));
                } else {
                    shareChain(data);
                }
                break;
            case R.id.layout_like://点赞
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                toggleLike(data);
                break;
            case R.id.tv_comment:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                // Records a view before opening the chat; on success the view count shown in the
                // list goes up by one.
                recordView(data);
                ChatMessageActivity.chatMessage(activity, data.getShadowAccount(),
                        String.format("%s %s", data.getUserNickname(), data.getCategoryCn()),
                        data.getCategoryCn());
                break;
            case R.id.img_icon_business://详情
                // Opens the userDemand route filled with the poster's user id.
                CommonUtils.openUri(activity,
                        Uri.parse(String.format(UrlRouter.getUrl("userDemand"),
                                data.getUserId())));
                break;
            case R.id.iv_head_image:
                ImageBrowseActivity.lanuchImageBrowse(activity, view,
                        ImageEvent.builder().imageList(Arrays.asList(data.getPoster())).position(1)
                                .title("产业链严选图片浏览").build());
                break;
            default:
                break;
        }
    }

    private void createContactDialog() {
        // Inflated without a parent because the dialog hosts it. Taps on the email copy it, taps
        // on the phone dial it, and the clear icon dismisses the dialog.
        contactDialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_chain_contact, null);
        TextView titleText = (TextView) contactDialogView.findViewById(R.id.mc_title);
        titleText.setText("选择联系方式");
        ImageView cancelText = (ImageView) contactDialogView.findViewById(R.id.iv_clear);
        phoneNumText = (TextView) contactDialogView.findViewById(R.id.tv_phone_num);
        emailNumText = (TextView) contactDialogView.findViewById(R.id.tv_email_num);
        emailNumText.setOnClickListener(this::copyEmail);
        phoneNumText.setOnClickListener(this::callPhone);
        phoneLabel = (TextView) contactDialogView.findViewById(R.id.tv_phone);
        emailLabel = (TextView) contactDialogView.findViewById(R.id.tv_email);
        cancelText.setOnClickListener(this::dismissContactDialog);
    }

    private void copyEmail(View v) {
        // Copies whatever text is currently shown, that is, the email of the entry whose dialog
        // was opened last.
        CommonUtils.copyToClipboard(activity, emailNumText.getText().toString());
        showToast("已复制邮箱");
    }

    private void callPhone(View v) {
        CommonUtils.dialPhone(activity, phoneNumText.getText().toString());
    }

    private void dismissContactDialog(View v) {
        if (contactDialog != null && contactDialog.isShowing()) {
            contactDialog.dismiss();
        }
    }

    protected void shareChain(IndustryChainListEntity data) {
        // The summary is the first contentArr value, or "无内容" when the list is null or empty.
        DialogHelper.showShare(getChildFragmentManager(),
                data.getTitle(),
                data.getContentArr() == null || data.getContentArr().isEmpty() ?
                        "无内容" : data.getContentArr().get(0).getValue(),
                data.getAvatar(),
                data.getShareUrl(), getClass());
    }

    protected void toggleLike(IndustryChainListEntity data) {
        // The local copy fixes the row index for this request, even if another row tap rewrites
        // the field before the response arrives.
        int position = this.position;
        ApiClient.getInstance().getService()
                .toggleLikeSimple(data.isStar(), 7, data.getId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onLikeResult(data, position, o), new ErrorConsumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        // isStar is still the old value here, because it flips only on success; a
                        // liked entry therefore reports a failed unlike.
                        if (data.isStar()) {
                            showToast("取消点赞失败");
                        } else {
                            showToast("点赞失败");
                        }
                    }
                });
    }

    /**
     * A non-null result counts as success. The toast is chosen from the old state, the flag is
     * flipped, and only that row is redrawn with the entity as payload. A null result shows a
     * failure toast and keeps the flag.
     */
    private void onLikeResult(IndustryChainListEntity data, int position, Object o) throws Exception {
        if (o != null) {
            syncStar(7);
            if (!data.isStar()) {
                showToast("点赞成功");
            } else {
                showToast("取消成功");
            }
            data.setStar(!data.isStar());
            adapter.notifyItemChanged(position, data);
            syncStar(7);
        } else {
            if (data.isStar()) {
                showToast("取消失败");
            } else {
                showToast("点赞失败");
            }
        }
    }

    /**
     * Counts a view on the server; on a non-null result it adds one to the local count and redraws
     * the whole list.
     */
    private void recordView(@NonNull IndustryChainListEntity data) {
        ApiClient.getInstance().getService().markChainViewed(String.valueOf(data.getId()))
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o != null) {
                        data.setViewNum(data.getViewNum() + 1);
                        adapter.notifyDataSetChanged();
                    }
                }, new ErrorConsumer());
    }

    /**
     * For a non-null result, adds one to the view count of the row at the stored position field
     * and redraws that row.
     */
    private void onRetry(Object retry) throws Exception {
        if (retry != null) {
            adapter.getItem(position).setViewNum(adapter.getItem(position).getViewNum() + 1);
            adapter.notifyItemChanged(position);
        }
    }

    private void showAuthorInfo() {
        // Passes this class as the target, which is what applyAddress later checks on the returned
        // AddressEvent.
        DialogHelper.showAddressSelect(getChildFragmentManager(), getClass());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_one sets rbOneChecked to true and rb_two sets it to false; other ids are ignored.
        switch (checkedId) {
            case R.id.rb_one:
                updateTabStyle(mRbOne, mRbTwo, true);
                break;
            case R.id.rb_two:
                updateTabStyle(mRbTwo, mRbOne, false);
                break;
        }
    }

    //切换显示tab
    private void updateTabStyle(RadioButton newSelected, RadioButton unSelected, boolean rbOneChecked) {
        // Gives the chosen tab the selected look (text_color21, 15dp) and the other the unselected
        // one, stores the tab flag, then reloads from the first page.
        newSelected.setTextColor(getResources().getColor(R.color.text_color21));
        unSelected.setTextColor(getResources().getColor(R.color.text_color18));
        newSelected.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        unSelected.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        this.rbOneChecked = rbOneChecked;
        refreshList();
    }
}
