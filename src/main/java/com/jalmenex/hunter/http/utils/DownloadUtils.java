/*
 * Downloads a URL into a local file on the calling thread, using one listener both for progress
 * and for cancellation. Each chunk read from the connection is checked against the listener,
 * written to the file, and then reported as a whole percent when the total length is known.
 */
package com.jalmenex.hunter.http.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步下载文件
 */
public class DownloadUtils {

    /**
     * The download loop calls isCanceled before every write, calls downloading after a write only
     * when the length is known, and calls downloaded once after both streams close.
     */
    public interface DownloadListener {
        void downloading(int progress);

        void downloaded();

        boolean isCanceled();
    }

    /**
     * append为true时接着已有文件继续写
     */
    public static void download(String url, File dest, boolean append, DownloadListener listener) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(dest, append);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // The check comes after a read but before its write, so on cancel that chunk
                    // is dropped, the partial file is left on disk and the exception reaches the
                    // caller.
                    if (listener.isCanceled()) {
                        throw new InterruptedException("canceled");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // getContentLength returns -1 when the length is unknown, so no progress is
                    // reported then. For example, 4096 of 8192 bytes gives 4096*100/8192 = 50.
                    if (total > 0) {
                        listener.downloading((int) (done * 100 / total));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // This runs only when the loop ends normally, never after a cancel or an I/O error.
            listener.downloaded();
        } finally {
            conn.disconnect();
        }
    }
}
