/*
 * Shows a grid of complaint types three per row, lets the user select one, and submits it against
 * the stored resource id. initView builds the adapter and grid, wires the close, cancel and
 * confirm clicks, seeds the list and sets up retry. onResume then fetches the types for
 * complaintType and replaces the list. Loading and submitting both open a shared loading indicator
 * on the child fragment manager and close it on success or error. Both network chains are bound to
 * DESTROY_VIEW and deliver on the main thread, so their view-touching callbacks stop once the view
 * is destroyed.
 */
package com.prisarel.LandKing.dialog;

import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.ComplaintAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseDialogFragment;
import com.prisarel.LandKing.entity.ComplaintEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for reporting a resource. It lists complaint types for complaintType and submits the
 * chosen one against resourceId, so set both through setComplaintType and setResourceId before the
 * user can confirm.
 */
public class ComplaintDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.easy_recycler)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    /**
     * Used as the filter when listing types and sent again with each submission; stays 0 unless
     * setComplaintType is called.
     */
    private int complaintType;
    /**
     * Id of the resource being reported; when null or empty, confirm shows a toast and closes
     * without submitting.
     */
    private String resourceId;
    /**
     * Holds the type list and the selection that confirm reads through getSelectedItem.
     */
    private ComplaintAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_complaint;
    }

    @Override
    protected void initView() {
        adapter = new ComplaintAdapter(getActivity());
        mRecyclerView.setAdapterWithProgress(adapter);
        // A grid with three columns per row, whatever the variable is called.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mIvClear.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

        mTvTitle.setText("举报投诉");
        // Seeds the grid before any fetch; setupLoadMore must follow the adapter creation above
        // because it subscribes to that adapter's error view.
        fillTypeList();
        setupLoadMore();
    }

    private void setupLoadMore() {
        // Each click on the error footer is mapped to true by constantSelector and reruns
        // loadComplaintTypes; the subscription ends with the view.
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object boo) {
                        onReloadClicked((Boolean) boo);
                    }

                    public void onReloadClicked(Boolean aBoolean) {
                        //重新加载
                        if (aBoolean) {
                            loadComplaintTypes();
                        }
                    }
                });
        // A tap forwards its position to the adapter, which tracks the single selected item.
        adapter.setOnItemClickListener(position -> selectItem(position));
    }

    private void selectItem(int position) {
        adapter.selectItem(position);
    }

    /**
     * Adds three unselected entries titled "0", "1" and "2" synchronously, so the progress state
     * is replaced by content at once; onTypesLoaded clears them when a non-empty list arrives.
     */
    private void fillTypeList() {
        showRecyclerProgress(mRecyclerView);
        List<ComplaintEntity> mockTypeList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ComplaintEntity entity = new ComplaintEntity();
            entity.setTitle(i + "");
            entity.setSelect(false);
            mockTypeList.add(entity);
        }
        showRecyclerContent(mRecyclerView);
        adapter.addAll(mockTypeList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so coming back to the dialog reloads the types and drops any
        // earlier selection.
        loadComplaintTypes();
    }

    /**
     * Fetches on the io scheduler, unwraps the list with ListTransformer and passes it to
     * onTypesLoaded; on failure the recycler shows its error view, whose click retries through
     * setupLoadMore.
     */
    private void loadComplaintTypes() {
        DialogHelper.showLoading(getChildFragmentManager());
        ApiClient.getInstance().getService().listComplaintTypes(complaintType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTypesLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showRecyclerError(mRecyclerView);
                        DialogHelper.dismissLoading();
                    }
                });
    }

    /**
     * Dismisses the indicator first so it closes on both branches.
     */
    private void onTypesLoaded(List<ComplaintEntity> types) throws Exception {
        DialogHelper.dismissLoading();
        // An empty result shows the empty state and returns before clear, so the adapter keeps
        // whatever it already held.
        if (types.isEmpty()) {
            showRecyclerEmpty(mRecyclerView);
            return;
        }
        showRecyclerContent(mRecyclerView);
        // Clearing before adding keeps repeated loads from stacking entries.
        adapter.clear();
        adapter.addAll(types);
    }

    @Override
    public void onClick(View v) {
        // Close and cancel only dismiss; confirm checks in order that types exist, a resource id
        // is set and an item is selected.
        switch (v.getId()) {
            case R.id.iv_clear:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The first two failed checks close the dialog, while a missing selection only
                // warns and leaves it open.
                if (adapter.getAllData().isEmpty()) {
                    showToast("没有对应的投诉类型");
                    dismiss();
                    return;
                }
                if (TextUtils.isEmpty(resourceId)) {
                    showToast("没有投诉的资源id");
                    dismiss();
                    return;
                }
                ComplaintEntity selectedItem = adapter.getSelectedItem();
                if (selectedItem == null) {
                    showToast("请选择对应的投诉类型");
                    return;
                }
                DialogHelper.showLoading(getChildFragmentManager());
                // Sends the resource id, the selected type's id and complaintType; on error the
                // indicator closes and the error message is toasted with the dialog left open.
                ApiClient.getInstance().getService().complain(resourceId, selectedItem.getId(), complaintType)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(EntityTransformer.create())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onComplaintSubmitted, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        DialogHelper.dismissLoading();
                        showToast(throwable.getMessage());
                    }
                });
                break;
        }
    }

    /**
     * A non-null result counts as success and closes the dialog; null only toasts a failure, so
     * the user can confirm again.
     */
    private void onComplaintSubmitted(Object complaint) throws Exception {
        DialogHelper.dismissLoading();
        if (complaint != null) {
            showToast("投诉成功");
            dismiss();
        } else {
            showToast("投诉失败");
        }
    }

    //@Params complaintType 类型
    public void setComplaintType(int complaintType) {
        // Set this before the dialog resumes, since the fetch in onResume reads it.
        this.complaintType = complaintType;
    }

    // @Params resourceId 资源ID
    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    protected void configureDialog(Dialog dialog) {
        super.configureDialog(dialog);
        // The width is cast with (int), which truncates: a 1080 px screen gives 972 px, and a 1081
        // px screen gives 972 as well (972.9 truncated).
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            //窗口宽度为屏幕宽度的4.5/5，自适应高度
            window.setLayout((int) (CommonUtils.getScreenWidth(getContext()) * 4.5 / 5D),
                    WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.DefaultCityPickerAnimation);
        }
    }

    @Override
    public int getStyleRes() {
        return R.style.fragment_dialogstyle;
    }

}
