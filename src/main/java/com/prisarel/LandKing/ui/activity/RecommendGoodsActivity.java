/*
 * Publishes a local file, whose path arrives as the "path" extra, as material under a chosen
 * industry and an optional subtype. initData loads the industry list, and tapping an industry
 * fills the second list with that industry's subtypes. The send button runs uploadAndPublish,
 * which checks the file, uploads it and keeps the result in fileData. onFileDataReceived then
 * calls publishGoods to post the subtype id, industry id and resource id. A later send with
 * fileData already set skips the upload and only publishes. industryId and subtypeId hold the
 * current choice as strings, where empty means nothing is chosen.
 */
package com.prisarel.LandKing.ui.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.IndustryTypeAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.BaseEntity;
import com.prisarel.LandKing.entity.FileDataEntity;
import com.prisarel.LandKing.entity.IndustryTypeEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class RecommendGoodsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerView1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    private IndustryTypeAdapter industryAdapter;
    private IndustryTypeAdapter subtypeAdapter;
    /**
     * Built from the path extra in getLayout; whether the file exists is checked only when
     * sending.
     */
    private File file;
    /**
     * Result of the first successful upload; while it is non-null, sends skip the upload step.
     */
    private FileDataEntity fileData;
    /**
     * Id of the checked industry as a string, empty when none is checked.
     */
    private String industryId;
    private String subtypeId;

    @Override
    public int getLayout() {
        String filePath = getIntent().getStringExtra("path");
        // The "path" extra must be present, since the File constructor throws NullPointerException
        // for a null path.
        file = new File(filePath);
        return R.layout.activity_recommendgoods;
    }

    @Override
    public void initView() {
        setToolBar(mToolbar, "干货推荐", false);

        industryAdapter = new IndustryTypeAdapter(this, 6);
        subtypeAdapter = new IndustryTypeAdapter(this, 1);

        // The subtype list gets 5dp spacing that includes edges, start and header/footer. The
        // industry list gets 15dp spacing with edges but no start or header/footer padding.
        SpaceDecoration edgeDecoration = new SpaceDecoration(DensityUtils.dp2px(this, 5.0F));
        edgeDecoration.setPaddingEdgeSide(true);
        edgeDecoration.setPaddingStart(true);
        edgeDecoration.setPaddingHeaderFooter(true);
        SpaceDecoration spacingDecoration = new SpaceDecoration(DensityUtils.dp2px(this, 15.0F));
        spacingDecoration.setPaddingEdgeSide(true);
        spacingDecoration.setPaddingStart(false);
        spacingDecoration.setPaddingHeaderFooter(false);
        mRecyclerView1.addItemDecoration(edgeDecoration);
        mRecyclerView.addItemDecoration(spacingDecoration);
        mRecyclerView.setAdapter(industryAdapter);
        mRecyclerView1.setAdapter(subtypeAdapter);
        mTvName.setText(file.getName());
    }

    @Override
    public void initData() {
        subtypeAdapter.setOnItemClickListener(this::onSubtypeClicked);
        // Send taps are throttled and disposed at DESTROY, so repeated taps do not start parallel
        // uploads.
        RxView.clicks(mBtnSend)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        uploadAndPublish();
                    }
                });
        industryAdapter.setOnItemClickListener(this::onIndustryClicked);
        // selectSubtype both toggles the row and records subtypeId.
        subtypeAdapter.setOnItemClickListener(this::selectSubtype);
        loadIndustryTypes();
    }

    private void onSubtypeClicked(int position) {
        subtypeAdapter.toggleSelection(position);
    }

    private void onIndustryClicked(int position) {

        IndustryTypeEntity item = industryAdapter.getItem(position);
        // isCheck is read before the toggle below, so it is the state before the tap. Tapping a
        // checked industry clears industryId, and tapping an unchecked one with id 12 sets it to
        // "12". subtypeId is always reset because the subtype list is replaced.
        industryId = (item.isCheck()) ? "" : String.valueOf(item.getId());
        subtypeId = "";

        // 更新子项
        if (TextUtils.isEmpty(industryId)) {
            // With no industry chosen, the subtype list is hidden rather than cleared.
            mRecyclerView1.setVisibility(View.GONE);
        } else {
            mRecyclerView1.setVisibility(View.VISIBLE);
            subtypeAdapter.clear();
            subtypeAdapter.addAll(item.getSubtypes());
        }

        // Toggled last so the isCheck test above sees the state before the tap.
        industryAdapter.toggleSelection(position);
    }

    private void selectSubtype(int position) {
        IndustryTypeEntity item = subtypeAdapter.getItem(position);
        // Same rule as for industries: the state before the toggle decides whether the id is
        // cleared or recorded.
        subtypeId = (item.isCheck()) ? "" : String.valueOf(item.getId());
        subtypeAdapter.toggleSelection(position);
    }

    private void uploadAndPublish() {
        // The checks run in this order: the file exists, it is under the size limit, an earlier
        // upload is reused, and an industry is chosen.
        if (!file.exists()) {
            toast("文件不存在");
            return;
        }
        // The limit is 300 * 1024 * 1024 = 314,572,800 bytes.
        if (CommonUtils.isFileLargerThan(file,300 * 1024 * 1024L)) {
            toast("只能上传300M以内的文件");
            return;
        }
        // Reuses an earlier upload result; showLoading is true because no dialog is open on this
        // path. publishGoods repeats the industry check itself.
        if (fileData != null) {
            publishGoods(fileData, true);
            return;
        }
        if (TextUtils.isEmpty(industryId)) {
            toast("请选择需求分类");
            return;
        }
        // Turns a null subtypeId, its initial value, into "" so the request carries an empty
        // string.
        if (TextUtils.isEmpty(subtypeId)) {
            subtypeId = "";
        }
        DialogHelper.showLoading(getSupportFragmentManager(), false, "正在上传资料，请稍等...");
        // The upload is tagged with the "INDUSTRYMATERIAL" text part. The dialog opened just above
        // stays open through publishing, because onFileDataReceived calls publishGoods with
        // showLoading false.
        ApiClient.getInstance().getService().uploadFile(ApiClient.createTextPart("INDUSTRYMATERIAL"), ApiClient.createFilePart(file))
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFileDataReceived, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        DialogHelper.dismissLoading();
                        toast("文件上传失败");
                    }
                });
    }

    /**
     * A null upload result closes the dialog without publishing; fileData stays null, so the next
     * send uploads again.
     */
    private void onFileDataReceived(FileDataEntity fileData) throws Exception {
        if (fileData != null) {
            this.fileData = fileData;
            publishGoods(this.fileData, false);
        } else {
            DialogHelper.dismissLoading();
        }
    }

    /**
     * showLoading is true only on the reuse path; after a fresh upload the upload's dialog is
     * still showing.
     */
    private void publishGoods(FileDataEntity entity, boolean showLoading) {
        Logger.e(entity.toString());
        if (TextUtils.isEmpty(industryId)) {
            toast("请选择需求分类");
            return;
        }
        if (TextUtils.isEmpty(subtypeId)) {
            subtypeId = "";
        }
        if (showLoading) {
            DialogHelper.showLoading(getSupportFragmentManager());
        }
        // No EntityTransformer is applied here, so handleResponse checks the raw BaseEntity on the
        // main thread.
        ApiClient.getInstance()
                .getService()
                .publishMaterial(subtypeId, industryId, entity.getResId())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::handleResponse)
                .subscribe(this::onPublished, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        DialogHelper.dismissLoading();
                        toast("发布失败");
                    }
                });
    }

    /**
     * Code 9005 logs out and any other non-zero code shows the server message. Both then throw, so
     * the error consumer closes the dialog and reports the failure. For code 0 with null data it
     * returns a new Object, since RxJava 2 map cannot emit null. onPublished therefore still sees
     * a non-null result and finishes.
     */
    private Object handleResponse(BaseEntity entityBaseEntity) throws Exception {
        if (9005 == entityBaseEntity.getCode()) {
            logout();

        } else if (entityBaseEntity.getCode() != 0) {
            toast(entityBaseEntity.getMessage());
        }
        if (entityBaseEntity.getCode() != 0) {
            throw new Exception(entityBaseEntity.getMessage());
        }
        if (entityBaseEntity.getData() == null) {
            return new Object();
        }
        return entityBaseEntity.getData();
    }

    private void onPublished(Object result) throws Exception {
        DialogHelper.dismissLoading();
        if (result != null) {
            toast("发布成功");
            finish();
        }
    }

    /**
     * Requested once from initData; ListTransformer unwraps the list, and failures go only to the
     * default ErrorConsumer.
     */
    private void loadIndustryTypes() {
        ApiClient.getInstance()
                .getService()
                .listMaterialTypes()
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onIndustriesLoaded, new ErrorConsumer());
    }

    /**
     * A null list is treated as empty, so the industry list simply stays blank.
     */
    private void onIndustriesLoaded(List result) throws Exception {
        if (result == null) {
            result = new ArrayList<>();
        }
        industryAdapter.addAll(result);
    }
}
