/*
 * A process-wide singleton over one SharedPreferences file holding filter data, the selected
 * filter, two server config values and a wifi tip flag. The getters return an empty string when
 * nothing is stored. Writes use apply, so reads see them at once while the disk write happens in
 * the background.
 */
package com.prisarel.LandKing.widget.filtertab.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisarel.LandKing.entity.ConfigEntity;

/**
 * 筛选和配置的本地存储（SharedPreferences）
 */
public class FilterTabHelper {
    private static final String PREFS_NAME = "filter_tab";
    private static final String KEY_FILTER_DATA = "filter_data";
    private static final String KEY_SELECTED_FILTER = "selected_filter";
    private static final String KEY_NEW_BDY = "new_bdy";
    private static final String KEY_TIME = "time";
    private static final String KEY_WIFI_TIP = "wifi_tip";

    private static volatile FilterTabHelper instance;
    private final SharedPreferences preferences;

    private FilterTabHelper(Context context) {
        // The application context is used, so the singleton never keeps an Activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static FilterTabHelper getInstance(Context context) {
        // Double-checked locking: volatile makes the fully built instance visible to other
        // threads, and only the first caller's context is used.
        if (instance == null) {
            synchronized (FilterTabHelper.class) {
                if (instance == null) {
                    instance = new FilterTabHelper(context);
                }
            }
        }
        return instance;
    }

    public String getFilterData() {
        return preferences.getString(KEY_FILTER_DATA, "");
    }

    public String getSelectedFilter() {
        return preferences.getString(KEY_SELECTED_FILTER, "");
    }

    /**
     * 是否已经保存过服务端配置
     */
    public boolean isEnabled() {
        // True once saveConfig has run, whatever values were stored, because only the presence of
        // the time key is checked.
        return preferences.contains(KEY_TIME);
    }

    public void saveConfig(ConfigEntity entity) {
        preferences.edit()
                .putInt(KEY_NEW_BDY, entity.getNew_bdy())
                .putLong(KEY_TIME, entity.getTime())
                .apply();
    }

    public void setWifiTipEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_WIFI_TIP, enabled).apply();
    }
}
