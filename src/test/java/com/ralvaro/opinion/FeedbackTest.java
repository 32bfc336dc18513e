/*
 * Covers the feedback form reached from two entries: customer service on the Me tab and
 * contact-property on the Service tab. submit types an opinion and a contact, taps save, waits for
 * the form to finish and returns the one new feedback in the server state. Each test then checks
 * the fields that differ by entry: the type, the community and the pictures.
 */
package com.ralvaro.opinion;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.ralvaro.R;
import com.ralvaro.main.MainActivity;
import com.ralvaro.main.MeFragment;
import com.ralvaro.main.ResidentTest;
import com.ralvaro.main.ServiceFragment;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28 feedback and customer service. */
public class FeedbackTest extends ResidentTest {

    private static State.Feedback submit(FeedbackOpinionActivity feedback, String opinion, String contact) {
        // The count before saving gives the index of the new record and proves that exactly one
        // record was added.
        int before = server.state().feedbacks.size();
        type(feedback, R.id.opinion_et, opinion);
        type(feedback, R.id.contact_et, contact);
        click(feedback, R.id.top_right_tv);
        waitUntil("saved", feedback::isFinishing);
        assertEquals("保存成功", lastToast());
        assertEquals(before + 1, server.state().feedbacks.size());
        State.Feedback saved = server.state().feedbacks.get(before);
        assertEquals(opinion, saved.content);
        assertEquals(contact, saved.phone);
        return saved;
    }

    @Test
    public void customerServiceTakesTextContactAndUpToTwelvePictures() throws Exception {
        loginAs(newPhone());
        click(tab(startMain(), MeFragment.class).getView(), R.id.customer_service_container);
        FeedbackOpinionActivity feedback = next(FeedbackOpinionActivity.class);
        assertEquals("客服服务", text(feedback, R.id.title_tv));
        // Validation order: an empty opinion is refused first, then a missing contact, each with
        // its own toast.
        click(feedback, R.id.top_right_tv);
        assertEquals("请输入意见反馈", lastToast());
        type(feedback, R.id.opinion_et, "电梯太慢");
        click(feedback, R.id.top_right_tv);
        assertEquals("请输入联系方式", lastToast());

        RecyclerView pictures = feedback.findViewById(R.id.images_rv);
        // Row 0 of the picture grid opens a sheet; its gallery item starts a picker for a result,
        // which is answered below.
        clickRow(pictures, 0);
        clickSheetItem("相册");
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        ClipData chosen = new ClipData("pictures", new String[]{"image/png"}, new ClipData.Item(Uri.fromFile(picture("p0.png"))));
        // Thirteen pictures, p0 to p12, come back from the picker, one more than the form keeps,
        // so the later count of exactly 12 shows the extra one is dropped.
        for (int i = 1; i < 13; i++) {
            chosen.addItem(new ClipData.Item(Uri.fromFile(picture("p" + i + ".png"))));
        }
        Intent answer = new Intent();
        answer.setClipData(chosen);
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, answer);
        // Loading is asynchronous, so this polls until the grid has at least twelve rows.
        waitUntil("pictures shown", () -> pictures.getAdapter().getItemCount() >= 12);

        State.Feedback saved = submit(feedback, "电梯太慢", "13900000000");
        assertEquals(2, saved.type);
        assertNull(saved.communityId);
        assertEquals(12, saved.picList.size());
        // Each stored picture URL must end with the key of an upload the server received, showing
        // that every picture was uploaded before the feedback was saved.
        for (String url : saved.picList) {
            assertTrue(url, server.state().uploads.keySet().stream().anyMatch(url::endsWith));
        }
    }

    @Test
    public void propertyFeedbackCarriesTheCommunity() {
        residentWithHouse();
        MainActivity main = startMain();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        click(tab(main, ServiceFragment.class).getView(), R.id.contact_property_item);
        FeedbackOpinionActivity feedback = next(FeedbackOpinionActivity.class);
        assertEquals("物业反馈", text(feedback, R.id.title_tv));
        // The contact field also accepts a name, not only a phone number.
        State.Feedback saved = submit(feedback, "楼道灯坏了", "张先生");
        assertEquals(1, saved.type);
        // residentWithHouse puts the user in community 1001, which the property entry attaches to
        // the feedback.
        assertEquals("1001", saved.communityId);
        assertTrue(saved.picList.isEmpty());
    }
}
