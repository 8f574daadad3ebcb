/*
 * A component that can be asked to reload its content through onRefresh.
 */
package com.prisarel.LandKing.listener;

public interface Refreshable {

    void onRefresh();

}
