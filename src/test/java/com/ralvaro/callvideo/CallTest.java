/*
 * Opens the door dial pad as a visitor: the owner's room and callee list are read first, then a
 * fresh user with no house opens the pad for that room's unit. One test lets every member ring out
 * and checks the order of calls and the recorded message; the other checks an unknown number
 * starts no call, then posts a connected-call event after the second member is rung and checks the
 * recorded answered visit.
 */
package com.ralvaro.callvideo;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralvaro.R;
import com.ralvaro.callvideo.bean.CommunityAccessCtlBuVO;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.main.MainActivity;
import com.ralvaro.ui.HouseholdTest;
import com.solritec.baselib.event.EventBus;
import com.solritec.call.CallConnectEvent;
import com.solritec.call.CallInfo;
import com.solritec.ui.CommonData;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import io.rong.callkit.RongCallKit;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Door video call (pay J11–J13): a visitor at a unit's door dials a room on the dial pad (opened through its
 * launch method from the home screen with the unit the scanned device code names); its members are rung in answer order through
 * the call stand-in, where nobody answers; then a message is left, or an answered call is recorded.
 */
public class CallTest extends HouseholdTest {
    /**
     * The pad shows the first four digits of the dial number, locked; dial types the last four.
     */
    private static final int[] BOXES = {R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6, R.id.et7, R.id.et8};
    private State.Room room;
    private List<CallInfo> callees;
    /**
     * Kept as a controller so the teardown can pause, stop and destroy the activity.
     */
    private ActivityController<InputCallNumActivity> pad;

    /** A visitor (no house) in front of the owner's unit door, its dial pad open. */
    private InputCallNumActivity visitorAtTheDoor() {
        // The household login sets the housing id that picks the room, and the callees are fetched
        // under it, before loginAs switches to a new user with no house.
        loginHousehold();
        room = server.state().rooms.get(CommonData.getHousingId());
        callees = AppSerFactory.getInstance().appService().getCallInfos("1001", room.dialNumber()).blockingFirst().data;
        loginAs(newPhone());
        CommunityAccessCtlBuVO unit = AppSerFactory.getInstance().appService().unitDeviceCode(room.unit.deviceCode).blockingFirst().data;
        InputCallNumActivity.launch(launch(MainActivity.class), unit, room.unit.deviceCode);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(InputCallNumActivity.class.getName(), intent.getComponent().getClassName());
        pad = Robolectric.buildActivity(InputCallNumActivity.class, intent).setup();
        return pad.get();
    }

    /** Closes the dial pad, so it no longer hears the call kit in the next test. */
    @After
    public void leaveTheDoor() {
        if (pad != null) {
            pad.pause().stop().destroy();
        }
    }

    /**
     * Fills boxes 4 to 7 one digit each; for "1234", et5 gets 1, et6 2, et7 3 and et8 4.
     */
    private static void dial(InputCallNumActivity pad, String lastFour) {
        for (int i = 0; i < 4; i++) {
            type(pad, BOXES[4 + i], lastFour.substring(i, i + 1));
        }
    }

    /**
     * Advancing by the ring time lets the current ring time out. calls is the total count of
     * started calls, not a number to add, so callers pass the baseline plus the calls expected so
     * far.
     */
    private static RongCallKit.StartedCall ringsUnanswered(int calls) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RongCallKit.RING_TIME_MS));
        waitUntil("the call's end handled", () -> RongCallKit.startedCalls.size() >= calls);
        return RongCallKit.startedCalls.get(RongCallKit.startedCalls.size() - 1);
    }

    @Test
    public void unansweredMembersRungInTurnThenMessageLeft() {
        InputCallNumActivity pad = visitorAtTheDoor();
        String number = room.dialNumber();
        for (int i = 0; i < 4; i++) {
            assertEquals(number.substring(i, i + 1), text(pad, BOXES[i]));
            assertFalse(pad.findViewById(BOXES[i]).isFocusable());
        }
        View call = pad.findViewById(R.id.goCallBtn);
        assertEquals(View.GONE, call.getVisibility());
        dial(pad, number.substring(4));
        assertEquals(View.VISIBLE, call.getVisibility());

        // The started-call list outlives each test, so counts are taken relative to this baseline.
        int before = RongCallKit.startedCalls.size();
        click(pad, R.id.goCallBtn);
        waitUntil("first member rung", () -> RongCallKit.startedCalls.size() == before + 1);
        RongCallKit.StartedCall first = RongCallKit.startedCalls.get(before);
        assertEquals(callees.get(0).getRongId(), first.targetId);
        assertEquals(room.unit.deviceCode, first.extra);
        assertEquals(RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, first.mediaType);
        // With three callees, the first call makes the total before+1; i=1 then waits for before+2
        // aimed at callee 1, and i=2 for before+3 aimed at callee 2.
        for (int i = 1; i < callees.size(); i++) {
            assertEquals(callees.get(i).getRongId(), ringsUnanswered(before + i + 1).targetId);
            assertEquals("无人接听，转移到下一位成员", lastToast());
        }
        // The total already equals before plus the callee count, so the wait passes at once; this
        // only lets the last member's ring time out, after which the message dialog must show.
        ringsUnanswered(before + callees.size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LeavingMsgDlg);
        LeavingMsgDlg message = (LeavingMsgDlg) ShadowDialog.getLatestDialog();

        int visits = server.state().visits.size();
        // An empty message is refused with a toast and records nothing.
        click(dialogView(), R.id.okBtn);
        assertEquals("请输入留言内容", lastToast());
        message.msgEt.setText("快递放在门卫室");
        click(dialogView(), R.id.okBtn);
        waitUntil("message recorded", () -> !message.isShowing());
        State.Visit visit = server.state().visits.get(visits);
        assertEquals(0, visit.state);
        assertEquals("快递放在门卫室", visit.leaveMessage);
        // The unanswered visit names the first member rung.
        assertEquals(callees.get(0).getRongId(), visit.answerId);
        assertEquals(number, visit.dialNumber);
        assertEquals(room.unit.deviceCode, visit.deviceCode);
    }

    @Test
    public void unknownNumberRefusedAndAnsweredCallRecorded() {
        InputCallNumActivity pad = visitorAtTheDoor();
        int before = RongCallKit.startedCalls.size();
        dial(pad, "9999");
        click(pad, R.id.goCallBtn);
        waitUntil("lookup", () -> "此短号用户在此小区不存在".equals(lastToast()));
        assertEquals(before, RongCallKit.startedCalls.size());

        dial(pad, room.dialNumber().substring(4));
        click(pad, R.id.goCallBtn);
        waitUntil("first member rung", () -> RongCallKit.startedCalls.size() == before + 1);
        // Two calls mean the first member's ring timed out and the second member is being rung.
        ringsUnanswered(before + 2);
        // the second member answers; when that call ends the call kit reports it connected, with its length
        int visits = server.state().visits.size();
        EventBus.getDefault().post(new CallConnectEvent(true, 35));
        waitUntil("visit recorded", () -> server.state().visits.size() == visits + 1);
        State.Visit visit = server.state().visits.get(visits);
        assertEquals(1, visit.state);
        assertEquals(35, visit.callTime);
        // The answered visit names the member being rung when the event arrived, callee 1 here,
        // with one screenshot attached.
        assertEquals(callees.get(1).getRongId(), visit.answerId);
        assertEquals(1, visit.screenshotPic.size());
    }
}
