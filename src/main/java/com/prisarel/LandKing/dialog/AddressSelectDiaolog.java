/*
 * Shows a bottom dialog where the user picks a province and then one of its cities on two wheel
 * pickers, and posts the choice as an AddressEvent. Each onResume fetches the region list on an io
 * thread, saves every city to the local database tagged with its province name, and builds the
 * name lists and code maps, then fills the pickers on the main thread with the first province and
 * its cities. Turning the province wheel rebuilds the city wheel, and turning the city wheel
 * updates selectedCity. Confirm posts the selected names with their codes, reset posts empty
 * strings, and both close the dialog. The class given to setEventClass is attached to every posted
 * event and is null if that method was never called.
 */
package com.prisarel.LandKing.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseDialogFragment;
import com.prisarel.LandKing.entity.ProvinceEntity;
import com.prisarel.LandKing.event.AddressEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.view.TextConfigNumberPicker;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.CityEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressSelectDiaolog extends BaseDialogFragment {

    @BindView(R.id.tv_reset)
    Button mTvReset;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_confirm)
    Button mTvConfirm;
    @BindView(R.id.number_picker_one)
    TextConfigNumberPicker mNumberPickerOne;
    @BindView(R.id.number_picker_two)
    TextConfigNumberPicker mNumberPickerTwo;
    @BindView(R.id.layout_data)
    LinearLayout mLayoutData;
    @BindView(R.id.layout_progress)
    LinearLayout mLayoutProgress;

    /**
     * Provinces from the last load, each holding its cities; onProvinceSelected searches it by
     * name.
     */
    private List<ProvinceEntity> provinces;
    /**
     * Names in the order shown on the province wheel, so a wheel value is an index into this list.
     */
    private List<String> provinceNames;
    /**
     * The province and city last chosen on the wheels; confirm posts these two names.
     */
    private String selectedProvince;
    private String selectedCity;
    /**
     * Names shown on the city wheel for the current province, indexed by the wheel value.
     */
    private List<String> cityNames;
    /**
     * Province name to id as a string; the containsKey check keeps the first id when names repeat.
     */
    private HashMap<String, String> provinceCodes = new HashMap<>();
    /**
     * Keyed by province name joined to city name (e.g. "A" + "B" gives "AB"), so cities with the
     * same name in different provinces keep separate ids.
     */
    private HashMap<String, String> cityCodes = new HashMap<>();
    private Class<?> eventClass;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_address_select;
    }

    @Override
    protected void initView() {
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // scrolling never brings up the keyboard.
        mNumberPickerOne.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumberPickerTwo.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Without wrapping, each wheel stops at its first and last entry instead of cycling.
        mNumberPickerOne.setWrapSelectorWheel(false);
        mNumberPickerTwo.setWrapSelectorWheel(false);

        // Reset posts an event with empty names and codes, so listeners receive a cleared choice;
        // clicks are throttled and stop when the view is destroyed.
        RxView.clicks(mTvReset)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        AddressEvent event = AddressEvent.builder()
                                .type("LOCATION1")
                                .province("")
                                .city("")
                                .aClass(eventClass)
                                .provinceCode("")
                                .cityCode("").build();
                        if (event != null) {
                            EventBus.getInstance().post(event);
                        }
                        dismiss();
                    }
                });
        // The province code is looked up by name and the city code by the province+city key built
        // in onProvinceSelected and onResume.
        RxView.clicks(mTvConfirm)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        AddressEvent event = AddressEvent.builder()
                                .type("LOCATION1")
                                .aClass(eventClass)
                                .province(selectedProvince)
                                .city(selectedCity)
                                .provinceCode(provinceCodes.get(selectedProvince))
                                .cityCode(cityCodes.get(selectedProvince+selectedCity))
                                .build();
                        if (event != null) {
                            EventBus.getInstance().post(event);
                        }
                        dismiss();
                    }
                });
        // newVal is the index of the entry now under the selector.
        mNumberPickerTwo.setOnValueChangedListener((picker, oldVal, newVal) -> {
            onCitySelected(picker, oldVal, newVal);
        });//设置滑动监听
        mNumberPickerOne.setOnValueChangedListener((picker, oldVal, newVal) -> {
            onProvinceSelected(picker, oldVal, newVal);
        });
    }

    /**
     * Takes the city at the wheel index; an index beyond the current list is ignored and the
     * previous city stays selected.
     */
    private void onCitySelected(NumberPicker picker, int oldVal, int newVal) {
        if (cityNames != null && newVal < cityNames.size()) {
            selectedCity = cityNames.get(newVal);
        }
    }

    /**
     * Finds the province whose name matches the wheel entry, records any new city ids, and
     * replaces the city wheel's list; the selected city becomes the first one, or null when the
     * province has no cities.
     */
    private void onProvinceSelected(NumberPicker picker, int oldVal, int newVal) {
        if (null != provinceNames && newVal < provinceNames.size()) {
            for (ProvinceEntity entity : provinces) {
                if (entity.getName().equals(provinceNames.get(newVal))) {
                    selectedProvince = entity.getName();
                    List<String> cityData = new ArrayList<>();
                    for (CityEntity cityEntity : entity.getChildrens()) {
                        if (!cityCodes.containsKey(entity.getName() + cityEntity.getName())) {
                            cityCodes.put(entity.getName() + cityEntity.getName(), String.valueOf(cityEntity.getId()));
                        }
                        cityData.add(cityEntity.getName());
                    }
                    cityNames = cityData;
                    selectedCity = cityNames.isEmpty() ? null : cityNames.get(0);
                    mNumberPickerTwo.setDisplayedValues(cityNames);

                }
            }
        }
    }

    @Override
    protected void configureDialog(Dialog dialog) {
        super.configureDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.DefaultCityPickerAnimation);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data layout stays hidden behind the progress layout until the load finishes or
        // fails.
        mLayoutData.setVisibility(View.INVISIBLE);
        mLayoutProgress.setVisibility(View.VISIBLE);
        ApiClient.getInstance().getService().listRegions()
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(provinceEntities -> {
                    List<CityEntity> cityEntities = new ArrayList<>();
                    for (ProvinceEntity entity : provinceEntities) {
                        for (CityEntity cityEntity : entity.getChildrens()) {
                            cityEntity.setpName(entity.getName());
                        }
                        cityEntities.addAll(entity.getChildrens());
                    }
                    DbService.shareInstance().insertCityEntity(cityEntities);
                    return provinceEntities;
                })
                .map(provinceEntities -> {
                    provinces = provinceEntities;
                    List<String> names = new ArrayList<>();
                    for (ProvinceEntity entity : provinces) {
                        if (!provinceCodes.containsKey(entity.getName())) {
                            provinceCodes.put(entity.getName(), String.valueOf(entity.getId()));
                        }
                        names.add(entity.getName());
                    }
                    return names;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(provinceNames -> {
                    this.provinceNames = provinceNames;
                    if (null != this.provinceNames && !this.provinceNames.isEmpty()) {
                        selectedProvince = this.provinceNames.get(0);
                        mNumberPickerOne.setDisplayedValues(this.provinceNames);
                        for (ProvinceEntity entity : provinces) {
                            if (entity.getName().equals(this.provinceNames.get(0))) {
                                List<String> cityData = new ArrayList<>();
                                for (CityEntity cityEntity : entity.getChildrens()) {
                                    if (!cityCodes.containsKey(entity.getName() + cityEntity.getName())) {
                                        cityCodes.put(entity.getName() + cityEntity.getName(), String.valueOf(cityEntity.getId()));
                                    }
                                    cityData.add(cityEntity.getName());
                                }
                                selectedCity = cityData.get(0);
                                this.cityNames = cityData;
                                mNumberPickerTwo.setDisplayedValues(this.cityNames);
                            }
                        }
                        // The views are checked for null because unbinding clears these fields.
                        if (mLayoutProgress != null) {
                            mLayoutProgress.setVisibility(View.GONE);
                        }
                        if (mLayoutData != null) {
                            mLayoutData.setVisibility(View.VISIBLE);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (mLayoutProgress != null) {
                            mLayoutProgress.setVisibility(View.GONE);
                        }
                        if (mLayoutData != null) {
                            mLayoutData.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Sets the class carried by every event this dialog posts.
     */
    public void setEventClass(Class<?> eventClass) {
        this.eventClass = eventClass;
    }

    @Override
    public int getStyleRes() {
        return R.style.fragment_dialogstyle;
    }
}
