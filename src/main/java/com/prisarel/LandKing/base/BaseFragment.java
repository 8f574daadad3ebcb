/*
 * Gives screen fragments a common base built on RxFragment. The final onCreateView inflates
 * getLayoutId, binds the views with ButterKnife, calls onViewInit and then initViews, and only
 * after that creates a main-thread handler that forwards to onMessage. Helpers show toasts from
 * any thread, show a reusable login prompt, open routed URIs built from UrlRouter templates,
 * switch EasyRecyclerView states and queue sync work for collect, star and ballot actions.
 */
package com.prisarel.LandKing.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.service.SynchronizeUserDataService;
import com.prisarel.LandKing.ui.activity.LoginPassActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.LandKing.utils.ToastUtil;

public abstract class BaseFragment extends com.trello.rxlifecycle2.components.support.RxFragment {
    private Unbinder unbinder;
    /**
     * Created at the end of onCreateView, so it is still null while onViewInit and initViews run.
     */
    protected Handler handler;

    /**
     * Cast in onCreateView, so the host must be a BaseActivity; this stays null until the view is
     * created.
     */
    public BaseActivity activity;
    protected View rootView;
    private MaterialDialog dialog;
    protected RxPermissions permissions;

    public void onPostInit() {

    }

    @LayoutRes
    public abstract int getLayoutId();

    protected void onViewInit(@Nullable Bundle savedInstanceState) {

    }

    protected void onMessage(Message msg){

    }

    public abstract void initViews();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment contribute to the host's options menu.
        setHasOptionsMenu(true);
        permissions = new RxPermissions(getActivity());
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        onViewInit(savedInstanceState);
        initViews();
        // Handler() binds to the main looper here; the anonymous class holds a reference to this
        // fragment.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onMessage(msg);
            }
        };
        return rootView;
    }

    public void showToast(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtil.showText(message);
        } else {
            getActivity().runOnUiThread(() -> showToastNow(message));
        }
    }

    private static void showToastNow(String message) {
        ToastUtil.showText(message);
    }

    protected void showLoginDialog() {
        if (dialog == null) {
            // Uses the activity field, so this needs onCreateView to have run first; the dialog is
            // then built once and reused.
            dialog = new MaterialDialog.Builder(activity)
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
        gotoLogin();
    }

    /**
     * Subclasses can override this to change where the positive button of the login prompt leads.
     */
    protected void gotoLogin() {
        startActivity(new Intent(activity, LoginPassActivity.class));
    }

    /**
     * Called by a pager host on the page it is leaving; does nothing unless a page overrides it.
     */
    public void onPageLeave() {
    }

    private void dismissLoginDialog(MaterialDialog di, DialogAction w) {
        dialog.dismiss();
    }

    protected void openDetailPage(String gotoAction, String id) {
        // The "browseDetail" template is filled with id first and gotoAction second; for example,
        // id "42" goes into the first placeholder.
        Uri uri = Uri.parse(String.format(UrlRouter.getUrl("browseDetail"), id, gotoAction));
        CommonUtils.openUri(activity, uri);
    }

    @Override
    public void onDestroyView() {
        // Guarded in case view creation never reached the binding step.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    protected void openUserList(boolean isAttention, String id, int type) {
        // Picks the "myAttentionList" template when true and "myFansList" otherwise; both are
        // filled with id and then type.
        if (isAttention) {
            Uri uri = Uri.parse(String.format(UrlRouter.getUrl("myAttentionList"), id, type));
            CommonUtils.openUri(activity, uri);
        } else {
            Uri uri = Uri.parse(String.format(UrlRouter.getUrl("myFansList"), id, type));
            CommonUtils.openUri(activity, uri);
        }
    }

    /**
     * Each recycler-state helper does nothing for a null view and logs any exception instead of
     * propagating it.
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

    protected void syncCollect(int id) {
        // Queues background sync marking the item as collected, with the id sent as the string
        // "biz".
        SynchronizeUserDataService.enqueueWork(new Intent()
                .putExtra("collect", true)
                .putExtra("biz", String.valueOf(id)));
    }

    protected void syncStar(int id) {
        // Always sends "sub" as 1; syncStarredWithSub lets the caller choose the count.
        SynchronizeUserDataService.enqueueWork(new Intent()
                .putExtra("star", true)
                .putExtra("sub", 1)
                .putExtra("biz", String.valueOf(id)));
    }

    protected void syncStarredWithSub(int id, int num) {
        SynchronizeUserDataService.enqueueWork(new Intent()
                .putExtra("star", true)
                .putExtra("sub", num)
                .putExtra("biz", String.valueOf(id)));
    }

    protected void syncBallot() {
        // Carries only the ballot flag and no item id.
        SynchronizeUserDataService.enqueueWork(new Intent()
                .putExtra("ballot", true));
    }

}
