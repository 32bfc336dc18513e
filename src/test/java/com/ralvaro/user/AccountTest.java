/*
 * Exercises the account screens under the Me tab for a freshly registered user: head image from
 * gallery and camera, nickname change with its validation, the QR code, the phone change by SMS
 * code, and account security. Gallery and camera choices are answered by handing result intents to
 * the activity through receiveResult. Outcomes are checked on the stub server's user, in
 * CommonData and in the views that show them. decodeQr reads the QR bitmap back with ZXing so its
 * text can be compared.
 */
package com.ralvaro.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralvaro.R;
import com.ralvaro.login.ChangePwdActivity;
import com.ralvaro.main.MainActivity;
import com.ralvaro.main.MeFragment;
import com.ralvaro.main.ResidentTest;
import com.solritec.baselib.configs.FilePathConfig;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.LoginUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25 account management, J26 nickname, J27 account security. */
public class AccountTest extends ResidentTest {

    /**
     * Taps the user info row on the Me tab and returns the account screen that this starts.
     */
    private static AccountManagerActivity openAccount(MainActivity main) {
        click(tab(main, MeFragment.class).getView(), R.id.user_info_container);
        return next(AccountManagerActivity.class);
    }

    @Test
    public void faceFromGalleryAndCameraIsUploaded() throws Exception {
        LoginUser user = loginAs(newPhone());
        AccountManagerActivity account = openAccount(startMain());
        // The shown values come from the LoginUser returned by loginAs, with the id number
        // prefixed by "ID:".
        assertEquals("ID:" + user.getIdNumber(), text(account, R.id.name_tv));
        assertEquals(user.getPhone(), text(account, R.id.phone_tv));
        assertEquals(user.getNickName(), text(account, R.id.nickname_tv));

        click(account, R.id.face_iv);
        clickSheetItem("相册");
        ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery answer carries the picture's file URI as its intent data.
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("face.png"))));
        // Upload and profile update finish asynchronously. The server's headUrl and CommonData
        // must agree before the URL is checked to end with an uploaded file's name.
        waitUntil("head image changed on the server and here", () -> serverUser().headUrl != null
                && serverUser().headUrl.equals(CommonData.getHeadUrl()));
        assertTrue(server.state().uploads.keySet().stream().anyMatch(name -> serverUser().headUrl.endsWith(name)));

        String first = serverUser().headUrl;
        click(account, R.id.face_iv);
        clickSheetItem("拍照");
        ShadowActivity.IntentForResult capture = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Nothing is written by a camera here, so the test copies a picture into the take-photo
        // folder under the last segment of the EXTRA_OUTPUT URI. It then answers RESULT_OK with no
        // data.
        Files.copy(picture("shot.png").toPath(), new File(FilePathConfig.getTakephotoFile(account), output.getLastPathSegment()).toPath());
        shadowOf(account).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The second head URL must differ from the first and again match both server and
        // CommonData.
        waitUntil("second head image", () -> !first.equals(CommonData.getHeadUrl())
                && serverUser().headUrl.equals(CommonData.getHeadUrl()));

        click(account, R.id.face_iv);
        clickSheetItem("相册");
        // A cancelled gallery pick must only show the cancel toast.
        shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitUntil("cancel toast", () -> "您取消了操作".equals(lastToast()));
    }

    @Test
    public void nicknameChangesEverywhere() {
        loginAs(newPhone());
        MainActivity main = startMain();
        AccountManagerActivity account = openAccount(main);
        String old = CommonData.getNickname();
        click(account, R.id.nickname_container);
        ChangeNicknameActivity change = next(ChangeNicknameActivity.class);
        assertEquals(old, text(change, R.id.nickname_et));

        // Empty and blank names get the same toast, leave the stored nickname as it was and keep
        // the screen open.
        type(change, R.id.nickname_et, "");
        click(change, R.id.save_tv);
        assertEquals("请输入昵称！", lastToast());
        type(change, R.id.nickname_et, "   ");
        click(change, R.id.save_tv);
        assertEquals("请输入昵称！", lastToast());
        assertEquals(old, CommonData.getNickname());
        assertFalse(change.isFinishing());

        // Surrounding spaces are trimmed: " 老张 " is saved as "老张" on the server, on the account
        // screen and on the Me tab.
        type(change, R.id.nickname_et, " 老张 ");
        click(change, R.id.save_tv);
        waitUntil("saved", change::isFinishing);
        assertEquals("老张", serverUser().nickName);
        assertEquals("老张", text(account, R.id.nickname_tv));
        assertEquals("老张", text(tab(main, MeFragment.class), R.id.name_tv));
    }

    @Test
    public void qrIdCardAndPhoneChange() throws Exception {
        LoginUser user = loginAs(newPhone());
        AccountManagerActivity account = openAccount(startMain());
        click(account, R.id.qr_container);
        MyQrActivity qr = next(MyQrActivity.class);
        assertEquals(user.getNickName(), text(qr, R.id.nickname_tv));
        assertEquals("ID:" + user.getIdNumber(), text(qr, R.id.id_num_tv));
        // The QR image must decode to exactly the user's id number.
        assertEquals(user.getIdNumber(), decodeQr(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_iv)).getDrawable()).getBitmap()));
        click(account, R.id.idcard_container);
        // The ID card row is expected to start no activity.
        assertNull(started());

        click(account, R.id.change_phone_container);
        ChangePhoneActivity change = next(ChangePhoneActivity.class);
        // A five-digit number fails the phone check before any code is requested.
        type(change, R.id.account_et, "12345");
        click(change, R.id.get_code_tv);
        assertEquals("请输入正确的手机号码", lastToast());
        String phone = newPhone();
        type(change, R.id.account_et, phone);
        click(change, R.id.get_code_tv);
        waitUntil("code sent", () -> server.lastSmsCode(phone) != null);
        // With no code typed, the sure button shows its own toast.
        click(change, R.id.sure_btn);
        assertEquals("请输入验证码", lastToast());
        // A wrong code must replace that toast with the refusal and leave the server's phone
        // unchanged.
        type(change, R.id.code_et, "0");
        click(change, R.id.sure_btn);
        waitUntil("wrong code refused", () -> !lastToast().equals("请输入验证码"));
        assertEquals(user.getPhone(), serverUser().phone);

        // The real code is read from the stub server for the new number.
        type(change, R.id.code_et, server.lastSmsCode(phone));
        click(change, R.id.sure_btn);
        waitUntil("phone changed", change::isFinishing);
        assertEquals("修改手机号成功", lastToast());
        assertEquals(phone, serverUser().phone);
        assertEquals(phone, text(account, R.id.phone_tv));
    }

    @Test
    public void accountSecurityShowsTheAccountAndOpensPasswordChange() {
        LoginUser user = loginAs(newPhone());
        click(tab(startMain(), MeFragment.class).getView(), R.id.account_security_container);
        AccountSecurityActivity security = next(AccountSecurityActivity.class);
        assertEquals(user.getNickName(), text(security, R.id.account_tv));
        assertEquals(user.getIdNumber(), text(security, R.id.id_num_tv));
        click(security, R.id.change_pwd_container);
        // The extra defaults to true here, so false shows the screen was opened as a change, not a
        // reset.
        assertFalse(next(ChangePwdActivity.class).getIntent().getBooleanExtra("isForget", true));
    }

    /**
     * Copies the bitmap's ARGB pixels row by row into one array and wraps them as a luminance
     * source. It then binarises and decodes with QRCodeReader; a bitmap with no readable code
     * makes decode throw.
     */
    private static String decodeQr(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
