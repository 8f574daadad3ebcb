/*
 * Static helpers used across the app's screens. They cover screen size, sharing, dialing,
 * app-store and in-app URI intents, number, duration and file-size formatting, phone and email
 * checks, Base64, tab indicator and pager title factories, saving a view as a JPEG, cache sizing
 * and clearing, and a blocking fetch that merges chat user profiles into AppState. saveViewAsImage
 * writes through saveBitmapToCamera. getCacheSizeText and clearAllCache walk the same directory
 * set through getFolderSize and deleteRecursively. The URI openers end in startIntentInApp. The
 * cached display size is the only state this class keeps.
 */
package com.prisarel.LandKing.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.orhanobut.logger.Logger;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.TabFragmentAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.BaseListEntity;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.prisarel.LandKing.ui.activity.EstatePostActivity;
import com.prisarel.LandKing.ui.activity.FileDisplayActivity;
import com.prisarel.LandKing.ui.activity.IndustryChainsPostActivity;
import com.prisarel.LandKing.view.ColorFlipPagerTitleView;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * Display size cache shared by getScreenWidth and getScreenHeight. Whichever runs first
     * measures it once, and every later call returns that first measurement even if the display
     * size changes.
     */
    private static Point size;

    /**
     * Returns the cached width in pixels, measuring the default display only when nothing is
     * cached yet.
     */
    public static int getScreenWidth(Context context) {
        if (size == null) {
            size = new Point();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        }
        return size.x;
    }

    /**
     * Same lazy fill as getScreenWidth, so one measurement serves both axes.
     */
    public static int getScreenHeight(Context context) {
        if (size == null) {
            size = new Point();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        }
        return size.y;
    }

    public static void copyToClipboard(Context context, String text) {
        // The clip label is fixed; only the text matters to paste targets.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Builds a chooser that shares imgFile as an image stream.
     */
    public static Intent createShareImageIntent(Context context, String shareTitle, File imgFile) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        Uri fileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(context, "com.prisarel.LandKing.fileprovider", imgFile);
        } else {
            fileUri = Uri.fromFile(imgFile);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // NEW_TASK lets the chooser start from a non-Activity context.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Intent.createChooser(shareIntent, shareTitle);
    }

    /**
     * Builds a chooser that shares plain text with a subject line. NEW_TASK lets callers without
     * an Activity start it.
     */
    public static Intent createShareTextIntent(String shareTitle, String subject, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 设置弹出框标题
        return Intent.createChooser(shareIntent, shareTitle); // 自定义选择框的标题
    }

    /**
     * Formats with two decimals. Below 1 the pattern "0.00" keeps the leading zero, which "#.00"
     * would drop: 0.5 gives "0.50" rather than ".50". 12.5 gives "12.50".
     */
    public static String formatDecimal(double value) {
        DecimalFormat decimalFormat;
        if (value < 1) {
            decimalFormat = new DecimalFormat("0.00");

        } else {
            decimalFormat = new DecimalFormat("#.00");
        }
        return decimalFormat.format(value);
    }

    /**
     * Large counts become units of 万 or 亿 with one decimal. Negative input is clamped to 0.
     */
    @NonNull
    public static String formatChineseCount(long bigCount) {
        String strCount;
        long temp;
        temp = bigCount < 0 ? 0 : bigCount;

        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        // From 100000 up to just under 10^9 the value is shown in 万. For example 123456 / 10000 =
        // 12.3456, which prints as "12.3 万".
        if (temp >= 100000 && temp < 1000000000) {
            strCount = decimalFormat.format((double) temp / 10000) + " 万";
        } else if (temp >= 1000000000) {
            strCount = decimalFormat.format((double) temp / 100000000) + " 亿";
        } else {
            // Smaller counts are printed whole with a trailing space, e.g. 99999 gives "99999 ".
            // This matches the spacing before 万 and 亿 in the other branches.
            strCount = String.format("%s ", String.valueOf(temp));
        }
        return strCount;
    }

    /**
     * Compact form for int counts: 1500 gives "1.5K", 25000 gives "2.5W", and anything under 1000
     * is printed whole. The "#.0" pattern keeps one decimal, so 1000 shows "1.0K". Negative input
     * is clamped to 0.
     */
    @NonNull
    public static String formatCompactCount(int count) {
        String strCount;
        int temp = count < 0 ? 0 : count;

        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        if (temp >= 1000 && temp < 10000) {
            strCount = decimalFormat.format((double) temp / 1000) + "K";
        } else if (temp >= 10000) {
            strCount = decimalFormat.format((double) temp / 10000) + "W";
        } else {
            strCount = String.valueOf(temp);
        }

        return strCount;
    }

    /**
     * int version of formatChineseCount with the same thresholds and output. An int tops out near
     * 2.1 × 10^9, so the 亿 branch only covers roughly 10^9 to 21.4 亿.
     */
    @NonNull
    public static String formatChineseCountInt(int count) {
        String strCount;
        int temp = count < 0 ? 0 : count;

        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        if (temp >= 100000 && temp < 1000000000) {
            strCount = decimalFormat.format((double) temp / 10000) + " 万";
        } else if (temp >= 1000000000) {
            strCount = decimalFormat.format((double) temp / 100000000) + " 亿";
        } else {
            strCount = String.format("%s ", String.valueOf(temp));
        }
        return strCount;
    }

    /**
     * Splits seconds into minutes and leftover seconds and omits a zero part. For example 125
     * gives "2 分 5 秒", 120 gives "2 分", 5 gives "5 秒", and 0 gives "0 秒".
     */
    @NonNull
    public static String formatDuration(long durationSeconds) {
        String strCount;
        long secondsPart = durationSeconds % 60;
        long minutesPart = durationSeconds / 60;

        if (secondsPart == 0) {
            if (minutesPart == 0) {
                strCount = "0 秒";
            } else {
                strCount = String.valueOf(minutesPart) + " 分";
            }
        } else {
            if (minutesPart == 0) {
                strCount = String.valueOf(secondsPart) + " 秒";
            } else {
                strCount = String.valueOf(minutesPart) + " 分 " + String.valueOf(secondsPart) + " 秒";
            }
        }

        return strCount;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call. NEW_TASK is
     * needed when context is not an Activity.
     */
    public static void dialPhone(@NonNull Context context, String phone) {
        Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    /**
     * Renders the given container into a bitmap whose height is a sum of selected child heights.
     * It saves the bitmap via saveBitmapToCamera and returns the saved path, or the permission
     * message that method substitutes. The summed height must be positive, because
     * Bitmap.createBitmap rejects a zero height.
     */
    @NonNull
    public static String saveViewAsImage(Class currentClass, @NonNull ViewGroup view, String shortName) {
        //获取需要生成图片的view的等高累加值
        int h = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            View v1 = view.getChildAt(i);
            // isAssignableFrom is true when currentClass is EstatePostActivity or one of its
            // superclasses. Otherwise CardView children are skipped here, except on the
            // industry-chain page.
            if (!currentClass.isAssignableFrom(EstatePostActivity.class) && !currentClass.isAssignableFrom(IndustryChainsPostActivity.class) && v1 instanceof CardView) {
                //不是房源页面排除CardView
                continue;
            } else {
                // On the estate page every child contributes its height minus 15dp.
                if (currentClass.isAssignableFrom(EstatePostActivity.class)) {
                    //是房源页面，每个子View的高度减去15dp
                    h += v1.getHeight() - DensityUtils.dp2px(view.getContext(), 15);
                } else {
                    // CardViews pass the first check for this page, so every child, CardView
                    // included, is summed.
                    if (currentClass.isAssignableFrom(IndustryChainsPostActivity.class)) {
                        //是产业链页面包含CardView
                        h += v1.getHeight();
                        // The continue only skips to the next child after the height has already
                        // been added.
                        continue;
                    } else {
                        //非产业链，非房源页面则排除CardView
                        if (v1 instanceof CardView) {
                            continue;
                        } else {
                            // On any other page only children that are not CardView add their
                            // height.
                            h += v1.getHeight();
                        }
                    }
                }
            }
        }

        //生成一个未初始化的位图
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), h, Bitmap.Config.ARGB_8888);
        //将这个未初始化的位图当做画布
        Canvas canvas = new Canvas(bmp);
        // draw paints the whole container from the top. Content below the computed height is cut
        // off, and unfilled space stays transparent.
        view.draw(canvas);
        //画完之后，得到这个布局的图片，将它的保存目录返回
        return saveBitmapToCamera(shortName, bmp);//返回保存后的生成图片地址
    }

    /**
     * Returns the path under the internal cache dir at LandKing/VIDEO/ that has the same file name
     * as src. The directory is created first, so the caller can write to the path at once.
     */
    @NonNull
    public static String getVideoCachePath(@NonNull Context context, @NonNull File src) {
        String rootDir = context.getCacheDir().getAbsolutePath() + File.separator + "LandKing" + File.separator + "VIDEO" + File.separator;
        ensureDirectory(rootDir);
        return rootDir + src.getName();
    }

    /**
     * Creates the directory and any missing parents. A failed mkdirs or any exception is
     * swallowed, so callers get no signal that the directory is missing.
     */
    public static void ensureDirectory(String dir) {
        try {
            File rootDir = new File(dir);
            if (!rootDir.exists()) {
                Boolean b = rootDir.mkdirs();
            }
        } catch (Exception ex) {
        }
    }

    @NonNull
    private static String saveBitmapToCamera(final String shortName, final Bitmap bmp) {
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        String dest = rootDir + "IMG" + shortName + ".jpg";

        try {
            File rootDirFile = new File(rootDir);
            File destFile = new File(dest);
            if (!rootDirFile.exists()) {
                rootDirFile.mkdirs();
            }

            // The file is pre-created. FileOutputStream then truncates it, so a repeated shortName
            // overwrites the earlier image.
            if (!destFile.exists()) {
                destFile.createNewFile();
            }

            //图片的保存路径+图片文件 sd 卡
            FileOutputStream out = new FileOutputStream(destFile);
            // JPEG quality 90. The finally block closes the stream even if compress or flush
            // throws.
            try {
                //将 bitmap压缩成 JPEG 格式的输出流
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
                //清空输出流
                out.flush();
            } finally {
                //关闭输出流
                out.close();
            }

            //通知相册更新
            //拍照, 发送广播通知系统图像的出现
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            // The scanner broadcast makes the gallery index the new file without waiting for a
            // rescan.
            localIntent.setData(Uri.fromFile(destFile));
            BaseApplication.getInstance().sendBroadcast(localIntent);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
            // Only a "Permission denied" failure replaces the returned path with the localized
            // permission message. Any other failure is logged, and the planned path is still
            // returned.
            if (!TextUtils.isEmpty(ex.getMessage()) && ex.getMessage().contains("Permission denied")) {
                dest = String.format(BaseApplication.getInstance().getString(R.string.permissiondined), "文件读写");
            }
        }
        return dest;
    }

    /**
     * Accepts exactly 11 digits whose first digit is 1, so "12345" or a number with spaces or a +
     * prefix fails. Null or empty input returns false before compiling the pattern.
     */
    public static boolean isValidPhone(String phone) {
        boolean isValid = false;
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        Pattern pattern = Pattern.compile("^[1]([0-9][0-9])[0-9]{8}$");
        Matcher matcher = pattern.matcher(phone);
        isValid = matcher.matches();
        return isValid;
    }

    /**
     * The local part is letter and digit runs with optional single separators and must end on a
     * letter or digit. The domain is one or more labels, each allowing one hyphenated tail,
     * followed by a top-level part of at least two letters. Any exception leaves the result false.
     */
    public static boolean isValidEmail(String email) {
        boolean isValid = false;
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        try {
            Pattern pattern = Pattern.compile("^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
            Matcher matcher = pattern.matcher(email);
            isValid = matcher.matches();
        } catch (Exception ex) {

        }
        return isValid;
    }

    /**
     * Keeps characters 0–2 and from index 7 on, replacing the four in between. An 11-digit number
     * keeps its first three and last four digits. Input shorter than 7 characters throws
     * StringIndexOutOfBoundsException.
     */
    public static String maskPhoneNumber(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * pkgName is the app id placed in the market URI. A non-empty pkg pins which store app handles
     * it. If no store is installed, the thrown exception is logged instead of propagating.
     */
    public static void openAppMarket(Context context, String pkgName, String pkg) {
        try {
            if (TextUtils.isEmpty(pkgName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(pkg)) {
                intent.setPackage(pkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Fetches IM profiles for a comma-separated list of shadow accounts and merges them into
     * AppState. When a user is logged in, their own account is added to the list if it is not
     * already present.
     */
    public static void cacheUserInfos(String shadowAccounts) {
        if (AppState.getUserInfo() != null) {
            if (TextUtils.isEmpty(shadowAccounts)) {
                shadowAccounts = AppState.getUserInfo().getShadowAccount();
            } else {
                // The check is a substring test on the whole list, so an account contained inside
                // another listed account is treated as present.
                if (!shadowAccounts.contains(AppState.getUserInfo().getShadowAccount())) {
                    shadowAccounts = String.format("%s,%s", shadowAccounts, AppState.getUserInfo().getShadowAccount());
                }
            }
        }
        if (TextUtils.isEmpty(shadowAccounts)) {
            return;
        }
        Logger.e(shadowAccounts);
        // blockingSingle blocks the calling thread until the service emits, so this method must
        // not run where blocking is forbidden.
        BaseListEntity<OtherUserInfoEntity> result = ApiClient.getInstance().
                getService().
                getImInfo(shadowAccounts).
                blockingSingle();
        if (result.getData() == null) {
            return;
        }

        HashMap<String, OtherUserInfoEntity> users = null;
        // The map is keyed by shadow account, so a later duplicate replaces an earlier one. An
        // empty data list leaves users null, and nothing is merged.
        for (OtherUserInfoEntity user :
                result.getData()) {
            if (users == null) {
                users = new HashMap<>();
            }
            users.put(user.getShadowAccount(), user);
        }
        if (users != null) {
            AppState.mergeOtherUsers(users);
        }
    }

    /**
     * Null becomes "". Bytes use the platform default charset. Base64.DEFAULT wraps long output
     * across lines and ends it with a newline.
     */
    public static String base64Encode(String source) {
        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        byte[] bytes = source.getBytes();

        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Null becomes "", which decodes to an empty string. Malformed Base64 makes Base64.decode
     * throw IllegalArgumentException.
     */
    public static String base64Decode(String source) {
        if (TextUtils.isEmpty(source)) {
            source = "";
        }

        return new String(Base64.decode(source, Base64.DEFAULT));
    }

    /**
     * Returns "" for null or empty input. Other input is lowercased with the default locale.
     */
    public static String toLowerCaseSafe(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        return source.toLowerCase();
    }


    /**
     * Same as createThickIndicator except the line height is 0dp instead of 3dp.
     */
    public static LinePagerIndicator createThinIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(1);

        indicator.setLineHeight(DensityUtils.dp2px(context, 0));
        indicator.setRoundRadius(DensityUtils.dp2px(context, 3));

        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(context.getResources().getColor(R.color.main_color));

        return indicator;
    }

    public static LinePagerIndicator createThickIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(1);

        indicator.setLineHeight(DensityUtils.dp2px(context, 3));
        indicator.setRoundRadius(DensityUtils.dp2px(context, 3));

        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(context.getResources().getColor(R.color.main_color));

        return indicator;
    }

    /**
     * Builds a primary title via createPrimaryTitleView, then overrides its selected and
     * unselected text sizes.
     */
    public static SimplePagerTitleView createSizedPrimaryTitleView(Context context, final TabFragmentAdapter adapter, final ViewPager viewPager, int index, int selectSize, int unSelectSize) {
        SimplePagerTitleView simplePagerTitleView = createPrimaryTitleView(context, adapter, viewPager, index);
        simplePagerTitleView.setSelectTextSize(selectSize);
        simplePagerTitleView.setUnSelectTextSize(unSelectSize);
        return simplePagerTitleView;
    }

    /**
     * Bold tab title whose text comes from the adapter's page title at index. It is grey when
     * unselected and main_color when selected, and a click moves the pager to that index.
     */
    public static SimplePagerTitleView createPrimaryTitleView(Context context, final TabFragmentAdapter adapter, final ViewPager viewPager, final int index) {
        final SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
        simplePagerTitleView.setText(adapter.getPageTitle(index));
        simplePagerTitleView.setGravity(Gravity.CENTER);
        simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // This second setGravity replaces the CENTER set just above, so the text sits
        // bottom-centred.
        simplePagerTitleView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_2e2e2e));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.main_color));
        simplePagerTitleView.setOnClickListener((View v) -> selectPrimaryPage(viewPager, index, v));

        return simplePagerTitleView;
    }

    private static void selectPrimaryPage(ViewPager viewPager, int index, View v) {
        viewPager.setCurrentItem(index);
    }

    /**
     * Centred bold title for secondary tabs. Its colour pair differs from the primary style, and a
     * click selects the same index in the pager.
     */
    public static SimplePagerTitleView createSecondaryTitleView(Context context, final TabFragmentAdapter adapter, final ViewPager viewPager, final int index) {
        final SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
        simplePagerTitleView.setText(adapter.getPageTitle(index));
        simplePagerTitleView.setGravity(Gravity.CENTER);
        simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_5c5c5c));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_0f0f0f));
        simplePagerTitleView.setOnClickListener((View v) -> selectSecondaryPage(viewPager, index, v));

        return simplePagerTitleView;
    }

    private static void selectSecondaryPage(ViewPager viewPager, int index, View v) {
        viewPager.setCurrentItem(index);
    }

    /**
     * The comparison is inclusive, so a file exactly length bytes long counts. Null or missing
     * files return false.
     */
    public static boolean isFileLargerThan(File file, long length) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return false;
        }
        return file.length() >= length;
    }

    /**
     * Opens the URI only inside this app through startIntentInApp. Any exception is logged and
     * dropped.
     */
    public static void openUri(Context context, Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startIntentInApp(context, intent);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * The URL passes through UrlRouter.getUrl before being parsed and opened in-app.
     */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlRouter.getUrl(url)));
            startIntentInApp(context, intent);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Starts the intent only on activities whose package name contains this app's id. Every
     * matching activity is started in turn with the component overwritten each time. No match
     * means nothing happens.
     */
    public static void startIntentInApp(Context context, Intent intent) {
        List<ResolveInfo> info = context.getPackageManager().queryIntentActivities(intent, 0);
        if (info == null || info.isEmpty())
            return;
        for (ResolveInfo resolveInfo :
                info) {
            if (!resolveInfo.activityInfo.packageName.contains("com.prisarel.LandKing")) {
                continue;
            }
            // The component is built from the caller context's package plus the resolved class
            // name.
            ComponentName cn = new ComponentName(context, resolveInfo.activityInfo.name);
            intent.setComponent(cn);
            try {
                context.startActivity(intent);

            } catch (Exception ex) {
                Logger.e(ex.getMessage());
            }
        }
    }

    public static void openFileDisplay(Context context, String url, String title) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        // String.format fills the router template's placeholders in order, title first and url
        // second. Swapping the arguments swaps them in the resulting URI.
        openUri(context, Uri.parse(String.format(UrlRouter.getUrl("fileDisplay"), title, url)));
    }

    public static void previewFile(Context context, String url) {
        openFileDisplay(context, url, "文件预览");
    }

    /**
     * Same pattern as openFileDisplay: the browseDetail template takes the title and then the id.
     */
    public static void openBrowseDetail(Context context, String id, String title) {
        openUri(context, Uri.parse(String.format(UrlRouter.getUrl("browseDetail"), title, id)));
    }

    public static void viewDetail(Context context, String id) {
        openBrowseDetail(context, id, "详情");
    }

    /**
     * Totals the internal cache, the external cache when storage is mounted, and four app folders
     * under external storage at LandKing/. Returns the total through formatFileSize. Missing
     * folders count as 0, because getFolderSize catches the failure.
     */
    public static String getCacheSizeText(Context context) {
        long folderSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            folderSize += getFolderSize(context.getExternalCacheDir());
        }
        //添加外部存储中应用目录的大小
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "LandKing" + File.separator;
        String fileDir = rootDir + "FileCache" + File.separator;
        String cacheDir = rootDir + "Cache" + File.separator;
        String outputDir = rootDir + "ScreenImage" + File.separator;
        String videoDir = rootDir + "VideoCache" + File.separator;
        folderSize += getFolderSize(new File(fileDir));
        folderSize += getFolderSize(new File(cacheDir));
        folderSize += getFolderSize(new File(outputDir));
        folderSize += getFolderSize(new File(videoDir));
        return formatFileSize(folderSize);
    }

    /**
     * Deletes the same directory set that getCacheSizeText measures, so both lists must be changed
     * together. Each root directory is removed too, not only its contents. Failures are ignored.
     */
    public static void clearAllCache(Context context) {
        deleteRecursively(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
        //删除外部存储中应用目录
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "LandKing" + File.separator;
        String fileDir = rootDir + "FileCache" + File.separator;
        String cacheDir = rootDir + "Cache" + File.separator;
        String outputDir = rootDir + "ScreenImage" + File.separator;
        String videoDir = rootDir + "VideoCache" + File.separator;
        deleteRecursively(new File(fileDir));
        deleteRecursively(new File(cacheDir));
        deleteRecursively(new File(outputDir));
        deleteRecursively(new File(videoDir));
    }

    /**
     * Depth-first delete that stops at the first child it cannot delete and returns false, leaving
     * the parent in place. A null dir returns false.
     */
    private static boolean deleteRecursively(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; children != null && i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Sums file lengths recursively. A null file or an unreadable directory, where listFiles
     * returns null, throws inside the try. The caught exception ends that level's loop and returns
     * what was summed so far, which is 0 for a missing folder.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Scales by 1024 per unit and keeps two decimals, rounding half up. For example 500 bytes
     * gives "0K", 1536 gives "1.50K", and 5242880 gives "5.00M".
     */
    public static String formatFileSize(double fileSizeLong) {
        double kb = fileSizeLong / 1024;
        if (kb < 1) {
            return "0K";
        }

        double mb = kb / 1024;
        if (mb < 1) {
            // Double.toString hands BigDecimal the short decimal form of kb instead of its exact
            // binary expansion.
            BigDecimal bi = new BigDecimal(Double.toString(kb));
            //保留小数点后两位，并四舍五入
            String size = bi.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            return size + "K";
        }

        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal bi = new BigDecimal(Double.toString(mb));
            //保留小数点后两位，并四舍五入
            String size = bi.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            return size + "M";

        }

        double tb = gb / 1024;
        if (tb < 1) {
            BigDecimal bi = new BigDecimal(Double.toString(gb));
            //保留小数点后两位，并四舍五入
            String size = bi.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            return size + "GB";

        }

        BigDecimal bi = new BigDecimal(tb);
        //保留小数点后两位，并四舍五入
        String size = bi.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        return size + "TB";
    }

    public static void pickDocument(Fragment fragment) {
        final Intent attachmentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        String word = "application/msword";
        attachmentIntent.setType(word);
        word = "application/vnd.ms-word";
        attachmentIntent.setType(word);
        word = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        attachmentIntent.setType(word);

        word = "application/application/vnd.ms-powerpoint";
        attachmentIntent.setType(word);
        word = "application/mspowerpoint";
        attachmentIntent.setType(word);
        word = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        attachmentIntent.setType(word);

        word = "application/vnd.ms-excel";
        attachmentIntent.setType(word);
        word = "application/msexcel";
        attachmentIntent.setType(word);
        word = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        attachmentIntent.setType(word);

        word = "application/pdf";
        attachmentIntent.setType(word);
        attachmentIntent.setType("*/*");
        attachmentIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                "application/msword",
                "application/vnd.ms-word",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-powerpoint",
                "application/mspowerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/vnd.ms-excel",
                "application/msexcel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "application/pdf"});
        attachmentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // The result reaches the fragment's onActivityResult with request code 1, so the caller
        // must check for that code.
        fragment.startActivityForResult(attachmentIntent, 1);

    }

    /**
     * Returns the int as a plain decimal string, e.g. 42 gives "42". An int has no fraction, so
     * the rounding to scale 0 leaves it unchanged.
     */
    public static String formatIntegerString(int origin) {
        BigDecimal bi = new BigDecimal(origin);
        //保留整数，四舍五入
        String size = bi.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        return size;
    }
}
