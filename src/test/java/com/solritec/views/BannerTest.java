/*
 * Tests the service tab's banner pager, its autoplay carousel, BasePagerAdapter and the IconBtn
 * pressed state. The main test waits for the banners to load, clicks the visible page to open a
 * preview, and then measures the carousel. It does this by letting fixed amounts of time pass
 * (idle) and checking getCurrentItem after each step. The other two tests build their views
 * directly, without the service tab.
 */
package com.solritec.views;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralvaro.R;
import com.ralvaro.main.ServiceFragment;
import com.solritec.LibTest;
import com.solritec.adapter.BasePagerAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The banner pager (BasePagerAdapter in AutoCarouselViewPager) of the service tab, and its carousel. */
public class BannerTest extends LibTest {

    @Test
    public void bannersFromBackendShowPreviewAndCarouselWrapsAndPausesWhileTouched() {
        ServiceFragment service = serviceTab();
        AutoCarouselViewPager pager = service.getView().findViewById(R.id.banner_pager);
        // The adapter appears only after the banner data arrives, so the test polls until it
        // exists and has three pages.
        waitUntil("banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        idle(100);
        // The pager's height must be two fifths of its width, using integer division. For example,
        // a 1080 px wide pager must be 432 px high.
        assertEquals(pager.getMeasuredWidth() * 2 / 5, pager.getMeasuredHeight());

        pager.setCurrentItem(1, false);
        idle(100);
        View page = null;
        // The visible page is found by position: it is the child whose left edge equals the
        // pager's scrollX. The child index is not taken as the page position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        page.findViewById(R.id.banner).performClick();
        Intent preview = shadowOf(app()).getNextStartedActivity();
        // A click on page 1 must start the preview with position 1 and the full list of banner
        // URLs, whose second entry is banner_1001_2.png.
        assertEquals(1, preview.getIntExtra("extra.position", -1));
        assertEquals(server.baseUrl() + "static/banner_1001_2.png", preview.getStringArrayListExtra("extra.pics").get(1));

        // With a 3000 ms interval, one interval moves the pager from 1 to 2 and the next wraps it
        // to 0, since there are three pages.
        pager.startAutoPlay(3000);
        idle(3000);
        assertEquals(2, pager.getCurrentItem());
        idle(3000);
        assertEquals(0, pager.getCurrentItem());

        long t = SystemClock.uptimeMillis();
        // While the finger is down, two full intervals pass with no page change, so a touch pauses
        // the autoplay.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        int touched = pager.getCurrentItem();
        idle(6000);
        assertEquals(touched, pager.getCurrentItem());
        // After the finger lifts, idle(0) runs whatever is already due. One more interval must
        // then advance exactly one page, modulo 3; for example, from 2 it goes to 0.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(0);
        int released = pager.getCurrentItem();
        idle(3000);
        assertEquals((released + 1) % 3, pager.getCurrentItem());

        // After stopAutoPlay, two intervals pass with no page change.
        pager.stopAutoPlay();
        released = pager.getCurrentItem();
        idle(6000);
        assertEquals(released, pager.getCurrentItem());
    }

    @Test
    public void replacingTheSharedListWithItselfKeepsItsPages() {
        List<String> pages = new ArrayList<>(Arrays.asList("1", "2"));
        // The adapter is built on pages itself, so replaceAllItems receives the very list it
        // already holds. Both the list and the page count must stay at two.
        BasePagerAdapter<String> adapter = new BasePagerAdapter<>(pages);
        adapter.replaceAllItems(pages);
        assertEquals(Arrays.asList("1", "2"), pages);
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void iconBtnShowsAnOpaquePressColorWhilePressed() {
        IconBtn btn = new IconBtn(app());
        btn.setPressColor(0xff336699);
        // Setting the pressed and enabled states picks the pressed layer. The test expects it to
        // be a GradientDrawable filled with exactly the opaque color that was set.
        btn.getBackground().setState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed});
        assertEquals(0xff336699, ((GradientDrawable) btn.getBackground().getCurrent()).getColor().getDefaultColor());
    }
}
