/*
 * Screen for creating a job post, or for editing one when a position arrives in the launching
 * intent. getLayout reads that position, initView sets up the toolbar and the row text sizes, and
 * initData wires the listeners through bindEvents before fillForm copies the position into the
 * form. Picker rows open selection dialogs, and selections come back as AddressEvents on the event
 * bus; onAddressSelected stores them in per-row fields and shows their labels. Each text change
 * re-runs refreshSendButton, which controls the send button, swipe-back and the exit prompt.
 * Sending either validates the form and calls addHrPost, or calls editHrPost in edit mode.
 */
package com.prisarel.LandKing.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.dialog.MultipleSelectDialog;
import com.prisarel.LandKing.dialog.SingleSelectDialog;
import com.prisarel.LandKing.entity.MyPositionEntity;
import com.prisarel.LandKing.event.AddressEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.TextInputLimiter;
import com.prisarel.LandKing.rx.TextViewRx;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.LandKing.view.LayoutMineItem;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Job posting form. The seven rows are title, location, salary, experience, education, level and
 * detail text, and only the label text shown in the views decides whether a row counts as filled.
 */
@SuppressLint({"DefaultLocale", "CheckResult", "SetTextI18n"})
public class PostJobActivity extends BaseActivity {

 @BindView(R.id.toolbar)
 Toolbar mToolbar;
 @BindView(R.id.tv_num)
 TextView mTvNum;
 @BindView(R.id.btn_send)
 Button mBtnSend;
 @BindView(R.id.layout_type)
 LayoutMineItem mLayoutType;
 @BindView(R.id.layout_location)
 LayoutMineItem mLayoutLocation;
 @BindView(R.id.layout_alaiyse)
 LayoutMineItem mLayoutAlaiyse;
 @BindView(R.id.layout_experience)
 LayoutMineItem mLayoutExperience;
 @BindView(R.id.layout_education)
 LayoutMineItem mLayoutEducation;
 @BindView(R.id.layout_level)
 LayoutMineItem mLayoutLevel;
 @BindView(R.id.layout_other)
 LayoutMineItem mLayoutOther;
 @BindView(R.id.et_input)
 EditText mEtInput;
 @BindView(R.id.tv_total_num)
 TextView mTvTotalNum;
 @BindView(R.id.tv_notify)
 TextView mTvNotify;
 @BindView(R.id.tv_rule)
 TextView mTvRule;

 // Set by refreshSendButton when at least one of the seven rows has text. While it is true,
 // swipe-back is disabled and onBackPressed asks for confirmation before leaving.
 private boolean hasInput = false;
 // These seven flags are recomputed from the views on every refreshSendButton call, so the values
 // passed to the setters below are overwritten straight away.
 private boolean titleFilled;
 private boolean locationFilled;
 private boolean salaryFilled;
 private boolean experienceFilled;
 private boolean educationFilled;
 private boolean levelFilled;
 private boolean contentFilled;
 // Selections received from the pickers, one per picker row. Each stays null until
 // onAddressSelected stores an event for its row. In edit mode a null value means "keep the
 // position's stored value" in updatePost.
 private AddressEvent location;
 private AddressEvent salary;
 private AddressEvent experience;
 private AddressEvent education;
 private AddressEvent level;
 // The confirm dialog and both picker dialogs are created lazily on first use and then reused.
 private MaterialDialog confirmDialog;
 private SingleSelectDialog singleSelectDialog;
 private MultipleSelectDialog multipleSelectDialog;
 private TextView menuTextView;
 // Non-null only when the screen was opened with an existing position, which switches the screen
 // into edit mode.
 private MyPositionEntity position;

 @Override
 public int getLayout() {
  // The position is read here, and initView and fillForm both read it. It therefore has to be set
  // before those methods run.
  position = (MyPositionEntity) getIntent().getSerializableExtra("data");
  return R.layout.activity_post_job;
 }

