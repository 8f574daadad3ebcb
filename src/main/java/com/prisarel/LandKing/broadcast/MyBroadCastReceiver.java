/*
 * Routes the player broadcasts for next and previous track to the player event listener held by
 * the application singleton; any other action is ignored.
 */
package com.prisarel.LandKing.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prisarel.glidemodel.base.BaseApplication;

public class MyBroadCastReceiver extends BroadcastReceiver {
    /**
     * 自定义的广播接收者
     */
    public MyBroadCastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener registered there is nothing to control, so the broadcast is dropped
        // before its action is read.
        if (BaseApplication.getInstance().getPlayerEventListener() == null) {
            return;
        }
        String action = intent.getAction();
        switch (action) {
            //下一曲
            case "com.prisarel.LandKing.next":
                BaseApplication.getInstance().getPlayerEventListener().next();
                break;
            //上一曲
            case "com.prisarel.LandKing.previous":
                BaseApplication.getInstance().getPlayerEventListener().previous();
                break;
            default:
                break;
        }
    }
}
