/*
 * Covers the payment screens behind the Service tab's online-payment item, which refuses users
 * without a community. Property pay shows one QR code per payment tab, for the logged-in owner's
 * community. Member top-up checks amount, members and channel before it creates an order, then
 * hands the order to the WeChat or Alipay channel. Orders are created through the service and
 * marked paid in the server state to set up the paid-member and paging cases.
 */
package com.ralvaro.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.ui.HouseholdTest;
import com.ralvaro.wallet.WalletListActivity;
import com.ralvaro.wxapi.MemberPayActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.solritec.ui.CommonData;

import org.junit.Test;

import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payment menu and property codes (pay J1–J2), member top-up (app J29), payment records (pay J4), wallet (pay J14). */
public class PayTest extends HouseholdTest {

    /**
     * Shared path to the property screen: Service tab, payment menu, property entry.
     */
    private static PropertyPayActivity openPropertyPay() {
        tapOnMainTab(1, R.id.online_payment_item);
        PayListActivity menu = next(PayListActivity.class);
        click(menu, R.id.pay_property);
        return next(PropertyPayActivity.class);
    }

    @Test
    public void propertyPayShowsEachTabsCodeOfTheCommunity() {
        loginOwner("1001");
        PropertyPayActivity pay = openPropertyPay();
        ImageView qr = pay.findViewById(R.id.qr_iv);
        // WeChat is the default tab, so its hint and code appear without a tap; the code image
        // loads asynchronously.
        waitUntil("wechat code", () -> "扫一扫，使用微信支付".equals(text(pay, R.id.pay_hint_tv)) && qr.getDrawable() != null);
        check(pay, R.id.ali_pay);
        assertEquals("扫一扫，使用支付宝支付", text(pay, R.id.pay_hint_tv));

        // community 1002 has only a WeChat code: the Alipay tab says so and shows no code
        loginOwner("1002");
        PropertyPayActivity other = openPropertyPay();
        ImageView otherQr = other.findViewById(R.id.qr_iv);
        waitUntil("wechat code", () -> "扫一扫，使用微信支付".equals(text(other, R.id.pay_hint_tv)) && otherQr.getDrawable() != null);
        check(other, R.id.ali_pay);
        // Without an Alipay code the hint changes and the image is cleared, so the WeChat code is
        // not left showing.
        assertEquals("该物业还未设置支付宝支付", text(other, R.id.pay_hint_tv));
        assertNull(otherQr.getDrawable());
    }

