package com.ralvaro.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvaro.AppTest;
import com.ralvaro.R;
import com.ralvaro.home.SelectHouseActivity;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.main.MainActivity;
import com.solritec.ui.CommonData;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the pay, settings, owner, call and records tests: the owner of a room (put on the property's
 * owner register before registering, as the seed does) logged in with the room picked on the app's house
 * screen, the house's two more members, and taps on tabs, rows, dialogs and the gallery.
 */
public abstract class HouseholdTest extends AppTest {
    private static final Map<String, String> owners = new HashMap<>();
    protected static State.User member1;
    protected static State.User member2;

    /** Logs in the owner of a room in the community (made once per server) and picks the room. */
    protected static State.User loginOwner(String communityId) {
        String phone = owners.get(communityId);
        if (phone == null) {
            phone = newPhone();
            State st = server.state();
            synchronized (st) {
                State.Room free = null;
                for (State.Room r : st.rooms.values()) {
                    if (r.community.communityId.equals(communityId) && !st.houseOwners.containsKey(r.houseId) && !listed(st, r)) {
                        free = r;
                    }
                }
                State.OwnerRegS reg = new State.OwnerRegS();
                reg.houseId = free.houseId;
                reg.phone = phone;
                reg.name = "业主" + phone.substring(7);
                free.community.ownerRegister.add(reg);
            }
            owners.put(communityId, phone);
            loginAs(phone);
        } else {
            com.ralvaro.login.LoginUtil.handLogin(phone, "secret123", AppSerFactory.getInstance().appService()
                    .login(null, "secret123", 1, phone).blockingFirst().data);
        }
        SelectHouseActivity houses = launch(SelectHouseActivity.class);
        RecyclerView list = houses.findViewById(R.id.content_rv);
        waitUntil("houses", () -> rows(list).size() > 0);
        rows(list).get(0).performClick();
        assertNotNull(CommonData.getHousingId());
        return server.state().userByPhone(phone);
    }

    /** The owner of community 1001 with two more members in the house. */
    protected static State.User loginHousehold() {
        State.User owner = loginOwner("1001");
        if (member1 == null) {
            member1 = addMember();
            member2 = addMember();
        }
        return owner;
    }

    private static State.User addMember() {
        String phone = newPhone();
        register(phone, "secret123");
        AppSerFactory.getInstance().appService().addMember(CommonData.getCommunityId(), CommonData.getHousingId(), phone).blockingFirst();
        return server.state().userByPhone(phone);
    }

    private static boolean listed(State st, State.Room room) {
        for (State.CommunityS c : st.communities.values()) {
            for (State.OwnerRegS reg : c.ownerRegister) {
                if (reg.houseId.equals(room.houseId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens a tab of the main screen and taps an entry on it. */
    protected static MainActivity tapOnMainTab(int tab, int id) {
        MainActivity main = launch(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(tab, false);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // only what the tap starts counts
        }
        click(main.findViewById(R.id.view_pager), id);
        return main;
    }

    /** Taps a radio button (it takes no click listener, so AppTest.click does not fit). */
    protected static void check(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the text, or the nearest view holding it that takes clicks. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Scrolls the list to its end and drags upwards past the footer, which asks for the next page. */
    protected static void pullUp(Activity activity, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = activity.findViewById(R.id.smart_refresh_layout);
        float x = layout.getWidth() / 2f;
        float[] ys = {layout.getHeight() - 5, layout.getHeight() - 40, 5, 5};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses "相册" in the screen's photo sheet and answers the gallery with real picture files. */
    protected static void pickFromGallery(Activity screen, String... names) throws Exception {
        tap(dialogView(), "相册");
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Intent answer = new Intent();
        ClipData clip = null;
        for (String name : names) {
            File file = new File(app().getCacheDir(), name + ".png");
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", file);
            if (clip == null) {
                clip = ClipData.newRawUri("pictures", Uri.fromFile(file));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(file)));
            }
        }
        answer.setClipData(clip);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
