/*
 * Account screen with a single bind-phone entry. Tapping the entry passes through
 * ThrottleTransformer and lives until DESTROY; it opens RegisterActivity with status "3" and a
 * bind-phone title. The screen closes itself when a true Boolean is posted on the app EventBus
 * while it is alive. It also closes when an activity result arrives with RESULT_OK and a true
 * "status" extra.
 */
package com.prisarel.LandKing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.view.LayoutMineItem;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Description:绑定手机号
 */
public class BindPhoneActivity extends BaseActivity {


  @BindView(R.id.layout_bind_phone)
  LayoutMineItem mLayoutBindPhone;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @Override
  public void initView() {
    setToolBar(mToolbar, "账户", false);
  }

  @Override
  public void initData() {
    RxView.clicks(mLayoutBindPhone).compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
        .compose(ThrottleTransformer.<Object>create())
        .subscribe(new SimpleObserver<Object>(){
          @Override public void onNext(Object o) {
            final Intent intent = new Intent(BindPhoneActivity.this,RegisterActivity.class);
            // RegisterActivity receives these string extras; "3" is the status value this entry
            // sends.
            intent.putExtra("status","3");
            intent.putExtra("title","绑定手机号");
            startActivity(intent);
          }
        });
    // Every Boolean posted on the bus reaches this chain. LATEST keeps only the newest value if
    // the consumer lags, and the subscription ends at DESTROY.
    EventBus.getInstance().observe(Boolean.class)
        .compose(ThrottleTransformer.<Boolean>create())
        .toFlowable(BackpressureStrategy.LATEST)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onFinishEvent, new ErrorConsumer());
  }

  private void onFinishEvent(final Boolean event) throws Exception {
    // A false event is ignored and the screen stays open.
    if (event) {
      finish();
    }
  }
  @Override protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both a RESULT_OK code and a true "status" boolean are required. data is read only after the
    // code check passes, so an OK result must carry an Intent.
    if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("status", false)) {
      finish();
    }
  }

  @Override
  public int getLayout() {
    return R.layout.activity_bind_phone;
  }
}
