/*
 * Robolectric tests that check the service tab's more menu, ConditionGridPopup and two dialog
 * kinds by their visible effects. The popup tests click views found by text or id inside the
 * popup's content, then check isShowing together with the started activity or the list of reported
 * results. The dialog test gives one listener set to both messageDialog calls and to
 * CommonSendDialog. All of them write into the shared said list, so the last assertion checks the
 * order of every callback across the whole test.
 */
package com.solritec.popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ralvaro.R;
import com.ralvaro.main.ServiceFragment;
import com.ralvaro.ui.MemberRecordActivity;
import com.solritec.LibTest;
import com.solritec.dlg.CommonSendDialog;
import com.solritec.dlg.DialogUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The popups (OperationActionPopup, ConditionGridPopup) and dialogs (DialogUtils.messageDialog, CommonSendDialog). */
public class PopupDialogTest extends LibTest {

    /**
     * Collects the dialog callbacks in the order they fire. JUnit 4 makes a new test instance for
     * each test method, so the list starts empty in every test.
     */
    private final List<String> said = new ArrayList<>();

    @Test
    public void moreMenuOfServiceTabOpensTheChosenScreen() {
        ServiceFragment service = serviceTab();
        click(service.getView(), R.id.more_iv);
        // The test holds no reference to the menu, so it takes the latest PopupWindow from the
        // application shadow. The more_iv click is what must have created and shown it.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        idle(100);
        View content = popup.getContentView();
        // One click on the menu text must do two things: close the popup, and queue a start of
        // MemberRecordActivity. getNextStartedActivity takes that queued intent.
        clickText(content, "成员记录");
        assertFalse(popup.isShowing());
        assertEquals(MemberRecordActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void conditionGridSelectsFirstChildThenTheTappedOneAndBlankDismissesWithoutResult() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ConditionBean> list = new ArrayList<>();
        // An anonymous group entry that only supplies its label. Right after construction the test
        // expects the first StrConditionBean after it to be selected, not the group itself.
        list.add(new ConditionGroupBean() {
            public String getShowCondition() {
                return "面积";
            }
        });
        StrConditionBean small = new StrConditionBean("50㎡以下");
        StrConditionBean big = new StrConditionBean("50㎡以上");
        list.add(small);
        list.add(big);
        List<ConditionBean> results = new ArrayList<>();
        // results::add is the selection callback, so results holds every ConditionBean the popup
        // reports.
        ConditionGridPopup popup = new ConditionGridPopup(a, list, results::add);
        assertTrue(small.isSelected());

        popup.showAtLocation(a.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        idle(100);
        clickText(popup.getContentView(), "50㎡以上");
        // A single tap reports exactly one result, the tapped bean. It also moves the selection
        // from small to big, which makes the choice single-select.
        assertEquals(Arrays.asList(big), results);
        assertTrue(big.isSelected());
        assertFalse(small.isSelected());
        // The popup is checked as closed only after a further idle(100). The test therefore allows
        // the dismissal to come a little after the click.
        idle(100);
        assertFalse(popup.isShowing());

        // The same popup object is shown a second time. Tapping the blank area closes it, and
        // results stays at one entry, so that way of dismissing reports nothing.
        popup.showAtLocation(a.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        idle(100);
        click(popup.getContentView(), R.id.blank);
        assertFalse(popup.isShowing());
        assertEquals(1, results.size());
    }

    @Test
    public void messageDialogAndSendDialogReportTheirButtons() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtils.OnselectedListenner listener = new DialogUtils.OnselectedListenner() {
            public void OnNegative() {
                said.add("cancel");
            }

            public void OnPositive(String message) {
                said.add(message);
            }
        };
        // An editable dialog with a title, empty text and a hint, and null for both button labels.
        // The test then clicks a button labelled 发送 to confirm (see 100), so it expects the null
        // positive label to show that text.
        DialogUtils.messageDialog(a, true, "备注", "", "请输入备注", null, null, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.edit);
        assertEquals("请输入备注", edit.getHint().toString());
        // The typed text is what OnPositive must hand back; it becomes the first entry of said.
        edit.setText("明天来修");
        clickText(dialog.getWindow().getDecorView(), "发送");
        assertFalse(dialog.isShowing());

        // A read-only variant with no title and custom labels. The test expects the edit box
        // disabled, the title view GONE, and the 算了 label to fire OnNegative, which records
        // "cancel".
        DialogUtils.messageDialog(a, false, null, "只读", "请输入备注", "确定", "算了", listener);
        dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.edit).isEnabled());
        assertEquals(View.GONE, dialog.findViewById(R.id.title_tv).getVisibility());
        clickText(dialog.getWindow().getDecorView(), "算了");
        assertFalse(dialog.isShowing());

        CommonSendDialog send = new CommonSendDialog(a);
        send.setClicklistener(new CommonSendDialog.ClickListenerInterface() {
            public void sendSMS() {
                said.add("sms");
            }

            public void notNeed() {
                said.add("no sms");
            }

            public void reminder() {
                said.add("reminder");
            }
        });
        send.show();
        View root = send.getWindow().getDecorView();
        // The buttons are clicked in the order reminder, send, no-send. yes_send leaves the dialog
        // open, and only not_send closes it. Each click adds one entry to said in that order.
        click(root, R.id.tv_reminder);
        click(root, R.id.yes_send);
        assertTrue(send.isShowing());
        click(root, R.id.not_send);
        assertFalse(send.isShowing());
        // Two entries come from the two message dialogs and three from CommonSendDialog, all in
        // click order.
        assertEquals(Arrays.asList("明天来修", "cancel", "reminder", "sms", "no sms"), said);
    }
}
