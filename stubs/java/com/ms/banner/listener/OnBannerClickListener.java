// Stand-in for Banner (com.ms:Banner, not served): told which data item's page was tapped.
package com.ms.banner.listener;

public interface OnBannerClickListener {
    void onBannerClick(int position);
}
