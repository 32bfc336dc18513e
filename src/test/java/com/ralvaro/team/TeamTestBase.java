package com.ralvaro.team;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvaro.AppTest;
import com.ralvaro.R;
import com.ralvaro.app.AppApplication;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.http.AppService;
import com.ralvaro.login.LoginUtil;
import com.solritec.baselib.network.httpbean.TResponse;
import com.solritec.baselib.preference.BaseLibPrefrence;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.LoginUser;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the team tests: users, friendships, groups and a home made through the app's own requests to stubs/server;
 * rows of a list found by their text.
 */
public abstract class TeamTestBase extends AppTest {

    /** The user consented to the protocol at the first start, as ProtocolDialog's accept does: the SDKs start. */
    @Before
    public void consented() {
        BaseLibPrefrence.setProtocolStatus(app(), true);
        AppApplication.getInstance().refreshProtocol();
    }

    protected static AppService api() {
        return AppSerFactory.getInstance().appService();
    }

    protected static <T> T ok(Observable<TResponse<T>> request) {
        TResponse<T> response = request.blockingFirst();
        assertEquals(response.msg, TResponse.SUCCESS, response.code);
        return response.data;
    }

    /** A new user with that nickname, now the app's logged-in user. */
    protected static LoginUser user(String nickName) {
        LoginUser u = loginAs(newPhone());
        ok(api().changeNickName(nickName));
        u.setNickName(nickName);
        return u;
    }

    /** Makes u the app's logged-in user again. */
    protected static LoginUser as(LoginUser u) {
        LoginUtil.handLogin(u.getPhone(), "secret123", u);
        return u;
    }

    protected static long id(LoginUser u) {
        return Long.parseLong(u.getUserId());
    }

    protected static State.User stored(LoginUser u) {
        return server.state().users.get(id(u));
    }

    /** a asks b to be friends and b accepts; a is logged in afterwards. */
    protected static void befriend(LoginUser a, LoginUser... others) {
        for (LoginUser b : others) {
            as(a);
            ok(api().addGoodFriend(id(b)));
            as(b);
            ok(api().acceptFrient(ok(api().addUserList(null, 1, 20, null)).get(0).getMessageId(), true));
        }
        as(a);
    }

    /** A group of the logged-in user (its admin) with those members; returns its id. */
    protected static String group(LoginUser... members) {
        List<Long> ids = new ArrayList<>();
        for (LoginUser m : members) {
            ids.add(id(m));
        }
        return ok(api().createGroup(ids.toString().replace(" ", "")));
    }

    /**
     * The logged-in user becomes owner of a free room in community 1001 (applied for through the app's request, passed by
     * the property office, i.e. the server) and picks it as the current house, as SelectHouseActivity does. Rooms the
     * owner register keeps for seeded owners are left alone; a floor where nobody lives yet is preferred.
     */
    protected static State.Room home(LoginUser u) {
        State st = server.state();
        Set<String> taken = new HashSet<>(st.houseOwners.keySet());
        for (State.OwnerRegS reg : st.communities.get("1001").ownerRegister) {
            taken.add(reg.houseId);
        }
        Set<State.FloorS> lived = new HashSet<>();
        for (State.Room r : st.rooms.values()) {
            if (taken.contains(r.houseId) || !st.membersOf(r.houseId).isEmpty()) {
                lived.add(r.floor);
            }
        }
        State.Room room = null;
        for (State.Room r : st.rooms.values()) {
            if (r.community.communityId.equals("1001") && !taken.contains(r.houseId)
                    && (room == null || lived.contains(room.floor) && !lived.contains(r.floor))) {
                room = r;
            }
        }
        assertNotNull("a free room", room);
        ok(api().ownerApply(null, "" + room.building.building, null, null, "1001", null, room.houseNumber, null, null,
                "110101199001011234", u.getPhone(), "" + room.unit.unit, "住户"));
        st.decideApplication(st.applications.get(st.applications.size() - 1).id, true);
        CommonData.saveHouseBean(ok(api().houseList(u.getUserId(), 1, 10)).get(0));
        return room;
    }

    /** A screen of the IM service (its conversation list), from which the app's listener starts screens. */
    protected static Activity imScreen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The conversation-list listener the app registered with the IM service. */
    protected static RongIM.ConversationListBehaviorListener conversationList() {
        return (RongIM.ConversationListBehaviorListener) field(RongIM.class, null, "sConversationListBehaviorListener");
    }

    /** What the IM service's user ("mUserInfoCache") or group ("mGroupInfoCache") cache holds for an id. */
    protected static Object imCache(String cache, String id) {
        return ((Map<?, ?>) field(RongIM.class, RongIM.getInstance(), cache)).get(id);
    }

    protected static Object field(Class<?> cls, Object owner, String name) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static RongIM.StartedConversation lastConversation() {
        return RongIM.startedConversations.get(RongIM.startedConversations.size() - 1);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of a tab of the contacts hub. */
    protected static RecyclerView list(MyContactsActivity hub, int tab) {
        return hub.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.content_rv);
    }

    /** The row of a list that shows this text, scrolled to if need be. */
    protected static View row(RecyclerView list, String text) {
        for (int i = -1; i < list.getAdapter().getItemCount(); i++) {
            if (i >= 0) {
                list.scrollToPosition(i);
            }
            idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            for (int c = 0; c < list.getChildCount(); c++) {
                if (texts(list.getChildAt(c)).contains(text)) {
                    return list.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The visible texts under a view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    protected static void tap(View view) {
        assertTrue(view.performClick());
        idle();
    }
}
