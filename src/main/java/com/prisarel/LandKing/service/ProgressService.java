/*
 * Reports time spent on a course section to the server in the background. enqueueProgressWork
 * packs the four values into intent extras, and onHandleWork unpacks them and makes one blocking
 * request. Invalid input is dropped silently, and request errors are only logged.
 */
package com.prisarel.LandKing.service;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.orhanobut.logger.Logger;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.glidemodel.base.BaseApplication;

public class ProgressService extends JobIntentService {

    public static void enqueueProgressWork(int type, int second, int courseId, int sectionId) {
        Intent params  = new Intent()
                .putExtra("type", type)
                .putExtra("second", second)
                .putExtra("courseId",courseId)
                .putExtra("sectionId", sectionId);
        enqueueWork(BaseApplication.getInstance(), ProgressService.class, 10112, params);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // -1 marks an extra that was never set; only type and second are checked, so a missing
        // courseId or sectionId is sent to the server as -1.
        int type = intent.getIntExtra("type", -1);
        int second = intent.getIntExtra("second", -1);
        int courseId = intent.getIntExtra("courseId", -1);
        int sectionId = intent.getIntExtra("sectionId", -1);

        if(type == -1) return;
        if(second <= 0) return;

        try {

            // The argument order differs from the enqueue order: enqueueProgressWork(1, 30, 5, 12)
            // ends up as storeProgressWithSub(1, 5, 12, 30).
            ApiClient.getInstance().getService().storeProgressWithSub(type, courseId, sectionId, second).blockingFirst();

        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
}
