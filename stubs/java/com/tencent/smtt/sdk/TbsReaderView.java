// Stand-in for Tencent X5/TBS (com.tencent.tbs.tbssdk:sdk, not served): the document reader; it renders no document and shows the opened file's name and type.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

public class TbsReaderView extends FrameLayout {
    private final ReaderCallback callback;
    private final TextView fileView;
    private String fileType = "";

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
        fileView = new TextView(context);
        fileView.setGravity(Gravity.CENTER);
        addView(fileView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Remembers the type of the file to open; every type is accepted. */
    public boolean preOpen(String type, boolean isLocal) {
        fileType = type == null ? "" : type;
        return true;
    }

    /** Shows the name and type of the file at bundle "filePath"; a missing path or file throws. */
    public void openFile(Bundle bundle) {
        String path = bundle == null ? null : bundle.getString("filePath");
        if (path == null || !new File(path).exists()) {
            throw new IllegalArgumentException("No file to open: " + path);
        }
        fileView.setText(new File(path).getName() + "\n" + fileType);
    }

    public void onStop() {
        fileView.setText("");
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
