/*
 * Drives the feedback screen's picture grid from the album pick through to the saved feedback, and
 * checks one adapter case directly. The first test opens the add dialog and picks the album entry.
 * It returns two cached PNGs as a ClipData result, deletes the first picture and previews the one
 * left. It then sends the feedback and compares the server's stored entry and upload with the
 * second file's bytes. The second test builds a PicAdapter on a list and hands that same list back
 * to replaceAllItems. Both rely on the LibTest helpers and the shared stub server.
 */
package com.solritec.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvaro.R;
import com.ralvaro.opinion.FeedbackOpinionActivity;
import com.solritec.LibTest;
import com.solritec.ui.bean.LoginUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picture grid (PicAdapter) on the feedback screen: pictures picked from the album, one deleted, one
 * previewed, the rest uploaded with the feedback (its paths go as json_params_picList).
 */
public class PicAdapterTest extends LibTest {

    /**
     * Copies a real PNG from the stub server's static files into the app cache under the given
     * name, so the picked file URIs point at readable images. REPLACE_EXISTING lets a second call
     * reuse the name.
     */
    private static File image(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        try (InputStream in = new URL(server.baseUrl() + "static/banner_1001_1.png").openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /**
     * Idles first because the grid binds its holders after layout;
     * findViewHolderForAdapterPosition gives null for a position not yet laid out, and itemView
     * would then throw.
     */
    private static View cell(RecyclerView grid, int position) {
        idle(100);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addTwoFromAlbumDeleteOnePreviewAndSendTheOther() throws Exception {
        LoginUser user = userWithHouse();
        FeedbackOpinionActivity a = launch(FeedbackOpinionActivity.class);
        RecyclerView grid = a.findViewById(R.id.images_rv);
        // With no pictures the grid holds a single cell, the add cell, whose limit label is
        // checked next.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("(最多12张)", ((TextView) cell(grid, 0).findViewById(R.id.add_limit_tv)).getText().toString());

        // The add cell opens a chooser dialog; clicking its album text must start an ACTION_PICK
        // activity for a result.
        cell(grid, 0).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File first = image("first.png");
        File second = image("second.png");
        Intent picked = new Intent();
        // Two URIs in one ClipData is the multi-select form of a pick result, so the grid grows to
        // 3 cells: two pictures plus the add cell.
        ClipData clip = ClipData.newRawUri("pics", Uri.fromFile(first));
        clip.addItem(new ClipData.Item(Uri.fromFile(second)));
        picked.setClipData(clip);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        idle(0);
        assertEquals(3, grid.getAdapter().getItemCount());

        // Deleting cell 0 drops the first picture, so 3 cells become 2 and cell 0 now shows the
        // second file, which must head the preview's extra.pics list.
        cell(grid, 0).findViewById(R.id.delete_iv).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());
        cell(grid, 0).findViewById(R.id.image_iv).performClick();
        Intent preview = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.solritec.ui.LookPicActivity", preview.getComponent().getClassName());
        assertEquals(second.getPath(), preview.getStringArrayListExtra("extra.pics").get(0));

        // The activity finishes only after the server has answered the save, so waitUntil polls
        // isFinishing before the toast and server state are read.
        type(a, R.id.opinion_et, "楼道灯坏了");
        type(a, R.id.contact_et, "13900001111");
        click(a, R.id.top_right_tv);
        waitUntil("feedback saved", a::isFinishing);
        assertEquals("保存成功", lastToast());
        State.Feedback saved = server.state().feedbacks.get(server.state().feedbacks.size() - 1);
        assertEquals(Long.parseLong(user.getUserId()), saved.userId);
        assertEquals("楼道灯坏了", saved.content);
        assertEquals(1, saved.picList.size());
        // The stored picture is a URL under the server's files/ path; its last segment is the key
        // of the upload, whose bytes must equal the second file.
        String name = saved.picList.get(0).substring(saved.picList.get(0).lastIndexOf('/') + 1);
        assertTrue(saved.picList.get(0).startsWith(server.baseUrl() + "files/"));
        assertArrayEquals(Files.readAllBytes(second.toPath()), server.state().uploads.get(name).bytes);
    }

    @Test
    public void replacingTheSharedListWithItselfKeepsItsPictures() {
        // The adapter is built on pics and then given pics again, the case where clearing its own
        // list before copying the new one would also empty the source; both the list and the count
        // must still hold 2.
        ArrayList<String> pics = new ArrayList<>(Arrays.asList("a.png", "b.png"));
        PicAdapter adapter = new PicAdapter(app(), pics, 12, null, null);
        adapter.replaceAllItems(pics);
        assertEquals(Arrays.asList("a.png", "b.png"), pics);
        assertEquals(2, adapter.getItemCount());
    }
}
