/*
 * Downloads a URL into a local file and exposes the result as an RxJava Observable that emits the
 * file's absolute path once the body has been written. The plain variant copies the whole body
 * with one readAll call. The resumable variants first size or recreate the target file, ask the
 * server only for the bytes after that offset, and stream the body in 1024-byte reads while
 * reporting progress to a listener. Write failures come out as an error emission rather than a
 * thrown exception.
 */
package com.solritec.baselib.network;

import android.util.Log;

import com.solritec.baselib.configs.LibConfigs;
import com.solritec.baselib.network.progress.UIProgressResponseListener;
import com.solritec.baselib.network.service.ServiceFactory;
import com.solritec.baselib.rx.ObservableHelper;
import com.solritec.baselib.rx.OkHttpRxCall;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class HttpHelper {

    /**
     * @param url        资源路径
     * @param targetFile 保存到本地的路径
     * @return Observable<String> 保存成功的路径
     */
    public static Observable<String> download(String url, final File targetFile) {
        // No Range header is set, so the whole resource is fetched and Okio.sink rewrites the
        // target file from its start.
        Request request = new Request.Builder().url(url).build();

        //noinspection unchecked
        return ObservableHelper.create(new OkHttpRxCall(request))
                .flatMap((Response response) -> {
                    BufferedSink sink = null;
                    BufferedSource source = null;
                    try {
                        // readAll returns once the body's source is exhausted; the flush then
                        // pushes whatever is still buffered to disk before the path is emitted.
                        source = response.body().source();
                        sink = Okio.buffer(Okio.sink(targetFile));
                        source.readAll(sink);
                        sink.flush();
                        String file = targetFile.getAbsolutePath();

                        if (LibConfigs.isDebugLog()) {
                            Log.d("OkHttp", "file download success, source url: " + url + " dest path: " + file);
                        }
                        return Observable.just(file);
                    } catch (IOException e) {
                        // The partially written file is removed so no truncated copy is left
                        // behind, and only the error is emitted.
                        targetFile.delete();
                        return Observable.error(e);
                    } finally {
                        // Runs on success and failure alike; closeQuietly skips null streams and
                        // swallows close errors, so a sink that was never opened is harmless here.
                        Util.closeQuietly(sink);
                        Util.closeQuietly(source);
                    }
                });
    }

    //段点续传
    public static Observable<String> downloadBig(String url, final File targetFile, boolean recover,
                                                 final UIProgressResponseListener listener) {
        // The offset becomes the Range start. With recover set and an existing file it is the
        // file's current length; otherwise the file is created empty and the offset is 0. For
        // example, a 4096-byte partial file gives "bytes=4096-".
        long downloadedBytes;//已经下载过的字节数

        try {
            if (recover) {
                if (targetFile.exists()) {
                    downloadedBytes = targetFile.length();
                } else {
                    targetFile.createNewFile();
                    downloadedBytes = 0;
                }
            } else {
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                targetFile.createNewFile();
                downloadedBytes = 0;
            }
        } catch (IOException e) {
            //异常信息
            e.printStackTrace();
            // A failure to prepare the file is only printed and null is returned, so callers must
            // check the result before subscribing.
            return null;
        }

        // The URL and the range string are passed to the user service obtained from
        // ServiceFactory; the response body is then streamed the same way as in the OkHttp-based
        // overload below.
        return ObservableHelper.create(ServiceFactory.getInstance().userService()
                .downloadFileWithDynamicUrlSync(url, "bytes=" + downloadedBytes + "-")).flatMap(response -> {
            BufferedSink sink = null;
            BufferedSource source = null;
            String file;
            try {
                source = response.body().source();
                // contentLength counts only the bytes still to come. A 206 reply for a 10000-byte
                // file resumed at 4096 reports 5904.
                long totalBytes = response.body().contentLength();//总字节数
                if (totalBytes == 0) {
                    // nothing left to fetch, the local file is already complete
                    Util.closeQuietly(source);
                    listener.onResponseProgress(100, 100, true);
                    return Observable.just(targetFile.getAbsolutePath());
                }
                // Appending keeps the existing bytes, so new data lands after the offset; a full body
                // (the server ignored the range) replaces them.
                sink = Okio.buffer(response.code() == 206 ? Okio.appendingSink(targetFile) : Okio.sink(targetFile));// avoid file is deleted

                long bytesRead = 0;
                // Starting at the offset makes progress cover the whole file. With 4096 bytes on
                // disk and 5904 remaining, the first 1024-byte read reports 5120 of 10000.
                long totalRead = downloadedBytes;
                while ((bytesRead = source.read(sink.buffer(), 1024)) != -1) {
                    // Full segments are written to the file as soon as they fill, so the buffer
                    // stays small while later bytes are still arriving.
                    sink.emitCompleteSegments();
                    totalRead += bytesRead;
                    listener.onResponseProgress(totalRead, totalBytes + downloadedBytes, false);
                }
                sink.flush();

                file = targetFile.getAbsolutePath();

                if (LibConfigs.isDebugLog()) {
                    Log.d("OkHttp", "file download success, source url: " + url + " dest path: " + file);
                }
            } catch (IOException e) {
                Util.closeQuietly(sink);
                Util.closeQuietly(source);
                return Observable.error(e);
            }
            // The bytes were flushed inside the try, so a failed write was reported as an error;
            // closing only releases the file and the body.
            Util.closeQuietly(sink);
            Util.closeQuietly(source);
            // The closing 100/100 call with done set to true marks completion, apart from the byte
            // counts reported inside the loop.
            listener.onResponseProgress(100, 100, true);
            return Observable.just(file);
        });

    }


    /**
     * Always starts over, because recover is false: any existing file is deleted and fetched in
     * full.
     */
    public static Observable<String> download(String url, final File targetFile, final UIProgressResponseListener listener) {
        return download(url, targetFile, false, listener);
    }

    /**
     * @param url        资源路径
     * @param targetFile 保存到本地的路径
     * @param listener   下载进度回调
     */
    public static Observable<String> download(String url, final File targetFile, boolean recover, final UIProgressResponseListener listener) {
        System.out.println("下载链接---》" + url);
        long downloadedBytes;//已经下载过的字节数

        try {
            if (recover) {
                if (targetFile.exists()) {
                    downloadedBytes = targetFile.length();
                } else {
                    targetFile.createNewFile();
                    downloadedBytes = 0;
                }
            } else {
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                targetFile.createNewFile();
                downloadedBytes = 0;
            }
        } catch (IOException e) {
            //异常信息
            e.printStackTrace();
            // Unlike downloadBig, a failure to prepare the file is delivered to the subscriber as
            // an error emission.
            return Observable.error(e);
        }

        // The header asks only for bytes from the offset on. On a fresh file, "bytes=0-" requests
        // the entire resource.
        Request request = new Request.Builder()
                .addHeader("RANGE", "bytes=" + downloadedBytes + "-")
                .url(url).build();


        // Builds a separate client that copies the default client's settings, and uses it for this
        // single call.
        OkHttpClient okHttpClient = HttpClient.defaultOkHttpClient().newBuilder().build();

        //noinspection unchecked
        return ObservableHelper.create(new OkHttpRxCall(okHttpClient, request))
                .flatMap((Response response) -> {
                    BufferedSink sink = null;
                    BufferedSource source = null;
                    String file;
                    try {
                        source = response.body().source();
                        long totalBytes = response.body().contentLength();//总字节数
                        if (totalBytes == 0) {
                            // nothing left to fetch, the local file is already complete
                            Util.closeQuietly(source);
                            listener.onResponseProgress(100, 100, true);
                            return Observable.just(targetFile.getAbsolutePath());
                        }
                        // Only a 206 Partial Content reply appends. Any other status, such as a
                        // 200 carrying the full body, truncates the file and writes it again from
                        // byte 0.
                        sink = Okio.buffer(response.code() == 206 ? Okio.appendingSink(targetFile) : Okio.sink(targetFile));// avoid file is deleted

                        long bytesRead = 0;
                        long totalRead = downloadedBytes;
                        while ((bytesRead = source.read(sink.buffer(), 1024)) != -1) {
                            sink.emitCompleteSegments();
                            totalRead += bytesRead;
                            // The reported total is the remaining length plus the offset, which
                            // matches the size the finished file will have.
                            listener.onResponseProgress(totalRead, totalBytes + downloadedBytes, false);
                        }
                        sink.flush();

                        file = targetFile.getAbsolutePath();

                        if (LibConfigs.isDebugLog()) {
                            Log.d("OkHttp", "file download success, source url: " + url + " dest path: " + file);
                        }
                    } catch (IOException e) {
                        Util.closeQuietly(sink);
                        Util.closeQuietly(source);
                        return Observable.error(e);
                    }
                    // Reached only after a successful flush; closing here releases the file handle
                    // and the response body before completion is reported.
                    Util.closeQuietly(sink);
                    Util.closeQuietly(source);
                    listener.onResponseProgress(100, 100, true);
                    return Observable.just(file);
                });
    }


}
