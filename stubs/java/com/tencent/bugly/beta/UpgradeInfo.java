// Stand-in for Tencent Bugly upgrade SDK (com.tencent.bugly:crashreport_upgrade, not served): an offered upgrade.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String title;
    public String versionName;
    public String newFeature;
    /** 1 recommended, 2 forced, 3 manual. */
    public int upgradeType;
}
