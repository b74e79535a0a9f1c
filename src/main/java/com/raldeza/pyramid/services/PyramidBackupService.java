/*
 * Android service that backs up saved games into a folder through GameStorage when it is started
 * with action "bck" and a non-null "folder" extra. It stops itself after every start, whatever the
 * action, and returns no binder.
 */
package com.raldeza.pyramid.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.raldeza.pyramid.storage.GameStorage;

public class PyramidBackupService extends Service {
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onStart(final Intent intent, final int startId) {
        if ("bck".equals(intent.getAction())) {
            final String folder = intent.getStringExtra("folder");
            if (folder != null) {
                GameStorage.backupSaves(this, folder);
            }
        }
        this.stopSelf();
    }
}
