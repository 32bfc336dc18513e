/*
 * Checks the pull-to-refresh page and its paged list through the IC card list screen, a test
 * subclass with no empty view, and the demo fragment in CommonFragmentActivity. The backend is
 * switched down and up with the LibTest helpers to move the card list from the error page to the
 * empty page and then to content. Bound cards feed the paging test, and finger drags from drag
 * trigger refresh and load-more. Results are read from the list's adapter count, the empty/error
 * page text and the last toast.
 */
package com.solritec.base.pullrefresh;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvaro.R;
import com.ralvaro.setting.EditICListActivity;
import com.solritec.LibTest;
import com.solritec.base.CommonFragmentActivity;
import com.solritec.test.TestPullUpDownRefreshFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The pull-to-refresh page and the paged list, on the app's IC card list; the demo fragment in its host.
 */
public class PullRefreshTest extends LibTest {

    /**
     * The paged list inside any of these pages, found by its shared id.
     */
    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.content_rv);
    }

    private static int rows(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    /** A page whose layout has no empty view; the default one is made unless turned off. */
    public static class NoEmptyViewPage extends PullToRefreshBaseActivity<String> {
        /**
         * Static because the activity is built by Robolectric and cannot take a constructor
         * argument; the test sets it before each build.
         */
        static boolean defaultEmptyView;

        @Override
        public void setContentView(int layoutResID) {
            // Removes the layout's own empty view right after inflation, so the page has to cope
            // with a layout that lacks one.
            super.setContentView(layoutResID);
            View empty = findViewById(R.id.empty);
            ((ViewGroup) empty.getParent()).removeView(empty);
        }

        /**
         * Reports a single item as a successful load, so no network is involved.
         */
        protected void refresh() {
            onLoadSuccess("data");
        }

        protected int getLayoutResId() {
            return 0;
        }

        protected boolean useDefaultEmptyView() {
            return defaultEmptyView;
        }
    }

    @Test
    public void pageWithoutEmptyViewInItsLayoutLoadsWithOrWithoutTheDefaultOne() {
        for (boolean defaultEmptyView : new boolean[]{true, false}) {
            NoEmptyViewPage.defaultEmptyView = defaultEmptyView;
            NoEmptyViewPage page = Robolectric.buildActivity(NoEmptyViewPage.class).setup().get();
            idle(100);
            // The empty view exists afterwards only when the default one was asked for; the list
            // must be shown in both cases.
            assertEquals(defaultEmptyView, page.findViewById(R.id.empty) != null);
            assertEquals(View.VISIBLE, list(page).getVisibility());
        }
    }

    @Test
    public void failureShowsErrorPageWhoseRetryRefreshesThenEmptyPageThenContent() throws Exception {
        loginAs(newPhone());
        // The backend is pointed at a dead port before launch, so the very first load fails and
        // shows the error page with its network text while the list is hidden.
        backendDown();
        EditICListActivity a = launch(EditICListActivity.class);
        View root = a.getWindow().getDecorView();
        waitUntil("error page", () -> emptyPage(root) != null);
        assertEquals("断网了\ufe36\ufe37\ufe38请检查网络", emptyPage(root));
        assertEquals(View.GONE, list(a).getVisibility());

        backendUp();
        // Retry refreshes against the restored backend; with no cards bound the result is the
        // empty page.
        click(a, R.id.error_retry_tv);
        waitUntil("empty page", () -> "暂无数据".equals(emptyPage(root)));

        bindCards(1);
        // Binding a card and pulling down by 600 pixels refreshes, so the list shows 1 row and the
        // empty page is gone.
        drag(a.findViewById(R.id.smart_refresh_layout), 600);
        waitUntil("content", () -> rows(a) == 1);
        assertNull(emptyPage(root));
        assertEquals(View.VISIBLE, list(a).getVisibility());
    }

    @Test
    public void loadMoreAppendsPageTwoAndShortPageEndsLoading() {
        loginAs(newPhone());
        // 13 cards with pages of 10: the first load shows 10 rows, the second page adds the last
        // 3.
        bindCards(13);
        EditICListActivity a = launch(EditICListActivity.class);
        waitUntil("page 1", () -> rows(a) == 10);
        View layout = a.findViewById(R.id.smart_refresh_layout);

        // The list is scrolled to its last row first so an upward drag reaches the load-more
        // footer instead of just scrolling.
        list(a).scrollToPosition(9);
        idle(100);
        drag(layout, -600);
        waitUntil("page 2", () -> rows(a) == 13);
        // The second page held 3 rows, fewer than a full page, so loading ends with the
        // no-more-data text.
        assertTrue(describe(a), describe(a).contains("没有更多数据了"));
    }

    @Test
    public void demoFragmentInCommonFragmentActivityFailsThenRetriesAndRefreshes() {
        // The demo fragment fails its first load, showing its empty text and a toast counting the
        // attempt.
        TestPullUpDownRefreshFragment.launch(Robolectric.buildActivity(Activity.class).setup().get());
        CommonFragmentActivity host = next(CommonFragmentActivity.class);
        assertTrue(host.getFragment() instanceof TestPullUpDownRefreshFragment);
        View root = host.getWindow().getDecorView();
        idle(2000);
        assertEquals("没有数据了", emptyPage(root));
        assertEquals("0失败", lastToast());

        // Retry and then a pull-down each succeed, the toast's count rising with each attempt, and
        // the list holds 5 rows both times.
        click(host, R.id.error_retry_tv);
        idle(2000);
        assertEquals("1成功", lastToast());
        assertNull(emptyPage(root));
        assertEquals(5, rows(host));

        drag(host.findViewById(R.id.smart_refresh_layout), 600);
        idle(2000);
        assertEquals("2成功", lastToast());
        assertEquals(5, rows(host));
    }
}
