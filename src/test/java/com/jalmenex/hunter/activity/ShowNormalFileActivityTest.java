/*
 * Starts the file viewer with a chat file message body. Its remote path points into the stub
 * server's files directory, and its local path is one fixed file in the app cache. One test
 * downloads an existing file and expects a view intent on that local path with full progress. The
 * other seeds a partial file, asks for a missing one and expects the failure toast and the local
 * file gone.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ProgressBar;

import com.easemob.chat.FileMessageBody;
import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * A chat file (the stub server's files/hunter-guide.txt) downloaded and opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowNormalFileActivityTest extends WithServer {

    /**
     * Both tests share this path. The failure test writes to it first, to show that a failed
     * download deletes what was already there.
     */
    private final File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chat/hunter-guide.txt");

    private ShowNormalFileActivity download(String name) {
        // The URL is the server_url resource plus "files/" plus the name, so the name alone picks
        // the stub file. "missing.txt" gives the HTTP 404 answer.
        String remote = RuntimeEnvironment.getApplication().getString(R.string.server_url) + "files/" + name;
        return Hosts.launch(ShowNormalFileActivity.class, new Intent()
                .putExtra("msgbody", new FileMessageBody(remote, local.getPath(), "s3cret")));
    }

    @Test
    public void theFileIsDownloadedThenOpened() throws Exception {
        ShowNormalFileActivity show = download("hunter-guide.txt");
        Intent view = Hosts.waitForStart(show);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(local.getPath(), view.getData().getPath());
        assertTrue(show.isFinishing());
        assertEquals(100, ((ProgressBar) show.findViewById(R.id.progressBar)).getProgress());
        // Reading the cached file as UTF-8 shows the bytes were written out, not only that the
        // view intent fired.
        assertTrue(new String(Files.readAllBytes(local.toPath()), "UTF-8").startsWith("猎头顾问入门指南"));
    }

    @Test
    public void aFailedDownloadLeavesNoFile() throws Exception {
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), "partial".getBytes("UTF-8"));
        ShowNormalFileActivity show = download("missing.txt");
        Hosts.waitForToast("文件下载失败：HTTP 404");
        assertTrue(show.isFinishing());
        assertFalse(local.exists());
    }
}