 // Shows the existing position's values as row labels. Setting these texts fires the watchers that
 // bindEvents attached, so the filled flags and the send button update. The AddressEvent fields
 // stay null, which is how updatePost knows a row was not changed.
 private void fillForm() {
  if (position != null) {
   // Nested ternary. Both parts empty gives the unknown label, only one part present shows that
   // part, and both present gives "province·city".
   String location = TextUtils.isEmpty(position.getProvinceCn()) ? TextUtils.isEmpty(position.getCityCn()) ?
    "未知" : position.getCityCn() : TextUtils.isEmpty(position.getCityCn()) ?
    position.getProvinceCn() : String.format("%s·%s", position.getProvinceCn(), position.getCityCn());
   mLayoutLocation.getmTvNextVersion().setText(location);
   // A minimum and maximum both equal to 0 give the negotiable label. Otherwise, for example, min
   // 5 and max 10 give "5K-10K", and 8 and 8 give "8K-8K".
   String salary = position.getSalaryMin() == position.getSalaryMax() && position.getSalaryMin() == 0 ?
    "面议" : String.format("%dK-%dK", position.getSalaryMin(), position.getSalaryMax());
   mLayoutAlaiyse.getmTvNextVersion().setText(salary);
   String education = "";
   // Codes 1 to 5 map to the five named education levels. Any other code, including 0, falls to
   // the default unrestricted label.
   switch (position.getEducation()) {
    default:
     education = "不限";
     break;
    case 1:
     education = "高中";
     break;
    case 2:
     education = "大专";
     break;
    case 3:
     education = "本科";
     break;
    case 4:
     education = "硕士";
     break;
    case 5:
     education = "博士";
     break;
   }
   mLayoutEducation.getmTvNextVersion().setText(education);
   String level = TextUtils.isEmpty(position.getLevelCn()) ? "" : position.getLevelCn();
   mLayoutLevel.getmTvNextVersion().setText(level);
   String experience;
   // Checked in order. 0/0 means no requirement, -1/-1 means new graduates, 0/1 means under one
   // year, and min 10 with max 0 means over ten years. Anything else is a range, so min 3 and max
   // 5 give "3年-5年".
   if (position.getSeniorityMax() == position.getSeniorityMin() && position.getSeniorityMin() == 0) {
    experience = "不限";
   } else if (position.getSeniorityMax() == position.getSeniorityMin() && position.getSeniorityMin() == -1) {
    experience = "应届生";
   } else if (position.getSeniorityMin() == 0 && position.getSeniorityMax() == 1) {
    experience = "1年以内";
   } else if (position.getSeniorityMin() == 10 && position.getSeniorityMax() == 0) {
    experience = "10年以上";
   } else {
    experience = String.format("%d年-%d年", position.getSeniorityMin(), position.getSeniorityMax());
   }
   mLayoutExperience.getmTvNextVersion().setText(experience);
   mLayoutType.getmEtContent().setText(position.getTitle());
   mEtInput.setText(position.getContent());
  }
 }

 @Override
 public void initView() {
  // The label is created here but only attached to the toolbar in onCreateOptionsMenu. bindEvents
  // subscribes to its clicks before it is attached.
  menuTextView = new TextView(this);
  menuTextView.setGravity(Gravity.CENTER_VERTICAL);
  menuTextView.setTextColor(getResources().getColor(R.color.main_color));
  menuTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
  menuTextView.setText("招聘管理");
  // The toolbar title depends on whether the screen is in edit mode or create mode.
  if (position != null) {
   setToolBar(mToolbar, "修改职位", false);
  } else {
   setToolBar(mToolbar, "寻找千里马", false);

  }
  mLayoutType.getmTvContent().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
  mLayoutLocation.getmTvContent().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
  mLayoutAlaiyse.getmTvContent().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
  mLayoutExperience.getmTvContent().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
  mLayoutEducation.getmTvContent().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
  mLayoutLevel.getmTvContent().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
  mLayoutOther.getmTvContent().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

  mLayoutType.getmTvNextVersion().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
  mLayoutLocation.getmTvNextVersion().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
  mLayoutAlaiyse.getmTvNextVersion().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
  mLayoutExperience.getmTvNextVersion().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
  mLayoutEducation.getmTvNextVersion().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
  mLayoutLevel.getmTvNextVersion().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
  mLayoutOther.getmTvNextVersion().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

  mLayoutType.getmEtContent().setTextColor(getResources().getColor(R.color.text_color21));
 }

