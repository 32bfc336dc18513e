/*
 * Files two owner applications for a fresh user, one rejected on the stub server, then opens the
 * records list and one record's detail from the main screen. The list must show both records with
 * their states, newest first, and the detail must show the filed fields and all pictures.
 */
package com.ralvaro.auth;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.ui.HouseholdTest;

import org.junit.Test;

import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;

/** Owner application records (pay J8) and one record's detail with its pictures (pay J9). */
public class AuthTest extends HouseholdTest {

    /**
     * Only the room and the optional pictures JSON vary; the server's static image serves as both
     * identity pictures. blockingFirst waits for the answer, so the new record is already the last
     * element of the server's applications list.
     */
    private static State.Application apply(String room, String pictures) {
        String pic = server.baseUrl() + "static/avatar_default.png";
        AppSerFactory.getInstance().appService().ownerApply("广东省深圳市南山区", "2", pic, pic, "1001", "1", room,
                pictures, "75", "440305198801012222", "13922223333", "1", "林一").blockingFirst();
        List<State.Application> all = server.state().applications;
        return all.get(all.size() - 1);
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.auth_btn)).getText().toString();
    }

    @Test
    public void recordsListedWithStateAndDetailShowsPictures() {
        loginAs(newPhone());
        // The room 102 application is rejected on the server, so the list holds one decided and
        // one pending record.
        server.state().decideApplication(apply("102", null).id, false);
        String pic = server.baseUrl() + "static/avatar_default.png";
        // The pictures field is JSON array text; two copies of one URL give the detail's picture
        // list two items.
        apply("101", "[\"" + pic + "\",\"" + pic + "\"]");

        tapOnMainTab(3, R.id.gran_list_container);
        AuthListActivity records = next(AuthListActivity.class);
        RecyclerView list = records.findViewById(R.id.content_rv);
        waitUntil("records", () -> rows(list).size() == 2);
        assertEquals("申请成为业主【阳光花园】", ((TextView) rows(list).get(0).findViewById(R.id.name_tv)).getText().toString());
        assertEquals("待审核", label(rows(list).get(0)));
        assertEquals("未通过", label(rows(list).get(1)));

        rows(list).get(0).performClick();
        AuthDetailActivity detail = next(AuthDetailActivity.class);
        // The detail loads over the network, so the test waits for the applicant's name before
        // reading the other fields.
        waitUntil("detail", () -> "林一".equals(text(detail, R.id.nameTv)));
        assertEquals("13922223333 440305198801012222 广东省深圳市南山区 阳光花园 2栋 1单元 101 75㎡", String.join(" ",
                text(detail, R.id.phoneTv), text(detail, R.id.idCardNumTv), text(detail, R.id.areaTv), text(detail, R.id.villageTv),
                text(detail, R.id.buildingTv), text(detail, R.id.unitTv), text(detail, R.id.roomNumTv), text(detail, R.id.spaceTv)));
        RecyclerView pictures = detail.findViewById(R.id.imageRv);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // The identity pictures load after the text, so their drawables are polled rather than
        // read at once.
        waitUntil("id card pictures", () -> ((ImageView) detail.findViewById(R.id.idFrontIv)).getDrawable() != null
                && ((ImageView) detail.findViewById(R.id.idBaseIv)).getDrawable() != null);
    }
}
