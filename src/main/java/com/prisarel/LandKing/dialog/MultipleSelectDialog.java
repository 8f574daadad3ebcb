/*
 * Shows a bottom dialog with two linked NumberPicker columns for one of four range choices picked
 * by selectType: "ALAYISSE" wage ranges, "YEAR" ages, "WORKINGYEAR" years of work, or "LOCATION"
 * province and city. onResume loads the first column's labels and fills a default second column;
 * these come from DbService, from lists built in place, or from the regions API. Moving the first
 * picker rebuilds the second column from the chosen value, and moving the second only records its
 * label. Confirming turns the two selected labels into codes, posts an AddressEvent on the
 * EventBus and dismisses. setSelectType must be called before the dialog resumes, because onResume
 * reads it to pick the loader and the title.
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
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseDialogFragment;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.entity.ProvinceEntity;
import com.prisarel.LandKing.event.AddressEvent;
import com.prisarel.LandKing.view.TextConfigNumberPicker;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.CityEntity;
import com.prisarel.glidemodel.db.entities.WageEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MultipleSelectDialog extends BaseDialogFragment {
  @BindView(R.id.img_error) ImageView mImgError;
  @BindView(R.id.img_true) ImageView mImgTrue;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.number_picker_one) TextConfigNumberPicker mNumberPicker;
  @BindView(R.id.number_picker_two) TextConfigNumberPicker mNumberPickerTwo;

  /**
   * Decides the list contents, the second-column rules and the event codes. onResume replaces null
   * or empty with "ALAYISSE", so the switches below get a value once the dialog has resumed.
   */
  private String selectType;
  /**
   * Label currently chosen in the first column for every type, not only provinces; it becomes the
   * event's province field.
   */
  private String selectedProvince;
  /**
   * Labels shown in the first picker. This is null until the load started in onResume delivers,
   * and both change listeners ignore moves until then.
   */
  private List<String> displayValues;

  /**
   * Label chosen in the second column, which becomes the event's city field. The confirm handler
   * falls back to selectedProvince when it is null or empty.
   */
  private String selectedCity;
  /**
   * Labels currently in the second picker. For "YEAR", "WORKINGYEAR" and wages above 50 this is a
   * subList view over displayValues, so displayValues must not be changed structurally while it is
   * in use.
   */
  private List<String> cityValues;
  /**
   * Maps a province name to its id string, filled while the region list loads; the first id seen
   * for a name is kept.
   */
  private HashMap<String, String> provinceCodes = new HashMap<>();
  /**
   * City ids keyed by province name followed by city name, so equal city names in different
   * provinces stay apart. Entries are filled as each province is shown, and the first id wins.
   */
  private HashMap<String, String> cityCodes = new HashMap<>();

  /**
   * Region tree from the last "LOCATION" load; onFirstPickerChanged searches it by name to rebuild
   * the city column.
   */
  private List<ProvinceEntity> provinces;

  public void setSelectType(String selectType) {
    this.selectType = selectType;
  }

  @Override protected void initView() {
    // Blocking descendant focus keeps the pickers' inner text fields from taking focus and opening
    // the keyboard.
    mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    mNumberPickerTwo.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    mNumberPicker.setWrapSelectorWheel(false);
    mNumberPickerTwo.setWrapSelectorWheel(false);
    // The close icon dismisses without posting anything; bindUntilEvent ends this subscription
    // when the view is destroyed.
    com.jakewharton.rxbinding2.view.RxView.clicks(mImgError)
        .compose(this.<Object>bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
        .compose(ThrottleTransformer.<Object>create())
        .subscribe(new SimpleObserver<Object>() {
          @Override public void onNext(Object o) {
            dismiss();
          }
        });
    com.jakewharton.rxbinding2.view.RxView.clicks(mImgTrue)
        .compose(this.<Object>bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
        .compose(ThrottleTransformer.<Object>create())
        .subscribe(o -> {
          // When the second column never produced a value, the first column's label stands for
          // both ends of the range. RxJava passes exceptions thrown by submitEvent to the
          // ErrorConsumer.
          if (TextUtils.isEmpty(selectedCity)) {
            selectedCity = selectedProvince;
          }
          submitEvent(o);
        }, new ErrorConsumer());
    // displayValues is still null while this setup runs, so picker moves before the async load
    // finishes are ignored by both handlers.
    mNumberPickerTwo.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
      @Override public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        onSecondPickerChanged(picker, oldVal, newVal);
      }
    });
    mNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
      @Override public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        onFirstPickerChanged(picker, oldVal, newVal);
      }
    });
  }

  /**
   * Builds the event from the two selected labels with type-specific codes, then dismisses whether
   * or not an event was built. The builder starts with the raw labels, and only some branches
   * replace them; for example the "YEAR" branch adds "岁".
   */
  private void submitEvent(Object o) throws Exception {
    AddressEvent.AddressEventBuilder builder = AddressEvent.builder()
        .type(this.selectType)
        .province(this.selectedProvince)
        .city(this.selectedCity);
    AddressEvent build = null;
    // A switch on a null String throws NullPointerException; onResume assigns "ALAYISSE" when
    // selectType is empty.
    switch (this.selectType) {
      case "ALAYISSE":
        // The "面议" entry maps to code "0" for both ends and uses its own label for both.
        if ("面议".equals(selectedProvince)) {
          build =
              builder.provinceCode("0").cityCode("0").province(selectedProvince).city(selectedProvince)
                  .build();
        } else {
          // Codes are the labels with every "K" removed: "5K" and "10K" give "5" and "10".
          build = builder.provinceCode(this.selectedProvince.replace("K", ""))
              .cityCode(this.selectedCity.replace("K", ""))
              .build();
        }
        break;
      case "YEAR":
        if ("不限".equals(selectedProvince)) {
          build =
              builder.provinceCode("0").cityCode("0").province(selectedProvince).city(selectedProvince)
                  .build();
        } else {
          // Numeric age labels serve as codes unchanged, while the shown labels get "岁": "30" and
          // "31" become codes "30"/"31" and labels "30岁"/"31岁".
          build = builder.provinceCode(this.selectedProvince)
              .cityCode(this.selectedCity)
              .province(String.format("%s岁", this.selectedProvince))
              .city(String.format("%s岁", this.selectedCity))
              .build();
        }
        break;
      case "WORKINGYEAR":
        // Four fixed entries get fixed code pairs, each using the first label for both ends: "不限"
        // 0/0, "应届生" -1/-1, "1年以内" 0/1 and "10年以上" 10/0.
        if ("不限".equals(selectedProvince)) {
          build =
              builder.provinceCode("0").cityCode("0").province(selectedProvince).city(selectedProvince)
                  .build();
        } else if ("应届生".equals(selectedProvince)) {
          build =
              builder.provinceCode("-1").cityCode("-1").province(selectedProvince).city(selectedProvince)
                  .build();
        } else if ("1年以内".equals(selectedProvince)) {
          build =
              builder.provinceCode("0").cityCode("1").province(selectedProvince).city(selectedProvince)
                  .build();
        } else if ("10年以上".equals(selectedProvince)) {
          build =
              builder.provinceCode("10").cityCode("0").province(selectedProvince).city(selectedProvince)
                  .build();
        } else {
          // The remaining entries have "年" removed: "3年" and "4年" give "3" and "4".
          build = builder.provinceCode(this.selectedProvince.replace("年", ""))
              .cityCode(this.selectedCity.replace("年", ""))
              .build();
        }
        break;
      case "LOCATION":
        String provinceCode = provinceCodes.get(selectedProvince);
        // The city lookup uses the same province+city key as cityCodes. HashMap.get returns null
        // for a name that was never recorded, and that null goes into the event.
        String cityCode = cityCodes.get(selectedProvince + selectedCity);
        build = builder.provinceCode(provinceCode).cityCode(cityCode).build();
        break;
      // An unknown type builds nothing, so no event is posted but the dialog still closes.
      default:
        break;
    }

    if (build != null) {
      EventBus.getInstance().post(build);
    }
    dismiss();
  }

  /**
   * Records the second column's label. A list not yet loaded, or an index past the current list,
   * is ignored and the previous selection is kept.
   */
  private void onSecondPickerChanged(NumberPicker picker, int oldVal, int newVal) {
    if (cityValues == null) {
      return;
    }
    if (newVal >= this.cityValues.size()) {
      return;
    }
    selectedCity = this.cityValues.get(newVal);
  }

  /**
   * Stores the first column's label and rebuilds the second column so every offered end lies at or
   * above the chosen start, then selects the first entry. The rules differ per type.
   */
  private void onFirstPickerChanged(NumberPicker picker, int oldVal, int newVal) {
    if (displayValues == null) {
      return;
    }
    if (newVal >= displayValues.size()) {
      return;
    }
    int end;
    switch (selectType) {
      case "ALAYISSE":
        selectedProvince = displayValues.get(newVal);
        if ("面议".equals(selectedProvince)) {
          cityValues = Arrays.asList("面议");
        } else {
          String replace = this.selectedProvince.replace("K", "");
          // A label that is empty after removing "K" is parsed as 1; any other non-numeric label
          // makes parseInt throw NumberFormatException.
          int intValue = Integer.parseInt(!TextUtils.isEmpty(replace) ? replace : "1");
          // Up to 50 the ends are generated rather than taken from displayValues: "5K" gives "6K"
          // through "10K", and a start of 0 or 1 gives only "2K".
          if (intValue <= 50) {
            List<String> results = new ArrayList<String>();
            if (intValue == 0 || intValue == 1) {
              results.add(String.format("%dK", 2));
            } else {
              for (int i = intValue + 1; i <= intValue * 2; i++) {
                results.add(String.format("%dK", i));
              }
            }
            cityValues = results;
          } else {
            // Above 50 the ends come from displayValues, running from the entry after the
            // selection up to the label for double the value, found by scanning. For example,
            // "60K" ends at the index of "120K". If that label is absent, end keeps intValue*2+1.
            end = intValue * 2 + 1;
            for (int i = 0; i < displayValues.size(); i++) {
              if (String.format("%dK", intValue * 2).equals(displayValues.get(i))) {
                end = i;
              }
            }

            // When end lies past the list, the whole tail after the selection is used. If the
            // selection is itself last, only the last entry is used, so the column is not left
            // empty.
            if (end >= displayValues.size()) {
              if ((newVal + 1) >= displayValues.size()) {
                cityValues = displayValues.subList(displayValues.size() - 1, displayValues.size());
              } else {
                cityValues = displayValues.subList((newVal + 1), displayValues.size());
              }
            } else {
              cityValues = displayValues.subList(newVal + 1, end + 1);
            }
          }
        }
        // An empty list leaves the second picker and selectedCity unchanged.
        if (cityValues == null || cityValues.size() == 0) return;
        selectedCity = this.cityValues.get(0);
        mNumberPickerTwo.setDisplayedValues(cityValues);
        break;
      case "YEAR":
        selectedProvince = displayValues.get(newVal);
        if ("不限".equals(selectedProvince)) {
          cityValues = Arrays.asList("不限");
        } else {
          // Ages offer every later entry. "30" sits at index 13 of the 34 labels, so it gives "31"
          // to "50"; choosing the last label, "50", gives just "50".
          end = newVal + 1;
          if (end >= displayValues.size()) {
            cityValues = displayValues.subList(displayValues.size() - 1, displayValues.size());
          } else {
            cityValues = displayValues.subList(end, displayValues.size());
          }
          if (cityValues == null || cityValues.size() == 0) {
            return;
          }
        }
        selectedCity = this.cityValues.get(0);
        mNumberPickerTwo.setDisplayedValues(cityValues);
        break;
      case "WORKINGYEAR":
        selectedProvince = displayValues.get(newVal);
        if ("不限".equals(displayValues.get(newVal))) {
          cityValues = Arrays.asList("不限");
        } else if ("应届生".equals(displayValues.get(newVal))) {
          cityValues = Arrays.asList("应届生");
        } else if ("1年以内".equals(displayValues.get(newVal))) {
          cityValues = Arrays.asList("1年以内");
        } else if ("10年以上".equals(displayValues.get(newVal))) {
          cityValues = Arrays.asList("10年以上");
        } else {
          // Plain year counts offer the later counts but never the final "10年以上". Of the 14
          // labels, "1年" is at index 3, so "3年" at index 5 gives subList(6, 13), which is "4年" to
          // "10年". Both "9年" and "10年" give only "10年".
          end = newVal + 1;
          if (end >= displayValues.size() - 1) {
            cityValues = displayValues.subList(displayValues.size() - 2, displayValues.size() - 1);
          } else {
            cityValues = displayValues.subList(end, displayValues.size() - 1);
          }
        }
        if (cityValues == null || cityValues.size() == 0) {
          return;
        }
        selectedCity = this.cityValues.get(0);
        mNumberPickerTwo.setDisplayedValues(cityValues);
        break;
      case "LOCATION":
        // Finds the province whose name matches the chosen label and rebuilds the city column from
        // its children, recording any new city codes on the way. The local cityValues shadows the
        // field and is stored into it once complete; selectedCity becomes null when the province
        // has no cities.
        for (ProvinceEntity provinceEntity : provinces) {
          String name = provinceEntity.getName();
          if (name.equals(displayValues.get(newVal))) {
            selectedProvince = provinceEntity.getName();
            List<String> cityValues = new ArrayList<>();
            for (CityEntity cityEntity : provinceEntity.getChildrens()) {
              if (!cityCodes.containsKey(provinceEntity.getName() + cityEntity.getName())) {
                cityCodes.put(provinceEntity.getName() + cityEntity.getName(),
                    String.valueOf(cityEntity.getId()));
              }
              cityValues.add(cityEntity.getName());
            }
            this.cityValues = cityValues;
            selectedCity = this.cityValues.isEmpty() ? null : this.cityValues.get(0);
            // 更新 mNumberPickerTwo
            mNumberPickerTwo.setDisplayedValues(cityValues);
          }
        }
        break;
    }
  }

  /**
   * Loads the first column each time the fragment resumes, so coming back to it resets both
   * columns to their defaults. Each load stops when the view is destroyed, and its results are
   * applied on the main thread.
   */
  @Override public void onResume() {
    super.onResume();
    if (TextUtils.isEmpty(selectType)) {
      selectType = "ALAYISSE";
    }
    // Wage labels come from the local database, and the second column starts with only "面议".
    if ("ALAYISSE".equals(selectType)) {
      DbService.shareInstance()
          .getWageData()
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .compose(
              MultipleSelectDialog.this.<List<WageEntity>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
          .map(wageEntities -> {
            List<String> values = new ArrayList<>();
            for (WageEntity wageEntity : wageEntities) {
              values.add(wageEntity.getWage());
            }
            return values;
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(values -> {
            displayValues = values;
            // Takes at least one wage row for granted; on an empty list get(0) throws, and RxJava
            // routes that to the ErrorConsumer.
            selectedProvince = displayValues.get(0);
            selectedCity = "面议";
            //向视图分配info
            mNumberPicker.setDisplayedValues(displayValues);
            cityValues = Arrays.asList("面议");
            mNumberPickerTwo.setDisplayedValues(cityValues);
          }, new ErrorConsumer());
      mTvTitle.setText("薪资要求（月薪，单位：千元）");
    } else if ("YEAR".equals(selectType)) {
      // Ages are built on the io thread: "不限" then "18" to "50", 34 labels in all.
      Observable.just("")
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .compose(
              MultipleSelectDialog.this.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
          .map(s -> {
            List<String> values = new ArrayList<>();
            values.add("不限");
            for (int i = 18; i <= 50; i++) {
              values.add(String.format("%d", i));
            }
            return values;
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(values -> {
            displayValues = values;
            selectedProvince = displayValues.get(0);
            selectedCity = displayValues.get(1);
            //向视图分配info
            mNumberPicker.setDisplayedValues(displayValues);
            cityValues = Arrays.asList("不限");
            mNumberPickerTwo.setDisplayedValues(cityValues);
          }, new ErrorConsumer());
      mTvTitle.setText("年龄要求");
    } else if ("WORKINGYEAR".equals(selectType)) {
      Observable.just("")
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .compose(
              MultipleSelectDialog.this.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
          .map(s -> {
            // Builds 14 labels: "不限", "应届生", "1年以内", then "1年" to "10年", then "10年以上". The
            // second-column rules in onFirstPickerChanged depend on this order.
            List<String> values = new ArrayList<>();
            values.add("不限");
            values.add("应届生");
            values.add("1年以内");
            for (int i = 1; i <= 10; i++) {
              values.add(String.format("%d年", i));
            }
            values.add("10年以上");
            return values;
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(values -> {
            displayValues = values;
            selectedProvince = displayValues.get(0);
            selectedCity = displayValues.get(0);
            //向视图分配info
            mNumberPicker.setDisplayedValues(displayValues);
            cityValues = Arrays.asList("不限");
            mNumberPickerTwo.setDisplayedValues(cityValues);
          }, new ErrorConsumer());
      mTvTitle.setText("工作年限");
    } else if ("LOCATION".equals(selectType)) {
      // Regions come from the API; after ListTransformer the following steps receive a
      // List<ProvinceEntity>.
      ApiClient.getInstance()
          .getService()
          .listRegions()
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .compose(ListTransformer.<ProvinceEntity>create())
          .compose(
              MultipleSelectDialog.this.<List<ProvinceEntity>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
          .map(provinceEntities -> {
            // Tags every city with its province name and writes the flattened list through
            // DbService, still off the main thread.
            List<CityEntity> cityEntities = new ArrayList<>();
            for (ProvinceEntity provinceEntity : provinceEntities) {
              List<CityEntity> childrens = provinceEntity.getChildrens();
              for (CityEntity children : childrens) {
                children.setpName(provinceEntity.getName());
              }
              cityEntities.addAll(childrens);
            }
            DbService.shareInstance().insertCityEntity(cityEntities);
            return provinceEntities;
          })
          .map(provinceEntities -> {
            // This map also runs on the io thread, before observeOn, so the provinces field and
            // provinceCodes are written before the main-thread subscriber reads them. The local
            // list named provinces shadows the field, hence the qualified
            // MultipleSelectDialog.this.provinces.
            provinces = provinceEntities;
            List<String> provinces = new ArrayList<>();
            for (ProvinceEntity provinceEntity : MultipleSelectDialog.this.provinces) {
              if (!provinceCodes.containsKey(provinceEntity.getName())) {
                provinceCodes.put(provinceEntity.getName(),
                    String.valueOf(provinceEntity.getId()));
              }
              provinces.add(provinceEntity.getName());
            }
            return provinces;
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(provinces -> {
            displayValues = provinces;
            // An empty or null region list leaves both pickers as they were.
            if (displayValues != null && !displayValues.isEmpty()) {
              selectedProvince = displayValues.get(0);
              mNumberPicker.setDisplayedValues(displayValues);
              // Matches the first province by name to fill its cities; citys.get(0) takes for
              // granted that this province has at least one city.
              for (ProvinceEntity provinceEntity : MultipleSelectDialog.this.provinces) {
                if (provinceEntity.getName().equals(displayValues.get(0))) {
                  List<String> citys = new ArrayList<>();
                  for (CityEntity cityEntity : provinceEntity.getChildrens()) {
                    if (!cityCodes.containsKey(provinceEntity.getName() + cityEntity.getName())) {
                      cityCodes.put(provinceEntity.getName() + cityEntity.getName(),
                          String.valueOf(cityEntity.getId()));
                    }
                    citys.add(cityEntity.getName());
                  }
                  selectedCity = citys.get(0);
                  cityValues = citys;
                  // 默认更新 mNumberPickerTwo
                  mNumberPickerTwo.setDisplayedValues(cityValues);
                }
              }
            }
          }, new ErrorConsumer());
      mTvTitle.setText("工作地点");
    }
  }

  @Override protected void configureDialog(Dialog dialog) {
    super.configureDialog(dialog);

    Window window = dialog.getWindow();
    if (window != null) {
      window.getDecorView().setPadding(0, 0, 0, 0);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width and only
      // the height its content needs.
      window.setLayout(-1, -2);
      window.setWindowAnimations(R.style.DefaultCityPickerAnimation);
    }
    WindowManager.LayoutParams wlp = window.getAttributes();

    // Bottom gravity together with full width shows the dialog as a sheet along the bottom edge.
    wlp.gravity = Gravity.BOTTOM;
    window.setAttributes(wlp);
  }

  @Override protected int getLayoutId() {
    return R.layout.dialog_multiple_select;
  }

  @Override public int getStyleRes() {
    return R.style.fragment_dialogstyle;
  }
}
