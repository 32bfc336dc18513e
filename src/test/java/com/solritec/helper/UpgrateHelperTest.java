package com.solritec.helper;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.main.bean.NewVersionInfo;
import com.solritec.LibTest;
import com.solritec.baselib.configs.FilePathConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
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

    private final List<Float> progress = new ArrayList<>();
    private boolean done;
    private Throwable error;

    private void upgrate(Activity a, NewVersionInfo info, boolean clearCache) {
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
        File file = new File(FilePathConfig.getApkCacheDir(a), "ralvaro_v" + info.getVersion().replace('.', '_') + ".apk");
        Files.write(file.toPath(), Arrays.copyOf(apk, apk.length / 2));

        upgrate(a, info, false);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertTrue("resumed at half: " + progress, progress.get(0) >= 50);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app().getPackageName() + ".fileprovider", install.getData().getAuthority());
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(1));

        Files.write(file.toPath(), "stale".getBytes());
        progress.clear();
        upgrate(a, info, true);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertTrue(progress.get(0) < 50);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
