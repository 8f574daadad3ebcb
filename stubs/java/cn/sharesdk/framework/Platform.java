// Stand-in for Mob ShareSDK (cn.sharesdk, not served): a share target. There is no client app to share to: a share
// completes at once, handing its params to the listener's onComplete on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub a share never calls onError or onCancel and opens no client app: the listener's
     * onComplete gets a copy of the params as its result, posted to the main looper. The real
     * ShareSDK shares through the target app and can report an error or a cancel.
     */
    public void share(ShareParams params) {
        final PlatformActionListener target = listener;
        final HashMap<String, Object> res = params == null ? new HashMap<>() : params.toMap();
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onComplete(this, ACTION_SHARE, res));
        }
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setText(String text) {
            params.put("text", text);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public void setImageArray(String[] imageArray) {
            params.put("imageArray", imageArray);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }
    }
}
