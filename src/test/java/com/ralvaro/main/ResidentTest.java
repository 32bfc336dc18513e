package com.ralvaro.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvaro.AppTest;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.HouseBean;
import com.solritec.ui.bean.LoginUser;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

import stubserver.State;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * t6's base: a logged-in resident of the seeded community 1001 and the main screen's tabs.
 */
public abstract class ResidentTest extends AppTest {
    protected static final String HOUSE = "1001-2-2-302";
    private static final AtomicLong membershipIds = new AtomicLong(900_000);

    /** A new user, logged in, made an owner of {@link #HOUSE} on the server (no house chosen in the app yet). */
    protected static LoginUser loginResident() {
        LoginUser user = loginAs(newPhone());
        State st = server.state();
        synchronized (st) {
            State.Membership m = new State.Membership();
            m.id = membershipIds.incrementAndGet();
            m.houseId = HOUSE;
            m.userId = Long.parseLong(user.getUserId());
            m.role = 1;
            st.memberships.add(m);
        }
        return user;
    }

    /** Makes the logged-in user a member of another house on the server. */
    protected static void addHouse(String houseId) {
        State st = server.state();
        synchronized (st) {
            State.Membership m = new State.Membership();
            m.id = membershipIds.incrementAndGet();
            m.houseId = houseId;
            m.userId = Long.parseLong(CommonData.getUserid());
            m.role = 2;
            st.memberships.add(m);
        }
    }

    /** Stores the user's first house from the server as the current one, as SelectHouseActivity does. */
    protected static HouseBean residentWithHouse() {
        loginResident();
        HouseBean house = AppSerFactory.getInstance().appService().houseList(CommonData.getUserid(), 1, 20).blockingFirst().data.get(0);
        CommonData.saveHouseBean(house);
        return house;
    }

    protected static State.User serverUser() {
        return server.state().users.get(Long.parseLong(CommonData.getUserid()));
    }

    protected static MainActivity startMain() {
        MainActivity main = launch(MainActivity.class);
        waitUntil("main screen's first requests", () -> true);
        return main;
    }

    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F tab(MainActivity main, Class<F> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError("no tab " + cls);
    }

    /** Lays the list out and taps its row. */
    protected static void clickRow(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        assertTrue(holder.itemView.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an entry of the OperationActionPopup shown last. */
    protected static void clickPopupItem(int position) {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        clickRow(popup.getContentView().findViewById(R.id.action_rv), position);
    }

    /** A real picture file, as a camera or the gallery would hand it over. */
    protected static File picture(String name) throws IOException {
        File file = new File(app().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the entry of the ActionSheet shown last. */
    protected static void clickSheetItem(String text) {
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (item instanceof TextView && text.equals(((TextView) item).getText().toString())) {
                assertTrue(item.performClick());
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no sheet entry " + text);
    }

    /** The class of the screen the app started last, or null. */
    protected static String started() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    protected static View view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    protected static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }
}
