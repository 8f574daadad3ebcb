/*
 * Fetches the remote config on a background job thread, waiting for the first emitted value. It
 * then saves the config through FilterTabHelper and copies its new_bdy value into AppState as the
 * course type. Work is queued with enqueueConfigWork, and any failure is logged and nothing is
 * saved.
 */
package com.prisarel.LandKing.service;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.orhanobut.logger.Logger;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.entity.ConfigEntity;
import com.prisarel.LandKing.widget.filtertab.helper.FilterTabHelper;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.BaseApplication;

public class ConfigService extends JobIntentService {

    public static void enqueueConfigWork(Intent work) {
        // Job id 10114 is fixed for this class and differs from the 10111 to 10113 used by the
        // sibling services, since JobIntentService needs one stable id per service class.
        enqueueWork(BaseApplication.getInstance(), ConfigService.class, 10114, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        try {
            ConfigEntity entity = ApiClient.getInstance().getService().getConfig().compose(EntityTransformer.<ConfigEntity>create()).blockingFirst();

            if(entity != null) {
                FilterTabHelper.getInstance(BaseApplication.getInstance()).saveConfig(entity);
                AppState.setCourseType(String.valueOf(entity.getNew_bdy()));
            }

        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
}
