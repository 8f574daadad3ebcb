/*
 * Builds, fills and shows the app's pop-up dialogs: a checklist of requirements for a big-V
 * identity, three kinds of honor or medal cards, a recruitment-post detail, a rank-too-low notice,
 * a comment or paywall prompt, and a login prompt. Each dialog's view is inflated on its first
 * show, then kept in fields with its MaterialDialog and reused, so later calls only change the
 * text and images. The three honor dialogs share one view slot and one dialog, and record which
 * layout fills it. The comment dialog's title view is also a routing key for its verify button.
 * Most actions that need a signed-in user fall back to the shared login prompt.
 */
package com.prisarel.LandKing.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BigVAdapter;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.BigVEntity;
import com.prisarel.LandKing.entity.HonorEntity;
import com.prisarel.LandKing.entity.MyPositionEntity;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.event.PayEvent;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.service.ViewCountService;
import com.prisarel.LandKing.ui.activity.HonorMedalActivity;
import com.prisarel.LandKing.ui.activity.LoginPassActivity;
import com.prisarel.LandKing.ui.activity.MaterialPackDetailActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.BaseApplication;
import com.prisarel.glidemodel.base.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class DialogHelper {
    /**
     * Every inflation, dialog builder, string lookup and navigation call uses this context, and
     * several click handlers behave differently when it is a HonorMedalActivity or a
     * MaterialPackDetailActivity.
     */
    private Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    // 大V认证弹窗
    private RecyclerView recyclerView;
    /**
     * Holds the rows of the current big-V list; onBigVItemClick looks up the tapped position here.
     */
    private BigVAdapter adapter;
    private MaterialDialog bigVDialog;
    private View bigVView;
    private View confirmButton;
    /**
     * Replaced on each showBigVDialog call, so the confirm button always reports to the caller
     * that opened the dialog most recently.
     */
    private ItemClickCallback bigVCallback;

    /**
     * Reuses one inflated view and one dialog across calls, then sets the confirm button's
     * visibility from the user's state and the requirement list before showing.
     */
    public void showBigVDialog(List<BigVEntity> list, ItemClickCallback callback) {
        bigVCallback = callback;
        if (bigVView == null) {
            bigVView = LayoutInflater.from(context).inflate(R.layout.dialog_bigv, null);
            recyclerView = bigVView.findViewById(R.id.rv);
            adapter = new BigVAdapter(context);
            recyclerView.setAdapter(adapter);
            confirmButton = bigVView.findViewById(R.id.btn_click);
            // This block runs once, so the lambda reads the callback stored by the latest call.
            confirmButton.setOnClickListener(v -> this.handleBigVConfirm(bigVCallback, v));
            bigVView.findViewById(R.id.iv_clear).setOnClickListener(this::onBigVClose);
        }


        // 设置大v身份状态
        UserInfoEntity userInfo = AppState.getUserInfo();
        // With no user info the confirm button is hidden outright, so the level and requirement
        // checks below only run for a known user.
        if (userInfo == null) {
            confirmButton.setVisibility(View.GONE);
        } else {
            // A non-zero certVipLevel also hides the button, so only users at level 0 can start
            // certification from here.
            if (AppState.getUserInfo().getCertVipLevel() == 0) {
                // 等级不够的不能点击去认证。所有资质都符合法大v可以点击去认证
                boolean certifiable = true;
                // The button shows only when every entity reports isState() true. An empty list
                // leaves certifiable true, so the button is visible; for example, states {true,
                // false} hide it.
                for (BigVEntity entity : list) {
                    if (!entity.isState()) {
                        certifiable = false;
                    }
                }
                confirmButton.setVisibility(certifiable ? View.VISIBLE : View.GONE);
            } else {
                confirmButton.setVisibility(View.GONE);
            }
        }

        // The adapter receives the new list on every show, and the item listener is bound again
        // each time.
        adapter.addAll(list);
        adapter.setOnItemClickListener(this::onBigVItemClick);

        // The dialog is built once around bigVView and then only shown again, so its content
        // changes only through the adapter and the button above.
        if (bigVDialog == null) {
            bigVDialog = new MaterialDialog.Builder(context)
                    .customView(bigVView, false)
                    .build();
        }

        bigVDialog.show();
    }

    /**
     * A null callback just closes the dialog. Otherwise the caller gets position 0 and a new
     * placeholder Object, and the dialog closes after the callback returns.
     */
    private void handleBigVConfirm(ItemClickCallback callback, View v) {
        if (callback == null) {
            dismissDialog(bigVDialog);
            return;
        }

        callback.onClickLisntenCallBack(v, 0, new Object());
        dismissDialog(bigVDialog);
    }

    private void onBigVClose(View v) {
        dismissDialog(bigVDialog);
    }

    /**
     * A row tap first needs login credentials; without them the login prompt opens and the big-V
     * dialog stays up.
     */
    private void onBigVItemClick(int pos) {
        if (!AppState.hasLoginCredentials()) {
            showLoginPrompt();
            return;
        }

        // A position with no entity closes the dialog and does nothing else.
        BigVEntity bigVEntity = adapter.getItem(pos);
        if (bigVEntity == null) {
            dismissDialog(bigVDialog);
            return;
        }

        // A requirement that is already met (isState true) only closes the dialog; the navigation
        // below is just for unmet ones.
        if (bigVEntity.isState()) {
            dismissDialog(bigVDialog);
            return;
        }

        //专业测试
        if (bigVEntity.getLabel().contains("专业测试段位")) {
            // Labels are checked in this order and the first substring match wins, so a label
            // holding both "问答" and "视频" opens the question target. A label that matches none
            // simply closes the dialog.
            CommonUtils.startIntentInApp(context, new Intent(Intent.ACTION_VIEW, Uri.parse(UrlRouter.getUrl("rankGameVC"))));
        } else if (bigVEntity.getLabel().contains("渔粉")
                || bigVEntity.getLabel().contains("鱼粉")) {
            CommonUtils.openUri(context,
                    Uri.parse(String.format(UrlRouter.getUrl("myFansList"), AppState.getUserId(), 10)));
        } else if (bigVEntity.getLabel().contains("上墙")) {
            CommonUtils.startIntentInApp(context, new Intent(Intent.ACTION_VIEW, Uri.parse(UrlRouter.getUrl("myTopCmt"))));
        } else if (bigVEntity.getLabel().contains("问答")) {
            CommonUtils.openUrl(context, "afConfuse");
        } else if (bigVEntity.getLabel().contains("视频")) {
            CommonUtils.openUri(context,
                    Uri.parse(String.format(UrlRouter.getUrl("shortVideoPersonalCenter"),
                            true, AppState.getUserId(), 0)));
        }

        dismissDialog(bigVDialog);
    }

    // 称号弹窗
    private ImageView honorImage;
    private TextView titleView;
    private TextView detailText;
    private TextView honorTitleView;
    /**
     * Records which of the three honor layouts honorView now holds; its default of 0 never equals
     * a layout id, and the null check on honorView covers the first call.
     */
    private int honorLayout;
    private MaterialDialog honorDialog;
    private View honorView;

    /**
     * Loads the medal image with a level-one placeholder and puts the title inside 【】 brackets;
     * for example, "新手" is shown as "【新手】".
     */
    public void showHonorDialog(String url, String title) {
        // honorView, honorImage, honorTitleView and honorDialog are shared with showHonorLevelDialog
        // and showHonorDetail. When another of the three inflated last, this layout and its click
        // listeners are inflated again and a new dialog is built.
        if (honorView == null || honorLayout != R.layout.dialog_honor2) {
            // The old dialog is closed and dropped because it wraps the view being replaced;
            // leaving it set would show the old layout again.
            dismissDialog(honorDialog);
            honorDialog = null;
            honorLayout = R.layout.dialog_honor2;
            honorView = LayoutInflater.from(context).inflate(R.layout.dialog_honor2, null);
            honorView.findViewById(R.id.iv_clear).setOnClickListener(this::onHonorDialogClose);
            honorView.findViewById(R.id.img_step).setOnClickListener(this::onHonorStepClick);
            honorView.findViewById(R.id.img_continue).setOnClickListener(this::onHonorContinueClick);
            honorImage = honorView.findViewById(R.id.img_honor);
            honorTitleView = honorView.findViewById(R.id.tv_title);
        }

        // The image and title are set on every call, so a reused view always shows the latest
        // honor.
        ImageLoader.loadPlaceholder(context, honorImage, url, R.mipmap.ic_level_one);
        honorTitleView.setText(String.format("【%s】", title));

        if (honorDialog == null) {
            honorDialog = new MaterialDialog.Builder(context)
                    .customView(honorView, false)
                    .build();
        }

        // The window background is made transparent on every show so the custom layout's own shape
        // is what appears.
        honorDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        honorDialog.show();
    }

    /**
     * Closing this card also opens the rank game page before the dialog is dismissed.
     */
    private void onHonorDialogClose(View v) {
        CommonUtils.openUrl(context, "rankGameVC");
        dismissDialog(honorDialog);
    }

    /**
     * Inside HonorMedalActivity the step button only closes the card. Elsewhere it needs
     * isLoginValid and then opens the user's level page, built from the myLevel route and the user
     * id.
     */
    private void onHonorStepClick(View v) {
        if (context instanceof HonorMedalActivity) {
            dismissDialog(honorDialog);
            return;
        }

        if (!AppState.isLoginValid()) {
            showLoginPrompt();
            return;
        }

        CommonUtils.openUri(context, Uri.parse(String.format(UrlRouter.getUrl("myLevel"), AppState.getUserId())));
        dismissDialog(honorDialog);
    }

    /**
     * Same gating as the step button, but a logged-in user is sent to the rank game page.
     */
    private void onHonorContinueClick(View v) {
        if (context instanceof HonorMedalActivity) {
            dismissDialog(honorDialog);
            return;
        }

        if (!AppState.isLoginValid()) {
            showLoginPrompt();
            return;
        }

        CommonUtils.openUrl(context, "rankGameVC");
        dismissDialog(honorDialog);
    }

    // 有关等级的称号弹窗
    public void showHonorLevelDialog(String url, String title, int honorId) {
        // This uses the same shared honorView as showHonorDialog, so this layout, its listeners
        // and detailText are bound again whenever another honor layout was inflated last.
        if (honorView == null || honorLayout != R.layout.dialog_honor1) {
            dismissDialog(honorDialog);
            honorDialog = null;
            honorLayout = R.layout.dialog_honor1;
            honorView = LayoutInflater.from(context).inflate(R.layout.dialog_honor1, null);
            honorView.findViewById(R.id.iv_clear).setOnClickListener(this::onHonorLevelClose);
            honorView.findViewById(R.id.img_step).setOnClickListener(this::onHonorLevelStepClick);
            honorImage = honorView.findViewById(R.id.img_honor);
            honorTitleView = honorView.findViewById(R.id.tv_title);
            detailText = honorView.findViewById(R.id.tv_content);
        }

        ImageLoader.loadPlaceholder(context, honorImage, url, R.mipmap.ic_level_one);
        honorTitleView.setText(String.format("【%s】", title));
        // Only honor ids 8, 9 and 101 have their own subtitles; any other id, such as 3, gets the
        // general honor-medal subtitle.
        switch (honorId) {
            case 8:
                detailText.setText(String.format("问 | 答 | 勋 | 章"));
                break;
            case 9:
                detailText.setText(String.format("段 | 位 | 勋 | 章"));
                break;
            case 101:
                detailText.setText(String.format("上 | 墙 | 勋 | 章"));
                break;
            default:
                detailText.setText(String.format("荣 | 誉 | 勋 | 章"));
        }

        if (honorDialog == null) {
            honorDialog = new MaterialDialog.Builder(context)
                    .customView(honorView, false)
                    .build();
        }

        honorDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        honorDialog.show();
    }

    private void onHonorLevelClose(View v) {
        dismissDialog(honorDialog);
    }

    /**
     * Mirrors onHonorStepClick for the level layout: close inside HonorMedalActivity, ask for
     * login when it is not valid, otherwise open the level page.
     */
    private void onHonorLevelStepClick(View v) {
        if (context instanceof HonorMedalActivity) {
            dismissDialog(honorDialog);
            return;
        }

        if (!AppState.isLoginValid()) {
            showLoginPrompt();
            return;
        }

        CommonUtils.openUri(context, Uri.parse(String.format(UrlRouter.getUrl("myLevel"), AppState.getUserId())));
        dismissDialog(honorDialog);
    }

    // 荣誉详情弹窗
    public void showHonorDetail(HonorEntity.HonorsBean honor) {
        // Switches the shared honor slot to the detail layout in the same way as the two other
        // honor dialogs, with a close button as its only listener.
        if (honorView == null || honorLayout != R.layout.dialog_honor) {
            dismissDialog(honorDialog);
            honorDialog = null;
            honorLayout = R.layout.dialog_honor;
            honorView = LayoutInflater.from(context).inflate(R.layout.dialog_honor, null);
            honorView.findViewById(R.id.iv_clear).setOnClickListener(this::onHonorDetailClose);
            honorImage = honorView.findViewById(R.id.img_honor);
            honorTitleView = honorView.findViewById(R.id.tv_title);
            detailText = honorView.findViewById(R.id.tv_content);
        }

        // Unlike the other honor dialogs, the name is shown without brackets and the content text
        // comes from the honor's title.
        ImageLoader.loadPlaceholder(context, honorImage, honor.getUrlActive(), R.mipmap.ic_level_one);
        honorTitleView.setText(honor.getName());
        detailText.setText(honor.getTitle());

        if (honorDialog == null) {
            honorDialog = new MaterialDialog.Builder(context)
                    .customView(honorView, false)
                    .build();
        }

        // No transparent background is set here, so this card keeps the dialog's default window
        // background.
        honorDialog.show();
    }

    private void onHonorDetailClose(View v) {
        dismissDialog(honorDialog);
    }

    // 招聘详情弹窗
    private MaterialDialog detailDialog;
    private View detailView;
    private TextView recruitText;

    /**
     * Returns at once for a null entity. Otherwise it renders the post as seven labelled lines
     * followed by the free-text content, and shows the reused dialog.
     */
    public void showRecruitDetail(MyPositionEntity entity, boolean isShowDialog) {
        if (entity == null) {
            return;
        }

        if (detailView == null) {
            detailView = LayoutInflater.from(context).inflate(R.layout.dialog_property_recruitment, null);
            TextView titleTextView = detailView.findViewById(R.id.tv_title);
            // recruitText belongs to this dialog alone; the honor dialogs keep detailText.
            recruitText = detailView.findViewById(R.id.tv_content);
            titleTextView.setText("详情");
            detailView.findViewById(R.id.iv_clear).setOnClickListener(this::onRecruitDetailClose);
        }

        // A view is only counted when the caller passes isShowDialog true; the work item carries
        // just the entity id under "id".
        if (isShowDialog) {
            // 添加浏览量
            ViewCountService.enqueueViewCountWork(new Intent()
                    .putExtra("id", entity.getId()));
        }

        // 设置学历要求
        String education;
        // Education codes 1 to 5 map to fixed labels; 0 and any other value, such as 7, read as no
        // requirement.
        switch (entity.getEducation()) {
            case 1:
                education = "高中学历";
                break;
            case 2:
                education = "大专学历";
                break;
            case 3:
                education = "本科学历";
                break;
            case 4:
                education = "硕士学历";
                break;
            case 5:
                education = "博士学历";
                break;
            case 0:
            default:
                education = "学历不限";
                break;
        }

        // 地点要求
        String location;
        // A province name containing "市" is shown alone. Otherwise the city wins over the
        // province, and with both empty the location reads as unrestricted.
        if (!TextUtils.isEmpty(entity.getProvinceCn())) {
            if (entity.getProvinceCn().contains("市")) {
                location = entity.getProvinceCn();
            } else {
                if (TextUtils.isEmpty(entity.getCityCn())) {
                    location = entity.getProvinceCn();
                } else {
                    location = entity.getCityCn();
                }
            }
        } else {
            if (!TextUtils.isEmpty(entity.getCityCn())) {
                location = entity.getCityCn();
            } else {
                location = "地点不限";
            }
        }

        // 段位要求
        String level;
        if (!TextUtils.isEmpty(entity.getLevelCn())) {
            level = entity.getLevelCn();
        } else {
            level = "段位不限";
        }

        // 年限要求
        String seniority;
        // The checks run in order: 0/0 means no requirement, -1/-1 means new graduates, min 0 with
        // max 1 means under one year, and min 10 with max 0 means over ten years.
        if (entity.getSeniorityMax() == entity.getSeniorityMin()
                && entity.getSeniorityMin() == 0) {
            seniority = "经验不限";
        } else if (entity.getSeniorityMax() == entity.getSeniorityMin()
                && entity.getSeniorityMin() == -1) {
            seniority = "应届生";
        } else if (entity.getSeniorityMin() == 0
                && entity.getSeniorityMax() == 1) {
            seniority = "1年以内";
        } else if (entity.getSeniorityMin() == 10
                && entity.getSeniorityMax() == 0) {
            seniority = "10年以上";
        } else {
            // Any other pair prints as a range, for example min 3 and max 5 give "3-5年".
            seniority = String.format("%d-%d年", entity.getSeniorityMin(), entity.getSeniorityMax());
        }

        // 年龄要求
        String age;
        // Only 0/0 means any age; every other pair prints as a range, for example 18 and 35 give
        // "18-35岁".
        if (entity.getAgeMax() == entity.getAgeMin() && entity.getAgeMin() == 0) {
            age = "年龄不限";
        } else {
            age = String.format("%d-%d岁", entity.getAgeMin(), entity.getAgeMax());
        }

        // The line order here is the order the reader sees.
        StringBuffer buffer = new StringBuffer()
                .append(String.format("千里马类别：%s", entity.getTitle())).append("\n")
                .append(String.format("工作地点：%s", location)).append("\n")
                .append(String.format("年龄要求：%s", age)).append("\n")
                .append(String.format("从业年限：%s", seniority)).append("\n")
                .append(String.format("学历要求：%s", education)).append("\n")
                .append(String.format("段位要求：%s", level)).append("\n")
                .append("千里马画像：").append("\n")
                .append(entity.getContent());

        // recruitText is overwritten on every call, so the reused dialog never keeps text from an
        // earlier post.
        recruitText.setText(buffer.toString());

        // Built once and reused; later calls only change the text above.
        if (detailDialog == null) {
            detailDialog = new MaterialDialog.Builder(context)
                    .customView(detailView, false)
                    .build();
        }

        detailDialog.show();
    }

    /**
     * Closes the detail dialog only when it exists and is showing.
     */
    private void onRecruitDetailClose(View v) {
        if (detailDialog != null && detailDialog.isShowing()) {
            detailDialog.dismiss();
        }
    }

    // 评论相关弹窗
    private MaterialDialog commentDialog;
    private View commentView;
    private TextView contentView;
    private TextView cancelView;
    private TextView verifyView;

    /**
     * Fills the shared comment view with the caller's title, button labels and styled content,
     * then shows the one reused comment dialog.
     */
    public void showCommentDialog(String verify, String cancel,
                                  String title, SpannableString content) {
        if (commentView == null) {
            initCommentView();
        }

        titleView.setText(title);
        cancelView.setText(cancel);
        verifyView.setText(verify);
        contentView.setText(content);

        if (commentDialog == null) {
            commentDialog = new MaterialDialog.Builder(context)
                    .customView(commentView, false)
                    .build();
        }

        commentDialog.show();
    }

    /**
     * Same as showCommentDialog, except that the verify button's label is always the str_rightaway
     * string.
     */
    public void showCommentDialogRightAway(String cancel,
                                           String title, SpannableString content) {
        if (commentView == null) {
            initCommentView();
        }

        titleView.setText(title);
        cancelView.setText(cancel);
        verifyView.setText(context.getString(R.string.str_rightaway));
        contentView.setText(content);

        if (commentDialog == null) {
            commentDialog = new MaterialDialog.Builder(context)
                    .customView(commentView, false)
                    .build();
        }

        commentDialog.show();
    }

    /**
     * Runs once, on the first comment dialog. It binds the close button, the cancel button
     * (handled by onCommentConfirm) and the verify button.
     */
    private void initCommentView() {
        commentView = LayoutInflater.from(context).inflate(R.layout.dialog_property_comment, null);
        View clearView = commentView.findViewById(R.id.iv_clear);
        // This assigns titleView, which onCommentVerify reads to route. The honor dialogs use
        // their own title view.
        titleView = commentView.findViewById(R.id.tv_title);
        cancelView = commentView.findViewById(R.id.tv_cancel);
        contentView = commentView.findViewById(R.id.tv_content);
        verifyView = commentView.findViewById(R.id.tv_open_verification);
        clearView.setOnClickListener(this::onCommentClose);
        cancelView.setOnClickListener(this::onCommentConfirm);
        verifyView.setOnClickListener(this::onCommentVerify);
    }

    private void onCommentClose(View v) {
        dismissDialog(commentDialog);
    }

    /**
     * The cancel button does extra work only when its label equals str_original; any other label
     * just closes the dialog.
     */
    private void onCommentConfirm(View v) {
        // The label is compared with a string resource, so this action depends on the text the
        // caller passed as cancel.
        if (context.getString(R.string.str_original).equals(cancelView.getText())) {
            WeakReference<? extends Activity> wractivity = BaseApplication.getInstance().getCurrentActivity();
            if (wractivity == null) {
                dismissDialog(commentDialog);
                return;
            }

            // The current activity is cast to BaseActivity, so this branch expects the top
            // activity to be one. A missing reference or a cleared one only closes the dialog.
            BaseActivity activity = (BaseActivity) wractivity.get();
            if (activity == null) {
                dismissDialog(commentDialog);
                return;
            }

            // The pay event is addressed to the current activity's class, so that activity can
            // tell the event is meant for it.
            PayEvent payEvent = new PayEvent();
            payEvent.setReceiver(activity.getClass());
            EventBus.getInstance().post(payEvent);
        }

        dismissDialog(commentDialog);
    }

    /**
     * The dialog closes first, so it is gone whether the user is then sent to log in, routed, or
     * nothing matches.
     */
    private void onCommentVerify(View v) {
        dismissDialog(commentDialog);

        if (!AppState.hasLoginCredentials()) {
            showLoginPrompt();
            return;
        }

        // The action is chosen by matching the title text against string resources. Seven of the
        // titles open the VIP recharge page for the current user id.
        if (context.getString(R.string.str_collect_function).equals(titleView.getText().toString())) {
            CommonUtils.openUri(context, Uri.parse(String.format(UrlRouter.getUrl("vipRecharge"), AppState.getUserId())));
        } else if (context.getString(R.string.str_query_online).equals(titleView.getText().toString())) {
            CommonUtils.openUri(context, Uri.parse(String.format(UrlRouter.getUrl("vipRecharge"), AppState.getUserId())));
        } else if (context.getString(R.string.str_viewdocument_function).equals(titleView.getText().toString())) {
            CommonUtils.openUri(context, Uri.parse(String.format(UrlRouter.getUrl("vipRecharge"), AppState.getUserId())));
        } else if (context.getString(R.string.str_rightaway).equals(titleView.getText().toString())) {
            CommonUtils.openUri(context, Uri.parse(String.format(UrlRouter.getUrl("vipRecharge"), AppState.getUserId())));
        } else if (context.getString(R.string.str_rightaway2).equals(titleView.getText().toString())) {
            CommonUtils.openUri(context, Uri.parse(String.format(UrlRouter.getUrl("vipRecharge"), AppState.getUserId())));
        } else if (context.getString(R.string.str_viewdocument_function1).equals(titleView.getText().toString())) {
            CommonUtils.openUri(context, Uri.parse(String.format(UrlRouter.getUrl("vipRecharge"), AppState.getUserId())));
        } else if (context.getString(R.string.str_charge_vip).equals(titleView.getText().toString())) {
            CommonUtils.openUri(context, Uri.parse(String.format(UrlRouter.getUrl("vipRecharge"), AppState.getUserId())));
        } else if (context.getString(R.string.str_seeinfo).equals(titleView.getText().toString())) {
            // The seeinfo title only fetches an order when the context is a
            // MaterialPackDetailActivity; in any other context it does nothing more.
            if (context instanceof MaterialPackDetailActivity) {
                MaterialPackDetailActivity activity = (MaterialPackDetailActivity) context;
                if (activity == null) {
                    return;
                }
                activity.getOrder();
            }
        }
    }

    // 段位不够弹窗
    private TextView vacancyText;
    private MaterialDialog vacancyDialog;
    private View vacancyView;

    /**
     * Reuses the recruitment layout in a separate view of its own, with centered text, a fixed
     * title and a visible next button that leads to the rank game page.
     */
    public void showVacancyDialog(MyPositionEntity entity) {
        if (vacancyView == null) {
            vacancyView = LayoutInflater.from(context).inflate(R.layout.dialog_property_recruitment, null);
            TextView titleTextView = vacancyView.findViewById(R.id.tv_title);
            vacancyText = vacancyView.findViewById(R.id.tv_content);
            vacancyText.setGravity(Gravity.CENTER);
            titleTextView.setText("段位不够，无法联系");
            vacancyView.findViewById(R.id.iv_clear).setOnClickListener(this::onVacancyClose);
            vacancyView.findViewById(R.id.tv_next).setVisibility(View.VISIBLE);
            vacancyView.findViewById(R.id.tv_next).setOnClickListener(this::onVacancyNext);
        }

        // The only variable is the required rank name from the entity; the course and test strings
        // are fixed arguments that the span offsets below depend on.
        String content = String.format("伯乐设置了仅对“%s”段位的千里马可见\n请前往：%s 进行 %s\n达到要求段位后即可联系伯乐",
                entity.getLevelCn(), "课程-题库 ", "专业测评");

        // 标记颜色、字体加粗
        SpannableString spannableString = new SpannableString(content);
        // The rank name lies between the last pair of curly quotes; start skips the opening quote,
        // and end is the position of the closing quote, which the exclusive span end leaves out.
        int start = content.lastIndexOf("“") + 1;
        int end = content.lastIndexOf("”");
        // The last "进行" anchors the two bold spans. flag - 7 to flag - 1 reaches back over "课程-题库"
        // and the space after it, and flag + 3 skips "进行" and one space to start at "专业测评".
        // Changing either fixed argument or the spacing shifts these offsets.
        int flag = content.lastIndexOf("进行");
        // 段位之前字段颜色
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color21)), 0,
                start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 段位字段颜色、加粗
        spannableString.setSpan(new RelativeSizeSpan(1.13f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The rank name is enlarged by 1.13, made bold and given the main color, while the text on
        // both sides gets text_color21.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 剩余字段颜色
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color21)), end,
                content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 课程加粗
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), flag - 7, flag - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 专业测评加粗
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), flag + 3, flag + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The styled text replaces the previous content on every call, because the view is reused.
        vacancyText.setText(spannableString);

        // Built once around vacancyView and reused.
        if (vacancyDialog == null) {
            vacancyDialog = new MaterialDialog.Builder(context)
                    .customView(vacancyView, false)
                    .build();
        }

        vacancyDialog.show();
    }

    /**
     * Closes the notice only when it exists and is showing.
     */
    private void onVacancyClose(View v) {
        if (vacancyDialog != null && vacancyDialog.isShowing()) {
            vacancyDialog.dismiss();
        }
    }

    /**
     * Opens the rank game page in the app, then closes the notice if it is still showing.
     */
    private void onVacancyNext(View v) {
        CommonUtils.startIntentInApp(context, new Intent(Intent.ACTION_VIEW, Uri.parse(UrlRouter.getUrl("rankGameVC"))));

        if (vacancyDialog != null && vacancyDialog.isShowing()) {
            vacancyDialog.dismiss();
        }
    }

    // dialog 帮助
    private void dismissDialog(MaterialDialog dialog) {
        // Null-safe and a no-op when the dialog is already hidden, so click handlers can call it
        // without checking which dialogs exist.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // 请登录弹窗
    private MaterialDialog loginDialog;

    /**
     * Built on first use and reused. Confirm opens LoginPassActivity and cancel closes the prompt;
     * the dialog that asked for login stays as it was, except for the comment dialog, which
     * onCommentVerify closes first.
     */
    protected void showLoginPrompt() {
        if (loginDialog == null) {
            loginDialog = new MaterialDialog.Builder(context)
                    .title(R.string.notify)
                    .content(R.string.login_notify)
                    .negativeText(context.getString(R.string.cancel))
                    .positiveText(R.string.comfirm)
                    .onPositive(this::onLoginConfirm)
                    .onNegative(this::onLoginCancel)
                    .build();
        }

        loginDialog.show();
    }

    /**
     * Starts the password login screen from the helper's context.
     */
    private void onLoginConfirm(MaterialDialog dialog, DialogAction which) {
        context.startActivity(new Intent(context, LoginPassActivity.class));
    }

    /**
     * Closes the shared login prompt through the field, the same dialog that is passed in.
     */
    private void onLoginCancel(MaterialDialog dialog, DialogAction which) {
        loginDialog.dismiss();
    }
}
