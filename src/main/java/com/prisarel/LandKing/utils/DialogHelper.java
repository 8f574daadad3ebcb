/*
 * Shows and dismisses the app's dialog fragments from anywhere by keeping one static instance per
 * dialog type, made on first use and then reused. Each show method copies its arguments into that
 * instance and calls show only when the fragment is not yet added, tagged with its class name, so
 * a second call while the dialog is open just updates it. The share overloads instead dismiss and
 * remove an attached share dialog, then show it again with a new argument Bundle.
 * openPersonalCenter stands apart: it fills a routed URL template and passes it to
 * CommonUtils.openUri.
 */
package com.prisarel.LandKing.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.prisarel.LandKing.dialog.AddressSelectDiaolog;
import com.prisarel.LandKing.dialog.CommentDialogFragment;
import com.prisarel.LandKing.dialog.CommentSheetDialogFragment;
import com.prisarel.LandKing.dialog.ComplaintDialogFragment;
import com.prisarel.LandKing.dialog.CustomDialogFragment;
import com.prisarel.LandKing.dialog.ShareDialog;
import com.prisarel.LandKing.dialog.ThirdTimeSelectDialog;
import com.prisarel.LandKing.entity.ShortVideoEntity;

/**
 * Suppresses the lint warning for static fields that hold fragment instances across screens.
 */
@SuppressLint("StaticFieldLeak")
public class DialogHelper {

    private static CustomDialogFragment customDialog;
    private static CommentSheetDialogFragment commentSheetDialog;
    private static CommentDialogFragment commentDialog;
    private static ShareDialog shareDialog;
    private static ComplaintDialogFragment complaintDialog;
    private static AddressSelectDiaolog addressSelectDialog;
    /**
     * Receiver class of the last share sent through the full-argument showShare overloads; the
     * path-only variant leaves it unchanged. Read it through getShareTargetClass.
     */
    private static Class<?> shareTargetClass;
    private static ThirdTimeSelectDialog thirdTimeSelectDialog;

    /**
     * The setters run even when the dialog is already added, so an open complaint dialog gets the
     * new id and type in place instead of being shown twice.
     */
    public static void showComplaint(FragmentManager fm, String targetId, int type) {
        if (complaintDialog == null) {
            complaintDialog = new ComplaintDialogFragment();
        }
        complaintDialog.setResourceId(targetId);
        complaintDialog.setComplaintType(type);
        if (!complaintDialog.isAdded())
            complaintDialog.show(fm, complaintDialog.getClass().getName());
    }

    public static Class<?> getShareTargetClass() {
        return shareTargetClass;
    }

    /**
     * Same reuse pattern: eventTarget replaces any class stored by an earlier call.
     */
    public static void showAddressSelect(FragmentManager fm, Class<?> eventTarget) {
        if (addressSelectDialog == null)
            addressSelectDialog = new AddressSelectDiaolog();
        addressSelectDialog.setEventClass(eventTarget);

        if (!addressSelectDialog.isAdded()) {
            addressSelectDialog.show(fm, addressSelectDialog.getClass().getName());
        }
    }

    public static void showThirdTimeSelect(FragmentManager fm, Class<?> eventTarget) {
        if (thirdTimeSelectDialog == null)
            thirdTimeSelectDialog = new ThirdTimeSelectDialog();
        // The latest eventTarget overwrites the earlier one even while the dialog stays open.
        thirdTimeSelectDialog.setEventClass(eventTarget);
        if (!thirdTimeSelectDialog.isAdded()) {
            thirdTimeSelectDialog.show(fm, thirdTimeSelectDialog.getClass().getName());
        }
    }

    /**
     * All loading overloads lead to the four-argument one, with cancelable true and the text
     * "正在加载..." as defaults.
     */
    public static void showLoading(FragmentManager fm) {
        showLoading(fm, true);
    }

    public static void showLoading(FragmentManager fm, String text) {
        showLoading(fm, true, text);
    }

    public static void showLoading(FragmentManager fm, boolean cancelable) {
        showLoading(fm, cancelable, "正在加载...");
    }

    public static void showLoading(FragmentManager fm, boolean cancelable, String text) {
        if (customDialog == null) {
            customDialog = new CustomDialogFragment();
        }
        customDialog.setCancelable2(cancelable);
        customDialog.setTips(text);
        // Calling show on a fragment that is already added throws, so repeated calls only change
        // the text and cancelability.
        if (!customDialog.isAdded())
            customDialog.show(fm, customDialog.getClass().getName());
    }

    /**
     * Making the dialog here lets text be set before it is ever shown, but the next showLoading
     * overwrites it with its own text.
     */
    public static void setLoadingText(String text) {
        if (customDialog == null) {
            customDialog = new CustomDialogFragment();
        }
        customDialog.setTips(text);
    }

    /**
     * Does nothing when no loading dialog has been created.
     */
    public static void dismissLoading() {
        if (customDialog == null)
            return;
        if (customDialog.isAdded() || customDialog.isVisible())
            customDialog.dismiss();
    }

    public static void showComment(FragmentManager fm) {
        if (commentDialog == null)
            commentDialog = new CommentDialogFragment();
        if (!commentDialog.isAdded())
            commentDialog.show(fm, commentDialog.getClass().getName());
    }

    public static void showCommentSheet(FragmentManager fm, ShortVideoEntity.RowsBean video) {
        showCommentSheet(fm, video, false);
    }