 @Override
 protected void onResume() {
  super.onResume();
  // Moves focus from the detail input to the title field each time the screen resumes.
  mEtInput.clearFocus();
  mLayoutType.getmEtContent().requestFocus();
 }

 // Wires every listener on the screen. initData calls it before fillForm so the watchers
 // are already attached when the edit-mode text is filled in.
 private void bindEvents() {
  // Receives selections from the picker dialogs. LATEST keeps only the newest event if several
  // arrive before the main thread handles them, and the subscription ends when the activity is
  // destroyed.
  EventBus.getInstance().observe(AddressEvent.class)
    .compose(ThrottleTransformer.create())
    .toFlowable(BackpressureStrategy.LATEST)
    .compose(bindUntilEvent(ActivityEvent.DESTROY))
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(this::onAddressSelected, new ErrorConsumer());
  // Updates the length counter for the detail text on each change.
  RxTextView.textChanges(mEtInput)
    .compose(bindUntilEvent(ActivityEvent.DESTROY))
    .map(CharSequence::toString)
    .subscribe(this::updateCounter, new ErrorConsumer());
  // Each picker row and the send button are throttled against repeated taps. Every stream is bound
  // to DESTROY so it does not outlive the activity.
  RxView.clicks(mLayoutLocation)
    .compose(bindUntilEvent(ActivityEvent.DESTROY))
    .compose(ThrottleTransformer.<Object>create())
    .subscribe(this::onLocationClick, new ErrorConsumer());
  RxView.clicks(mBtnSend)
    .compose(bindUntilEvent(ActivityEvent.DESTROY))
    .compose(ThrottleTransformer.<Object>create())
    .subscribe(new SimpleObserver<Object>() {
       @Override
       public void onNext(Object o) {
        submitPost();
       }
      }
    );
  RxView.clicks(mLayoutAlaiyse)
    .compose(bindUntilEvent(ActivityEvent.DESTROY))
    .compose(ThrottleTransformer.<Object>create())
    .subscribe(this::onSalaryClick, new ErrorConsumer());
  RxView.clicks(mLayoutExperience)
    .compose(bindUntilEvent(ActivityEvent.DESTROY))
    .compose(ThrottleTransformer.<Object>create())
    .subscribe(this::onExperienceClick, new ErrorConsumer());
  RxView.clicks(mLayoutEducation)
    .compose(bindUntilEvent(ActivityEvent.DESTROY))
    .compose(ThrottleTransformer.<Object>create())
    .subscribe(this::onEducationClick, new ErrorConsumer());
  RxView.clicks(mLayoutLevel)
    .compose(bindUntilEvent(ActivityEvent.DESTROY))
    .compose(ThrottleTransformer.<Object>create())
    .subscribe(this::onLevelClick, new ErrorConsumer());
  // The toolbar label opens the in-app page returned by UrlRouter for the "hrd" key.
  RxView.clicks(menuTextView)
    .compose(bindUntilEvent(ActivityEvent.DESTROY))
    .compose(ThrottleTransformer.<Object>create())
    .subscribe(new SimpleObserver<Object>() {
     @Override
     public void onNext(Object o) {
      CommonUtils.startIntentInApp(PostJobActivity.this, new Intent(Intent.ACTION_VIEW,
        Uri.parse(UrlRouter.getUrl("hrd"))));
     }
    });
  // The LengthFilter stops the title EditText from accepting more than 8 characters at input time.
  mLayoutType.getmEtContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
  // Each row's text stream below maps to a non-empty check and then to a setter. Every setter ends
  // in refreshSendButton, so any change in any row re-evaluates the whole form.
  TextViewRx.textChanges(mLayoutType.getmEtContent())
    .compose(TextInputLimiter.withMaxLength(8))
    .compose(bindUntilEvent(ActivityEvent.DESTROY))
    .observeOn(AndroidSchedulers.mainThread())
    .map(PostJobActivity::isTitleValid)
    .subscribe(this::setTitleFilled, new ErrorConsumer());
  TextViewRx.textChanges(mLayoutLocation.getmTvNextVersion())
    .compose(TextInputLimiter.withMaxLength(50))
    .compose(bindUntilEvent(ActivityEvent.DESTROY))
    .observeOn(AndroidSchedulers.mainThread())
    .map(PostJobActivity::isLocationValid)
    .subscribe(this::setLocationFilled, new ErrorConsumer());
  TextViewRx.textChanges(mLayoutAlaiyse.getmTvNextVersion())
    .compose(TextInputLimiter.withMaxLength(20))
    .compose(bindUntilEvent(ActivityEvent.DESTROY))
    .observeOn(AndroidSchedulers.mainThread())
    .map(PostJobActivity::isSalaryValid)
    .subscribe(this::setSalaryFilled, new ErrorConsumer());
  TextViewRx.textChanges(mLayoutExperience.getmTvNextVersion())
    .compose(TextInputLimiter.withMaxLength(20))
    .compose(bindUntilEvent(ActivityEvent.DESTROY))
    .observeOn(AndroidSchedulers.mainThread())
    .map(PostJobActivity::isExperienceValid)
    .subscribe(this::setExperienceFilled, new ErrorConsumer());
  TextViewRx.textChanges(mLayoutEducation.getmTvNextVersion())
    .compose(TextInputLimiter.withMaxLength(20))
    .compose(bindUntilEvent(ActivityEvent.DESTROY))
    .observeOn(AndroidSchedulers.mainThread())
    .map(PostJobActivity::isEducationValid)
    .subscribe(this::setEducationFilled, new ErrorConsumer());
  TextViewRx.textChanges(mLayoutLevel.getmTvNextVersion())
    .compose(TextInputLimiter.withMaxLength(20))
    .compose(bindUntilEvent(ActivityEvent.DESTROY))
    .observeOn(AndroidSchedulers.mainThread())
    .map(PostJobActivity::isLevelValid)
    .subscribe(this::setLevelFilled, new ErrorConsumer());
  TextViewRx.textChanges(mEtInput)
    .compose(TextInputLimiter.withMaxLength(300, false))
    .compose(bindUntilEvent(ActivityEvent.DESTROY))
    .observeOn(AndroidSchedulers.mainThread())
    .map(PostJobActivity::isContentValid)
    .subscribe(this::setContentFilled, new ErrorConsumer());
 }

