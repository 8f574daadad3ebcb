/*
 * Turns the upgrade UI's five lifecycle callbacks, which pass their payload as a plain Object,
 * into typed hooks. Each callback casts that object to UpgradeInfo and forwards the context, view
 * and info to the matching onXxxUpgrade method. Those methods are empty, so a subclass overrides
 * only the stages it cares about.
 */
package com.prisarel.LandKing.listener;

import android.content.Context;
import android.view.View;

import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.UILifecycleListener;

public abstract class BaseUpgradeLifecycleListener implements UILifecycleListener {
    @Override
    public void onStart(Context context, View view, Object o) {
        // The cast throws ClassCastException if the payload is not an UpgradeInfo; a null payload
        // is passed on as null.
        onStartUpgrade(context, view, (UpgradeInfo) o);
    }

    @Override
    public void onResume(Context context, View view, Object o) {
        onResumeUpgrade(context, view, (UpgradeInfo) o);
    }

    @Override
    public void onPause(Context context, View view, Object o) {
        onPauseUpgrade(context, view, (UpgradeInfo) o);
    }

    @Override
    public void onStop(Context context, View view, Object o) {
        onStopUpgrade(context, view, (UpgradeInfo) o);
    }

    @Override
    public void onDestroy(Context context, View view, Object o) {
        onDestroyUpgrade(context, view, (UpgradeInfo) o);
    }

    public void onStartUpgrade(Context context, View view, UpgradeInfo info) {

    }

    public void onResumeUpgrade(Context context, View view, UpgradeInfo info) {

    }

    public void onPauseUpgrade(Context context, View view, UpgradeInfo info) {

    }

    public void onStopUpgrade(Context context, View view, UpgradeInfo info) {

    }

    public void onDestroyUpgrade(Context context, View view, UpgradeInfo info) {

    }
}
