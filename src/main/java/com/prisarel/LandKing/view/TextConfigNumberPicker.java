/*
 * NumberPicker that takes its displayed values from a list and restyles itself. Each constructor
 * recolors the selection divider and, from API 19, sets its height, both by writing private
 * NumberPicker fields through reflection. Any EditText added as a child gets a fixed text color
 * and size. setDisplayedList orders its range and label updates so they never disagree in size.
 */
package com.prisarel.LandKing.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.orhanobut.logger.Logger;
import com.prisarel.LandKing.R;

import java.lang.reflect.Field;
import java.util.List;

public class TextConfigNumberPicker extends NumberPicker {
    public TextConfigNumberPicker(Context context) {
        super(context);
        initDividerStyle();
    }

    /**
     * Called after each super constructor, so the base class has finished its own setup first.
     */
    private void initDividerStyle() {
        setNumberPickerDividerColor(this);
        if (Build.VERSION.SDK_INT >= 19) {
            setDividerHeight(this, 1);
        }
    }

    public TextConfigNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDividerStyle();
    }

    public TextConfigNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDividerStyle();
    }

    @Override
    public void setDisplayedValues(String[] displayedValues) {
        super.setDisplayedValues(displayedValues);
    }

    /**
     * Shows the list with the first entry selected.
     */
    public void setDisplayedValues(List<String> displayedList) {
        setDisplayedList(displayedList, 0);
    }

    /**
     * @param displayedList 要显示的值
     * @param index         选中的下标
     */
    public void setDisplayedList(List<String> displayedList, int index) {
        try {
            // Order matters because NumberPicker indexes the label array by value minus min. When
            // the list is longer than the current max, the longer array goes in first: max 4 and 8
            // entries gives an array of 8, then max 7. Otherwise the range shrinks first: 3
            // entries gives max 2, then an array of 3. Failures such as an empty list are logged
            // rather than thrown.
            if (displayedList.size() > getMaxValue()) {
                //显示长列表
                setDisplayedValues(displayedList.toArray(new String[displayedList.size()]));
                setMinValue(0);
                setMaxValue(displayedList.size() - 1);
            } else {
                setMinValue(0);
                setMaxValue(displayedList.size() - 1);
                setDisplayedValues(displayedList.toArray(new String[displayedList.size()]));
            }
            // setValue runs last, once range and labels match the new list.
            setValue(index);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    //给numberpicker添加view的时候，顺便改变数字的颜色
    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    /**
     * Each addView overload routes here after adding, so the input field is caught whichever
     * overload the base class uses; other child types are left alone, and size 16 is in scaled
     * pixels.
     */
    private void updateView(View view) {
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setTextColor(getResources().getColor(R.color.text_color20));
            editText.setTextSize(16);
        }
    }

    /**
     * 设置分割线的颜色值
     */
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        // Looks up the private divider field by name and replaces its drawable with a solid
        // text_color5 ColorDrawable; if no field has that name, the loop ends without change.
        Field[] fields = NumberPicker.class.getDeclaredFields();
        for (Field pf : fields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable((getResources().getColor(R.color.text_color5)));
                    pf.set(numberPicker, colorDrawable);
                } catch (IllegalAccessException e) {
                    Logger.e(e.getMessage());
                }
                break;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setDividerHeight(NumberPicker picker, int height) {
        try {
            // Writes 1 into the private divider height field; if the field is missing or not
            // writable, the error is logged and the default height stays.
            Field f = NumberPicker.class.getDeclaredField("mSelectionDividerHeight");
            f.setAccessible(true);
            f.set(picker, height);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Logger.e(e.getMessage());
        }
    }
}
