package com.ralvaro.member;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvaro.AppTest;
import com.ralvaro.R;
import com.ralvaro.home.SelectHouseActivity;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.login.LoginUtil;
import com.ralvaro.main.MainActivity;
import com.solritec.baselib.network.httpbean.TResponse;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.LoginUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the household, life-circle and message tests: a resident owning a room (put on the
 * property's owner register before registering, as the server's seed does), logged in and with the
 * room chosen on the app's own house screen; rows of lists; dialog choices; picture files.
 */
public abstract class ResidentTest extends AppTest {
    private static String ownerPhone;

    /** Logs in the owner of a room in community 1001 (made once per server) and picks the room the way the home screen does. */
    protected static LoginUser loginOwner() {
        LoginUser user;
        if (ownerPhone == null) {
            ownerPhone = newPhone();
            State st = server.state();
            synchronized (st) {
                State.Room room = null;
                for (State.Room r : st.rooms.values()) {
                    if (r.community.communityId.equals("1001") && !st.houseOwners.containsKey(r.houseId)
                            && !registered(st, r.houseId)) {
                        room = r;
                    }
                }
                State.OwnerRegS reg = new State.OwnerRegS();
                reg.houseId = room.houseId;
                reg.phone = ownerPhone;
                reg.name = "测试业主";
                room.community.ownerRegister.add(reg);
            }
            user = loginAs(ownerPhone);
        } else {
            TResponse<LoginUser> response = AppSerFactory.getInstance().appService()
                    .login(null, "secret123", 1, ownerPhone).blockingFirst();
            assertEquals(response.msg, TResponse.SUCCESS, response.code);
            LoginUtil.handLogin(ownerPhone, "secret123", response.data);
            user = response.data;
        }
        SelectHouseActivity houses = launch(SelectHouseActivity.class);
        RecyclerView list = houses.findViewById(R.id.content_rv);
        waitUntil("houses", () -> rows(list).size() > 0);
        rows(list).get(0).performClick();
        assertNotNull(CommonData.getCommunityId());
        return user;
    }

    /** Opens a tab of the main screen and taps an entry on it, as a resident would. */
    protected static MainActivity tapOnMainTab(int tab, int id) {
        MainActivity main = launch(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab, false);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // only what the tap starts counts
        }
        click(pager, id);
        return main;
    }

    /** Scrolls a list screen to its end and drags upwards past the footer, which asks for the next page. */
    protected static void pullUp(Activity activity) {
        SmartRefreshLayout layout = activity.findViewById(R.id.smart_refresh_layout);
        toBottom(layout);
        shadowOf(Looper.getMainLooper()).idle();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() - 5;
        float slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        long t = SystemClock.uptimeMillis();
        float[] ys = {y, y - slop - 5, 5, 5};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void toBottom(View view) {
        if (view instanceof NestedScrollView) {
            view.scrollTo(0, ((ViewGroup) view).getChildAt(0).getHeight());
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                toBottom(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static boolean registered(State st, String houseId) {
        for (State.CommunityS c : st.communities.values()) {
            for (State.OwnerRegS reg : c.ownerRegister) {
                if (reg.houseId.equals(houseId)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static State.User user(LoginUser user) {
        return server.state().users.get(Long.parseLong(user.getUserId()));
    }

    /** A post of the current community, published through the app's AppService; returns it as the server keeps it. */
    protected static State.Post publish(String content) {
        TResponse<Object> response = AppSerFactory.getInstance().appService()
                .publishDynamic(CommonData.getCommunityId(), content, "null").blockingFirst();
        assertEquals(response.msg, TResponse.SUCCESS, response.code);
        return post(content);
    }

    protected static State.Post post(String content) {
        synchronized (server.state()) {
            for (State.Post p : server.state().posts) {
                if (content.equals(p.content)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Picks a choice of the dialog shown last (an ActionSheet). */
    protected static void choose(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView item = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no choice " + text, item);
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A real PNG file, as the gallery would hand it. */
    protected static Uri picture(String name) throws IOException {
        File file = new File(app().getCacheDir(), name + ".png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    protected static boolean finished(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.isFinishing();
    }
}
