/*
 * Starts an asynchronous download of a URL and forwards its events to a callback of type d. Each
 * callback call is posted to the main thread through a Handler on the main Looper. It is skipped
 * when the callback is null, so callers may pass null and may touch UI from the callback.
 */
package com.allenliu.versionchecklib.v2.d;

import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.a.d;
import com.allenliu.versionchecklib.core.a.b_2;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class a_2 {

    public static void a(String downloadUrl, String downloadPath, String downloadFName, final d callback) {
        // A null or empty URL throws before anything is posted or enqueued.
        if (downloadUrl != null && !downloadUrl.isEmpty()) {
            Request request = new Request.Builder().url(downloadUrl).build();
            // callback.b() is posted before the request is enqueued, so it reaches the main queue
            // ahead of any event from the b_2 handler.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.b();
                    }
                }
            });
            // enqueue returns at once and runs the call on OkHttp's own threads; each overridden
            // method below hops back to the main thread.
            com.allenliu.versionchecklib.core.a.a_2.a().newCall(request).enqueue(new b_2(downloadPath, downloadFName) {
                @Override
                public void a(final File file, Call call, Response response) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.a(file);
                            }
                        }
                    });


                }

                @Override
                public void a(final int progress) {

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.a(progress);
                            }
                        }
                    });


                }

                @Override
                public void a() {
                    // Delegates to b(callback), which posts callback.a() in the same way.
                    a_2.b(callback);

                }
            });
        } else {
            throw new RuntimeException("you must set download url for download function using");
        }
    }

    private static void b(final d callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.a();
                }
            }
        });
    }
}
