/*
 * Hosts two fragments in one container and switches between them with a radio group, showing the
 * problem fragment by default. initData adds both fragments hidden, selects the first tab, then
 * requests question attributes once. On success the result goes to both fragments and the loading
 * dialog is dismissed. On failure the dialog is dismissed and the screen goes back.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.QuesDgMdTpEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.ui.fragment.ExamFragment;
import com.prisarel.LandKing.ui.fragment.ProblemFragment;
import com.prisarel.LandKing.utils.DialogHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GuruStyleActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.rg_home)
    RadioGroup mRgHome;

    private ProblemFragment problemFragment;
    private ExamFragment examFragment;
    private FragmentManager fragmentManager;

    @Override
    public int getLayout() {
        return R.layout.activity_gurustyle;
    }

    @Override
    public void initView() {
        mToolbar.setTitleTextAppearance(this, R.style.toolbar_style1);
        setToolBar(mToolbar, "宗师风采馆", false,R.drawable.ic_arrow_back_white);
        mRgHome.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        problemFragment = new ProblemFragment();
        examFragment = new ExamFragment();
        fragmentManager = getSupportFragmentManager();
        // Both fragments are added and hidden in one transaction, so onCheckedChanged only has to
        // show one and hide the other.
        fragmentManager.beginTransaction()
                .add(R.id.frame_content, problemFragment, getResources().getString(R.string.title_problem))
                .add(R.id.frame_content, examFragment, getResources().getString(R.string.title_exam))
                .hide(problemFragment)
                .hide(examFragment)
                .commit();
        // 0 here is a child index rather than a view id. getChildAt(0) returns the first button,
        // which gets checked, and the switch falls to default, which shows problemFragment.
        onCheckedChanged(mRgHome, 0);
        initDatas();
    }

    //网络请求
    public void initDatas() {
       ApiClient.getInstance().getService().getQuestionAttributes()
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::dispatchEntity, new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The loading dialog is dismissed before leaving the screen on failure,
                        // just as dispatchEntity does on success.
                        DialogHelper.dismissLoading();
                        //错误返回上个页面
                        onBackPressed();
                    }
                });
    }


    /**
     * 填充网路请求数据
     */
    private void dispatchEntity(QuesDgMdTpEntity quesDgMdTpEntity) throws Exception {
        // Both fragments get the same entity: problemFragment through bindData and examFragment
        // through setReviewData.
        if (problemFragment != null) {
            problemFragment.bindData(quesDgMdTpEntity);
        }
        if (examFragment != null) {
            examFragment.setReviewData(quesDgMdTpEntity);
        }
        DialogHelper.dismissLoading();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is first tried as a child index and then as a view id, so both the initial
        // call with 0 and real listener callbacks with ids find a button.
        RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
        if (radioButton == null)
            radioButton = findViewById(checkedId);
        // Only an unchecked button is set, so a button that is already checked is left as it is.
        if (radioButton != null && !radioButton.isChecked())
            radioButton.setChecked(true);

        switch (checkedId) {
            case R.id.rb_one:
                fragmentManager.beginTransaction().hide(examFragment).show(problemFragment).commit();
                break;
            case R.id.rb_three:
                fragmentManager.beginTransaction().hide(problemFragment).show(examFragment).commit();
                break;
            default:
                // Any other id, including the initial 0, shows problemFragment, the same as
                // rb_one.
                fragmentManager.beginTransaction().hide(examFragment).show(problemFragment).commit();
                break;
        }
    }
}
