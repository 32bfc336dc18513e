/*
 * Exercises the community feed through its screens against the stub server. It covers paging,
 * opening a post, praise and comments, a gallery-picked cover and a post with pictures, and it
 * checks each result in the server's State objects. Posts carry a System.nanoTime tag so that rows
 * can be told apart in the shared server state. Empty posts are refused twice: first by the
 * screen's own check, and then, for whitespace only, by the server. A user without a house is kept
 * out.
 */
package com.ralvaro.lifecircle;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvaro.R;
import com.ralvaro.member.ResidentTest;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.LoginUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community feed (J14), its cover (J15) and publishing a post (J17). */
public class FeedTest extends ResidentTest {

    /**
     * Returns the list only after a row showing the given text appears, so callers can use the
     * list at once.
     */
    private static RecyclerView feedList(Activity feed, String shown) {
        RecyclerView list = feed.findViewById(R.id.content_rv);
        waitUntil("feed row " + shown, () -> rowWith(list, shown) != null);
        return list;
    }

    /** Answers the gallery the screen opened with picture files. */
    private static void pickFromGallery(Activity screen, String... names) throws Exception {
        // The gallery entry is chosen from the screen's menu, which starts a pick request that is
        // answered below.
        choose("相册");
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Intent answer = new Intent();
        // The first name seeds the ClipData and the rest are added as items, so "p1","p2" give two
        // items; at least one name is needed or names[0] throws.
        ClipData clip = ClipData.newRawUri("pictures", picture(names[0]));
        for (int i = 1; i < names.length; i++) {
            clip.addItem(new ClipData.Item(picture(names[i])));
        }
        answer.setClipData(clip);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, answer);
    }

    @Test
    public void feedPagedFromCommunityTabOpensPostAndPublish() {
        loginOwner();
        String tag = "feed-" + System.nanoTime();
        // Eleven posts are made (0 to 10): the first page holds the 10 newest, so post 0 shows
        // only after paging.
        for (int i = 0; i <= 10; i++) {
            publish(tag + " " + i);
        }
        tapOnMainTab(2, R.id.neighborhoo_face_layout);
        LifeCircleActivity feed = next(LifeCircleActivity.class);
        RecyclerView list = feedList(feed, tag + " 10");
        assertEquals(10, list.getAdapter().getItemCount());
        assertNull(rowWith(list, tag + " 0"));

        // Pulling up loads the second page, which brings in the oldest post.
        pullUp(feed);
        waitUntil("second page", () -> rowWith(list, tag + " 0") != null);

        rowWith(list, tag + " 10").performClick();
        LifeCircleDetailActivity detail = next(LifeCircleDetailActivity.class);
        // The detail screen gets the post id as a string extra.
        assertEquals(String.valueOf(post(tag + " 10").id), detail.getIntent().getStringExtra("id"));
        click(feed, R.id.add);
        next(PublishDynamicActivity.class);
    }

    @Test
    public void praiseTogglesAndCommentIsSent() {
        LoginUser me = loginOwner();
        String tag = "praise-" + System.nanoTime();
        State.Post post = publish(tag);
        LifeCircleActivity feed = launch(LifeCircleActivity.class);
        View row = rowWith(feedList(feed, tag), tag);
        TextView praise = row.findViewById(R.id.praiseTv);

        praise.performClick();
        // The praise label shows the count, and it changes only after the server answers.
        waitUntil("praised", () -> "1".contentEquals(praise.getText()));
        assertTrue(praise.isSelected());
        // The server records who praised, and a second click removes the entry, which leaves the
        // set empty.
        assertTrue(post.praisedBy.contains(user(me).userId));
        praise.performClick();
        waitUntil("unpraised", () -> "0".contentEquals(praise.getText()));
        assertFalse(praise.isSelected());
        assertTrue(post.praisedBy.isEmpty());

        click(row, R.id.commentTv);
        View bar = feed.findViewById(R.id.commentLayout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A comment of only spaces is not sent, so the bar stays visible.
        type(feed, R.id.commentEt, "  ");
        click(feed, R.id.sendCommentBtn);
        assertEquals(View.VISIBLE, bar.getVisibility());
        type(feed, R.id.commentEt, "说得好");
        click(feed, R.id.sendCommentBtn);
        waitUntil("comment sent", () -> bar.getVisibility() == View.GONE);
        assertEquals("说得好", post.comments.get(0).content);
    }

    @Test
    public void coverPictureFromGalleryIsUploadedAndSaved() throws Exception {
        LoginUser me = loginOwner();
        State.User user = user(me);
        String before = user.lifeCircleBg;
        LifeCircleActivity feed = launch(LifeCircleActivity.class);
        click(feed, R.id.lifeCircleImageLayout);
        pickFromGallery(feed, "cover");
        // The cover counts as saved once the user's background URL differs from its value before.
        waitUntil("cover saved", () -> user.lifeCircleBg != null && !user.lifeCircleBg.equals(before));
        // The upload is keyed by the last path segment of the URL, so ".../abc.jpg" looks up
        // "abc.jpg".
        State.Upload upload = server.state().uploads.get(user.lifeCircleBg.substring(user.lifeCircleBg.lastIndexOf('/') + 1));
        assertNotNull(upload);
        assertEquals("OPINION", upload.category);
    }

    @Test
    public void postWithPicturesPublishedIntoFeed() throws Exception {
        LoginUser me = loginOwner();
        LifeCircleActivity feed = launch(LifeCircleActivity.class);
        RecyclerView list = feed.findViewById(R.id.content_rv);
        click(feed, R.id.add);
        PublishDynamicActivity publish = next(PublishDynamicActivity.class);
        String tag = "publish-" + System.nanoTime();
        type(publish, R.id.opinion_et, tag);
        RecyclerView pictures = publish.findViewById(R.id.images_rv);
        // Row 0 opens the picker; afterwards there are 3 rows, the two pictures plus that row.
        rows(pictures).get(0).performClick();
        pickFromGallery(publish, "p1", "p2");
        waitUntil("two pictures", () -> pictures.getAdapter().getItemCount() == 3);
        click(publish, R.id.top_right_tv);
        waitUntil("published", () -> finished(publish));

        State.Post post = post(tag);
        // The post is filed under the community currently stored in CommonData.
        assertEquals(CommonData.getCommunityId(), post.communityId);
        assertEquals(user(me).userId, post.userId);
        assertEquals(2, post.pics.size());
        waitUntil("in the feed", () -> rowWith(list, tag) != null);
    }

    @Test
    public void emptyPostRefusedByScreenAndBlankOneByServer() {
        loginOwner();
        PublishDynamicActivity publish = launch(PublishDynamicActivity.class);
        // With no text and no pictures, the screen refuses on its own and shows the toast at once.
        click(publish, R.id.top_right_tv);
        assertEquals("请输入想发表的内容或选择发表的图片", lastToast());
        // Spaces pass the screen's check, so the same text comes from the server; the toast is
        // reset so the wait sees the new one.
        type(publish, R.id.opinion_et, "   ");
        ShadowToast.reset();
        click(publish, R.id.top_right_tv);
        waitUntil("server refusal", () -> "请输入想发表的内容或选择发表的图片".equals(lastToast()));
        assertFalse(finished(publish));
        assertNull(post("   "));
    }

    @Test
    public void feedNeedsAHouse() {
        // A fresh phone has no house, so tapping the feed row only shows a toast and starts
        // nothing.
        loginAs(newPhone());
        tapOnMainTab(2, R.id.neighborhoo_face_layout);
        assertEquals("请先申请成为业主，再进行此操作", lastToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
