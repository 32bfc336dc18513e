package com.solritec.webkit.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The bridge's URL forms. The page asks Java to fetch its queue by loading
 * {@code yy://__QUEUE_MESSAGE__/}; it hands data back by loading
 * {@code yy://return/<function>/<data>}, where function names the Java callback waiting for it.
 */
public class BridgeUtil {

    public final static String YY_OVERRIDE_SCHEMA = "yy://";
    public final static String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";
    public final static String SPLIT_MARK = "/";
    public final static String CALLBACK_ID_FORMAT = "JAVA_CB_%s";
    public final static String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:WebViewJavascriptBridge._handleMessageFromNative(%s);";
    public final static String JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();";
    public final static String JAVASCRIPT_STR = "javascript:";

    /**
     * The data part of a return URL: everything after {@code yy://return/<function>/}, or null when
     * there is none.
     */
    public static String getDataFromReturnUrl(String url) {
        String temp = url.replace(YY_RETURN_DATA, "");
        int index = temp.indexOf(SPLIT_MARK);
        if (index < 0 || index == temp.length() - 1) {
            return null;
        }
        return temp.substring(index + 1);
    }

    /**
     * The function part of a return URL, e.g. "_fetchQueue" for {@code yy://return/_fetchQueue/[...]}.
     */
    public static String getFunctionFromReturnUrl(String url) {
        String temp = url.replace(YY_RETURN_DATA, "");
        int index = temp.indexOf(SPLIT_MARK);
        return index < 0 ? temp : temp.substring(0, index);
    }

    /**
     * The name the page answers under for a script run by Java:
     * {@code javascript:WebViewJavascriptBridge._fetchQueue();} gives "_fetchQueue".
     */
    public static String parseFunctionName(String jsUrl) {
        return jsUrl.replace("javascript:WebViewJavascriptBridge.", "").replaceAll("\\(.*\\);", "");
    }

    /**
     * Runs a script file from the app's assets in the page, e.g. the bridge's own
     * WebViewJavascriptBridge.js once a page has finished loading.
     */
    public static void webViewLoadLocalJs(WebView view, String path) {
        String jsContent = assetFile2Str(view.getContext(), path);
        if (jsContent != null) {
            view.loadUrl(JAVASCRIPT_STR + jsContent);
        }
    }

    /**
     * The asset's text with its lines joined, or null when it can't be read. Lines starting with a
     * comment are left out, since the text is run as one javascript: URL.
     */
    public static String assetFile2Str(Context c, String urlStr) {
        InputStream in = null;
        try {
            in = c.getAssets().open(urlStr);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                if (!line.trim().startsWith("//")) {
                    sb.append(line).append("\n");
                }
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return null;
    }
}