 // Dispatches a picker result by its type string. The event's province and city fields carry the
 // first and second part of any selection, not only places. Events with no first part are ignored,
 // and types with no matching case are dropped.
 private void onAddressSelected(AddressEvent event) throws Exception {
  if (event == null || TextUtils.isEmpty(event.getProvince())) {
   return;
  }
  switch (event.getType()) {
   case "LOCATION":
   case "LOCATION1":
    // Province is already known to be non-empty here, so only a missing city reaches this branch.
    // It clears the stored location so that submitPost will reject the form.
    if (TextUtils.isEmpty(event.getProvince()) || TextUtils.isEmpty(event.getCity())) {
     mLayoutLocation.setNextContent("请选择");
     location = null;
     return;
    }
    location = event;
    // Equal parts show a single name. A province containing "市" also shows alone. Otherwise
    // province "A" with city "B" shows "A - B".
    if (location.getProvince().equals(location.getCity()) || TextUtils.isEmpty(location.getCity())) {
     mLayoutLocation.setNextContent(location.getProvince());
    } else {
     if (location.getProvince().contains("市")) {
      mLayoutLocation.setNextContent(location.getProvince());
     } else {
      mLayoutLocation.setNextContent(location.getProvince() + " - " + location.getCity());
     }
    }
    break;
   case "ALAYISSE":
    salary = event;
    // The two parts of the selection are shown joined with " - ", or as one value when they are
    // equal or the second part is empty. The experience, education and level cases below follow
    // the same rule.
    if (salary.getProvince().equals(salary.getCity()) || TextUtils.isEmpty(salary.getCity())) {
     mLayoutAlaiyse.setNextContent(salary.getProvince());
    } else {
     mLayoutAlaiyse.setNextContent(salary.getProvince() + " - " + salary.getCity());
    }
    break;
   case "WORKINGYEAR":
    experience = event;
    if (experience.getProvince().equals(experience.getCity()) || TextUtils.isEmpty(experience.getCity())) {
     mLayoutExperience.setNextContent(experience.getProvince());
    } else {
     mLayoutExperience.setNextContent(experience.getProvince() + " - " + experience.getCity());
    }
    break;
   case "EDUCATION":
    education = event;
    if (education.getProvince().equals(education.getCity()) || TextUtils.isEmpty(education.getCity())) {
     mLayoutEducation.setNextContent(education.getProvince());
    } else {
     mLayoutEducation.setNextContent(education.getProvince() + " - " + education.getCity());
    }
    break;
   case "LEVEL":
    level = event;
    if (level.getProvince().equals(level.getCity()) || TextUtils.isEmpty(level.getCity())) {
     mLayoutLevel.setNextContent(level.getProvince());
    } else {
     mLayoutLevel.setNextContent(level.getProvince() + " - " + level.getCity());
    }
    break;
  }
 }

