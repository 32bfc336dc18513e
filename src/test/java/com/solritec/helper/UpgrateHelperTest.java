/*
 * Tests the app-upgrade download against the stub backend and a plain local HTTP server.
 * UpgrateHelper reports through an OnUpdateProgress callback that writes into the test's fields,
 * and upgrate waits until done or an error. One test prefills half of the apk to see the download
 * resumed and the installer opened, then forces a fresh download. Another checks where photos go
 * without external storage. A third checks that both HttpHelper download variants write while
 * reading and accept a full 200 body. The last cancels a pending upgrade and asks again.
 */
package com.solritec.helper;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;

import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.main.bean.NewVersionInfo;
import com.solritec.LibTest;
import com.solritec.baselib.configs.FilePathConfig;
import com.solritec.baselib.network.HttpHelper;
import com.solritec.baselib.network.progress.UIProgressResponseListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upgrade download (UpgrateHelper over HttpHelper.downloadBig) from the backend's apk URL, resumed with Range. */
public class UpgrateHelperTest extends LibTest {

    /**
     * Shared with the callbacks: progress keeps every reported value, and done or error ends the
     * wait.
     */
    private final List<Float> progress = new ArrayList<>();
    private boolean done;
    private Throwable error;

    private void upgrate(Activity a, NewVersionInfo info, boolean clearCache) {
        // done is cleared before each run so a second call waits for its own download.
        done = false;
        new UpgrateHelper(a, new ActivityUIHelper(a), R.mipmap.common_ic_launcher, new OnUpdateProgress() {
            public void updateProgress(float p) {
                progress.add(p);
            }

            public void updateDone() {
                done = true;
            }

            public void error(Throwable e) {
                error = e;
            }
        }).upgrate(info.getVersion(), info.getFileUrl(), clearCache);
        waitUntil("download", () -> done || error != null);
        assertNull(error);
    }

    @Test
    public void interruptedDownloadResumesAndOpensTheInstaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NewVersionInfo info = AppSerFactory.getInstance().appService().updateApk("1.0.0").blockingFirst().data;
        byte[] apk;
        try (InputStream in = new URL(info.getFileUrl()).openStream()) {
            apk = readAll(in);
        }
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper's target file is named from the version with dots turned into underscores;
        // writing the first half of the apk there leaves a partial download to resume.
        File file = new File(FilePathConfig.getApkCacheDir(a), "ralvaro_v" + info.getVersion().replace('.', '_') + ".apk");
        Files.write(file.toPath(), Arrays.copyOf(apk, apk.length / 2));

        upgrate(a, info, false);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // Resumed from half, the first progress value is already at least 50, so progress is a
        // percentage of the whole file counting the bytes on disk.
        assertTrue("resumed at half: " + progress, progress.get(0) >= 50);
        // A finished download starts the installer: a VIEW intent with the apk MIME type whose URI
        // comes from the app's fileprovider. Notification 1 must exist as well.
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app().getPackageName() + ".fileprovider", install.getData().getAuthority());
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(1));

        // With clearCache the stale bytes are thrown away and the download starts from zero, so
        // its first progress is below 50.
        Files.write(file.toPath(), "stale".getBytes());
        progress.clear();
        upgrate(a, info, true);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertTrue(progress.get(0) < 50);
    }

    @Test
    public void photoDirIsTheInternalCacheWhileExternalStorageIsUnavailable() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // getExternalCacheDir is forced to null; with storage unmounted the photo file must fall
        // back under the internal cache dir.
        Context device = new ContextWrapper(app()) {
            public File getExternalCacheDir() {
                return null; // as a device answers while its built-in shared storage is unmounted
            }
        };
        assertTrue(FilePathConfig.getTakephotoFile(device).startsWith(app().getCacheDir().getPath()));
    }

    /** Both resumable HttpHelper downloads write while they read, and a full body (range ignored) replaces the part. */
    @Test
    public void resumedDownloadsWriteAsTheyReadAndTakeAFullBodyWhole() throws Exception {
        String url = AppSerFactory.getInstance().appService().updateApk("1.0.0").blockingFirst().data.getFileUrl();
        byte[] apk;
        try (InputStream in = new URL(url).openStream()) {
            apk = readAll(in);
        }
        // A server that ignores Range and always answers 200 with the whole apk, to check the full
        // body replaces the partial file instead of being appended to it.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        plain.start();
        File file = new File(app().getCacheDir(), "resumed.apk");
        long[] onDisk = new long[1];
        UIProgressResponseListener listener = new UIProgressResponseListener() {
            // Until done, keeps the largest file size seen while bytes arrive; a value above half
            // shows bytes reach disk during the read, not only at its end.
            public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                onDisk[0] = done ? onDisk[0] : Math.max(onDisk[0], file.length());
            }

            public void onUIResponseProgress(long currentBytes, long contentLength, boolean done) {
            }
        };
        try {
            // Each source is tried with both download and downloadBig, each time from a fresh half
            // file: the backend's URL for the resumed case, the plain server for the full body.
            for (String from : new String[]{url, "http://127.0.0.1:" + plain.getAddress().getPort() + "/a.apk"}) {
                for (int big = 0; big < 2; big++) {
                    Files.write(file.toPath(), Arrays.copyOf(apk, apk.length / 2));
                    onDisk[0] = 0;
                    (big == 1 ? HttpHelper.downloadBig(from, file, true, listener)
                            : HttpHelper.download(from, file, true, listener)).blockingFirst();
                    assertArrayEquals(from, apk, Files.readAllBytes(file.toPath()));
                    assertTrue("written while read", onDisk[0] > apk.length / 2);
                }
            }
        } finally {
            plain.stop(0);
        }
    }

    @Test
    public void upgradeCancelledBeforeItsDownloadRanDownloadsWhenAskedAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NewVersionInfo info = AppSerFactory.getInstance().appService().updateApk("1.0.0").blockingFirst().data;
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        UpgrateHelper helper = new UpgrateHelper(a, new ActivityUIHelper(a), R.mipmap.common_ic_launcher, new OnUpdateProgress() {
            public void updateProgress(float p) {
            }

            public void updateDone() {
                done = true;
            }

            public void error(Throwable e) {
                error = e;
            }
        });
        // Binding port 0 and closing the socket yields a free port where nothing listens, so the
        // first upgrade has nothing to connect to.
        int port;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        helper.upgrate("0.0.1", "http://127.0.0.1:" + port + "/a.apk", false);
        // Cancel comes before the looper has run anything, so the first download never starts; the
        // second upgrate must still run through to done.
        helper.cancel();
        helper.upgrate(info.getVersion(), info.getFileUrl(), true);
        waitUntil("download", () -> done || error != null);
        assertNull(error);
    }

    /**
     * Copies the stream in 8 KB chunks until read returns -1.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
