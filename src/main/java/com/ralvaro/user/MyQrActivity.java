/*
 * Shows the logged-in user's head image, nickname and ID, plus a QR code that encodes the ID
 * string. Everything comes from CommonData.getLoginuser(); when that is null the views keep their
 * layout defaults. qrBitmap builds the code with ZXing's QRCodeWriter and copies the resulting
 * matrix pixel by pixel into a Bitmap.
 */
package com.ralvaro.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solritec.base.BaseActivity;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.LoginUser;
import com.ralvaro.R;

/**
 * The user's card: head image, nickname and the ID other users add this user by, with its QR code.
 */
public class MyQrActivity extends BaseActivity {

    /**
     * Starts the screen without extras; all content is read from the cached login user.
     */
    public static void lunach(Context context) {
        context.startActivity(new Intent(context, MyQrActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The null check guards all four views, so without a logged-in user none of them is
        // filled.
        LoginUser loginUser = CommonData.getLoginuser();
        if (loginUser != null) {
            // face_default is shown both while the image loads and when it fails, and the loaded
            // image is cropped to a circle.
            Glide.with(this).load(loginUser.getHeadUrl()).error(R.drawable.face_default)
                    .placeholder(R.drawable.face_default).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into((ImageView) findViewById(R.id.face_iv));
            ((TextView) findViewById(R.id.nickname_tv)).setText(loginUser.getNickName());
            ((TextView) findViewById(R.id.id_num_tv)).setText("ID:" + loginUser.getIdNumber());
            ((ImageView) findViewById(R.id.qr_iv)).setImageBitmap(qrBitmap(loginUser.getIdNumber(), 400));
        }
    }

    /**
     * The QR code of the ID, black modules on white.
     */
    private static Bitmap qrBitmap(String content, int size) {
        try {
            // The matrix is requested at size x size (400 x 400 from onCreate), the same as the
            // bitmap, so each matrix cell maps to exactly one pixel in the loops below.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            // RGB_565 has no alpha and uses two bytes per pixel, enough for black and white; 400 x
            // 400 takes 320000 bytes.
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    // One setPixel call per pixel: 160000 calls for size 400.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            // On an encoding failure null is returned, and setImageBitmap(null) leaves the QR view
            // empty.
            return null;
        }
    }
}
