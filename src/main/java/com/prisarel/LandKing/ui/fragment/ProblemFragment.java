/*
 * Lets a user compose and submit a question. Three RecyclerView adapters hold selectable models,
 * degrees and types, and the selected type decides which of three option layouts is visible.
 * bindData fills the adapters from a QuesDgMdTpEntity and dismisses the loading dialog that
 * initViews opens, so it is expected to run after initViews. On confirm, submitQuestion checks the
 * selections, the stem and the visible layout's fields, builds an options string and an
 * answer-letter string, and sends them through ApiClient on an io thread, observing on the main
 * thread. handleSubmitResult then shows a toast and, when hosted by GuruStyleActivity, asks it to
 * reload and clears the inputs.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.LevelAdapter;
import com.prisarel.LandKing.adapter.ModelAdapter;
import com.prisarel.LandKing.adapter.TypesAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.QuesDgMdTpEntity;
import com.prisarel.LandKing.entity.UserQuesEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.ui.activity.GuruStyleActivity;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.ToastUtil;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The view fields are filled by ProblemFragment_ViewBinding and set to null by its unbind, so they
 * can only be used while the fragment's view exists.
 */
public class ProblemFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.et_input1)
    EditText mEtInput1;
    @BindView(R.id.mRecyclerView2)
    RecyclerView mRecyclerView2;
    @BindView(R.id.mRecyclerView3)
    RecyclerView mRecyclerView3;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    /**
     * onViewClicked keeps one of mRbOne to mRbFour checked by clearing the other three on each
     * click; the checked one becomes the single answer letter of layout_one.
     */
    @BindView(R.id.rb_one)
    RadioButton mRbOne;
    @BindView(R.id.et_a)
    EditText mEtA;
    @BindView(R.id.rb_two)
    RadioButton mRbTwo;
    @BindView(R.id.et_b)
    EditText mEtB;
    @BindView(R.id.rb_three)
    RadioButton mRbThree;
    @BindView(R.id.et_c)
    EditText mEtC;
    @BindView(R.id.rb_four)
    RadioButton mRbFour;
    @BindView(R.id.et_d)
    EditText mEtD;
    /**
     * Default option layout, with four radio buttons and text fields A to D, shown for any type
     * name that showOptionLayout does not match.
     */
    @BindView(R.id.layout_one)
    ConstraintLayout mLayoutOne;
    @BindView(R.id.rb_one2)
    RadioButton mRbOne2;
    @BindView(R.id.et_a2)
    EditText mEtA2;
    @BindView(R.id.rb_two2)
    RadioButton mRbTwo2;
    @BindView(R.id.et_b2)
    EditText mEtB2;
    /**
     * Two-option layout (mRbOne2 and mRbTwo2 with mEtA2 and mEtB2), shown for the second name
     * matched in showOptionLayout.
     */
    @BindView(R.id.layout_three)
    ConstraintLayout mLayoutThree;
    /**
     * The four-answer set of layout_two uses CheckBoxes, so several can be checked at once; they
     * have no click binding and toggle on their own.
     */
    @BindView(R.id.rb_one1)
    CheckBox mRbOne1;
    @BindView(R.id.et_a1)
    EditText mEtA1;
    @BindView(R.id.rb_two1)
    CheckBox mRbTwo1;
    @BindView(R.id.et_b1)
    EditText mEtB1;
    @BindView(R.id.rb_three1)
    CheckBox mRbThree1;
    @BindView(R.id.et_c1)
    EditText mEtC1;
    @BindView(R.id.rb_four1)
    CheckBox mRbFour1;
    @BindView(R.id.et_d1)
    EditText mEtD1;
    /**
     * Shown for the first name matched in showOptionLayout; its checked boxes can give several
     * answer letters.
     */
    @BindView(R.id.layout_two)
    ConstraintLayout mLayoutTwo;

    /**
     * Created in initViews and refilled in bindData; submitQuestion reads each adapter's selected
     * item, and a null item blocks submission.
     */
    private TypesAdapter typesAdapter;
    private LevelAdapter levelAdapter;
    private ModelAdapter modelAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_problem;
    }

    /**
     * Wires each adapter's item clicks to its select method and opens a loading dialog that stays
     * up until bindData dismisses it. The checkboxes are cleared here so the multi-answer set
     * starts empty.
     */
    @Override
    public void initViews() {
        modelAdapter = new ModelAdapter(activity);
        mRecyclerView.setAdapter(modelAdapter);
        levelAdapter = new LevelAdapter(activity);
        mRecyclerView2.setAdapter(levelAdapter);
        typesAdapter = new TypesAdapter(activity);
        mRecyclerView3.setAdapter(typesAdapter);
        modelAdapter.setOnItemClickListener((position -> {
            selectModel(position);
        }));
        levelAdapter.setOnItemClickListener((position -> {
            selectLevel(position);
        }));
        typesAdapter.setOnItemClickListener((position -> {
            selectType(position);
        }));
        mRbOne1.setChecked(false);
        mRbTwo1.setChecked(false);
        mRbThree1.setChecked(false);
        mRbFour1.setChecked(false);
        DialogHelper.showLoading(getChildFragmentManager());
    }

    private void selectModel(int position) {
        modelAdapter.selectPosition(position);
    }

    private void selectLevel(int position) {
        levelAdapter.selectPosition(position);
    }

    /**
     * Besides marking the row, it switches the visible option layout by the type's name, so
     * submitQuestion reads the same fields the user sees.
     */
    private void selectType(int position) {
        typesAdapter.setSelectedPosition(position);
        showOptionLayout(typesAdapter.getItem(position).getName());
    }

    /**
     * Exactly one of the three layouts is VISIBLE after each call, and any unmatched name shows
     * layout_one. The name must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private void showOptionLayout(String name) {
        switch (name) {
            case "多选题":
                mLayoutOne.setVisibility(View.GONE);
                mLayoutTwo.setVisibility(View.VISIBLE);
                mLayoutThree.setVisibility(View.GONE);
                break;
            case "判断题":
                mLayoutOne.setVisibility(View.GONE);
                mLayoutTwo.setVisibility(View.GONE);
                mLayoutThree.setVisibility(View.VISIBLE);
                break;

            default:
                mLayoutOne.setVisibility(View.VISIBLE);
                mLayoutTwo.setVisibility(View.GONE);
                mLayoutThree.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Confirm starts submitQuestion. Radio clicks act like a group: the clicked button is checked
     * and its siblings are cleared, four at a time for layout_one and two for layout_three.
     */
    @OnClick({ R.id.btn_confirm, R.id.rb_one, R.id.rb_two, R.id.rb_three, R.id.rb_four, R.id.rb_one2, R.id.rb_two2 })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm: {
                submitQuestion();
                break;
            }
            case R.id.rb_one:
                mRbOne.setChecked(true);
                mRbTwo.setChecked(false);
                mRbThree.setChecked(false);
                mRbFour.setChecked(false);
                break;

            case R.id.rb_two: {
                mRbOne.setChecked(false);
                mRbTwo.setChecked(true);
                mRbThree.setChecked(false);
                mRbFour.setChecked(false);
                break;
            }
            case R.id.rb_three: {
                mRbOne.setChecked(false);
                mRbTwo.setChecked(false);
                mRbThree.setChecked(true);
                mRbFour.setChecked(false);
                break;
            }
            case R.id.rb_four: {
                mRbOne.setChecked(false);
                mRbTwo.setChecked(false);
                mRbThree.setChecked(false);
                mRbFour.setChecked(true);
                break;
            }
            // The two-option set of layout_three is kept exclusive in the same way.
            case R.id.rb_one2: {
                mRbOne2.setChecked(true);
                mRbTwo2.setChecked(false);
                break;
            }
            case R.id.rb_two2: {
                mRbOne2.setChecked(false);
                mRbTwo2.setChecked(true);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 提交题目
     */
    private void submitQuestion() {
        // The checks run in order and stop at the first failure with a toast. Nothing is sent
        // unless the model, degree, type, stem and the visible layout's fields are all filled.
        QuesDgMdTpEntity.ModelsBean model = modelAdapter.getSelectedItem();
        if (model == null) {
            ToastUtil.showText("请选择题目级别");
            return;
        }
        QuesDgMdTpEntity.DegreesBean degree = levelAdapter.getSelectedItem();
        if (degree == null) {
            ToastUtil.showText("请选择题目分类");
            return;
        }
        QuesDgMdTpEntity.TypesBean type = typesAdapter.getSelectedItem();
        if (type == null) {
            ToastUtil.showText("请选择题目类型");
            return;
        }
        String stem = mEtInput.getText().toString();
        if (TextUtils.isEmpty(stem)) {
            ToastUtil.showText("请输入题干");
            return;
        }
        // options joins the option texts with ';' in A-to-D order, e.g. "a;b;c;d"; sea holds the
        // answer letter or letters.
        String options = "";
        String sea = "";
        // These name checks must use the same strings as showOptionLayout. Otherwise the fields read
        // here are not the ones on screen. Both fall back to the four-option set.
        if ("多选题".equals(type.getName())) {
            if (TextUtils.isEmpty(mEtA1.getText().toString())) {
                ToastUtil.showText("请输入A选项答案");
                return;
            }
            if (TextUtils.isEmpty(mEtB1.getText().toString())) {
                ToastUtil.showText("请输入B选项答案");
                return;
            }
            if (TextUtils.isEmpty(mEtC1.getText().toString())) {
                ToastUtil.showText("请输入C选项答案");
                return;
            }
            if (TextUtils.isEmpty(mEtD1.getText().toString())) {
                ToastUtil.showText("请输入D选项答案");
                return;
            }
            if (!mRbOne1.isChecked() && !mRbTwo1.isChecked() && !mRbThree1.isChecked() && !mRbFour1.isChecked()) {
                ToastUtil.showText("请选择正确选项");
                return;
            }
            options = mEtA1.getText().toString() + ";" + mEtB1.getText().toString() + ";" + mEtC1.getText().toString() + ";" + mEtD1.getText().toString();
            // Letters are appended in A-to-D order and joined with the full-width '；', not the ';'
            // used in options; checking B and D gives sea "B；D".
            if (mRbOne1.isChecked()) sea = "A";
            if (mRbTwo1.isChecked()) {
                if (TextUtils.isEmpty(sea)) {
                    sea = "B";
                } else {
                    sea += "；B";
                }
            }
            if (mRbThree1.isChecked()) {
                if (TextUtils.isEmpty(sea)) {
                    sea = "C";
                } else {
                    sea += "；C";
                }
            }
            if (mRbFour1.isChecked()) {
                if (TextUtils.isEmpty(sea)) {
                    sea = "D";
                } else {
                    sea += "；D";
                }
            }
        } else if ("判断题".equals(type.getName())) {
            if (TextUtils.isEmpty(mEtA2.getText().toString())) {
                ToastUtil.showText("请输入A选项答案");
                return;
            }
            if (TextUtils.isEmpty(mEtB2.getText().toString())) {
                ToastUtil.showText("请输入B选项答案");
                return;
            }
            if (!mRbOne2.isChecked() && !mRbTwo2.isChecked()) {
                ToastUtil.showText("请选择正确选项");
                return;
            }
            options = mEtA2.getText().toString() + ";" + mEtB2.getText().toString();
            // The check above guarantees that one of the two is checked, so the else branch means
            // B.
            if (mRbOne2.isChecked()) {
                sea = "A";
            } else {
                sea = "B";
            }
        } else {
            if (TextUtils.isEmpty(mEtA.getText().toString())) {
                ToastUtil.showText("请输入A选项答案");
                return;
            }
            if (TextUtils.isEmpty(mEtB.getText().toString())) {
                ToastUtil.showText("请输入B选项答案");
                return;
            }
            if (TextUtils.isEmpty(mEtC.getText().toString())) {
                ToastUtil.showText("请输入C选项答案");
                return;
            }
            if (TextUtils.isEmpty(mEtD.getText().toString())) {
                ToastUtil.showText("请输入D选项答案");
                return;
            }
            if (!mRbOne.isChecked() && !mRbTwo.isChecked() && !mRbThree.isChecked() && !mRbFour.isChecked()) {
                ToastUtil.showText("请选择正确选项");
                return;
            }
            options = mEtA.getText().toString() + ";" + mEtB.getText().toString() + ";" + mEtC.getText().toString() + ";" + mEtD.getText().toString();
            // The first checked button wins in A-to-D order; since onViewClicked leaves only one
            // checked and one was required above, the final else is D.
            if (mRbOne.isChecked()) {
                sea = "A";
            } else if (mRbTwo.isChecked()) {
                sea = "B";
            } else if (mRbThree.isChecked()) {
                sea = "C";
            } else {
                sea = "D";
            }
        }
        // An empty explanation defaults to the fixed prefix followed by sea; with sea "A" the text
        // is that prefix plus "A".
        String explain = "";
        if (TextUtils.isEmpty(mEtInput1.getText().toString())) {
            explain = "正确答案是:" + sea;
        } else {
            explain = mEtInput1.getText().toString();
        }
        // The model id is sent as a String, while the type and degree ids stay int, matching the
        // submitUserQuestion parameters.
        int sysquestiontypeid = type.getSysquestiontypeid();
        String modelid = String.valueOf(model.getId());
        int sysquestiondegreeid = degree.getSysquestiondegreeid();
        DialogHelper.showLoading(getChildFragmentManager());
        // The request subscribes on Schedulers.io, passes through EntityTransformer and is
        // disposed when the fragment's view is destroyed. Results arrive on the main thread so the
        // handlers can touch views, and errors go through ErrorConsumer's handling before the
        // failure toast.
        ApiClient.getInstance().getService()
                .submitUserQuestion(sysquestiontypeid, modelid, sysquestiondegreeid, stem, options, sea, explain)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity -> {
                    handleSubmitResult(entity);
                }), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showToast("提交失败");
                    }
                });
    }

    /**
     * A null entity returns with no toast. Inputs are reset only when the host is
     * GuruStyleActivity, after its initDatas call; the adapter selections and the layout_two text
     * fields keep their values.
     */
    private void handleSubmitResult(UserQuesEntity entity) throws Exception {
        if (entity == null) return;
        showToast("提交成功");
        if (getActivity() instanceof GuruStyleActivity) {
            ((GuruStyleActivity)getActivity()).initDatas();
            mEtA.setText("");
            mEtB.setText("");
            mEtC.setText("");
            mEtD.setText("");
            mRbOne.setChecked(false);
            mRbTwo.setChecked(false);
            mRbThree.setChecked(false);
            mRbFour.setChecked(false);

            mRbOne1.setChecked(false);
            mRbTwo1.setChecked(false);
            mRbThree1.setChecked(false);
            mRbFour1.setChecked(false);

            mRbOne2.setChecked(false);
            mRbTwo2.setChecked(false);

            mEtInput.setText("");
            mEtInput1.setText("");
        }
    }


    /**
     * Replaces null lists with empty ones so the adapters never receive null. The first type's
     * bean is marked selected and its layout shown before the adapters are refilled; with no types
     * the current layout stays.
     */
    public void bindData(QuesDgMdTpEntity entity) {
        if (entity.getModels() == null) {
            entity.setModels(new ArrayList<>());
        }
        if (entity.getDegrees() == null) {
            entity.setDegrees(new ArrayList<>());
        }
        if (entity.getTypes() == null) {
            entity.setTypes(new ArrayList<>());
        }
        if (!entity.getTypes().isEmpty()) {
            entity.getTypes().get(0).setSelect(true);
            showOptionLayout(entity.getTypes().get(0).getName());
        }
        // Clearing before addAll makes a repeated call replace the lists rather than append to
        // them.
        modelAdapter.clear();
        typesAdapter.clear();
        levelAdapter.clear();

        modelAdapter.addAll(entity.getModels());
        levelAdapter.addAll(entity.getDegrees());
        typesAdapter.addAll(entity.getTypes());

        // Shows made over total, e.g. 3 and 10 give the prefix plus "3 / 10"; the dismiss after it
        // closes the dialog opened in initViews.
        mTvCount.setText("今日出题：" + entity.getQuesMakeNum() + " / " + entity.getQuesMakeTotalNum());
        DialogHelper.dismissLoading();
    }

}
