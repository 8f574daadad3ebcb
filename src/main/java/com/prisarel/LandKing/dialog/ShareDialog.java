/*
 * Shows a bottom sheet of share targets and runs the chosen share through ShareSDK, a system share
 * intent, the clipboard or a file download. bindArguments() must be called before the dialog is
 * shown: it copies the Bundle into fields, and onResume() uses them to fill the grid, where "type"
 * and the "span", "industry" and "audioDetail" flags decide which labels appear. A tap first posts
 * the label to receiverClass on the event bus. It then branches on the label and on type: type 3
 * shares the local file in path, type 1 shares an image, and any other value shares a link with
 * title and content. Most branches close the dialog immediately, and the shared platformListener
 * closes it again when the platform reports back.
 */
package com.prisarel.LandKing.dialog;

import kotlin.Unit;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.Permission;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.ShareAdapter;
import com.prisarel.LandKing.base.BaseDialogFragment;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.FileCache;
import com.prisarel.LandKing.utils.ToastUtil;
import com.prisarel.glidemodel.GlideWith;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.HashMap;

/**
 * @des 分享dialog
 */
public class ShareDialog extends BaseDialogFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    /**
     * Used only by shareToQZone(), as both the title and the text of a type 3 share to the space
     * target.
     */
    protected String defaultShareText = "房地产的集散地，专职于房地产的人才招聘神奇 ------《地产王者》";
    /**
     * From the "span" argument; adds a leading "转发" item and switches to a five-column grid.
     */
    private boolean spanEnabled;
    /**
     * From "audioDetail"; when set, and "industry" is not, the non-span grid gets no "更多" item.
     */
    private boolean audioDetail;
    /**
     * Passed as the receiver of the bus event posted on every tap, so that class can react to the
     * chosen label.
     */
    private Class<?> receiverClass;
    private ShareAdapter shareAdapter;

    /**
     * 3 means path holds a local image file, 1 means imageUrl is the thing to share, and any other
     * value shares link as a web page.
     */
    private int type;
    private String title;
    private String content;
    private String imageUrl;
    private String link;

    /**
     * Local image file used by the type 3 branches.
     */
    private String path;

    /**
     * File name passed to FileCache when "保存到本地" downloads link.
     */
    private String fileRealName;

    /**
     * From "industry"; replaces "更多" with the copy-link and save-to-local items.
     */
    private boolean industry = false;

    @Override
    protected void initView() {
        shareAdapter = new ShareAdapter(getContext());
        shareAdapter.setOnItemClickListener(this::onShareItemClick);
        // Throttled cancel clicks close the dialog. The subscription ends when the view is
        // destroyed, so it cannot outlive the bound TextView.
        com.jakewharton.rxbinding2.view.RxView.clicks(mTvCancel)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        dismiss();
                    }
                });
    }

    private void onShareItemClick(int position) {
        // The event is posted before any branch, even for labels with no case, such as "转发". That
        // lets the receiver handle items this dialog does nothing with itself.
        EventBus.getInstance().post(EventBase.builder()
                .receiver(receiverClass)
                .arg2(shareAdapter.getItem(position))
                .build()
        );
        switch (shareAdapter.getItem(position)) {
            case "微信":
                // In type 3 the same WeChat item shares the local file; otherwise
                // shareByPlatform() picks between an icon and a downloaded bitmap.
                if (type == 3) {
                    shareImageTo(path, Wechat.NAME);
                } else {
                    shareByPlatform(Wechat.NAME);
                }
                break;
            case "空间":
                if (type == 3) {
                    shareToQZone(path);
                } else {
                    shareTextToQZone();
                }
                break;
            case "QQ":
                if (type == 3) {
                    shareImageToQq(path);
                } else {
                    shareToQq();
                }
                break;
            case "朋友圈":
                if (type == 3) {
                    shareImageTo(path, WechatMoments.NAME);
                } else {
                    shareByPlatform(WechatMoments.NAME);
                }
                break;
            case "更多":
                shareMore();
                break;
            case "复制下载链接":
                copyLink();
                break;
            case "保存到本地":
                // requestEachCombined emits one Permission for the whole request. Both denial
                // branches show the same toast and close the dialog.
                permissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleObserver<Permission>() {
                            @Override
                            public void onNext(Permission permission) {
                                if (permission.granted) {
                                    // The download runs with link as its source. The dialog closes
                                    // only in onSuccess or onFailure, so it stays visible while
                                    // the file downloads.
                                    FileCache.INSTANCE.download(getChildFragmentManager(), link, fileRealName,
                                            this::onSuccess,
                                            this::onFailure);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    showToast("权限被拒绝，请前往设置界面打开对应权限");
                                    dismiss();
                                } else {
                                    showToast("权限被拒绝，请前往设置界面打开对应权限");
                                    dismiss();
                                }
                            }

                            // Returns Unit because FileCache takes Kotlin function callbacks.
                            private Unit onSuccess(File file) {
                                showToast("下载成功");
                                dismiss();
                                return Unit.INSTANCE;
                            }

                            private Unit onFailure(Throwable throwable) {
                                showToast("下载失败");
                                dismiss();
                                return Unit.INSTANCE;
                            }
                        });


                // Returns instead of breaking so the dismiss() after the switch does not close the
                // dialog before the permission result arrives.
                return;
            case "保存":
                showToast("已经保存");
                break;
            default:
                break;
        }
        // Every other label, including the default, closes the dialog here. The share callbacks
        // may call dismiss() again later.
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (type == 3) {
            if (shareAdapter == null) {
                shareAdapter = new ShareAdapter(getContext(), true);
            } else {
                shareAdapter.setAlternateStyle(true);
            }
        } else {
            if (shareAdapter == null) {
                shareAdapter = new ShareAdapter(getContext(), spanEnabled);
            } else {
                shareAdapter.setAlternateStyle(spanEnabled);
            }
        }
        // This block runs after the type-specific one, so the style passed to setAlternateStyle
        // last is spanEnabled for every type.
        if (shareAdapter == null) {
            shareAdapter = new ShareAdapter(getContext(), spanEnabled);
        } else {
            shareAdapter.setAlternateStyle(spanEnabled);
        }
        shareAdapter.clear();
        // Relies on the layout giving the RecyclerView a GridLayoutManager; the cast fails
        // otherwise.
        GridLayoutManager manager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        assert manager != null;
        // Item counts by mode: type 3 gives 5 items in 5 columns and span gives 5 in 5. Otherwise
        // there are 4 columns holding 6 items when industry is set, 5 when audioDetail is false,
        // or 4 when it is true.
        if (type == 3) {
            manager.setSpanCount(5);
            shareAdapter.add("微信");
            shareAdapter.add("朋友圈");
            shareAdapter.add("QQ");
            shareAdapter.add("空间");
            shareAdapter.add("保存");

        } else if (spanEnabled) {
            manager.setSpanCount(5);
            shareAdapter.add("转发");
            shareAdapter.add("微信");
            shareAdapter.add("朋友圈");
            shareAdapter.add("QQ");
            shareAdapter.add("空间");
        } else {
            manager.setSpanCount(4);
            shareAdapter.add("微信");
            shareAdapter.add("朋友圈");
            shareAdapter.add("QQ");
            shareAdapter.add("空间");
            if (industry) {
                shareAdapter.add("复制下载链接");
                shareAdapter.add("保存到本地");
            } else if (!audioDetail) {
                shareAdapter.add("更多");//否则没了
            }
        }
        // Setting the adapter again is needed on the first resume, when the grid has no adapter
        // yet.
        mRecyclerView.setAdapter(shareAdapter);
        shareAdapter.notifyDataSetChanged();
    }

    @Override
    public int getStyleRes() {
        return R.style.fragment_dialogstyle;
    }

    /**
     * Type 1 downloads imageUrl to a file through Glide and only then starts the image share
     * intent. Nothing is started if that load fails. Other types share title and content as text
     * at once.
     */
    private void shareMore() {
        if (type == 1) {
            Glide.with(activity)
                    .asFile()
                    .load(imageUrl)
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            activity.startActivity(CommonUtils.createShareImageIntent(activity, "地产快讯 - 分享图片", resource));
                        }
                    });
        } else {
            startActivity(CommonUtils.createShareTextIntent("地产快讯 - 分享链接", title, content));
        }
    }

    /**
     * Copies imageUrl for type 1 and link otherwise, then confirms with a toast.
     * onShareItemClick() closes the dialog afterwards.
     */
    private void copyLink() {
        if (type == 1) {
            CommonUtils.copyToClipboard(requireContext(), imageUrl);
        } else {
            CommonUtils.copyToClipboard(requireContext(), link);
        }
        ToastUtil.showText("已复制到剪切板");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    /**
     * Fills every share field from the Bundle with the defaults shown. With no Bundle it returns
     * and leaves the earlier values, which start as 0, null and false.
     */
    private void readArguments() {
        if (arguments == null) return;
        type = arguments.getInt("type");
        title = arguments.getString("title", "地产王者");
        content = arguments.getString("content", "地产王者");
        imageUrl = arguments.getString("imageUrl", "");//默认标志
        link = arguments.getString("link", "https://share.example");//默认标志
        spanEnabled = arguments.getBoolean("span", false);
        audioDetail = arguments.getBoolean("audioDetail", false);
        industry = arguments.getBoolean("industry", false);
        path = arguments.getString("path", "");
        fileRealName = arguments.getString("fileRealName", "");

    }

    /**
     * Type 1 sends only an image. Other types add title, content and link as a titled link whose
     * picture setShareImage() chooses.
     */
    private void shareToQq() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        clearImages(shareParams);
        if (type == 1) {
            setShareImage(shareParams);
        } else {
            shareParams.setTitle(title);
            shareParams.setText(content);
            shareParams.setTitleUrl(link);
            setShareImage(shareParams);
        }
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(platformListener); // 设置分享事件回调
        // 执行图文分享
        qq.share(shareParams);
    }

    /**
     * Shares only the local file at path to QQ; no text or link is attached.
     */
    private void shareImageToQq(String path) {

        Platform.ShareParams shareParams = new Platform.ShareParams();
        clearImages(shareParams);
        shareParams.setImagePath(path);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(platformListener); // 设置分享事件回调
        // 执行图文分享
        qq.share(shareParams);

    }

    /**
     * Shares the local file at path as a plain image to the platform named by name, which is one
     * of the two WeChat names in this dialog.
     */
    private void shareImageTo(String path, String name) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        clearImages(shareParams);
        shareParams.setShareType(Platform.SHARE_IMAGE);
        shareParams.setImagePath(path);
        Platform weibo = ShareSDK.getPlatform(name);
        weibo.setPlatformActionListener(platformListener); // 设置分享事件回调
        // 执行图文分享
        weibo.share(shareParams);
    }

    /**
     * Space shares from type 3 send the file with the fixed default text as both title and body,
     * plus fixed site fields, and ignore title, content and link.
     */
    private void shareToQZone(String iamgePath) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        clearImages(shareParams);
        shareParams.setText(defaultShareText);
        shareParams.setTitle(defaultShareText);
        shareParams.setTitleUrl("https://share.example");
        shareParams.setSite("地产王者");
        shareParams.setSiteUrl("https://share.example");
        shareParams.setImagePath(iamgePath);
        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        qZone.setPlatformActionListener(platformListener); // 设置分享事件回调
        // 执行图文分享
        qZone.share(shareParams);
    }

    /**
     * Always sets content as the text. For type 1 it adds only the image; other types add title
     * and link first.
     */
    private void shareTextToQZone() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        clearImages(shareParams);
        shareParams.setText(content);
        if (type == 1) {
            setShareImage(shareParams);
        } else {
            shareParams.setTitle(title);
            shareParams.setTitleUrl(link);
            setShareImage(shareParams);
        }
        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        qZone.setPlatformActionListener(platformListener); // 设置分享事件回调
        // 执行图文分享
        qZone.share(shareParams);
    }


    /**
     * Shared by every ShareSDK call here. Completion, error and cancel each close the dialog, and
     * errors also log the exception message.
     */
    private PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            dismiss();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Logger.e(throwable.getMessage());
            dismiss();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            dismiss();
        }
    };

    /**
     * An empty imageUrl or one of the four document markers uses a bundled picture and shares at
     * once. Any other value is treated as an image URL, which shareBitmapTo() loads first and
     * shares later.
     */
    private void shareByPlatform(String platName) {
        Logger.e(imageUrl);
        if (TextUtils.isEmpty(imageUrl) || imageUrl.equals("word") || imageUrl.equals("excel") || imageUrl.equals("pdf") || imageUrl.equals("ppt")) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            clearImages(shareParams);
            shareParams.setText(content);
            shareParams.setTitle(title);
            if (type == 1) {
                shareParams.setShareType(Platform.SHARE_IMAGE);
                setShareImage(shareParams);
            } else {
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setUrl(link);
                setShareImage(shareParams);
            }
            Platform platform = ShareSDK.getPlatform(platName);
            platform.setPlatformActionListener(platformListener); // 设置分享事件回调
            // 执行图文分享
            platform.share(shareParams);

        } else {
            shareBitmapTo(platName);
        }
    }

    /**
     * Chooses the picture for a share. An empty imageUrl gives the launcher icon, and "pdf" gives
     * the pdf mipmap and likewise for word, ppt and excel. Any other string, for example an http
     * address, is passed through as an image URL for ShareSDK to fetch.
     */
    private void setShareImage(Platform.ShareParams shareParams) {
        // Clearing first means only the picture chosen below is set, even if the caller set
        // another image field before.
        clearImages(shareParams);
        if (TextUtils.isEmpty(imageUrl)) {
            shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        } else {
            switch (imageUrl) {
                case "word":
                    shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.word));
                    break;
                case "ppt":
                    shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ppt));
                    break;
                case "pdf":
                    shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.pdf));
                    break;
                case "excel":
                    shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.excel));
                    break;
                default:
                    shareParams.setImageUrl(imageUrl);
                    break;
            }
        }
    }

    /**
     * Loads imageUrl as a Bitmap and shares it inside the callback, so the share happens after the
     * load finishes. If the load fails, the same share is sent with the launcher icon instead.
     * Type 1 shares the image; other types share link as a web page with the bitmap as its
     * thumbnail.
     */
    private void shareBitmapTo(String platformName) {
        GlideWith.with(activity)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // These params skip clearImages(): a new ShareParams is used and only
                        // setImageData is called on it.
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        shareParams.setText(content);
                        shareParams.setTitle(title);
                        if (type == 1) {
                            shareParams.setShareType(Platform.SHARE_IMAGE);
                        } else {
                            shareParams.setShareType(Platform.SHARE_WEBPAGE);
                            shareParams.setUrl(link);
                        }
                        shareParams.setImageData(resource);

                        Platform shareTarget = ShareSDK.getPlatform(platformName);
                        shareTarget.setPlatformActionListener(platformListener); // 设置分享事件回调
                        // 执行图文分享
                        shareTarget.share(shareParams);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        shareParams.setText(content);
                        shareParams.setTitle(title);
                        if (type == 1) {
                            shareParams.setShareType(Platform.SHARE_IMAGE);
                        } else {
                            shareParams.setShareType(Platform.SHARE_WEBPAGE);
                            shareParams.setUrl(link);
                        }
                        shareParams.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));

                        Platform shareTarget = ShareSDK.getPlatform(platformName);
                        shareTarget.setPlatformActionListener(platformListener); // 设置分享事件回调
                        // 执行图文分享
                        shareTarget.share(shareParams);
                    }
                });

    }

    @Override
    protected void configureDialog(Dialog dialog) {
        super.configureDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            View view = window.getDecorView();
            view.setPadding(0, 0, 0, 0);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height taken from
            // the content.
            window.setLayout(-1, -2);
            window.setWindowAnimations(R.style.DefaultCityPickerAnimation);
        }
        assert window != null;
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    public void setReceiverClass(Class<?> clazz) {
        receiverClass = clazz;
    }

    /**
     * Must be called before the dialog shows: it stores the Bundle and copies it into fields right
     * away, and onResume() reads those fields.
     */
    public void bindArguments(Bundle args) {
        arguments = args;
        readArguments();
    }

    @Override
    public void dismiss() {
        // Clears the stored Bundle, so a reused instance needs bindArguments() again. The fields
        // copied from it keep their values.
        arguments = null;
        super.dismiss();
    }


    /**
     * Resets all four image sources, array, bitmap data, file path and URL, so a ShareParams
     * carries at most the one image set afterwards.
     */
    private void clearImages(Platform.ShareParams shareParams) {
        shareParams.setImageArray(null);
        shareParams.setImageData(null);
        shareParams.setImagePath(null);
        shareParams.setImageUrl(null);
    }

}
