/*
 * Serves the update library's requests over one OkHttp client. asyncGet and asyncPost share
 * enqueue, which turns a 2xx reply into its body text and any other status into an IOException.
 * download streams a file to disk and keeps its Call in a map keyed by URL so cancelDownload can
 * find it. The map is guarded by its own lock because OkHttp callbacks and cancel requests arrive
 * on different threads. Entries leave the map when a download ends, whether it succeeds or fails.
 */
package com.stone.dudufreightdriver.common.http;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * XUpdate's network layer on OkHttp: GET with the params as query, POST with the params as JSON,
 * and file download with progress. Callbacks run on OkHttp's threads.
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {

    /**
     * Built once per instance, so all requests share one connection pool.
     */
    private final OkHttpClient client = HttpSSl.getOkHttpClientBuilder().build();
    /**
     * Keyed by URL: a second download of the same URL replaces the entry, and only the newer Call
     * can then be cancelled.
     */
    private final Map<String, Call> downloads = new HashMap<>();

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull IUpdateHttpService.Callback callBack) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null". The builder percent-encodes
            // both keys and values.
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull IUpdateHttpService.Callback callBack) {
        // The whole map is serialised as one JSON object.
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), new Gson().toJson(params));
        enqueue(new Request.Builder().url(url).post(body).build(), callBack);
    }

    private void enqueue(Request request, IUpdateHttpService.Callback callBack) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // try-with-resources closes the body on both branches, which frees the connection.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory and decodes it with the body's
                        // charset.
                        callBack.onSuccess(body.string());
                    } else {
                        // A non-2xx status, e.g. 404, reaches onError as "HTTP 404" without the
                        // body text.
                        callBack.onError(new IOException("HTTP " + response.code()));
                    }
                }
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull IUpdateHttpService.DownloadCallback callback) {
        Call call = client.newCall(new Request.Builder().url(url).build());
        synchronized (downloads) {
            // Stored before enqueue, so a cancel that arrives right after the start still finds
            // the call.
            downloads.put(url, call);
        }
        // onStart fires on the caller's thread, before any network work.
        callback.onStart();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                finished(url);
                callback.onError(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = new File(path);
                    // If the directory cannot be made, opening the file below throws, and the
                    // catch reports it through onError.
                    dir.mkdirs();
                    File file = new File(dir, fileName);
                    // contentLength is -1 when the server sends no length. The total > 0 test then
                    // suppresses all progress calls.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // A fraction from 0 to 1, reported once per chunk of up to 8192
                                // bytes. For example, 4096 of 16384 bytes gives 0.25.
                                callback.onProgress(done / (float) total, total);
                            }
                        }
                    }
                    // The map entry is dropped before either final callback, on every path.
                    finished(url);
                    callback.onSuccess(file);
                } catch (IOException e) {
                    // A call cancelled through cancelDownload also ends here or in onFailure with
                    // an IOException, so cancelling leads to onError too.
                    finished(url);
                    callback.onError(e);
                }
            }
        });
    }

    private void finished(String url) {
        synchronized (downloads) {
            downloads.remove(url);
        }
    }

    @Override
    public void cancelDownload(@NonNull String url) {
        Call call;
        synchronized (downloads) {
            // Removing under the lock and cancelling outside it keeps the lock short.
            call = downloads.remove(url);
        }
        if (call != null) {
            call.cancel();
        }
    }
}
