/*
 * Tests a post's detail screen and the user's own post list against the stub server. Each post is
 * published with a nanoTime tag and opened through its id extra, and results are checked both on
 * screen and in State. The detail test toggles praise on the post, adds a comment, and praises a
 * comment. A missing id shows the server's error text in the empty view.
 */
package com.ralvaro.lifecircle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.member.ResidentTest;
import com.solritec.ui.bean.LoginUser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A post's detail (J16) and the user's own posts (J18). */
public class PostTest extends ResidentTest {

    @Test
    public void detailPraiseTogglesCommentIsAddedAndCommentPraised() {
        LoginUser me = loginOwner();
        long myId = user(me).userId;
        String tag = "detail-" + System.nanoTime();
        State.Post post = publish(tag);
        // The first comment is sent straight through the app service, and blockingFirst waits
        // until it is stored.
        AppSerFactory.getInstance().appService().commentDynamic("第一条", String.valueOf(post.id)).blockingFirst();
        // The detail screen is built with the post id as its extra, and setup() runs it through to
        // resume.
        LifeCircleDetailActivity detail = Robolectric.buildActivity(LifeCircleDetailActivity.class,
                new Intent(app(), LifeCircleDetailActivity.class).putExtra("id", String.valueOf(post.id))).setup().get();
        RecyclerView comments = detail.findViewById(R.id.commentRv);
        waitUntil("the comment", () -> rowWith(comments, "第一条") != null);
        assertEquals(tag, text(detail, R.id.desTv));
        // The comment label shows the comment count.
        assertEquals("1", text(detail, R.id.commentTv));

        click(detail, R.id.praiseTv);
        waitUntil("praised", () -> "1".equals(text(detail, R.id.praiseTv)));
        assertTrue(post.praisedBy.contains(myId));
        click(detail, R.id.praiseTv);
        waitUntil("praise taken back", () -> "0".equals(text(detail, R.id.praiseTv)));
        assertTrue(post.praisedBy.isEmpty());

        // Tapping the comment label opens the input bar.
        click(detail, R.id.commentTv);
        type(detail, R.id.commentEt, "第二条");
        click(detail, R.id.sendCommentBtn);
        waitUntil("second comment listed", () -> rowWith(comments, "第二条") != null);
        // After sending, the count rises to 2 and the bar hides again.
        assertEquals("2", text(detail, R.id.commentTv));
        assertEquals(View.GONE, detail.findViewById(R.id.commentLayout).getVisibility());
        // The new comment is second in the post's list on the server.
        assertEquals("第二条", post.comments.get(1).content);

        // The praise button inside the comment's row praises that comment, not the post.
        TextView commentPraise = rowWith(comments, "第一条").findViewById(R.id.praiseTv);
        commentPraise.performClick();
        // The row is looked up again on each poll, since the list may rebind its views after the
        // update.
        waitUntil("comment praised", () -> "1".equals(((TextView) rowWith(comments, "第一条")
                .findViewById(R.id.praiseTv)).getText().toString()));
        assertTrue(post.comments.get(0).praisedBy.contains(myId));
    }

    @Test
    public void myPostsGroupedByYearFromMeTabOpenDetail() {
        loginOwner();
        String tag = "mine-" + System.nanoTime();
        State.Post post = publish(tag);
        // Tab 3's row opens the user's own posts.
        tapOnMainTab(3, R.id.release_container);
        MyPublishActivity mine = next(MyPublishActivity.class);
        RecyclerView list = mine.findViewById(R.id.content_rv);
        waitUntil("my post", () -> rowWith(list, tag) != null);
        // Row 0 is a year header, and it shows the current year for a post made just now.
        View year = rows(list).get(0);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
                ((TextView) year.findViewById(R.id.yearTv)).getText().toString());

        rowWith(list, tag).performClick();
        LifeCircleDetailActivity detail = next(LifeCircleDetailActivity.class);
        assertEquals(String.valueOf(post.id), detail.getIntent().getStringExtra("id"));
        waitUntil("detail shown", () -> tag.equals(text(detail, R.id.desTv)));
    }

    @Test
    public void missingPostShowsServerAnswer() {
        loginOwner();
        // An id with no post makes the server answer with an error, shown in the empty view.
        LifeCircleDetailActivity detail = Robolectric.buildActivity(LifeCircleDetailActivity.class,
                new Intent(app(), LifeCircleDetailActivity.class).putExtra("id", "999999999")).setup().get();
        waitUntil("error page", () -> find(detail.findViewById(R.id.empty), "动态不存在") != null);
    }
}
