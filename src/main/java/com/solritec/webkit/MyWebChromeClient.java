/*
 * Answers a page's file-input requests by opening either the fragment's picture flow or a system
 * file chooser, and later hands the picked Uris back to the WebView. The three openFileChooser
 * overloads store a single-Uri callback and onShowFileChooser stores an array callback; all of
 * them funnel into openImageChooserActivity. The owning fragment must forward its onActivityResult
 * here. There isUpload gates handling, and the pending callback is answered once and then cleared.
 */
package com.solritec.webkit;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solritec.base.BaseWebViewFragment;

public class MyWebChromeClient extends WebChromeClient {
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * The fragment's result must carry this request code for the picked files to be delivered; any
     * other code gets an empty answer.
     */
    public final static int FILE_CHOOSER_RESULT_CODE = 10000;

    public boolean isH5Image = false;
    public boolean isUpload = false;

    BaseWebViewFragment fragment;

    public MyWebChromeClient(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        this.uploadMessage = uploadMsg;
        openImageChooserActivity(null);
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        this.uploadMessage = uploadMsg;
        openImageChooserActivity(acceptType);

    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        this.uploadMessage = valueCallback;
        openImageChooserActivity(acceptType);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        this.uploadMessageAboveL = filePathCallback;
        // Only the first accept type decides the route.
        openImageChooserActivity(fileChooserParams.getAcceptTypes() != null ? fileChooserParams.getAcceptTypes()[0] : null);
        // Returning true tells the WebView this client will answer filePathCallback.
        return true;
    }

    private void openImageChooserActivity(String acceptType) {
        // Image types skip the chooser and leave isUpload false, so onActivityResult here does not
        // answer the stored callback for that route.
        if (!TextUtils.isEmpty(acceptType) && acceptType.startsWith("image")) {
            fragment.showPic();
        } else {
            isUpload = true;
            Intent i = new Intent("android.intent.action.GET_CONTENT");
            i.addCategory("android.intent.category.OPENABLE");
            // 如果为空，则默认为接受文件
            if (TextUtils.isEmpty(acceptType)) {
                // Example: an input with no accept type opens the chooser for any file type.
                i.setType("*/*");
            } else {
                i.setType(acceptType);
            }
            i.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            fragment.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_RESULT_CODE);

        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // isUpload is cleared before anything else, so a second result for the same launch is
        // ignored.
        if (isUpload) {
            isUpload = false;
            if (requestCode == FILE_CHOOSER_RESULT_CODE) {
                if (null == uploadMessage && null == uploadMessageAboveL)
                    return;
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                // The array callback takes precedence when both are pending.
                if (uploadMessageAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, data);
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            } else {// other request: deliver an empty result to the pending callback
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                } else if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {

            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();

            // Example: three items in clipData and a null data string give three Uris; a non-null
            // data string then replaces them with a single Uri.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        // results stays null on cancel or missing data, which still answers the callback.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }
}
