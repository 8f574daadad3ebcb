package com.prisarel.LandKing.adapter.weex;

import com.taobao.weex.adapter.IWXAccessibilityRoleAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Names Weex accessibility roles in Chinese for the screen reader. An unknown role is read as
 * given.
 */
public class WxAccessibilityRoleAdapter implements IWXAccessibilityRoleAdapter {
    private static final Map<String, String> ROLES = new HashMap<>();

    static {
        ROLES.put("button", "按钮");
        ROLES.put("link", "链接");
        ROLES.put("img", "图片");
        ROLES.put("image", "图片");
        ROLES.put("search", "搜索框");
        ROLES.put("header", "标题");
        ROLES.put("text", "文本");
    }

    @Override
    public String getRole(String key) {
        String role = ROLES.get(key);
        return role == null ? key : role;
    }
}
