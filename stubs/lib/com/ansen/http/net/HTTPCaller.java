// Stand-in for OkHttpEncapsulation's HTTPCaller: an asynchronous OkHttp GET that streams the body to a file,
// reporting start, progress and finish on the main thread (a failure is only logged, as nothing listens for it).
package com.ansen.http.net;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.github.lizhangqu.coreprogress.ProgressUIListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HTTPCaller {
    private static final HTTPCaller INSTANCE = new HTTPCaller();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static HTTPCaller getInstance() {
        return INSTANCE;
    }

    public void downloadFile(String url, String saveFilePath, Header[] header, ProgressUIListener listener) {
        Request.Builder request = new Request.Builder().url(url);
        if (header != null) for (Header h : header) request.addHeader(h.getName(), h.getValue());
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("HTTPCaller", "download failed: " + url, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(saveFilePath);
                try (Response r = response; InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    long total = r.body().contentLength(), done = 0, start = SystemClock.elapsedRealtime();
                    main.post(() -> listener.onUIProgressStart(total));
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        long bytes = done, ms = Math.max(1, SystemClock.elapsedRealtime() - start);
                        main.post(() -> listener.onUIProgressChanged(bytes, total, total > 0 ? (float) bytes / total : 0, bytes * 1000f / ms));
                    }
                    out.flush();
                    main.post(listener::onUIProgressFinish);
                } catch (IOException e) {
                    file.delete();
                    Log.e("HTTPCaller", "download failed: " + url, e);
                }
            }
        });
    }
}
