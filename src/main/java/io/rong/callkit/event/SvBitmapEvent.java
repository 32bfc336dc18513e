package io.rong.callkit.event;

import android.graphics.Bitmap;

/**
 * Holds one Bitmap in a public field, set by the constructor and readable by whoever receives the
 * event.
 */
public class SvBitmapEvent {
    public Bitmap bitmap;

    public SvBitmapEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
