/*
 * Each start checks SmartApplication.isFirstLocation and, when it is false, starts the service
 * intent from SmartApplication.getIntent(). START_STICKY has the system restart this service after
 * its process is killed, which runs the check again. onBind returns null, so the service can't be
 * bound.
 */
package com.dravevel.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dravevel.activity.SmartApplication;

/**
 * Started when the location service is destroyed while upload is still on: it starts the
 * location service again.
 */
public class ActivateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!SmartApplication.isFirstLocation) {
            startService(SmartApplication.getIntent());
        }
        return START_STICKY;
    }
}
