/*
 * Gives dialog fragments a common base that inflates the subclass layout, binds its views with
 * ButterKnife and then calls initView. Each lifecycle callback publishes a FragmentEvent into a
 * subject, so Rx streams can be ended at a chosen event through bindUntilEvent. onAttach(Context)
 * caches the activity, the arguments and a WeakHandler that routes messages to onMessage. onCreate
 * applies the no-title style and keeps the activity as host when it implements DialogHost. Helpers
 * show toasts from any thread, show a reusable login prompt, switch EasyRecyclerView states and
 * enqueue star sync work.
 */
package com.prisarel.LandKing.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.service.SynchronizeUserDataService;
import com.prisarel.LandKing.ui.activity.LoginPassActivity;
import com.prisarel.LandKing.utils.ToastUtil;

import java.lang.ref.WeakReference;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Forwards messages to the fragment without keeping it alive.
     */
    public static class WeakHandler extends Handler {
        WeakReference<BaseDialogFragment> reference;

        public WeakHandler(BaseDialogFragment dialog) {
            reference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseDialogFragment target = reference.get();
            // Once the fragment has been garbage collected, incoming messages are silently
            // dropped.
            if (target != null) {
                target.onMessage(msg);
            }
        }
    }

    public interface DialogHost {

    }

    /**
     * Set true in onAttach(Context); nothing in this class sets it back to false.
     */
    protected boolean attached = false;
    protected DialogHost host;
    protected Activity activity = null;
    protected Bundle arguments = null;
    /**
     * Always this instance once attached, so lambdas and subclasses can refer to the fragment
     * through a field.
     */
    protected DialogFragment fragment = null;
    protected WeakHandler handler = null;
    protected RxPermissions permissions;
    private MaterialDialog dialog;
    /**
     * BehaviorSubject replays the latest event to each new subscriber, so a stream bound late
     * still sees the current lifecycle state.
     */
    private final io.reactivex.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();
    private Unbinder unbinder;

    /**
     * Hook called from onCreateView with the live dialog before the layout is inflated; the
     * default does nothing.
     */
    protected void configureDialog(Dialog dlg) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        this.fragment = this;
        this.attached = true;
        this.arguments = getArguments();
        // Handler() binds to the looper of the calling thread, which is the main thread for
        // lifecycle callbacks, so onMessage runs on the UI thread.
        this.handler = new WeakHandler(this);

    }

    @StyleRes
    public int getStyleRes() {
        // Subclasses override this to change the theme that onCreate passes to setStyle.
        return R.style.fragment_dialogstyle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle only takes effect when the dialog is built later in onCreateDialog, so it has
        // to run here, before that happens.
        setStyle(DialogFragment.STYLE_NO_TITLE, getStyleRes());
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setTitle(null);
            getDialog().setCancelable(true);
        }
        super.onCreate(savedInstanceState);
        // RxPermissions needs the host activity, which is available at this point because attach
        // has already run.
        permissions = new RxPermissions(getActivity());
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        // host stays null when the activity does not implement DialogHost.
        if (getActivity() instanceof DialogHost) {
            host = (DialogHost) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog receives its content view, so this
        // comes before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        configureDialog(getDialog());
        // With a null container the inflated layout is returned as is; a non-null container would
        // receive the layout and be returned in its place.
        View view = inflater.inflate(getLayoutId(), container);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding, so subclasses can use their ButterKnife fields here.
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Teardown events are emitted before the super call, and setup events after it, so
        // subscribers still see live views when they are cut off.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
        unbinder.unbind();
    }

    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // The returned transformer completes the stream as soon as the subject emits the given
        // event.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        // The support onAttach(Context) calls this overload, so ATTACH is emitted during that
        // super call, before activity, arguments and handler are assigned.
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    /**
     * Shows the dialog and runs the pending transaction right away.
     *
     * @param manager
     * @param tag
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        try {
            // Forces the add transaction to run now, so the dialog exists when show returns; any
            // exception is logged with its message and not rethrown.
            manager.executePendingTransactions();
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e(e.getMessage());
        }
    }

    public void showToast(String message) {
        // Off the main thread, the toast is posted through the activity, so the fragment must
        // still be attached.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtil.showText(message);
        } else {
            // The static helper captures only the message string, not the fragment.
            getActivity().runOnUiThread(() -> BaseDialogFragment.showToastNow(message));
        }
    }

    private static void showToastNow(String message) {
        ToastUtil.showText(message);
    }

    protected void showLoginDialog() {
        // Built once and reused on later calls, so repeated prompts share one MaterialDialog.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(getContext())
                    .title(R.string.notify)
                    .content(R.string.login_notify)
                    .negativeText(getString(R.string.cancel))
                    .positiveText(R.string.comfirm)
                    .onPositive((di, w) -> goToLogin(di, w))
                    .onNegative((di, w)->dismissLoginDialog(di, w))
                    .build();
        }
        dialog.show();
    }

    private void goToLogin(MaterialDialog di, DialogAction w) {
        startActivity(new Intent(getContext(), LoginPassActivity.class));
    }

    private void dismissLoginDialog(MaterialDialog di, DialogAction w) {
        dialog.dismiss();
    }

    /**
     * Each recycler-state helper does nothing for a null view and logs, rather than throws, any
     * exception from the state switch.
     */
    protected void showRecyclerError(@Nullable EasyRecyclerView recycler) {
        if (recycler == null) {
            return;
        }

        try {
            recycler.showError();
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e(e.getMessage());
        }
    }

    protected void showRecyclerProgress(@Nullable EasyRecyclerView recycler) {
        if (recycler == null) {
            return;
        }

        try {
            recycler.showProgress();
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e(e.getMessage());
        }
    }

    protected void showRecyclerEmpty(@Nullable EasyRecyclerView recycler) {
        if (recycler == null) {
            return;
        }

        try {
            recycler.showEmpty();
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e(e.getMessage());
        }
    }

    protected void showRecyclerContent(@Nullable EasyRecyclerView recycler) {
        if (recycler == null) {
            return;
        }

        try {
            recycler.showRecycler();
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e(e.getMessage());
        }
    }

    protected void syncStarred(int id, int num) {
        // Queues background sync with the star flag, num as "sub" and the id converted to a string
        // as "biz"; for example, id 7 and num 2 give sub 2 and biz "7".
        SynchronizeUserDataService.enqueueWork(new Intent()
                .putExtra("star", true)
                .putExtra("sub", num)
                .putExtra("biz", String.valueOf(id)));
    }

    /**
     * Receives messages delivered by handler on the main thread; the default ignores them.
     */
    protected void onMessage(Message msg) {

    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}
