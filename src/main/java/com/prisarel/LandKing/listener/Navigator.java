package com.prisarel.LandKing.listener;

/**
 * The navigator shown by MagicIndicator; it receives the pager's scroll events.
 */
public interface Navigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

}