    public static void showCommentSheet(FragmentManager fm, ShortVideoEntity.RowsBean video, boolean openComment) {
        // Because && binds tighter than ||, a new instance is made when none exists or when the
        // current one is attached to a different FragmentManager. An instance open in the same
        // manager just takes the new video and flag.
        if (commentSheetDialog == null || commentSheetDialog.isAdded() && commentSheetDialog.getFragmentManager() != fm)
            commentSheetDialog = new CommentSheetDialogFragment();
        commentSheetDialog.setVideo(video);
        commentSheetDialog.setOpenComments(openComment);
        if (!commentSheetDialog.isAdded())
            commentSheetDialog.show(fm, commentSheetDialog.getClass().getName());
    }

    private static void showShare(FragmentManager fm, String title, String summary, String path, Class<? extends Object> receiverClass) {
        if (shareDialog == null) shareDialog = new ShareDialog();
        // An attached share dialog is dismissed and removed first, because show on an added
        // fragment throws; this lets the same instance open again with new arguments.
        if (shareDialog.isAdded()) {
            shareDialog.dismiss();
            fm.beginTransaction().remove(shareDialog).commit();
        }

        // Type 3 bundle for a path-only share. The three-argument overload passes empty title and
        // summary, span is always true here, and shareTargetClass is not touched.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        bundle.putString("title", title);
        bundle.putString("content", summary);
        bundle.putString("path", path);
        bundle.putBoolean("span", true);
        shareDialog.bindArguments(bundle);
        shareDialog.setReceiverClass(receiverClass);
        shareDialog.show(fm, shareDialog.getClass().getName());

    }

    public static void showShare(FragmentManager fm, String path, Class<? extends Object> receiverClass) {
        showShare(fm, "", "", path, receiverClass);
    }

    /**
     * 分享
     */
    public static void showShare(FragmentManager fm, String title, String summary, String imageUrl, String openUrl, String fileRealName, Class<? extends Object> receiverClass,
                                 boolean span, boolean industry) {
        // Same dismiss-then-show order as the private overload. The type 2 bundle carries the
        // image URL, link, the span and industry flags and fileRealName, and the receiver is also
        // stored in shareTargetClass.
        if (shareDialog == null) shareDialog = new ShareDialog();
        if (shareDialog.isAdded()) {
            shareDialog.dismiss();
            fm.beginTransaction().remove(shareDialog).commit();
        }
        shareTargetClass = receiverClass;
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("title", title);
        bundle.putString("content", summary);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("link", openUrl);
        bundle.putBoolean("span", span);
        bundle.putBoolean("industry", industry);
        bundle.putString("fileRealName", fileRealName);
        shareDialog.bindArguments(bundle);
        shareDialog.setReceiverClass(shareTargetClass);
        shareDialog.show(fm, shareDialog.getClass().getName());
    }

    public static void showShare(FragmentManager fm, String title, String summary, String imageUrl, String openUrl, Class<? extends Object> receiverClass, boolean span, boolean industry) {
        // This path puts audioDetail false into the bundle.
        showShare(fm, title, summary, imageUrl, openUrl, receiverClass, span, industry, false);
    }

    public static void showShare(FragmentManager fm, String title, String summary, String imageUrl, String openUrl, Class<? extends Object> receiverClass, boolean span, boolean industry, boolean isAudio) {
        if (shareDialog == null) shareDialog = new ShareDialog();
        if (shareDialog.isAdded()) {
            shareDialog.dismiss();
            fm.beginTransaction().remove(shareDialog).commit();
        }
        shareTargetClass = receiverClass;
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("title", title);
        bundle.putString("content", summary);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("link", openUrl);
        bundle.putBoolean("span", span);
        bundle.putBoolean("industry", industry);
        // Unlike the fileRealName overload, this bundle holds audioDetail and no fileRealName.
        bundle.putBoolean("audioDetail",isAudio);
        shareDialog.bindArguments(bundle);
        shareDialog.setReceiverClass(shareTargetClass);
        shareDialog.show(fm, shareDialog.getClass().getName());
    }

    public static void showShare(FragmentManager fm, String title, String summary, String imageUrl, String openUrl, Class<? extends Object> receiverClass) {
        // Shortest form: span, industry and audioDetail are all false.
        showShare(fm, title, summary, imageUrl, openUrl, receiverClass, false, false);
    }

    public static void dismissShare() {
        // A new instance is not added, so if no share dialog existed yet this dismisses nothing.
        if (shareDialog == null)
            shareDialog = new ShareDialog();
        if (shareDialog.isAdded() || shareDialog.isVisible())
            shareDialog.dismiss();
    }

    /**
     * 打开个人中心
     */
    public static void openPersonalCenter(Context ctx, String targetUser, boolean enableFocus, int classCategory) {
        // category defaults to 0.
        openPersonalCenter(ctx, targetUser, enableFocus, classCategory, 0);
    }

    public static void openPersonalCenter(Context ctx, String targetUser, boolean enableFocus, int classCategory, int category) {
        // Each classCategory picks a UrlRouter template and fills it with String.format, with a
        // different argument order per case: 2 takes targetUser only; 5 and 8 take enableFocus,
        // targetUser, category; 10 takes targetUser, category, enableFocus. The order must match
        // the template's placeholders. Any other classCategory opens nothing.
        switch (classCategory) {
            case 2:
                CommonUtils.openUri(ctx, Uri.parse(String.format(UrlRouter.getUrl("authorDetailInfo"), targetUser)));
                break;
            case 5:
                CommonUtils.openUri(ctx, Uri.parse(String.format(UrlRouter.getUrl("shortVideoPersonalCenter"),
                        enableFocus, targetUser, category)));
                break;
            case 8:
                CommonUtils.openUri(ctx, Uri.parse(String.format(UrlRouter.getUrl("quesPersonalCenter"),
                        enableFocus, targetUser, category)));
                break;
            case 10:
                CommonUtils.openUri(ctx, Uri.parse(String.format(UrlRouter.getUrl("userInfo"),
                        targetUser, category, enableFocus)));
                break;
        }
    }

}
