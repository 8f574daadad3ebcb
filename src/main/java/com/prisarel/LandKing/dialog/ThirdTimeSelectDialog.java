/*
 * Shows a bottom-sheet dialog with year, month and day wheels for picking a date, preset to the
 * day after today, and posts the confirmed date as a TimeEvent. onResume fills yearOptions,
 * monthOptions and dayOptions. The wheels hold indices into these lists, so every read maps an
 * index back to its label. Changing the year or month rebuilds the day list. Confirming checks
 * that the date lies after dateTimeMonthsAhead(0) and no later than dateTimeMonthsAhead(3) before
 * posting and closing.
 */
package com.prisarel.LandKing.dialog;

import android.app.Dialog;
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
import com.prisarel.LandKing.event.TimeEvent;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.view.TextConfigNumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

public class ThirdTimeSelectDialog extends BaseDialogFragment {

    @BindView(R.id.img_error)
    ImageView mImgError;
    @BindView(R.id.img_true)
    ImageView mImgTrue;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.number_picker_one)
    TextConfigNumberPicker mNumberPicker;
    @BindView(R.id.number_picker_two)
    TextConfigNumberPicker mNumberPickerTwo;
    @BindView(R.id.number_picker_three)
    TextConfigNumberPicker mNumberPickerThree;
    /**
     * Labels behind the three wheels, as decimal strings that are parsed back to numbers wherever
     * they are used.
     */
    private List<String> yearOptions = new ArrayList<>();
    private List<String> monthOptions = new ArrayList<>();
    private List<String> dayOptions = new ArrayList<>();

    /**
     * Passed through unchanged in each posted TimeEvent; null unless setEventClass was called.
     */
    private Class<?> eventClass;

    private int pickerCount = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_date_select;
    }

    @Override
    protected void initView() {

        // Blocking focus keeps each picker's text field from taking input; without wrapping, the
        // wheels do not cycle from last to first.
        mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumberPickerTwo.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumberPickerThree.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mNumberPicker.setWrapSelectorWheel(false);
        mNumberPickerTwo.setWrapSelectorWheel(false);
        mNumberPickerThree.setWrapSelectorWheel(false);

        com.jakewharton.rxbinding2.view.RxView.clicks(mImgError)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        dismiss();
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(mImgTrue)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    // Reads each wheel's index and maps it to its label, then builds midnight of
                    // that date; month labels run 1 to 12, matching Joda's one-based months, so
                    // they parse directly.
                    @Override
                    public void onNext(Object value) {
                        //post
                        String year = yearOptions.get(mNumberPicker.getValue());
                        String month = monthOptions.get(mNumberPickerTwo.getValue());
                        String day = dayOptions.get(mNumberPickerThree.getValue());
                        DateTime dateTimeSelected = new DateTime(Integer.parseInt(year),
                                Integer.parseInt(month),
                                Integer.parseInt(day), 0, 0, 0, 0);
                        DateTime dateTimeThreeMonth = DateUtils.dateTimeMonthsAhead(3);
                        DateTime dateTimeNow = DateUtils.dateTimeMonthsAhead(0);
                        // A date at or before dateTimeMonthsAhead(0), or after
                        // dateTimeMonthsAhead(3), is rejected with a toast and the dialog stays
                        // open.
                        if (dateTimeSelected.toDate().getTime() <= dateTimeNow.toDate().getTime()) {
                            showToast("选择的时间不能小于当前时间");
                            return;
                        }
                        if (dateTimeSelected.toDate().getTime() > dateTimeThreeMonth.toDate().getTime()) {
                            showToast("选择的时间不能大于限制时间");
                            return;
                        }
                        // The event carries the raw labels, the yyyy-MM-dd text and the epoch
                        // milliseconds of midnight, e.g. month "3" and day "7" format as "-03-07"
                        // after the year.
                        String formatTime = dateTimeSelected.toString("yyyy-MM-dd");
                        EventBus.getInstance().post(TimeEvent.builder()
                                .day(day)
                                .month(month)
                                .year(year)
                                .format(formatTime)
                                .aClass(eventClass)
                                .date(dateTimeSelected.toDate().getTime())
                                .build());
                        dismiss();
                    }
                });

        mNumberPicker.setOnValueChangedListener(this::onYearChanged);
        mNumberPickerTwo.setOnValueChangedListener(this::onMonthChanged);
        mNumberPickerThree.setOnValueChangedListener(ThirdTimeSelectDialog::onDayChanged);
    }

    /**
     * A new year can change February's length, so the month resets to its first entry and the days
     * are rebuilt through onMonthChanged.
     */
    private void onYearChanged(NumberPicker numberPicker, int oldVal, int newVal) {
        mNumberPickerTwo.setValue(0);
        onMonthChanged(mNumberPickerTwo, 0, 0);
    }

    /**
     * Rebuilds the day labels from 1 to the month's last day for the current year and month
     * wheels, and resets the day wheel to index 0, since the old index may not exist in a shorter
     * month, e.g. index 30 after moving to a 30-day month.
     */
    private void onMonthChanged(NumberPicker numberPicker, int oldVal, int newVal) {
        dayOptions.clear();
        int maxDay = DateUtils.maxDayOfMonth(Integer.parseInt(yearOptions.get(mNumberPicker.getValue())),
                Integer.parseInt(monthOptions.get(mNumberPickerTwo.getValue())));
        for (int i = 1; i <= maxDay; i++) {
            dayOptions.add(String.valueOf(i));
        }
        mNumberPickerThree.setDisplayedList(dayOptions, 0);
    }

    /**
     * Nothing to update; the day is read from its wheel only on confirm.
     */
    private static void onDayChanged(NumberPicker numberPicker, int oldVal, int newVal) {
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
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Rebuilds all three wheels on each resume so the preset follows the current date.
     */
    @Override
    public void onResume() {
        super.onResume();
        yearOptions.clear();
        DateTime dateTime = new DateTime();
        String currentYear = DateUtils.yearOfMonthsAhead(0);
        // Lists 21 years, from ten before to ten after the current one, so the current year lands
        // at index 10.
        for (int i = -10; i <= 10; i++) {
            yearOptions.add(String.valueOf(dateTime.plusYears(i).year().get()));
        }
        int selectedYearPosition = 0;
        for (int i = 0; i < yearOptions.size(); i++) {
            if (yearOptions.get(i).equals(currentYear)) {
                selectedYearPosition = i;
            }
        }
        mNumberPicker.setDisplayedList(yearOptions, selectedYearPosition);
        monthOptions = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12");
        String currentMonth = DateUtils.monthOfYearAhead(0);
        int selectedMonthPosition = 0;
        for (int i = 0; i < monthOptions.size(); i++) {
            if (monthOptions.get(i).equals(currentMonth)) {
                selectedMonthPosition = i;
            }
        }
        String todayDayOfMonth = DateUtils.dayOfMonthAhead(0);
        String nextDayOfMonth = DateUtils.dayOfMonthAhead(1);
        try {
            // tomorrow falls into the next month
            if (Integer.parseInt(nextDayOfMonth) < Integer.parseInt(todayDayOfMonth)) {
                selectedMonthPosition = selectedMonthPosition + 1;
                // Moving past December wraps to January and moves the year wheel to the following
                // year's index.
                if (selectedMonthPosition == monthOptions.size()) {
                    selectedMonthPosition = 0;
                    mNumberPicker.setValue(selectedYearPosition + 1);
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged, and the month stays on the current one.
            com.orhanobut.logger.Logger.e(e.getMessage());
        }
        mNumberPickerTwo.setDisplayedList(monthOptions, selectedMonthPosition);

        // Built after the year and month wheels are set, because it reads their current values;
        // e.g. on the 31st tomorrow is 1, so the list is for the next month.
        dayOptions.clear();
        int maxDay = DateUtils.maxDayOfMonth(Integer.parseInt(yearOptions.get(mNumberPicker.getValue())),
                Integer.parseInt(monthOptions.get(mNumberPickerTwo.getValue())));
        for (int i = 1; i <= maxDay; i++) {
            dayOptions.add(String.valueOf(i));
        }
        // Selects tomorrow's day number, e.g. index 0 when tomorrow is the 1st.
        int dayPosition = 1;
        for (int i = 0; i < dayOptions.size(); i++) {
            if (dayOptions.get(i).equals(nextDayOfMonth)) {
                dayPosition = i;
            }
        }
        mNumberPickerThree.setDisplayedList(dayOptions, dayPosition);
    }

    public void setEventClass(Class<?> eventClass) {
        this.eventClass = eventClass;
    }

    @Override
    public int getStyleRes() {
        return R.style.fragment_dialogstyle;
    }
}
