package com.ralvaro.app;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for WeChat messages.
 */
public class Util {

    /**
     * PNG bytes of the bitmap, e.g. for a WeChat share thumbnail. With needRecycle the bitmap is
     * recycled after compressing, so the caller must not draw it again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
