/*
 * Shows a bottom-anchored dialog where the user picks one of seven fixed multiplier labels on a
 * number picker, then posts the choice as an AddressEvent on the app's EventBus. Each onResume
 * shows the progress layout and builds the list on an io thread. onTimesLoaded then fills the
 * picker on the main thread and swaps the progress layout for the data layout. The picker listener
 * keeps selectedTime in step with the wheel. Confirm posts that label, reset posts a fixed "1.0x"
 * label, and both then dismiss the dialog.
 */
package com.prisarel.LandKing.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.base.BaseDialogFragment;
import com.prisarel.LandKing.event.AddressEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.view.TextConfigNumberPicker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TimesSelectDialog extends BaseDialogFragment {
    /**
     * Passed as aClass in every posted event; both buttons read it at click time.
     */
    private Class<?> eventClass;

    /**
     * Picker entries, set by onTimesLoaded; null until the first load finishes, which is why
     * onPickerValueChanged checks for null.
     */
    private List<String> options;
    /**
     * Label sent on confirm; each load sets it to the first option, and after that only a wheel
     * change updates it.
     */
    private String selectedTime;
    /**
     * Compared with each loaded option to choose the picker's starting position; if nothing
     * matches, the picker starts at index 0.
     */
    private String savedTime;
    /**
     * Set back to 0 in onResume before each load, so a match from an earlier load does not carry
     * over.
     */
    private int selectedIndex;

    @BindView(R.id.tv_reset)
    Button mTvReset;
    @BindView(2131297226)
    TextView mTvTitle;
    @BindView(R.id.tv_confirm)
    Button mTvConfirm;
    @BindView(R.id.number_picker_one)
    TextConfigNumberPicker mNumberPickerOne;
    @BindView(R.id.layout_data)
    LinearLayout mLayoutData;
    @BindView(R.id.layout_progress)
    LinearLayout mLayoutProgress;
   
    @Override
    public int getStyleRes() {
        return R.style.fragment_dialogstyle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_times_select;
    }

    @Override
    protected void initView() {
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value changes only by scrolling.
        mNumberPickerOne.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Without wrapping, scrolling stops at the first and last options instead of cycling.
        mNumberPickerOne.setWrapSelectorWheel(false);
        // Both click streams are bound to DESTROY_VIEW, so their subscriptions end with the
        // dialog's view.
        RxView.clicks(mTvReset)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.create())
                .subscribe(this::reportDefault, new ErrorConsumer());
        RxView.clicks(mTvConfirm)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object object) {
                // Province and city carry the label as shown, for example "1.25x"; both codes have
                // every "x" removed, giving "1.25".
                AddressEvent branchEvent = AddressEvent.builder()
                        .type("MULTIPLE")
                        .aClass(eventClass)
                        .province(selectedTime)
                        .city(selectedTime)
                        .provinceCode(selectedTime.replace("x", ""))
                        .cityCode(selectedTime.replace("x", "")).build();
                if (branchEvent != null) {
                    EventBus.getInstance().post(branchEvent);
                }
                dismiss();
            }
        });
        mNumberPickerOne.setOnValueChangedListener(this::onPickerValueChanged);
    }

    /**
     * 重置默认
     *
     * @param o 点击事件
     */
    private void reportDefault(Object o) throws Exception {
        // Fixed default matching the "1.0x" entry of the list, with code "1.0"; the picker
        // position and selectedTime are left unchanged.
        AddressEvent branchEvent = AddressEvent.builder()
                .type("MULTIPLE")
                .province("1.0x")
                .city("1.0x")
                .aClass(eventClass)
                .provinceCode("1.0")
                .cityCode("1.0").build();
        if (branchEvent != null) {
            EventBus.getInstance().post(branchEvent);
        }
        dismiss();
    }

    /**
     * Called upon a change of the selected item.
     *
     * @param picker The NumberPicker associated with this listener.
     * @param oldVal The previous value.
     * @param newVal The new value.
     */
    private void onPickerValueChanged(NumberPicker picker, int oldVal, int newVal) {
        // Ignores changes that arrive before options are loaded, or that point past the end of the
        // list.
        if (options == null || newVal >= options.size()) {
            return;
        }
        selectedTime = options.get(newVal);
    }

    @Override
    protected void configureDialog(Dialog dialog) {
        super.configureDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.DefaultCityPickerAnimation);
        }

        WindowManager.LayoutParams params = window.getAttributes();
        // Together with the full-width layout above, BOTTOM gravity places the dialog as a sheet
        // along the screen's bottom edge.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // INVISIBLE hides the data while still keeping its space, while the progress layout shows.
        mLayoutData.setVisibility(View.INVISIBLE);
        mLayoutProgress.setVisibility(View.VISIBLE);
        selectedIndex = 0;
        // toList gathers the seven labels into one list emitted once; observeOn runs onTimesLoaded
        // on the main thread, where the views can be touched.
        Observable.just("0.5x", "0.75x","1.0x", "1.25x", "1.5x", "1.75x", "2.0x")
                .subscribeOn(Schedulers.io())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimesLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // On failure the progress layout is replaced by the data layout, so the
                        // dialog does not stay on the spinner.
                        mLayoutProgress.setVisibility(View.GONE);
                        mLayoutData.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void onTimesLoaded(List<String> strings) throws Exception {
        options = strings;
        selectedTime = options.get(0);
        if (options != null && !options.isEmpty()) {
            for (int i = 0; i < options.size(); i++) {
                // If savedTime occurs more than once, the last match wins; a null savedTime
                // matches nothing, because equals(null) is false.
                if (options.get(i).equals(savedTime))
                    selectedIndex = i;
            }
            // Passes the whole list and the chosen start index; with savedTime "1.5x", the index
            // is 4.
            mNumberPickerOne.setDisplayedList(options, selectedIndex);
            mLayoutProgress.setVisibility(View.GONE);
            mLayoutData.setVisibility(View.VISIBLE);
        }
    }

}
