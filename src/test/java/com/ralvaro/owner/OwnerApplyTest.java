/*
 * Walks the owner application form in the order it validates. Name, phone and ID number come
 * first, then address, community, building, unit, floor and room, and each is refused with its own
 * toast until it is filled. Address and community come from dialogs that load asynchronously, and
 * pictures come from the gallery. An application sent through the service first makes the server
 * refuse room 301. After the room changes, the test checks the saved application in the server
 * state and the two rows of the records list.
 */
package com.ralvaro.owner;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.ralvaro.R;
import com.ralvaro.auth.AuthListActivity;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.ui.HouseholdTest;

import org.junit.Test;

import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The owner application form (pay J10): opened from the records list, refused while a field is missing, saved and listed. */
public class OwnerApplyTest extends HouseholdTest {

    /**
     * Compares each adapter item with text by equality; -1 means not loaded yet, which the wait
     * loop keeps polling on.
     */
    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void missingFieldsRefusedThenApplicationSaved() throws Exception {
        State.User user = server.state().userByPhone(loginAs(newPhone()).getPhone());
        tapOnMainTab(3, R.id.gran_list_container);
        click(next(AuthListActivity.class), R.id.applaytv);
        OwnerApplyActivity form = next(OwnerApplyActivity.class);

        Object[][] fields = {{R.id.nameEt, " 陈晨 ", "请输入姓名"}, {R.id.phoneEt, "13912345678", "请输入手机号"},
                {R.id.idEt, "440305199001011234", "请输入身份证号"}};
        // Each pass taps apply with the field still empty, expects that field's toast, then fills
        // it, so the next pass sees the next field refused.
        for (Object[] field : fields) {
            click(form, R.id.apply_btn);
            assertEquals(field[2], lastToast());
            // The name is typed with surrounding spaces; the saved name below has none, so the
            // form trims it.
            type(form, (Integer) field[0], (String) field[1]);
        }
        click(form, R.id.apply_btn);
        assertEquals("选择房屋地址", lastToast());
        click(form, R.id.villageTv);
        // The community picker is refused until an address is chosen.
        assertEquals("请先选择地址", lastToast());
        click(form, R.id.adressTv);
        ListView places = dialogView().findViewById(R.id.adres_lv);
        // Province, city and district load one after another into the same list, so each level is
        // waited for before its item is clicked; the three names join into the address text.
        for (String place : new String[]{"广东省", "深圳市", "南山区"}) {
            waitUntil(place, () -> position(places, place) >= 0);
            shadowOf(places).performItemClick(position(places, place));
        }
        assertEquals("广东省深圳市南山区", text(form, R.id.adressTv));
        click(form, R.id.apply_btn);
        assertEquals("请选择小区", lastToast());
        click(form, R.id.villageTv);
        waitUntil("communities", () -> dialogView().findViewById(R.id.picker) != null);
        NumberPicker picker = dialogView().findViewById(R.id.picker);
        // The picker opens with the first community of the chosen district selected.
        assertEquals("阳光花园", picker.getDisplayedValues()[picker.getValue()]);
        click(dialogView(), R.id.picker_ok);
        assertEquals("阳光花园", text(form, R.id.villageTv));
        Object[][] house = {{R.id.buildingEt, "1", "请输入座栋"}, {R.id.unitEt, "2", "请输入单元"},
                {R.id.floorEt, "3", "请输入楼层"}, {R.id.roomNumEt, "301", "请输入房间号"}};
        for (Object[] field : house) {
            click(form, R.id.apply_btn);
            assertEquals(field[2], lastToast());
            type(form, (Integer) field[0], (String) field[1]);
        }
        // The area has no refusal step; it is saved as typed.
        type(form, R.id.areaEt, "89.5");

        click(form, R.id.idFrontLayout);
        pickFromGallery(form, "id-front");
        waitUntil("front uploaded", () -> ((ImageView) form.findViewById(R.id.idFrontIv)).getDrawable() != null);
        click(form, R.id.idBackLayout);
        pickFromGallery(form, "id-back");
        waitUntil("back uploaded", () -> ((ImageView) form.findViewById(R.id.idBackIv)).getDrawable() != null);
        RecyclerView pictures = form.findViewById(R.id.imageRv);
        // The add-picture cell is found by its label text.
        tap(pictures, app().getString(R.string.views_add_pic));
        pickFromGallery(form, "deed-1", "deed-2");
        // Two deed pictures plus the add cell make three rows.
        waitUntil("house pictures", () -> pictures.getAdapter().getItemCount() == 3);

        // the same room was applied for before (from another device): the server refuses, the form stays
        AppSerFactory.getInstance().appService().ownerApply("", "1", null, null, "1001", "3", "301", null, "", "1", "1", "2", "陈晨").blockingFirst();
        click(form, R.id.apply_btn);
        waitUntil("refused", () -> "已提交过该房屋的申请，请等待审核".equals(lastToast()));
        assertFalse(form.isFinishing());
        // Changing only the room number is enough for the server to accept the application.
        type(form, R.id.roomNumEt, "302");
        // This is the server's live list, so after saving, its last element is the new
        // application.
        List<State.Application> applications = server.state().applications;
        click(form, R.id.apply_btn);
        waitUntil("saved", form::isFinishing);
        State.Application saved = applications.get(applications.size() - 1);
        assertEquals(user.userId, saved.userId);
        // One joined string compares all eleven fields in a fixed order, including the trimmed
        // name and the joined address.
        assertEquals("陈晨|13912345678|440305199001011234|广东省深圳市南山区|1001|1|2|3|302|89.5|1",
                String.join("|", saved.userName, saved.phone, saved.idCard, saved.addr, saved.communityId, saved.building,
                        saved.unit, saved.floor, saved.houseNumber, saved.housingArea, String.valueOf(saved.state)));
        // The front and back of the ID are uploaded separately, so their URLs must differ.
        assertTrue(saved.cardFrontPic != null && saved.cardBackPic != null && !saved.cardFrontPic.equals(saved.cardBackPic));
        assertEquals(2, saved.housePicList.size());
        assertEquals("申请已提交，请等待物业审核", lastToast());
        tapOnMainTab(3, R.id.gran_list_container);
        RecyclerView records = next(AuthListActivity.class).findViewById(R.id.content_rv);
        // Two rows: the application sent through the service and the one just saved.
        waitUntil("both listed", () -> rows(records).size() == 2);
    }
}
