/*
 * Tests the main screen's tab host and its update check against the stub server's seeded version
 * record. The tab test checks that the service tab stays closed until a house is chosen, whether
 * it is tapped or requested through a MainTabChangeEvent on the event bus. The update tests change
 * the shared seed version (apk file name, force flag, version string). They restore it in finally
 * blocks, because later tests read the same server state.
 */
package com.ralvaro.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import com.ralvaro.R;
import com.ralvaro.main.event.MainTabChangeEvent;
import com.solritec.baselib.event.EventBus;
import com.solritec.ui.CommonData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13 main tab host and J14 update check. */
public class MainTabsTest extends ResidentTest {

    @Test
    public void tabsSwitchAndServiceTabWaitsForAHouse() {
        loginResident();
        MainActivity main = startMain();
        // Waits until the home tab's owner query has set CommonData's owner flag, so the startup
        // requests have finished before any tab is touched.
        waitUntil("home asked whether the user is an owner", CommonData::isOwner);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);

        tabs.getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());
        // Tab 1 needs a chosen house and this resident has none. The tap therefore shows a hint,
        // and both the pager and the selected tab stay on 3.
        tabs.getTabAt(1).select();
        assertEquals("请到首页选择所在小区后，再进行此操作", lastToast());
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(3).isSelected());

        EventBus.getDefault().post(new MainTabChangeEvent(2));
        waitUntil("tab event", () -> pager.getCurrentItem() == 2);
        assertTrue(tabs.getTabAt(2).isSelected());
        EventBus.getDefault().post(new MainTabChangeEvent(1));
        // The condition is already true; the call only gives the posted tab-1 event a chance to be
        // handled before the check that the pager stayed on 2.
        waitUntil("tab event", () -> true);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void newerVersionDownloadsAndInstalls() {
        // Mounted external storage and the write permission are prepared so the app can store the
        // downloaded APK.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        State.VersionSpec version = server.state().seed.version;
        String apk = version.apkFile;
        loginResident();
        try {
            MainActivity main = startMain();
            Dialog dialog = waitForDialog();
            assertTrue(describe(main).contains("-新版本V" + version.version + "-"));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancelTv).getVisibility());

            // Points the server at another apk file name so the first download fails, which the
            // test detects by the continue button showing. The real name is put back before
            // retrying.
            version.apkFile = "withdrawn.apk";
            click(dialog.getWindow().getDecorView(), R.id.update_tv);
            waitUntil("download failed", () -> dialog.findViewById(R.id.goon_tv).getVisibility() == View.VISIBLE);
            version.apkFile = apk;
            click(dialog.getWindow().getDecorView(), R.id.goon_tv);
            waitUntil("download done", () -> dialog.findViewById(R.id.install_tv).getVisibility() == View.VISIBLE);
            assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.update_ProgressBar)).getProgress());
            // Drops starts queued earlier, so the next started activity is the one the install
            // button launches.
            shadowOf(app()).clearNextStartedActivities();
            click(dialog.getWindow().getDecorView(), R.id.install_tv);
            Intent install = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The install is an ACTION_VIEW intent carrying the APK MIME type.
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            version.apkFile = apk;
        }
    }

    @Test
    public void forcedUpdateHasNoCancelAndCurrentVersionNoDialog() {
        State.VersionSpec version = server.state().seed.version;
        String newest = version.version;
        loginResident();
        try {
            // Flag 1 marks the update as forced, and the dialog then hides its cancel button.
            version.flag = 1;
            startMain();
            assertEquals(View.GONE, waitForDialog().findViewById(R.id.cancelTv).getVisibility());

            version.flag = 0;
            version.version = "1.0.0";
            // Forgets the dialogs shown so far, so getLatestDialog refers only to what the second
            // main screen shows.
            ShadowDialog.reset();
            MainActivity main = startMain();
            View me = tab(main, MeFragment.class).getView();
            click(me, R.id.check_updates_container);
            // With the server version set to 1.0.0, the manual check from the Me tab shows only a
            // progress dialog, which closes without offering an update.
            waitUntil("Me tab's version answer", () -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

            version.version = newest;
            click(me, R.id.check_updates_container);
            assertEquals(View.VISIBLE, waitForDialog().findViewById(R.id.cancelTv).getVisibility());
        } finally {
            version.flag = 0;
            version.version = newest;
        }
    }

    /**
     * Waits until the most recent dialog is showing and contains the update button, which tells
     * the update dialog apart from a progress dialog, then returns it.
     */
    private static Dialog waitForDialog() {
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.update_tv) != null);
        return ShadowDialog.getLatestDialog();
    }
}
