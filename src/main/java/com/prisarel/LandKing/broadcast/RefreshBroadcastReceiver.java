/*
 * Receives broadcasts and writes the action of each one to the log at error level through Logger.
 */
package com.prisarel.LandKing.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.taobao.weex.WXSDKInstance;

public class RefreshBroadcastReceiver extends BroadcastReceiver {
    // 自定义个广播接受者
    @Override
    public void onReceive(Context context, Intent intent) {
        // The logging runs before any comparison with the Weex reload and refresh actions, so
        // every delivered action is recorded.
        Logger.e(intent.getAction());
        if (WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH.equals(
                intent.getAction()));
        if (WXSDKInstance.ACTION_INSTANCE_RELOAD.equals(intent.getAction())) {

        } else if (WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH.equals(
                intent.getAction())) {

        }
    }


}
