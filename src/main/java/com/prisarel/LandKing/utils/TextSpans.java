/*
 * Builds styled SpannableStrings for UI labels. Each method formats a text, then sets color, bold
 * and relative-size spans over character ranges of it. The ranges come either from indexOf on
 * fixed text or from fixed offsets plus the measured lengths of inserted values. Any change to a
 * template's wording must be matched in its offsets, or the spans land on the wrong characters, or
 * setSpan throws when an index falls outside the text.
 */
package com.prisarel.LandKing.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.FloatRange;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.HonorEntity;

public class TextSpans {
    /**
     * 此功能为VIP功能提示
     */
    public static SpannableString vipOpenHint(Context context) {
        String text = "该功能仅对VIP会员开放，\n是否开通会员？";
        SpannableString spannableString = new SpannableString(text);

        // "V" first appears at index 5, so the range 5..10 covers exactly the five characters
        // "VIP会员". A template without a "V" would give -1 and make setSpan throw.
        int vipStart = text.indexOf("V");
        int vipEnd = vipStart + 5;
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color21)), 0, vipStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), vipStart, vipEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)), vipStart, vipEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color21)), vipEnd, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        return spannableString;
    }

    /**
     * @param invitePeopleNum 邀请好友人数
     * @param rewardDays      奖励天数
     */
    public static SpannableString inviteSummary(Context context, int invitePeopleNum, int rewardDays) {
        String s1 = String.format("已成功邀请%s人，累计获得%s天会员权益", invitePeopleNum, rewardDays);
        SpannableString ss = new SpannableString(s1);

        // The numbers are formatted again with the same %s, so their measured lengths match what
        // was inserted, a minus sign included.
        String tempS1 = String.format("%s", invitePeopleNum);
        int len1 = tempS1.length();
        String tempS2 = String.format("%s", rewardDays);
        int len2 = tempS2.length();
        // The fixed prefix "已成功邀请" is 5 characters and the middle part "人，累计获得" is 6, hence len1 +
        // 5 and len1 + 11. For example, 12 people and 30 days give v2 = 7, v3 = 13 and v4 = 15, so
        // indices 5–6 hold "12" and indices 13–14 hold "30".
        int v2 = len1 + 5;
        int v3 = len1 + 11;
        int v4 = v3 + len2;
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_999999)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_f7bf38)), 5, v2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_999999)), v2, v3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_f7bf38)), v3, v4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_999999)), v4, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        return ss;
    }

    /**
     * 今日查阅次数用完的开通会员提示
     */
    static SpannableString readLimitHint(Context context) {
        String text = "今日查阅次数使用完毕，开通会员畅享更多";
        SpannableString spannableString = new SpannableString(text);

        // "开" is at index 11, so 11..15 covers "开通会员". Unlike the other builders, this one is
        // package-private.
        int vipStart = text.indexOf("开");
        int vipEnd = vipStart + 4;
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color21)), 0, vipStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), vipStart, vipEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)), vipStart, vipEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color21)), vipEnd, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 设置两段文字同不同字号
     *
     * @param text1 文字1
     * @param text2 文字2
     * @param scale 文字2的字号大小
     */
    public static SpannableString relativeSizeText(String text1, String text2, @FloatRange(from = 0.0f) float scale) {

        String s1 = String.format("%s%s", text1, text2);
        SpannableString ss = new SpannableString(s1);
        // Only text2 is scaled; for example, scale 0.5 draws it at half size. text1 must not be
        // null, because its length is read.
        int len1 = text1.length();

        ss.setSpan(new RelativeSizeSpan(scale), len1, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 设置 text1/text2 格式的text
     */
    public static SpannableString slashText(Context context, String text1, String text2) {
        String s1 = String.format("%s/%s", text1, text2);
        SpannableString ss = new SpannableString(s1);
        // For example, "2" and "7" give "2/7", with "2" in text_color31 and "/7" in main_color, so
        // the slash takes the second color.
        int len1 = text1.length();

        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color31)), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)), len1, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * honors : 2 / 7  样式的
     */
    public static SpannableString honorText(Context context, String honors, HonorEntity totalHonors) {
        // Counts the honors marked as mine; this count is the left side of the fraction.
        int selectedCount = 0;
        for (HonorEntity.HonorsBean h : totalHonors.getHonors()) {
            if (h.isMine()) {
                selectedCount++;
            }
        }
        String s1 = String.format("%s %s / %s", honors, selectedCount, totalHonors.getHonors().size());
        SpannableString ss = new SpannableString(s1);
        // The offsets are fixed, so they line up only with a four-character label. Then 0..5 is
        // the label and its space, and 5..7 holds the count; with a one-digit count, 5..7 is the
        // count plus the following space. A text shorter than 7 characters makes setSpan throw.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.9f), 5, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color5)), 7, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * vip界面专用  月价格样式
     */
    public static SpannableString monthlyPriceText(String value) {
        String s1 = String.format("%s 元 / 月", value);
        SpannableString ss = new SpannableString(s1);
        // For example, "30" gives "30 元 / 月": 0..2 is bold, and 2..8 is drawn at 0.7 size in
        // normal style.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.7f), value.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.NORMAL), value.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    public static SpannableString vipExclusiveText(String value) {
        String s1 = String.format("VIP独享：%s", value);
        SpannableString ss = new SpannableString(s1);
        // The prefix "VIP独享：" is always 6 characters, so ss.length() - value.length() is 6. value
        // must not be null, because its length is read.
        ss.setSpan(new StyleSpan(Typeface.NORMAL), 0, ss.length() - value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.8f), 0, ss.length() - value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), ss.length() - value.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * Produces the same text as monthlyPriceText, with no spans.
     */
    public static SpannableString monthlyPriceSimple(String value) {
        String s1 = String.format("%s 元 / 月", value);
        SpannableString ss = new SpannableString(s1);
        return ss;
    }

}
