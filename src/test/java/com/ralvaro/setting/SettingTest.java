/*
 * Tests the answer-order settings screen, which splits the household's three people between a set
 * grid and an unset grid, and the IC card screens reached from it. Marking a person moves them
 * between the grids and a drag reorders the set grid. Saving writes each membership's set flag and
 * order to the server state, and reopening the screen reads them back. The IC card test binds a
 * card through the service with a unique tag, renames it, and checks both the list and the stored
 * alias.
 */
package com.ralvaro.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvaro.R;
import com.ralvaro.adapter.ItemTouchHelperAdapter;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.ui.HouseholdTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Answer-order settings (pay J5) and IC cards listed and renamed (pay J6–J7). */
public class SettingTest extends HouseholdTest {

    private static SettingAnswerActivity openSettings() {
        tapOnMainTab(1, R.id.owner_setting_item);
        SettingAnswerActivity screen = next(SettingAnswerActivity.class);
        // Waits until the owner and both members appear across the two grids, three people in all.
        waitUntil("members", () -> names(screen, R.id.setting_rv).size() + names(screen, R.id.setting_not_rv).size() == 3);
        return screen;
    }

    /**
     * Reads each row's name text in display order.
     */
    private static List<String> names(SettingAnswerActivity screen, int grid) {
        List<String> names = new ArrayList<>();
        for (View row : rows(screen.findViewById(grid))) {
            names.add(((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        }
        return names;
    }

    @Test
    public void answerOrderMovedDraggedSavedAndShownAgain() {
        State.User owner = loginHousehold();
        SettingAnswerActivity screen = openSettings();
        // At first nobody is set, and the unset grid lists the owner before the members.
        assertEquals(Arrays.asList(owner.nickName, member1.nickName, member2.nickName), names(screen, R.id.setting_not_rv));

        // Marking in the order member2, owner, member1 gives the set grid that same order, so
        // marking appends.
        for (State.User u : Arrays.asList(member2, owner, member1)) {
            click(rowWith(screen.findViewById(R.id.setting_not_rv), u.nickName), R.id.mark_iv);
        }
        assertEquals(Arrays.asList(member2.nickName, owner.nickName, member1.nickName), names(screen, R.id.setting_rv));
        // a drag onto a cell further on, as the grid's touch helper reports it, moves the held member there
        RecyclerView set = screen.findViewById(R.id.setting_rv);
        ((ItemTouchHelperAdapter) set.getAdapter()).onItemMove(set.findViewHolderForAdapterPosition(0), set.findViewHolderForAdapterPosition(2));
        // Moving position 0 to position 2 shifts the other two up by one.
        assertEquals(Arrays.asList(owner.nickName, member1.nickName, member2.nickName), names(screen, R.id.setting_rv));
        // saved in the order shown: the screen opened again lists the same order
        click(screen, R.id.save_tv);
        waitUntil("saved", () -> "保存成功".equals(lastToast()));
        // openSettings starts a new screen on top; the first screen and its grid stay in use
        // below.
        assertEquals(Arrays.asList(owner.nickName, member1.nickName, member2.nickName), names(openSettings(), R.id.setting_rv));
        // Clears the recorded toasts so the next wait sees the new save's toast, not the earlier
        // one with the same text.
        ShadowToast.reset();
        // set still belongs to the first screen; unmarking member1 moves them to the unset grid
        // and keeps the order of the others.
        click(rowWith(set, member1.nickName), R.id.mark_iv);
        assertEquals(Arrays.asList(owner.nickName, member2.nickName), names(screen, R.id.setting_rv));
        assertEquals(Arrays.asList(member1.nickName), names(screen, R.id.setting_not_rv));

        click(screen, R.id.save_tv);
        waitUntil("saved", () -> "保存成功".equals(lastToast()));
        String house = com.solritec.ui.CommonData.getHousingId();
        State.Membership o = server.state().membership(house, owner.userId);
        State.Membership m2 = server.state().membership(house, member2.userId);
        // The stored orders are zero-based positions in the set grid.
        assertTrue(o.set && o.order == 0 && m2.set && m2.order == 1);
        // An unmarked member is stored with its set flag false.
        assertFalse(server.state().membership(house, member1.userId).set);

        SettingAnswerActivity again = openSettings();
        assertEquals(Arrays.asList(owner.nickName, member2.nickName), names(again, R.id.setting_rv));
        assertEquals(Arrays.asList(member1.nickName), names(again, R.id.setting_not_rv));
    }

    @Test
    public void icCardsListedAndOneRenamed() {
        loginHousehold();
        // A tag taken from the clock keeps the card name and number unique against server state
        // shared across tests.
        String tag = String.valueOf(System.nanoTime() % 100000);
        AppSerFactory.getInstance().appService().addICcardBind("单元门" + tag, "A" + tag, "1001", null).blockingFirst();
        click(openSettings(), R.id.setting_ic);
        EditICListActivity cards = next(EditICListActivity.class);
        RecyclerView list = cards.findViewById(R.id.content_rv);
        waitUntil("cards", () -> rowWith(list, "单元门" + tag) != null);
        // The index label counts from 1.
        assertEquals("卡1", ((TextView) rows(list).get(0).findViewById(R.id.index_tv)).getText().toString());

        rowWith(list, "单元门" + tag).performClick();
        EditIcActvity edit = next(EditIcActvity.class);
        assertEquals("单元门" + tag, text(edit, R.id.name_et));
        // A name made only of spaces is refused.
        type(edit, R.id.name_et, "  ");
        click(edit, R.id.save_tv);
        assertEquals("请输入IC卡名称", lastToast());
        // The surrounding spaces are trimmed before saving, as both the list row and the stored
        // alias show.
        type(edit, R.id.name_et, " 车库" + tag + " ");
        click(edit, R.id.save_tv);
        waitUntil("renamed", () -> edit.isFinishing());
        // The list screen, still open underneath, shows the new name after the edit screen
        // finishes.
        assertTrue(rowWith(list, "车库" + tag) != null);
        boolean stored = false;
        for (State.IcCard card : server.state().icCards) {
            // Scans every stored card for the tagged number with the new alias.
            stored |= card.cardNumber.equals("A" + tag) && card.alias.equals("车库" + tag);
        }
        assertTrue(stored);

        click(cards, R.id.back_iv);
        assertTrue(cards.isFinishing());
    }
}
