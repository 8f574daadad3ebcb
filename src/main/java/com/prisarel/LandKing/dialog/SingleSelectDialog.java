/*
 * Shows a bottom-sheet dialog with one wheel picker for choosing a single option from a fixed list
 * picked by type (LEVEL, EDUCATION, SEX or WORKINGYEAR), and posts the choice as an AddressEvent
 * on the shared EventBus. setType has to be called before the dialog resumes. onResume then fills
 * the picker, the title and a label-to-index map, and falls back to LEVEL when no type was set.
 * Turning the wheel updates selectedValue from the same type's array. The confirm button runs
 * submitSelection, which turns that label into codes, posts the event and closes the dialog; the
 * cancel button only closes it.
 */
package com.prisarel.LandKing.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.base.BaseDialogFragment;
import com.prisarel.LandKing.event.AddressEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.view.TextConfigNumberPicker;

import java.util.Arrays;
import java.util.HashMap;

public class SingleSelectDialog extends BaseDialogFragment {

    @BindView(R.id.img_error)
    ImageView mImgError;
    @BindView(R.id.img_true)
    ImageView mImgTrue;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.number_picker)
    TextConfigNumberPicker mNumberPicker;

    /**
     * A label's position in its array is the picker index, and for LEVEL and EDUCATION it is also
     * the code that gets posted.
     */
    private String[] genderOptions = {"未知", "男", "女"};
    private String[] educationOptions = {"不限", "高中", "大专", "本科", "硕士", "博士"};

    private String[] levelOptions = {"不限", "机灵青铜", "机智白银", "伶俐黄金", "聪慧铂金", "睿智钻石", "博学大师", "全知宗师", "地产传说", "地产王者"};//段位

    private String[] workingYearOptions = {"不限", "应届生", "1年以内", "1-3年", "3-5年", "5-10年", "10年以上"};//从业年限

    /**
     * Chooses the option array in onResume, onPickerValueChanged and submitSelection, and is
     * copied into the posted event's type.
     */
    private String type;

    /**
     * Label under the wheel; reset to the active list's first option on each onResume and replaced
     * on each wheel change.
     */
    private String selectedValue;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Maps each label of the active list to its index; replaced in onResume so only the current
     * type's labels are present.
     */
    private HashMap<String, Integer> codeMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_single_select;
    }

    @Override
    protected void initView() {

        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen only by scrolling; without wrapping, the wheel stops at the first and
        // last option.
        mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumberPicker.setWrapSelectorWheel(false);

        // Cancel clicks pass through ThrottleTransformer before dismiss, and the subscription is
        // dropped at DESTROY_VIEW so it does not outlive the view.
        com.jakewharton.rxbinding2.view.RxView.clicks(mImgError)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        dismiss();
                    }
                });

        // Same throttling and lifetime as cancel; an exception thrown by submitSelection goes to
        // ErrorConsumer and ends this subscription.
        com.jakewharton.rxbinding2.view.RxView.clicks(mImgTrue)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.create())
                .subscribe(this::submitSelection, new ErrorConsumer());

        mNumberPicker.setOnValueChangedListener(this::onPickerValueChanged);
    }

    /**
     * Builds an AddressEvent for the current type from selectedValue and posts it, then dismisses
     * in every case; a type that matches no case posts nothing but still dismisses. The label
     * fills both province and city.
     */
    private void submitSelection(Object o) throws Exception {

        switch (type) {
            case "LEVEL"://级别
                // LEVEL posts the label's codeMap index as both codes, e.g. the third level label
                // (index 2) posts "2" and "2".
                EventBus.getInstance().post(AddressEvent
                        .builder()
                        .type(type)
                        .province(selectedValue)
                        .provinceCode(String.valueOf(codeMap.get(selectedValue)))
                        .city(selectedValue)
                        .cityCode(String.valueOf(codeMap.get(selectedValue)))
                        .build());
                break;
            case "SEX"://性别
                // The gender code comes from the label, not codeMap: "男" gives 1, "女" gives 2 and
                // anything else, including "未知", gives 0, which matches their array positions;
                // only provinceCode is set.
                int sexCode;
                switch (selectedValue) {
                    case "男":
                        sexCode = 1;
                        break;
                    case "女":
                        sexCode = 2;
                        break;
                    default:
                        sexCode = 0;
                        break;
                }
                EventBus.getInstance().post(AddressEvent
                        .builder()
                        .type(type)
                        .province(selectedValue)
                        .provinceCode(String.valueOf(sexCode))
                        .city(selectedValue)
                        .build());
                break;
            case "WORKINGYEAR"://工作经验
                // Each working-year label maps to a fixed provinceCode/cityCode pair, e.g. "1-3年"
                // gives 1 and 3, "10年以上" gives 10 and 0, and "应届生" gives -1 and -1.
                AddressEvent event;
                if ("不限".equals(selectedValue)) {
                    event = AddressEvent
                            .builder()
                            .type(type)
                            .provinceCode("0")
                            .cityCode("0")
                            .province(selectedValue)
                            .city(selectedValue)
                            .build();
                } else if ("应届生".equals(selectedValue)) {
                    event = AddressEvent
                            .builder()
                            .type(type)
                            .provinceCode("-1")
                            .cityCode("-1")
                            .province(selectedValue)
                            .city(selectedValue)
                            .build();
                } else if ("1年以内".equals(selectedValue)) {
                    event = AddressEvent
                            .builder()
                            .type(type)
                            .provinceCode("0")
                            .cityCode("1")
                            .province(selectedValue)
                            .city(selectedValue)
                            .build();
                } else if ("10年以上".equals(selectedValue)) {
                    event = AddressEvent
                            .builder()
                            .type(type)
                            .provinceCode("10")
                            .cityCode("0")
                            .province(selectedValue)
                            .city(selectedValue)
                            .build();
                } else if ("1-3年".equals(selectedValue)) {
                    event = AddressEvent
                            .builder()
                            .type(type)
                            .provinceCode("1")
                            .cityCode("3")
                            .province(selectedValue)
                            .city(selectedValue)
                            .build();
                } else if ("3-5年".equals(selectedValue)) {
                    event = AddressEvent
                            .builder()
                            .type(type)
                            .provinceCode("3")
                            .cityCode("5")
                            .province(selectedValue)
                            .city(selectedValue)
                            .build();
                } else {
                    // Of workingYearOptions, only "5-10年" reaches this branch, giving 5 and 10.
                    event = AddressEvent
                            .builder()
                            .type(type)
                            .provinceCode("5")
                            .cityCode("10")
                            .province(selectedValue)
                            .city(selectedValue)
                            .build();
                }
                EventBus.getInstance().post(event);
                break;
            case "EDUCATION"://学历
                // Same index-as-code rule as LEVEL: "本科" is index 3, so both codes are "3".
                EventBus.getInstance().post(AddressEvent
                        .builder()
                        .type(type)
                        .province(selectedValue)
                        .provinceCode(String.valueOf(codeMap.get(selectedValue)))
                        .city(selectedValue)
                        .cityCode(String.valueOf(codeMap.get(selectedValue)))
                        .build());
                break;
        }
        dismiss();
    }

    /**
     * Uses the picker's new value directly as an index into the active type's array, so picker
     * values must run from 0 upward in array order; e.g. newVal 2 under SEX gives "女".
     */
    private void onPickerValueChanged(NumberPicker numberPicker, int oldVal, int newVal) {
        switch (type) {
            case "LEVEL":
                selectedValue = levelOptions[newVal];
                break;
            case "SEX":
                selectedValue = genderOptions[newVal];
                break;
            case "WORKINGYEAR":
                selectedValue = workingYearOptions[newVal];
                break;
            case "EDUCATION":
                selectedValue = educationOptions[newVal];
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or empty type falls back to LEVEL.
        if (TextUtils.isEmpty(type)) {
            type = "LEVEL";
        }
        // Replaced rather than added to, so labels from an earlier type do not linger.
        codeMap = new HashMap<>();
        if ("LEVEL".equals(type)) {
            // Each branch resets the selection to the first label, sets the wheel labels and the
            // title, and maps each label to its index, e.g. indices 0 to 9 for the ten level
            // labels.
            selectedValue = levelOptions[0];
            mNumberPicker.setDisplayedValues(Arrays.asList(levelOptions));
            mTvTitle.setText("段位要求");
            for (int i = 0; i < levelOptions.length; i++) {
                codeMap.put(levelOptions[i], i);
            }

        } else if ("EDUCATION".equals(type)) {//学历
            selectedValue = educationOptions[0];
            mNumberPicker.setDisplayedValues(Arrays.asList(educationOptions));
            mTvTitle.setText("学历要求");
            for (int i = 0; i < educationOptions.length; i++) {
                codeMap.put(educationOptions[i], i);
            }
        } else if ("SEX".equals(type)) {//性别
            selectedValue = genderOptions[0];
            mNumberPicker.setDisplayedValues(Arrays.asList(genderOptions));
            mTvTitle.setText("选择性别");
            for (int i = 0; i < genderOptions.length; i++) {
                codeMap.put(genderOptions[i], i);
            }
        } else if ("WORKINGYEAR".equals(type)) {//从业年限
            selectedValue = workingYearOptions[0];
            mNumberPicker.setDisplayedValues(Arrays.asList(workingYearOptions));
            mTvTitle.setText("从业年限");
            for (int i = 0; i < workingYearOptions.length; i++) {
                codeMap.put(workingYearOptions[i], i);
            }
        }
    }

    /**
     * Makes the window full width and only as tall as its content, removes decor padding so it
     * reaches the screen edges, applies DefaultCityPickerAnimation and pins the dialog to the
     * bottom.
     */
    @Override
    protected void configureDialog(Dialog dialog) {
        super.configureDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.DefaultCityPickerAnimation);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public int getStyleRes() {
        return R.style.fragment_dialogstyle;
    }
}