 // Shows the current length followed by a slash, so "abc" gives "3/". Both null and empty text
 // give "0/".
 private void updateCounter(String text) throws Exception {
  if (text == null || TextUtils.isEmpty(text)) {
   mTvNum.setText("0/");
  } else {
   mTvNum.setText(text.length() + "/");
  }
 }

 private void onLocationClick(Object aVoid) throws Exception {
  // Opens the address picker and passes this class to it. The chosen location is handled in
  // onAddressSelected under the LOCATION types.
  DialogHelper.showAddressSelect(getSupportFragmentManager(), getClass());
 }

 private void onSalaryClick(Object aVoid) throws Exception {
  // Salary uses the multiple-select dialog. Each type string passed here and below is also a case
  // label in onAddressSelected.
  showMultipleSelect("ALAYISSE");
 }

 private void onExperienceClick(Object aVoid) throws Exception {
  showSingleSelect("WORKINGYEAR");
 }

 private void onEducationClick(Object aVoid) throws Exception {
  showSingleSelect("EDUCATION");
 }

 private void onLevelClick(Object aVoid) throws Exception {
  showSingleSelect("LEVEL");
 }

 // TextUtils.isEmpty is true for both null and "", so each of these validators returns false for
 // either.
 private static Boolean isTitleValid(String s) throws Exception {
  return !TextUtils.isEmpty(s);
 }

 // Stores the flag and re-evaluates the send button. refreshSendButton then recomputes this flag
 // from the view itself.
 private void setTitleFilled(Boolean titleFilled) throws Exception {
  this.titleFilled = titleFilled;
  refreshSendButton();
 }

 private static Boolean isLocationValid(String s) throws Exception {
  return !TextUtils.isEmpty(s);
 }

 private void setLocationFilled(Boolean locationFilled) throws Exception {
  this.locationFilled = locationFilled;
  refreshSendButton();
 }

 private static Boolean isSalaryValid(String s) throws Exception {
  return !TextUtils.isEmpty(s);
 }

 private void setSalaryFilled(Boolean salaryFilled) throws Exception {
  this.salaryFilled = salaryFilled;
  refreshSendButton();
 }

 private static Boolean isExperienceValid(String s) throws Exception {
  return !TextUtils.isEmpty(s);
 }

 private void setExperienceFilled(Boolean experienceFilled) throws Exception {
  this.experienceFilled = experienceFilled;
  refreshSendButton();
 }

 private static Boolean isEducationValid(String s) throws Exception {
  return !TextUtils.isEmpty(s);
 }

 private void setEducationFilled(Boolean educationFilled) throws Exception {
  this.educationFilled = educationFilled;
  refreshSendButton();
 }

 private static Boolean isLevelValid(String s) throws Exception {
  return !TextUtils.isEmpty(s);
 }

 private void setLevelFilled(Boolean levelFilled) throws Exception {
  this.levelFilled = levelFilled;
  refreshSendButton();
 }

