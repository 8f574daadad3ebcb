package com.prisarel.LandKing.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlRouter {

    /**
     * Double-brace initialization builds an anonymous HashMap subclass. The templates carry from
     * zero to six %s slots; those without a query come back as fixed URLs.
     */
    private static Map<String, String> urlTemplates = new HashMap<String, String>() {
        {
            put("industrialChain", "king://industrialChain");
            // Takes four values in order: type, userid, token, id.
            put("publishDemand", "king://publishDemand?type=%s&userid=%s&token=%s&id=%s");
            put("userDemand", "king://userDemand?id=%s");
            put("shareDemand", "king://shareDemand?userid=%s&id=%s");
            put("industryDataCollect", "king://industryDataCollect?userid=%s&token=%s");
            put("calendar", "king://calendar?type=%s&userid=%s&token=%s");
            put("vipRecharge", "king://vipRecharge?userid=%s"); // 开通会员页面
            put("courseDetail", "king://courseDetail?id=%s"); // 课程详情页
            // getUrl also returns this template for unknown names, so the fallback result still
            // has one position slot to fill.
            put("chargeCenter", "king://chargeCenter?position=%s");
            put("proQuesMain", "king://proQuesMain?position=%s");
            put("hrd", "king://hrd");
            put("shortVideo", "king://shortVideo?position=%s&id=%s");
            put("exerciseHome", "king://exerciseHome");  // 自测
            put("rankGameVC", "king://rankGameVC");
            put("infoPack", "king://infoPack");  // 资料包
            put("invite", "king://invite");  // 邀请好友
            put("aboutUs", "king://aboutUs");  // 关于我们
            put("mineSetting", "king://mineSetting");  // 设置
            put("quesDictionaries", "king://quesDictionaries");
            put("seasonRank", "king://seasonRank");
            put("infoPackDetail", "king://infoPackDetail?id=%s");  // 资料包详情
            put("courseVideo", "king://courseVideo?id=%s&position=%s&async=%s");
            put("quesPersonalCenter", "king://quesPersonalCenter?status=%s&userId=%s&position=%s");
            put("shortVideoPersonalCenter", "king://shortVideoPersonalCenter?status=%s&userId=%s&position=%s");
            put("myAttentionList", "king://myAttentionList?userId=%s&type=%s");
            put("myFansList", "king://myFansList?userId=%s&type=%s");
            put("myTopCmt", "king://myTopCmt");
            put("myMessageCenter", "king://myMessageCenter");
            put("myBuyRecord", "king://myBuyRecord");
            put("myCollect", "king://myCollect");
            put("myQuestions", "king://myQuestions");
            put("myErrors", "king://myErrors");
            put("myLevel", "king://myLevel?id=%s");
            put("myAdvice", "king://myAdvice");
            put("userAskQues", "king://userAskQues");
            put("factoryHome", "king://factoryHome");
            put("authorDetailInfo", "king://authorDetailInfo?id=%s");
            // Has six slots; formatting with fewer than six arguments makes String.format throw
            // MissingFormatArgumentException.
            put("payPlatform", "king://payPlatform?id=%s&title=%s&poster=%s&price=%s&type=%s&vipprice=%s");
            put("afFollow", "king://afFollow");
            put("afConfuse", "king://afConfuse");
            put("ffFollowArticle", "king://ffFollowArticle");
            put("ffFollowAuthor", "king://ffFollowAuthor");
            put("cnFollowDemand", "king://cnFollowDemand");
            put("cnFollowHrd", "king://cnFollowHrd");
            put("boughtCourse", "king://boughtCourse");
            put("boughtBd", "king://boughtBd");
            put("boughtMaterPack", "king://boughtMaterPack");
            put("estateCircle", "king://estateCircle?position=%s");
            put("reportCenter", "king://reportCenter");
            put("searchCircle", "king://searchCircle?keyword=%s");
            put("fileDisplay", "king://fileDisplay?fileName=%s&path=%s");
            put("reportDetail", "king://reportDetail?id=%s");
            put("browseDetail", "king://browseDetail?title=%s&url=%s");
            put("articlesGather", "king://articlesGather?title=%s&id=%s&userId=%s");
            put("userInfo", "king://userInfo?id=%s&position=%s&status=%s");
            put("hrdPost", "king://hrdPost?id=%s");
            put("chainDetailOfficial", "king://chainDetailOfficial?id=%s");
            put("chainDetailPersonal", "king://chainDetailPersonal?id=%s");
            put("hrdUser", "king://hrdUser?id=%s");
            put("askDetail", "king://askDetail?id=%s");
            put("shortVideoDetail", "king://shortVideoDetail?id=%s");
            put("articleDetail", "king://articleDetail?id=%s");
            put("comeCityDetail", "king://comeCityDetail?id=%s");
            put("videoSelect", "king://videoSelect");
            put("searchCourse", "king://searchCourse");
            put("searchIndustry", "king://searchIndustry");
            put("collectDetail", "king://collectDetail?id=%s");


        }
    };
    /**
     * Each key equals its value and only the values are read. Each name is also a key of
     * urlTemplates.
     */
    private static Map<String, String> specialPageNames = new HashMap<String, String>() {{
        put("rankGameVC", "rankGameVC");
        put("seasonRank", "seasonRank");
        put("invite", "invite");// 邀请好友
        put("vipRecharge", "vipRecharge"); // 开通会员页面
        put("calendar", "calendar");
        put("myLevel", "myLevel");
        put("reportDetail", "reportDetail");
    }};

    public UrlRouter() {
    }

    public static String getUrl(String name) {
        String s = urlTemplates.get(name);
        if (TextUtils.isEmpty(s)) {
            return urlTemplates.get("chargeCenter");
        } else {
            return s;
        }
    }

    /**
     * 判断是不是特殊的页面，做特殊处理
     */
    public static boolean isSpecialUrl(String url) {
        // Null or empty input is never special.
        if (TextUtils.isEmpty(url)) return false;

        int queryStart = url.indexOf('?');
        String page = queryStart >= 0 ? url.substring(0, queryStart) : url;
        for (Map.Entry<String, String> entry : specialPageNames.entrySet()) {
            if (page.contains(entry.getValue())) {
                return true;
            }
        }
        return false;
    }
}
