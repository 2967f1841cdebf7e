/*
 * Sends a local file as the raw body of a blocking POST to the server's uploadFile path and
 * returns the server's reply as text. The user id from PreferencesManager goes in the query string
 * as token1.
 */
package com.jalmenex.hunter.http.utils;

import com.jalmenex.hunter.App;
import com.jalmenex.hunter.PreferencesManager;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上传头像：同步执行，返回服务器应答的JSON，失败返回null
 */
public class FileUploadUtil {

    public static String postFile(String path) {
        HttpURLConnection conn = null;
        try {
            String url = App.getApplication().getString(R.string.server_url) + "uploadFile?token1="
                    + PreferencesManager.getInstance().getUserId();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // The body must be written before getInputStream is called, because that call sends
            // the request and reads the status and reply.
            OutputStream out = conn.getOutputStream();
            InputStream in = new FileInputStream(path);
            copy(in, out);
            in.close();
            out.close();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream answer = conn.getInputStream();
            copy(answer, body);
            answer.close();
            // The reply is decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.e("upload failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Copies 8192-byte chunks until read returns -1. Neither stream is closed here; that is left
     * to the caller.
     */
    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