 private static Boolean isContentValid(String s) throws Exception {
  return !TextUtils.isEmpty(s);
 }

 // Records whether the detail text is non-empty.
 private void setContentFilled(Boolean contentFilled) throws Exception {
  this.contentFilled = contentFilled;
  refreshSendButton();
 }

 // In edit mode the per-field checks are skipped, because unchanged rows fall back to the stored
 // position values in updatePost.
 private void submitPost() {
  if (position != null) {
   updatePost();
   return;
  }
  String title = mLayoutType.getmEtContent().getText().toString();
  String content = mEtInput.getText().toString();
  // Checks run in form order. The first missing field shows its own toast and stops the
  // submission.
  if (TextUtils.isEmpty(title)) {
   toast("请输入千里马类别");
   return;
  }
  if (location == null) {
   toast("请选择工作地点");
   return;
  }
  if (salary == null) {
   toast("请选择薪资待遇");
   return;
  }
  if (experience == null) {
   toast("请选择从业年限");
   return;
  }
  if (education == null) {
   toast("请选择学历要求");
   return;
  }
  if (level == null) {
   toast("请选择段位要求");
   return;
  }
  if (TextUtils.isEmpty(content)) {
   toast("请输入详细信息");
   return;
  }
  // The loading dialog is dismissed in onPublishSuccess or in the error handler.
  DialogHelper.showLoading(getSupportFragmentManager(), false, "正在提交，请稍等...");
  // Following the labels in updatePost's log, the arguments are location codes, an empty string,
  // salary min and max as the salary event's two codes, two "0" age values, experience min and
  // max, then the education code and the level code.
  ApiClient.getInstance().getService()
    .addHrPost(title, content,
      location.getProvinceCode(), location.getCityCode(), "",
      salary.getProvinceCode(), salary.getCityCode(), "0", "0",
      experience.getProvinceCode(), experience.getCityCode(), education.getProvinceCode(),
      level.getProvinceCode())
    .subscribeOn(Schedulers.io())
    .compose(EntityTransformer.<Object>create())
    .compose(bindUntilEvent(ActivityEvent.DESTROY))
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(this::onPublishSuccess, new ErrorConsumer() {
     @Override
     public void accept(Throwable throwable) {
      // Routes the error through handleError so that the loading dialog is dismissed and the
      // failure toast is shown.
      handleError(throwable);
     }

     @Override
     public void handleError(Throwable throwable) {
      super.handleError(throwable);
      DialogHelper.dismissLoading();
      toast("发布失败");
     }
    });

  // These log lines run as soon as the request is subscribed, not after the response arrives.
  Logger.e("工作地点：" + location.toString());
  Logger.e("薪资待遇：" + salary.toString());
  Logger.e("工作年限：" + experience.toString());
  Logger.e("学历要求：" + education.toString());
  Logger.e("等级要求：" + level.toString());
 }

 // Closes the screen after a successful post.
 private void onPublishSuccess(Object responseBody) throws Exception {
  Logger.e(responseBody.toString());
  DialogHelper.dismissLoading();
  toast("发布成功");
  finish();
 }