    @Test
    public void paymentNeedsACommunity() {
        loginAs(newPhone());
        tapOnMainTab(1, R.id.online_payment_item);
        assertEquals("请先申请成为业主，再进行此操作", lastToast());
        // No activity is started; the toast is the only reaction.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void memberTopUpCreatesOrderAndPaysThroughChannel() {
        loginHousehold();
        tapOnMainTab(1, R.id.online_payment_item);
        click(next(PayListActivity.class), R.id.pay_member);
        MemberPayActivity pay = next(MemberPayActivity.class);
        RecyclerView meals = pay.findViewById(R.id.pay_num_rv);
        RecyclerView members = pay.findViewById(R.id.pay_member_rv);
        waitUntil("set meals and members", () -> rowWith(meals, "门禁季卡") != null && rowWith(members, member2.phone) != null);
        // The order count is taken before any tap so the checks below can prove the refused taps
        // sent nothing.
        int orders = server.state().orders.size();

        // Validation order: amount first, then members, then payment type.
        click(pay, R.id.sure_btn);
        assertEquals("请选择支付金额", lastToast());
        rowWith(meals, "门禁季卡").performClick();
        click(pay, R.id.sure_btn);
        assertEquals("请选择充值成员", lastToast());
        rowWith(members, member1.phone).performClick();
        rowWith(members, member2.phone).performClick();
        click(pay, R.id.sure_btn);
        assertEquals("请选择支付类型", lastToast());
        assertEquals(orders, server.state().orders.size());

        // WeChat: the order is made and handed to the real SDK, which finds no WeChat app; nothing more happens
        check(pay, R.id.wechantpay_rb);
        click(pay, R.id.sure_btn);
        waitUntil("wechat order", () -> server.state().orders.size() == orders + 1);
        State.Order wechat = server.state().orders.get(orders);
        assertEquals(2, wechat.payType);
        assertEquals("sm-1001-2", wechat.setmealId);
        // The member ids match the two rows tapped, in the order they were tapped.
        assertEquals(java.util.Arrays.asList(member1.userId, member2.userId), wechat.memberIds);
        assertEquals("160.00", wechat.money);

        // Alipay: the order string reaches the billing stand-in, which answers unpaid
        check(pay, R.id.alipay_rb);
        // PayTask.orders collects each order string handed to the Alipay task; the size before the
        // tap indexes the new one.
        int asked = PayTask.orders.size();
        click(pay, R.id.sure_btn);
        waitUntil("alipay answer", () -> "支付失败".equals(lastToast()));
        // The Alipay order is the second new one, after the WeChat order.
        State.Order ali = server.state().orders.get(orders + 1);
        assertEquals(1, ali.payType);
        assertEquals(0, ali.state);
        assertTrue(PayTask.orders.get(asked).contains(String.valueOf(ali.orderId)));
        // A failed payment leaves the screen open.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void memberPaidMeanwhileCannotBeChosenAfterPull() {
        State.User owner = loginOwner("1002");
        String phone = newPhone();
        register(phone, "secret123");
        // Adds the new user to the owner's house in community 1002, so that user shows up as a
        // member to pay for.
        AppSerFactory.getInstance().appService().addMember("1002", CommonData.getHousingId(), phone).blockingFirst();
        tapOnMainTab(1, R.id.online_payment_item);
        click(next(PayListActivity.class), R.id.pay_member);
        MemberPayActivity pay = next(MemberPayActivity.class);
        RecyclerView meals = pay.findViewById(R.id.pay_num_rv);
        RecyclerView members = pay.findViewById(R.id.pay_member_rv);
        waitUntil("set meals and members", () -> rowWith(meals, "门禁月卡") != null && rowWith(members, phone) != null);

        // the member is paid for elsewhere; a pull reloads the list into the same rows
        List<State.Order> orders = server.state().orders;
        long memberId = server.state().userByPhone(phone).userId;
        // An order for that member alone is created and marked paid directly in the server state
        // while the screen is open.
        AppSerFactory.getInstance().appService().createPayOrder("1002", "sm-1002-1", "[" + memberId + "]", 1).blockingFirst();
        server.state().markOrderPaid(orders.get(orders.size() - 1).orderId);
        SmartRefreshLayout layout = pay.findViewById(R.id.smart_refresh_layout);
        // autoRefresh returns true when it starts a refresh; waiting until the state leaves
        // Refreshing ensures the list was reloaded.
        assertTrue(layout.autoRefresh());
        waitUntil("reloaded", () -> layout.getState() != RefreshState.Refreshing);
        assertEquals(View.VISIBLE, rowWith(members, phone).findViewById(R.id.has_pay_tv).getVisibility());

        rowWith(meals, "门禁月卡").performClick();
        View paid = rowWith(members, phone);
        // The paid row is tapped twice; the order below holds only the owner, so neither tap
        // selected the paid member.
        paid.performClick();
        paid.performClick();
        rowWith(members, owner.phone).performClick();
        check(pay, R.id.wechantpay_rb);
        int made = orders.size();
        click(pay, R.id.sure_btn);
        waitUntil("order", () -> orders.size() == made + 1);
        assertEquals(java.util.Arrays.asList(owner.userId), orders.get(made).memberIds);
    }

    @Test
    public void paidOrdersListedWithPaging() {
        State.User owner = loginOwner("1001");
        List<State.Order> orders = server.state().orders;
        // Creates and pays orders until the owner has at least twelve paid ones, enough to need a
        // second page after the first ten.
        while (paid(owner) < 12) {
            AppSerFactory.getInstance().appService().createPayOrder("1001", "sm-1001-1", "[" + owner.userId + "]", 1).blockingFirst();
            server.state().markOrderPaid(orders.get(orders.size() - 1).orderId);
        }
        tapOnMainTab(1, R.id.online_payment_item);
        click(next(PayListActivity.class), R.id.pay_member);
        click(next(MemberPayActivity.class), R.id.top_right_tv);
        PayRecordListActivity records = next(PayRecordListActivity.class);
        RecyclerView list = records.findViewById(R.id.content_rv);
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 10);
        assertNotNull(rowWith(list, "门禁月卡 × 1人"));
        assertNotNull(rowWith(list, "30.00"));
        pullUp(records, list);
        // The second page brings the count up to every paid order, capped at 20 because only two
        // pages of ten are loaded.
        waitUntil("second page", () -> list.getAdapter().getItemCount() == Math.min(20, paid(owner)));
    }

    /**
     * Counts the user's orders with state 1 by scanning the whole server order list; it is
     * recomputed on each call, so the loop and the wait see orders added meanwhile.
     */
    private static int paid(State.User user) {
        int n = 0;
        for (State.Order o : server.state().orders) {
            n += o.userId == user.userId && o.state == 1 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void walletOpensFromMeTab() {
        loginAs(newPhone());
        tapOnMainTab(3, R.id.wallet_container);
        WalletListActivity wallet = next(WalletListActivity.class);
        // A new user has no wallet entries, so the empty text shows.
        assertEquals(app().getString(R.string.pay_wallet_empty), text(wallet, R.id.empty_tv));
        click(wallet, R.id.back_iv);
        assertTrue(wallet.isFinishing());
    }
}
