package com.telnonia.tmscustomer.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.lzy.okgo.OkGo;
import com.telnonia.tmscustomer.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new APK named by the "download_url" extra into the app's external downloads
 * folder, on a worker thread with the app's OkHttp client, then stops itself.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent is handled like a missing URL.
        final String url = intent == null ? null : intent.getStringExtra("download_url");
        if (url == null || url.isEmpty()) {
            // stopSelf(startId) stops the service only if no later start has come in, so a
            // download begun for another start keeps running.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The OkHttp call blocks, so it runs off the main thread.
        new Thread(() -> {
            download(url);
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    private void download(String url) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        String name = Uri.parse(url).getLastPathSegment();
        // A URL with no last path segment saves as update.apk; a file of the same name is
        // overwritten.
        File file = new File(dir, name == null || name.isEmpty() ? "update.apk" : name);
        Request request = new Request.Builder().url(url).build();
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                LogUtils.log("update download failed: HTTP " + response.code());
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            LogUtils.log("update downloaded: " + file.getAbsolutePath());
        } catch (IOException e) {
            LogUtils.log("update download failed: " + e);
            // Only an IOException deletes the file, so a part-written APK is not left behind.
            file.delete();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