 // Builds each parameter from the row's AddressEvent when the user picked a new value, and
 // otherwise from the position. For example, if only education was changed, the education code
 // comes from the event and every other value from the position.
 private void updatePost() {
  String title = mLayoutType.getmEtContent().getText().toString();
  String content = mEtInput.getText().toString();
  DialogHelper.showLoading(getSupportFragmentManager(), false, "正在提交，请稍等...");
  // Logs the same values that are sent to editHrPost, labelled by parameter name.
  Logger.e(String.format("id = %s\ntitle = %s\ncontent = %s\npid = %s\n" +
      "cid = %s\nslrmin = %s\nslrmax = %s\nagemin = %s\nagemax = %s\n" +
      "snrmin = %s\nsnrmax = %s\nedu = %s\nlv = %s\n", position.getId(), title,
    content,
    location == null ? String.valueOf(position.getProvince()) : location.getProvinceCode(),//地点
    location == null ? String.valueOf(position.getCity()) : location.getCityCode(),//城市
    salary == null ? String.valueOf(position.getSalaryMin()) : salary.getProvinceCode(),//薪资
    salary == null ? String.valueOf(position.getSalaryMax()) : salary.getCityCode(),
    "0", "0",
    experience == null ? String.valueOf(position.getSeniorityMin()) : experience.getProvinceCode(),
    experience == null ? String.valueOf(position.getSeniorityMax()) : experience.getCityCode(),
    education == null ? String.valueOf(position.getEducation()) : education.getProvinceCode(),
    level == null ? String.valueOf(position.getLevel()) : level.getProvinceCode()
  ));
  // The argument order matches addHrPost with the position id added first. The values must stay in
  // step with the log above.
  ApiClient.getInstance().getService()
    .editHrPost(position.getId(), title, content,
      location == null ? String.valueOf(position.getProvince()) : location.getProvinceCode(),
      location == null ? String.valueOf(position.getCity()) : location.getCityCode(),
      "",
      salary == null ? String.valueOf(position.getSalaryMin()) : salary.getProvinceCode(),
      salary == null ? String.valueOf(position.getSalaryMax()) : salary.getCityCode(),
      "0", "0",
      experience == null ? String.valueOf(position.getSeniorityMin()) : experience.getProvinceCode(),
      experience == null ? String.valueOf(position.getSeniorityMax()) : experience.getCityCode(),
      education == null ? String.valueOf(position.getEducation()) : education.getProvinceCode(),
      level == null ? String.valueOf(position.getLevel()) : level.getProvinceCode()
    ).subscribeOn(Schedulers.io())
    .compose(EntityTransformer.create())
    .compose(bindUntilEvent(ActivityEvent.DESTROY))
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(this::onUpdateSuccess, new ErrorConsumer() {
     @Override
     public void accept(Throwable throwable) {
      handleError(throwable);
     }

     @Override
     public void handleError(Throwable throwable) {
      super.handleError(throwable);
      DialogHelper.dismissLoading();
      toast("修改失败");
     }
    });
 }

 // The loading dialog is dismissed on every success. The screen closes only when a response body
 // is present.
 private void onUpdateSuccess(Object responseBody) throws Exception {
  Logger.e(responseBody.toString());
  DialogHelper.dismissLoading();
  if (responseBody != null) {
   toast("修改成功");
   finish();
  }
 }

 // Reads all seven rows from their views, so the result does not depend on which setter called it.
 // The send button is enabled only when every row has text. hasInput is true as soon as any row
 // has text.
 private void refreshSendButton() {
  titleFilled = !TextUtils.isEmpty(mLayoutType.getmEtContent().getText());
  locationFilled = !TextUtils.isEmpty(mLayoutLocation.getmTvNextVersion().getText());
  salaryFilled = !TextUtils.isEmpty(mLayoutAlaiyse.getmTvNextVersion().getText());
  experienceFilled = !TextUtils.isEmpty(mLayoutExperience.getmTvNextVersion().getText());
  educationFilled = !TextUtils.isEmpty(mLayoutEducation.getmTvNextVersion().getText());
  levelFilled = !TextUtils.isEmpty(mLayoutLevel.getmTvNextVersion().getText());
  contentFilled = !TextUtils.isEmpty(mEtInput.getText());
  hasInput = titleFilled || locationFilled || salaryFilled || experienceFilled || educationFilled
    || levelFilled || contentFilled;
  if (titleFilled && locationFilled && salaryFilled && experienceFilled && educationFilled && levelFilled && contentFilled) {
   // Returns early when the button is already enabled, so the colour is not set again. Swipe-back
   // was already disabled on the call that enabled the button, because every row was filled then.
   if (mBtnSend.isEnabled()) return;
   mBtnSend.setBackgroundColor(getResources().getColor(R.color.main_color));
   mBtnSend.setEnabled(true);
  } else {
   // The button is greyed out and disabled only when it is currently enabled. Its first state
   // comes from the layout.
   if (mBtnSend.isEnabled()) {
    mBtnSend.setBackgroundColor(getResources().getColor(R.color.color_gray1));
    mBtnSend.setEnabled(false);
   }
  }
  // Swipe-back is allowed only while the form is completely empty, which matches the prompt shown
  // in onBackPressed.
  setSwipeBackEnable(!hasInput);
 }

