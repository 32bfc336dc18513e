// Stand-in for TakePhoto (org.devio.takephoto), which is not served here: camera and gallery
// picks through the system intents, answered through onActivityResult.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.model.TResult;

public interface TakePhoto {

    /**
     * Takes a picture with the camera into the file of outPutUri (a file Uri).
     */
    void onPickFromCapture(Uri outPutUri);

    /**
     * Picks up to limit pictures from the gallery.
     */
    void onPickMultiple(int limit);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
