/*
 * Opens screens from the main activity's service and Me tabs for a resident with a house and
 * checks them against the stub server. The checks cover the community's help numbers and dial
 * intent, the stored unlock switch and its saving, the placeholder screen, IC card binding with
 * its validation toasts and duplicate refusal, and the about and wallet screens. Server values are
 * set on server.state() or serverUser() before a screen loads them, and results are read back from
 * the same state.
 */
package com.ralvaro.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.ralvaro.R;
import com.ralvaro.help.CallHelpActivity;
import com.ralvaro.main.MainActivity;
import com.ralvaro.main.MeFragment;
import com.ralvaro.main.ResidentTest;
import com.ralvaro.main.ServiceFragment;
import com.ralvaro.setting.EditICListActivity;
import com.ralvaro.wallet.WalletListActivity;
import com.solritec.ui.CommonData;

import org.junit.Test;

import java.util.Map;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that had only a launcher (table after J33) and J18. */
public class ScreensTest extends ResidentTest {

    /**
     * Selects the second tab, then returns the view of the ServiceFragment that tab shows.
     */
    private static View serviceTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        return tab(main, ServiceFragment.class).getView();
    }

    @Test
    public void serviceScreensShowTheCommunityAndTheUserSetting() {
        residentWithHouse();
        // Set before any screen opens, so the setting screen must load the switch as on from the
        // server.
        serverUser().unlockSetting = 1;
        View service = serviceTab(startMain());

        click(service, R.id.call_help_item);
        CallHelpActivity help = next(CallHelpActivity.class);
        Map<String, String> tel = server.state().communities.get("1001").tel;
        // The numbers arrive asynchronously. The test waits for the first one, and the others are
        // then checked directly.
        waitUntil("the community's numbers", () -> text(help, R.id.property_tel_tv).equals(tel.get("propertyTel")));
        assertEquals(tel.get("securityTel"), text(help, R.id.security_tel_tv));
        assertEquals(tel.get("serviceTel"), text(help, R.id.service_tel_tv));
        assertEquals("阳光花园", text(help, R.id.community_name_tv));
        click(help, R.id.property_tel_tv);
        // Tapping the property number starts a dial intent, not a call, so the action and the tel:
        // URI are checked.
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + tel.get("propertyTel"), dial.getDataString());

        click(service, R.id.more_iv);
        // Item at index 2 of the "more" popup opens the user setting screen.
        clickPopupItem(2);
        UserSettingActivity setting = next(UserSettingActivity.class);
        SwitchCompat unlock = setting.findViewById(R.id.unlock_switch);
        waitUntil("the stored switch", unlock::isChecked);
        click(setting, R.id.unlock_switch);
        // Tapping the switch turns it off, which must save 0 on the server before the success
        // toast is awaited.
        waitUntil("switch saved", () -> serverUser().unlockSetting == 0);
        waitToast("设置成功");

        click(service, R.id.housekeeping_service_item);
        DevelopingActivity developing = next(DevelopingActivity.class);
        click(developing, R.id.back_iv);
        assertTrue(developing.isFinishing());
    }

    @Test
    public void bindIcCardIsSavedAndListed() {
        residentWithHouse();
        click(tab(startMain(), MeFragment.class).getView(), R.id.ic_container);
        BindIcActivity bind = next(BindIcActivity.class);
        // Validation runs in order: card number first, then name. Each missing field blocks the
        // request with its own toast.
        click(bind, R.id.sure_btn);
        assertEquals("请输入IC卡号", lastToast());
        // nanoTime keeps the number unique across tests, so the first binding is not refused as a
        // duplicate.
        String number = "IC" + System.nanoTime();
        type(bind, R.id.card_number_et, number);
        click(bind, R.id.sure_btn);
        assertEquals("请输入IC卡名称", lastToast());
        type(bind, R.id.alias_et, "女儿的卡");
        click(bind, R.id.sure_btn);
        waitUntil("bound", bind::isFinishing);
        assertEquals("绑定成功", lastToast());
        // The newest card is the last one in the server's list.
        State.IcCard card = server.state().icCards.get(server.state().icCards.size() - 1);
        assertEquals(number, card.cardNumber);
        assertEquals("女儿的卡", card.alias);
        assertEquals("1001", card.communityId);
        assertEquals(CommonData.getUserid(), String.valueOf(card.userId));
        EditICListActivity list = launch(EditICListActivity.class);
        waitUntil("the card listed", () -> describe(list).contains("女儿的卡"));

        // The same number under another name must be refused with a toast, and the screen stays
        // open.
        BindIcActivity again = launch(BindIcActivity.class);
        type(again, R.id.card_number_et, number);
        type(again, R.id.alias_et, "另一张");
        click(again, R.id.sure_btn);
        waitToast("该IC卡已被绑定");
        assertFalse(again.isFinishing());
    }

    @Test
    public void aboutUsAndWallet() {
        loginAs(newPhone());
        View me = tab(startMain(), MeFragment.class).getView();
        click(me, R.id.about_us_container);
        AboutUsActivity about = next(AboutUsActivity.class);
        // The about text must equal the seed's aboutUs value once it has loaded.
        waitUntil("about text", () -> text(about, R.id.content_tv).equals(server.state().seed.aboutUs));
        click(me, R.id.wallet_container);
        WalletListActivity wallet = next(WalletListActivity.class);
        // A freshly registered user has no wallet records, so the empty-list text is shown.
        assertTrue(describe(wallet).contains("暂无钱包记录"));
    }

    /**
     * Polls until the latest toast equals the expected text, because some toasts come after an
     * asynchronous request.
     */
    private static void waitToast(String expected) {
        waitUntil("toast " + expected, () -> expected.equals(lastToast()));
    }
}
