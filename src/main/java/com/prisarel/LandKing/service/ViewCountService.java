/*
 * Tells the server that one item was viewed: the id comes from the "id" intent extra, and a single
 * blocking markHrViewed request runs on the job thread.
 */
package com.prisarel.LandKing.service;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.orhanobut.logger.Logger;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.glidemodel.base.BaseApplication;

public class ViewCountService extends JobIntentService {

    private int viewId;
    public static void enqueueViewCountWork(Intent work) {
        enqueueWork(BaseApplication.getInstance(), ViewCountService.class, 10113, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        // A missing id reads as -1 and ends the job without a request; request errors are only
        // logged.
        viewId = intent.getIntExtra("id", -1);
        if(viewId == -1 ) return;
        try {
            ApiClient.getInstance().getService().markHrViewed(viewId).blockingFirst();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
}
