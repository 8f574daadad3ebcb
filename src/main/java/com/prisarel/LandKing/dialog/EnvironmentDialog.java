/*
 * Lets the user pick a server base address from a fixed list in a number picker and posts the
 * choice as an ENVIRONMENT AddressEvent on the EventBus, tagged with targetClass. onResume shows a
 * progress layout, builds the list off the main thread and, in onServersLoaded, preselects the
 * entry equal to currentServer before showing the picker. Reset posts a fixed address instead,
 * confirm posts selectedServer, and both then dismiss. Set currentServer and targetClass before
 * the dialog resumes.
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

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.base.BaseDialogFragment;
import com.prisarel.LandKing.event.AddressEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.view.TextConfigNumberPicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;

public class EnvironmentDialog extends BaseDialogFragment {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.number_picker_one)
    TextConfigNumberPicker mNumberPickerOne;
    @BindView(R.id.tv_reset)
    Button mTvReset;
    @BindView(R.id.tv_confirm)
    Button mTvConfirm;
    @BindView(R.id.layout_data)
    LinearLayout mLayoutData;
    @BindView(R.id.layout_progress)
    LinearLayout mLayoutProgress;
    /**
     * Set only by onServersLoaded; null until then, which the picker listener checks.
     */
    private List<String> serverUrls;
    private Class<? extends Object> targetClass;
    /**
     * Sent in all four address fields of the confirm event.
     */
    private String selectedServer;
    /**
     * Compared with equals against each entry to choose the starting picker position; no match
     * leaves index 0.
     */
    private String currentServer;
    /**
     * Reset to 0 on every resume so a match from an earlier showing does not carry over.
     */
    private int selectedIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_times_select;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("环境选择(上线会去掉此功能)");
        mNumberPickerOne.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//edit_text没有焦点不会弹出输入法
        // Without wrapping, scrolling stops at the first and last address.
        mNumberPickerOne.setWrapSelectorWheel(false);
        // Throttled and unsubscribed when the view is destroyed; sends one fixed address in
        // province, city and both codes, ignoring the picker.
        com.jakewharton.rxbinding2.view.RxView.clicks(mTvReset)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        AddressEvent t = AddressEvent.builder()
                                .type("ENVIRONMENT")
                                .province("https://api.company.example/")
                                .city("https://api.company.example/")
                                .aClass(targetClass)
                                .provinceCode("https://api.company.example/")
                                .cityCode("https://api.company.example/")
                                .build();
                        if (t != null) {
                            EventBus.getInstance().post(t);
                        }
                        dismiss();
                    }
                });
        // Confirm posts selectedServer, which is the preselected list entry until the picker is moved.
        com.jakewharton.rxbinding2.view.RxView.clicks(mTvConfirm)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        AddressEvent t = AddressEvent.builder()
                                .type("ENVIRONMENT")
                                .aClass(targetClass)
                                .province(selectedServer)
                                .city(selectedServer)
                                .provinceCode(selectedServer)
                                .cityCode(selectedServer)
                                .build();
                        if (t != null) {
                            EventBus.getInstance().post(t);
                        }
                        dismiss();
                    }
                });
        // Picker values index serverUrls directly; a change before the list arrives or at or past
        // its end leaves selectedServer unchanged.
        mNumberPickerOne.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (serverUrls != null && newVal < serverUrls.size()) {
                selectedServer = serverUrls.get(newVal);
            } else {
                return;
            }
        });
    }

    @Override
    protected void configureDialog(Dialog dialog) {
        super.configureDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {

            window.getDecorView().setPadding(0, 0, 0, 0);
            //设置窗口宽度为满屏
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.DefaultCityPickerAnimation);
        }
        // Anchors the full-width window to the bottom of the screen.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // INVISIBLE rather than GONE keeps the data layout's space while the progress layout
        // shows.
        mLayoutData.setVisibility(View.INVISIBLE);
        mLayoutProgress.setVisibility(View.VISIBLE);
        selectedIndex = 0;
        // The six items are gathered by toList into one list and delivered to onServersLoaded on
        // the main thread; on error the data layout is shown without a list.
        Observable
                .just("http://test.company.example:8888/","https://api.company.example/", "http://192.168.3.190:8280/", "http://192.168.3.236:8888/", "http://192.168.3.178:8280/", "https://00000000-0000-0000-0000-000000000000.mock.pstmn.io/")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onServersLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mLayoutProgress.setVisibility(View.GONE);
                        mLayoutData.setVisibility(View.VISIBLE);
                    }
                });

    }

    private void onServersLoaded(List<String> serverUrls) throws Exception {
        this.serverUrls = serverUrls;
        // Defaults to the first entry; replaced below by the preselected entry.
        selectedServer=this.serverUrls.get(0);
        if (serverUrls != null && !serverUrls.isEmpty()) {
            // Keeps the last matching index, e.g. currentServer equal to the third entry sets
            // selectedIndex to 2.
            for (int i = 0; i < serverUrls.size(); i++) {
                if (serverUrls.get(i).equals(currentServer)) {
                    selectedIndex = i;
                }
            }
            selectedServer = serverUrls.get(selectedIndex);
            // Shows the list with the matched entry selected, then swaps progress for data.
            mNumberPickerOne.setDisplayedList(serverUrls, selectedIndex);
            mLayoutProgress.setVisibility(View.GONE);
            mLayoutData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passed through the aClass field of both reset and confirm events.
     */
    public void setTargetClass(Class<? extends Object> targetClass) {
        this.targetClass = targetClass;
    }

    /**
     * Read in onServersLoaded, so set it before the dialog resumes.
     */
    public void setCurrentServer(String currentServer) {
        this.currentServer = currentServer;
    }

    @Override
    public int getStyleRes() {
        return R.style.fragment_dialogstyle;
    }

 }