 // The type is set before every show, so a single dialog instance serves each picker row of its
 // kind. The class name is used as the fragment tag.
 private void showMultipleSelect(String type) {
  if (multipleSelectDialog == null) {
   multipleSelectDialog = new MultipleSelectDialog();
  }
  multipleSelectDialog.setSelectType(type);
  multipleSelectDialog.show(getSupportFragmentManager(),
    multipleSelectDialog.getClass().getName());
 }

 private void showSingleSelect(String type) {
  if (singleSelectDialog == null) {
   singleSelectDialog = new SingleSelectDialog();
  }
  singleSelectDialog.setType(type);
  singleSelectDialog.show(getSupportFragmentManager(), singleSelectDialog.getClass().getName());
 }

 @Override
 public void initData() {
  // Listeners are bound first so that the text set by fillForm updates the flags and the send
  // button.
  bindEvents();
  fillForm();
  // Styles the rule text. Everything before the last 《 is grey, the part from 《 to 》 inclusive is
  // enlarged and clickable, and the rest is grey. For "ab《cd》e", start is 2 and end is 5, giving
  // spans [0,2), [2,6) and [6,7). The text must contain 《 before 》.
  String text = mTvRule.getText().toString();
  SpannableString ss = new SpannableString(text);
  final int startIndex = text.lastIndexOf("《");
  final int endIndex = text.lastIndexOf("》");
  ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color31)), 0,
    startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  ss.setSpan(new RelativeSizeSpan(1.13f), startIndex, endIndex + 1,
    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  ss.setSpan(new ClickableSpan() {
   @Override
   public void onClick(@NonNull View widget) {
    // Opens the posting rules page in the in-app browser.
    CommonUtils.openBrowseDetail(PostJobActivity.this, "https://www.jobs.example/share/rules/243", "地产王者招聘信息发布规则");
   }

   @Override
   public void updateDrawState(@NonNull TextPaint ds) {
    ds.setColor(getResources().getColor(R.color.main_color));
    // Colours the link in the main colour and removes the default underline.
    ds.setUnderlineText(false);
   }
  }, startIndex, endIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color31)), endIndex + 1,
    text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  mTvRule.setText(ss);
  // LinkMovementMethod is required for the ClickableSpan to receive taps.
  mTvRule.setMovementMethod(LinkMovementMethod.getInstance());
 }

 @Override
 public void onBackPressed() {
  // hasInput holds the value from the last refreshSendButton call.
  if (hasInput) {
   // The confirmation dialog is built on first use and reused. onExitConfirm, which is handed to
   // it, closes the screen without submitting.
   if (confirmDialog == null) {
    confirmDialog = new MaterialDialog.Builder(this)
      .title(R.string.notify)
      .content(R.string.str_publish_position)
      .negativeText(getString(R.string.no))
      .positiveText(R.string.yes)
      .onPositive(this::onExitConfirm)
      .build();
   }
   confirmDialog.show();
  } else {
   super.onBackPressed();
  }
 }

 // Matches the MaterialDialog button callback signature. Both arguments are unused.
 private void onExitConfirm(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
  finish();
 }


 @Override
 public boolean onCreateOptionsMenu(Menu menu) {
  getMenuInflater().inflate(R.menu.send, menu);
  // The send item's action view is assumed to be a FrameLayout.
  FrameLayout frameLayout = (FrameLayout) menu.findItem(R.id.action_send).getActionView();
  // The label is added only when it has no parent. The menu can be created again, and a view
  // already attached elsewhere cannot be added a second time.
  if (menuTextView != null && menuTextView.getParent() == null) {
   frameLayout.addView(menuTextView);
   // addView gave the label FrameLayout parameters, so the cast holds. The 10dp end margin is
   // converted to pixels for the current screen density.
   final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) menuTextView.getLayoutParams();
   lp.setMargins(0, 0, DensityUtils.dp2px(this, 10), 0);
  }
  return true;
 }
}
