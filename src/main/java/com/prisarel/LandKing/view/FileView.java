/*
 * Hosts a Tencent TbsReaderView that fills this frame and opens local files in it. show() passes
 * this view to the registered listener, which may then call displayFile. displayFile checks the
 * file, builds a Bundle with the file path and a temp directory under the app cache, preOpens the
 * reader by file extension, then opens the file. It reports the outcome as a Pair of a success
 * flag and a message. isShow blocks repeat show() calls until onStopDisplay clears it.
 */
package com.prisarel.LandKing.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.TbsReaderView;
import com.prisarel.glidemodel.base.BaseApplication;

import java.io.File;

/**
 * tencent文件查看器
 *
 */
@Keep
public class FileView extends FrameLayout implements TbsReaderView.ReaderCallback {

    private OnGetFilePathListener mOnGetFilePathListener;
    private TbsReaderView mTbsReaderView;
    /**
     * Set only by show() when a listener exists, and cleared only by onStopDisplay() when the
     * reader exists.
     */
    private boolean isShow = false;
    /**
     * Used to rebuild the reader if it is null, falling back to the application instance when this
     * is also null.
     */
    private Context context;

    public void setOnGetFilePathListener(OnGetFilePathListener l) {
        this.mOnGetFilePathListener = l;
    }

    public interface OnGetFilePathListener {

        /**
         * 获取文件路径
         *
         * @param fileView FileView
         */
        void onGetFilePath(FileView fileView);
    }

    public FileView(@NonNull Context context) {
        this(context, null);
    }

    public FileView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isShow = false;
        mTbsReaderView = new TbsReaderView(context, this);
        this.addView(mTbsReaderView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        this.context = context;
    }

    private TbsReaderView getTbsReaderView(Context context) {
        return new TbsReaderView(context, this);
    }

    public Pair<Boolean, String> displayFile(@NonNull File file) {
        // Failure is returned as a Pair rather than thrown, so callers must check the first value.
        if (file == null || !file.exists()) {
            return new Pair<>(false, "文件路径无效");
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", file.getAbsolutePath());
        bundle.putString("tempPath",
                getContext().getCacheDir().getAbsolutePath() + File.separator + "TbsReaderTemp");
        if (mTbsReaderView == null) {
            if (context == null) {
                mTbsReaderView = getTbsReaderView(BaseApplication.getInstance());
            } else {
                mTbsReaderView = getTbsReaderView(context);
            }
        }
        // The second preOpen argument is false; a false result means the reader refused this
        // extension.
        if (!mTbsReaderView.preOpen(getFileType(file.getAbsolutePath()), false)) {
            return new Pair<>(false, "加载失败");
        }
        try {
            // Exceptions are logged and turned into a failure Pair.
            mTbsReaderView.openFile(bundle);
        } catch (Exception e) {
            Logger.e(e.getMessage());
            return new Pair<>(false, "加载失败");
        }
        return new Pair<>(true, "");
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
    }

    private String getFileType(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return "";
        }
        // "/docs/report.pdf" gives "pdf". With no dot, lastIndexOf returns -1, so the whole path
        // is returned. A dot only in a folder name, as in "/a.b/file", gives "b/file".
        return (paramString.substring(paramString.lastIndexOf(".") + 1));
    }

    /**
     * 显示
     */
    public void show() {
        if (isShow) {
            return;
        }
        if (mOnGetFilePathListener != null) {
            // The flag is set before the callback, so a show() call made inside the listener
            // returns early.
            isShow = true;
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    /**
     * 停止显示
     */
    public void onStopDisplay() {
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
            // The flag stays set if the reader is null, which keeps later show() calls blocked.
            isShow = false;
        }
    }
}
