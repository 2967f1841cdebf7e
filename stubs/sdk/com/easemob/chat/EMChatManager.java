/*
 * Of the SDK's chat manager, which in the library also logs in and sends and receives messages,
 * this stub keeps only downloadFile. It fetches the URL with HttpURLConnection on a new thread,
 * sends the given headers, writes the body to the local path and reports each whole percent
 * change, success, or the HTTP status or IOException to the callback.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Stand-in for the Easemob chat SDK, which no registry serves. Only file download is provided:
 * it fetches the remote URL over HTTP on a background thread, writes it to the local path and
 * reports progress (percent), success or the error to the callback.
 */
public class EMChatManager {

    private static final EMChatManager INSTANCE = new EMChatManager();

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void downloadFile(final String remoteUrl, final String localFilePath,
            final Map<String, String> headers, final EMCallBack callback) {
        new Thread("EMChatManager-download") {
            @Override
            public void run() {
                int status = -1;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        callback.onError(status, "HTTP " + status);
                        return;
                    }
                    long total = connection.getContentLength();
                    File file = new File(localFilePath);
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int lastPercent = -1;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                int percent = (int) (done * 100 / total);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    callback.onProgress(percent, null);
                                }
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    callback.onSuccess();
                } catch (IOException e) {
                    callback.onError(status, e.toString());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }.start();
    }
}
